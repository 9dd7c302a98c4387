/*
 * Drives the theme download screen that the crop-face editor starts when a theme is missing, and
 * checks what each ending leaves on disk. Every test first walks categories, the "Face Demo"
 * preview, "Create Magic Video" and the editor to capture the for-result download request. Tests
 * then open that request themselves and let it run to success, a user cancel, an unreachable
 * server or a dropped connection. The base URL in the "funnyface.base_url" system property is
 * shared state: the cancel and server-down tests switch it only after the preview has loaded, so
 * only the download uses the new server.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.DownloadThemeFileVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The theme download screen that the editors open when their theme is not on disk. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
    @Before
    public void device() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.grantMedia();
    }

    /** Category "Face Demo" → its preview → "Create Magic Video" → the crop-face editor: the download it asks for. */
    private static ShadowActivity.IntentForResult editorsDownload() throws Exception {
        // Returns the download the editor asks for; the editor's for-result start is read from its
        // shadow rather than launched, so each test decides when and how the download screen
        // opens.
        PreviewVideoActivity preview = (PreviewVideoActivity) ThemeSteps.preview(ThemeSteps.categories(), "Face Demo");
        // "Create Magic Video" does nothing until the preview video has loaded (it only toasts
        // "Please wait"), so waiting here keeps the following create from being lost.
        Host.until(() -> preview.hasVideo);
        ThemeSteps.create(preview);
        Activity editor = Host.next(preview);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /**
     * Every path through the download screen ends with it finishing, so waiting on isFinishing
     * covers success and failure alike; the request code is checked first because the editor
     * matches the result by 288.
     */
    private static DownloadThemeFileVideoActivity finished(ShadowActivity.IntentForResult download) throws Exception {
        assertEquals(288, download.requestCode);
        DownloadThemeFileVideoActivity screen = (DownloadThemeFileVideoActivity) Host.open(download.intent);
        Host.until(screen::isFinishing);
        return screen;
    }

    @Test
    public void itDownloadsAndUnpacksTheThemeWithProgressAndReturnsOk() throws Exception {
        DownloadThemeFileVideoActivity screen = finished(editorsDownload());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A completed download leaves the bar at its maximum of 100.
        assertEquals(100, screen.downloadTask.progressBar.getProgress());
        // The unpacked theme folder must hold the info and data text files plus the video, sound
        // and image under data/.
        for (String file : new String[] {"infor.txt", "data1.txt", "data2.txt", "data/video.mp4", "data/sound.aac", "data/sub2.png"}) {
            assertTrue(file, ThemeSteps.local("source_effect/face_demo/" + file).isFile());
        }
        // The downloaded zip is deleted once it has been unpacked.
        assertFalse(ThemeSteps.local("source_effect/face_demo.zip").exists());
    }

    @Test
    public void cancelStopsTheDownloadAndLeavesNoTheme() throws Exception {
        ShadowActivity.IntentForResult download = editorsDownload();
        // The preview already loaded from the normal server; only the download screen opened next
        // fetches from the throttled one, which takes several seconds per theme.
        System.setProperty("funnyface.base_url", slowServer(Paths.get("target/standin-content")));
        DownloadThemeFileVideoActivity screen = (DownloadThemeFileVideoActivity) Host.open(download.intent);
        // Waiting for some progress makes the cancel happen mid-transfer, not before the request
        // starts.
        Host.until(() -> screen.downloadTask.progressBar.getProgress() > 0);
        // Back asks for confirmation; the positive button of that dialog is what actually cancels.
        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // The screen finishes before its background task ends; checking the files only after the
        // task is FINISHED proves the task itself left nothing behind, not just that it had not
        // written yet.
        Host.until(() -> screen.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, screen.downloadTask.getStatus());
        assertFalse(ThemeSteps.local("source_effect/face_demo.zip").exists());
        assertFalse(ThemeSteps.local("source_effect/face_demo").exists());
    }

    @Test
    public void withTheServerDownItReturnsCancelledAndLeavesNoTheme() throws Exception {
        ShadowActivity.IntentForResult download = editorsDownload();
        // The server goes down only after the preview loaded through it, so only the download
        // fails.
        ThemeSteps.serverDown();
        DownloadThemeFileVideoActivity screen = finished(download);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());
        assertFalse(ThemeSteps.local("source_effect/face_demo").exists());
    }

    @Test
    public void aDroppedConnectionReturnsCancelledAndLeavesNoTheme() throws Exception {
        // Runs the same check for both values of the reset flag given to Host.serverDrops,
        // bringing the server back up at the start of each round so the preview can still load.
        for (boolean reset : new boolean[] {true, false}) {
            Host.serverUp();
            ShadowActivity.IntentForResult download = editorsDownload();
            Host.serverDrops(reset);
            DownloadThemeFileVideoActivity screen = finished(download);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            assertFalse(ThemeSteps.local("source_effect/face_demo").exists());
            // Neither the unpacked folder nor a partial zip may remain.
            assertFalse(ThemeSteps.local("source_effect/face_demo.zip").exists());
        }
    }

    /** Serves root as the stand-in server does, 4 KB every 50 ms, so that a download lasts a few seconds. */
    private static String slowServer(Path root) throws Exception {
        // Port 0 lets the system pick a free port on the loopback interface; a backlog of 0 uses
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request path, minus its leading slash, is resolved against root, so
            // "/face_demo/x.zip" serves root/face_demo/x.zip.
            byte[] body = Files.readAllBytes(root.resolve(exchange.getRequestURI().getPath().substring(1)));
            // Sending the full length up front makes the response fixed-length rather than
            // chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writes 4096-byte slices with a 50 ms pause after each: a 10000-byte file goes
                // out as 4096, 4096 and 1808 bytes over about 150 ms.
                for (int at = 0; at < body.length; at += 4096) {
                    out.write(body, at, Math.min(4096, body.length - at));
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (InterruptedException | java.io.IOException e) {
                // the app closed the connection
            }
            exchange.close();
        });
        // A cached thread pool lets several slow transfers run at once instead of queueing behind
        // the default single dispatcher thread.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        // Returns the base URL with a trailing slash, on the port the system chose.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
