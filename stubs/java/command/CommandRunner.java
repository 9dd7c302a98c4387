// Stand-in for the ffmpeg wrapper library: hands each argument array, exactly as built, to the
// system's ffmpeg (the "funnyface.ffmpeg" system property, else "ffmpeg" on PATH) through
// ProcessBuilder. Commands run one at a time, in order, on one worker thread; each one's exit
// code reaches its listener on the main looper. cancel() stops the running command and drops
// the queued ones and their callbacks.
package command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import video.VideoCreateListener;
import video.VideoResult;

public final class CommandRunner {
    private static final String TAG = "CommandRunner";
    /** How much of a command's output is kept for the log: its last 64 KB. */
    private static final int OUTPUT_KEPT = 64 * 1024;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ffmpeg");
            t.setDaemon(true);
            return t;
        }
    });

    /** Bumped by cancel(): commands and callbacks of an older generation are dropped. */
    private static int generation;
    private static Process running;

    private CommandRunner() {
    }

    /** Queues one ffmpeg run; returns at once. */
    public static void run(final String[] args, final VideoCreateListener listener) {
        final int gen;
        synchronized (CommandRunner.class) {
            gen = generation;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(gen)) {
                    return;
                }
                final int rc = execute(args, gen);
                if (!isCurrent(gen)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(gen)) {
                            listener.onVideoResult(new VideoResult(rc));
                        }
                    }
                });
            }
        });
    }

    /** Stops the running ffmpeg, if any, and drops every queued command and pending callback. */
    public static void cancel() {
        synchronized (CommandRunner.class) {
            generation++;
            if (running != null) {
                running.destroy();
                running = null;
            }
        }
    }

    private static synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    private static int execute(String[] args, int gen) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("funnyface.ffmpeg", "ffmpeg"));
        command.add("-nostdin");
        command.add("-hide_banner");
        command.addAll(Arrays.asList(args));
        Log.i(TAG, "Running: " + String.join(" ", command));
        int rc;
        String output;
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            synchronized (CommandRunner.class) {
                if (gen != generation) {
                    process.destroy();
                } else {
                    running = process;
                }
            }
            process.getOutputStream().close();
            output = readTail(process.getInputStream());
            rc = process.waitFor();
        } catch (IOException e) {
            rc = 1;
            output = e.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            rc = 1;
            output = e.toString();
        } finally {
            synchronized (CommandRunner.class) {
                if (running == process) {
                    running = null;
                }
            }
        }
        Log.i(TAG, "Exit code " + rc + ", output:\n" + output);
        return rc;
    }

    /** Reads the stream to its end, keeping its last OUTPUT_KEPT characters. */
    private static String readTail(InputStream in) throws IOException {
        StringBuilder tail = new StringBuilder();
        char[] buffer = new char[8192];
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                tail.append(buffer, 0, n);
                if (tail.length() > 2 * OUTPUT_KEPT) {
                    tail.delete(0, tail.length() - OUTPUT_KEPT);
                }
            }
        }
        if (tail.length() > OUTPUT_KEPT) {
            tail.delete(0, tail.length() - OUTPUT_KEPT);
        }
        return tail.toString();
    }
}
