package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.MakeContent;
import standin.StandInServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The device settings Robolectric needs for this app, and the steps that follow it from screen to screen. */
public final class Host {
    private Host() {}

    private static String baseUrl;

    /**
     * Starts the stand-in server once per test run, on content built from stubs/server/catalog.properties,
     * and points the app at it (the setting GlobalAppData.getBaseUrl reads).
     */
    public static String serverUp() throws Exception {
        if (baseUrl == null) {
            int port = StandInServer.start(MakeContent.make(Paths.get("stubs/server/catalog.properties"),
                    Paths.get("target/standin-content")), 0).getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + port + "/";
        }
        System.setProperty("funnyface.base_url", baseUrl);
        return baseUrl;
    }

    /**
     * Points the app at a server that sends the first half of a stand-in file under its whole length, then
     * drops the connection: reset, or closed early.
     */
    public static void serverDrops(boolean reset) throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    // a connection that asks for nothing within a second is closed
                    socket.setSoTimeout(1000);
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String path = request.readLine().split(" ")[1];
                    while (!request.readLine().isEmpty()) { }
                    byte[] body = Files.readAllBytes(Paths.get("target/standin-content" + path));
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    socket.setSoLinger(reset, 0);
                } catch (Exception e) {
                    // the next connection
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("funnyface.base_url", "http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Unpacks a zip of the stand-in server's content into source_effect, as the app's theme downloads do. */
    public static void unpack(String zip) throws Exception {
        Path themes = app().getExternalFilesDir(null).toPath().resolve("source_effect");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get("target/standin-content", zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path to = themes.resolve(e.getName());
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Runs Debian's ffmpeg with these arguments; the test fails when ffmpeg does. */
    public static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-loglevel", "error", "-y"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** Reports the active network as up (validated), as GlobalAppData.isNetworkAvailable asks. */
    public static void networkUp() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Reports OpenGL ES 2, which GPUImage checks before it starts. */
    public static void glEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Grants the media permissions that the app checks on API 33 and up. */
    public static void grantMedia() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Runs the main looper while the app's worker threads go on, until done holds (a minute at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(20);
        }
        run(20);
    }

    /** Runs the main looper for the given time, with what it posts and delays. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity that the manifest names as launcher. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** Creates, starts and resumes the activity of an intent, as the system would for startActivity. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started last, or returns null when it started none. */
    public static Activity next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** The texts the screen shows: every shown TextView (buttons too), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
