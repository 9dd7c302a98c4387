package com.teldelin.reface.star.mv.maker.funnyface.music;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelin.reface.star.mv.maker.funnyface.Host;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Audio made with Debian's ffmpeg, put into MediaStore and told to the host's media shadows; themes; waiting. */
final class Tracks {
    private Tracks() {}

    /** The device settings of these tests; any source plays as a 20 s track in the host's MediaPlayer. */
    static void hostUp() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.grantMedia();
        Host.glEs2();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /** An audio file of MediaStore: the provider gives its path, ffmpeg writes the lavfi source there. */
    static String device(String name, String source) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
        Uri uri = Host.app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = Host.app().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        if (source == null) {
            Files.write(Paths.get(path), "not audio".getBytes());
        } else {
            ffmpeg("-f", "lavfi", "-i", source, path);
            known(path);
        }
        return path;
    }

    /** Tells MediaMetadataRetriever the file's real length, as ffprobe reads it. */
    static void known(String path) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(path, 9, "" + durationMs(path));
    }

    /** The host's MediaMetadataRetriever can't tell files by descriptor: the ones opened next are of this path. */
    static void descriptorsOf(String path) {
        DataSource.setFileDescriptorTransform((fd, offset) -> path);
    }

    static long durationMs(String path) throws Exception {
        return Math.round(Double.parseDouble(probe(path, "format=duration")) * 1000);
    }

    static String probe(String path, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", path).trim();
    }

    /** The loudest sample of the file, in dB (silence is about -91). */
    static double maxVolume(String path) throws Exception {
        String out = run("ffmpeg", "-nostdin", "-i", path, "-af", "volumedetect", "-f", "null", "-");
        String db = out.substring(out.indexOf("max_volume:") + 11, out.indexOf(" dB", out.indexOf("max_volume:"))).trim();
        return db.equals("-inf") ? -200 : Double.parseDouble(db);
    }

    static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString();
    }

    /** Opens a theme's editor as the theme preview does, with the stand-in server's theme already unzipped. */
    static Activity editor(Class<? extends Activity> type, String link, String video) throws Exception {
        Host.unpack(link + "/" + link + ".zip");
        known(Host.app().getExternalFilesDir(null) + "/source_effect/" + link + "/" + video);
        Intent intent = new Intent(Host.app(), type).putExtra("source_link", link).putExtra("icon_link", "icon.png")
                .putExtra("name", link).putExtra("music", "1").putExtra("sizeimage", "1");
        Activity editor = Host.open(intent);
        Host.until(() -> find(editor.getWindow().getDecorView(), TextureView.class) != null);
        return editor;
    }

    /** The host gives the editor's preview its surface, as the TextureView would on a device. */
    static void surfaceUp(Activity editor) {
        TextureView view = find(editor.getWindow().getDecorView(), TextureView.class);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 360, 640);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
