/*
 * make builds an output folder only once: music.json is written last, so its presence means a
 * finished build, and a run that stopped part way is redone from the start. Catalogue entries
 * theme.1, theme.2 and so on, then song.1 and so on, are read in order until the first missing
 * number, each a |-separated record. For each theme, theme writes the icon into out/<link>, builds
 * preview and full folders under a sibling <out>-work folder, zips both into out/<link> and
 * returns a JSON item that make adds to every feed named in the record's seventh field, a
 * comma-separated list. Each ffmpeg call runs one external process and throws IOException with its
 * output on a nonzero exit, which stops the whole build. Songs are sine tones of the catalogue's
 * frequency and length in seconds, listed with a duration such as 75 seconds giving 1:15.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds the folder that the stand-in server serves, laid out as the app requests it: the five category feeds
 * and music.json, each theme's icon, preview zip (<link>_video_ex.zip) and full zip (<link>.zip), and the
 * songs. Media and images are made with Debian's ffmpeg from its test sources; the catalogue is
 * stubs/server/catalog.properties.
 */
public final class MakeContent {
    static final String[] FEEDS = {"FaceCutout", "Motion", "Spiral", "wing", "Creative"};

    private MakeContent() {}

    /** Builds the content into out (unless it is there already) and returns out. */
    public static Path make(final Path catalog, final Path folder) throws IOException, InterruptedException {
        final Path out = folder.toAbsolutePath();
        if (Files.isRegularFile(out.resolve("music.json"))) return out;
        final Properties p = new Properties();
        try (InputStream in = new FileInputStream(catalog.toFile())) {
            p.load(in);
        }
        final Path work = Files.createDirectories(out.resolveSibling(out.getFileName() + "-work"));
        final Map<String, List<String>> feeds = new LinkedHashMap<>();
        for (String feed : FEEDS) feeds.put(feed, new ArrayList<>());
        for (int n = 1; p.getProperty("theme." + n) != null; n++) {
            final String[] t = p.getProperty("theme." + n).split("\\|");
            final String item = theme(work, Files.createDirectories(out.resolve(t[0])), n, t);
            for (String feed : t[6].split(",")) feeds.get(feed).add(item);
        }
        for (Map.Entry<String, List<String>> feed : feeds.entrySet()) {
            write(out.resolve(feed.getKey() + ".json"),
                    "{\"success\": 1, \"table_biugo_magic\": [" + String.join(",", feed.getValue()) + "]}");
        }
        final List<String> songs = new ArrayList<>();
        final Path music = Files.createDirectories(out.resolve("data_music_online"));
        for (int n = 1; p.getProperty("song." + n) != null; n++) {
            final String[] s = p.getProperty("song." + n).split("\\|");
            final Path file = music.resolve(s[0]);
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + s[4] + ":duration=" + s[3],
                    "-c:a", s[0].endsWith(".mp3") ? "libmp3lame" : "aac", file.toString());
            final int seconds = Integer.parseInt(s[3]);
            songs.add(json("id", "" + n, "name", s[1], "link", s[0], "author", s[2],
                    "duration", seconds / 60 + ":" + String.format("%02d", seconds % 60), "icon", "",
                    "size", "" + Files.size(file)));
        }
        write(out.resolve("music.json"), "{\"success\": 1, \"data_music_online\": [" + String.join(",", songs) + "]}");
        return out;
    }

    /** Makes one theme's icon and zips under dir and returns its feed item. */
    private static String theme(final Path work, final Path dir, final int id, final String[] t)
            throws IOException, InterruptedException {
        final String link = t[0], type = t[1], size = t[3], seconds = t[4];
        final int w = Integer.parseInt(size.split("x")[0]), h = Integer.parseInt(size.split("x")[1]);
        final int slots = Integer.parseInt(t[5]);
        final boolean autoCut = type.equals("4");
        ffmpeg("-f", "lavfi", "-i", "testsrc2=size=300x400", "-frames:v", "1", dir.resolve("icon.png").toString());

        final StringBuilder infor = new StringBuilder("title " + t[2] + "\nlink_url " + link + "\nvideo_size " + size
                + "\ntotal_image_unquie " + slots + "\n");
        for (int i = 1; i <= slots; i++) {
            infor.append("image_size_").append(i).append(autoCut ? " " + size : " 540x720").append('\n');
            if (autoCut) infor.append("body_index_").append(i).append(' ').append(i).append('\n');
        }
        for (int i = 1; autoCut && i <= slots; i++) infor.append("effect_body_").append(i).append(" 0x0\n");
        infor.append(autoCut ? "layer_position 0x0\ncover 1\n" : "cover 1\n");

        final Path preview = Files.createDirectories(work.resolve(link + "_video_ex"));
        ffmpeg("-f", "lavfi", "-i", "testsrc2=size=" + size + ":rate=30:duration=" + seconds, "-f", "lavfi", "-i",
                "sine=frequency=330:duration=" + seconds, "-c:v", "libx264", "-profile:v", "baseline", "-pix_fmt",
                "yuv420p", "-c:a", "aac", "-shortest", preview.resolve("video.mp4").toString());
        // The auto-cut cover lies over the user's slot: a border, clear where the slot moves.
        if (autoCut) shape("purple", size, "if(between(X,16,W-17)*between(Y,16,H-17),0,255)", preview.resolve("static.png"));
        else ffmpeg("-f", "lavfi", "-i", "testsrc2=size=" + size, "-frames:v", "1", preview.resolve("static.png").toString());
        write(preview.resolve("infor.txt"), infor.toString());

        final Path theme = Files.createDirectories(work.resolve(link).resolve("data")).getParent();
        write(theme.resolve("infor.txt"), infor.toString());
        final int frames = 30 * Integer.parseInt(seconds);
        for (int i = 1; i <= slots; i++) {
            // One line a video frame: frame, centre x and y in video pixels, rotation, scale in percent of
            // the slot box (and alpha in percent for auto-cut): face i sweeps across the video.
            final StringBuilder data = new StringBuilder();
            for (int f = 0; f < frames; f++) {
                final int x = Math.round(w * (0.3f + 0.4f * f / frames)), y = Math.round(h * (0.3f + 0.4f * i / (slots + 1)));
                data.append(f).append(' ').append(x).append(' ').append(y).append(" 0 ").append(autoCut ? "80 100" : "40").append('\n');
            }
            write(theme.resolve("data" + i + ".txt"), data.toString());
        }
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=550:duration=" + seconds, "-c:a", "aac",
                theme.resolve("data/sound.aac").toString());
        final String video = "testsrc2=size=" + size + ":rate=30:duration=" + seconds;
        if (autoCut) {
            ffmpeg("-f", "lavfi", "-i", video, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-an",
                    theme.resolve("video_background.mp4").toString());
            for (int i = 1; i <= slots; i++) {
                shape("orange", size, "if(lt(pow((X-W/2)/(W/2),2)+pow((Y-H/2)/(H/2),2),1),255,0)", theme.resolve("body" + i + ".png"));
            }
            ffmpeg("-f", "lavfi", "-i", "color=c=steelblue:size=" + size, "-frames:v", "1", theme.resolve("bg_merge_1.jpg").toString());
            // The placing frame: a window in the middle, where the cut-out is placed.
            shape("seagreen", size, "if(between(X,W/6,W*5/6)*between(Y,H/6,H*5/6),0,255)", theme.resolve("bg_fix_user.png"));
            ffmpeg("-f", "lavfi", "-i", "color=c=black@0.0:size=" + size + ",format=rgba", "-frames:v", "1",
                    theme.resolve("bg_fix_user_top.png").toString());
        } else {
            ffmpeg("-f", "lavfi", "-i", video, "-f", "lavfi", "-i", "sine=frequency=550:duration=" + seconds, "-c:v", "libx264",
                    "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", theme.resolve("data/video.mp4").toString());
            for (int i = 1; i <= slots; i++) {
                ffmpeg("-f", "lavfi", "-i", "color=c=red@0.5:size=54x72,format=rgba", "-frames:v", "1",
                        theme.resolve("data/sub" + i + ".png").toString());
            }
        }
        final Path previewZip = dir.resolve(link + "_video_ex.zip"), themeZip = dir.resolve(link + ".zip");
        zip(work, preview, previewZip);
        zip(work, theme, themeZip);
        return json("id", "" + id, "icon", "icon.png", "link", link, "lock1", t.length > 7 ? t[7] : "1", "youtube", "",
                "text_name", t[2], "download_count", "0", "size_mb", "1", "like_photo", "0", "style", type, "music", "0",
                "sizevideo", "" + Files.size(previewZip), "sizeimage", "" + Files.size(themeZip));
    }

    /** Zips folder (relative to base), each folder's entry before the files in it, as the app's unzip needs. */
    private static void zip(final Path base, final Path folder, final Path zip) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip));
             java.util.stream.Stream<Path> files = Files.walk(folder)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                final String name = base.relativize(f).toString().replace(File.separatorChar, '/');
                out.putNextEntry(new ZipEntry(Files.isDirectory(f) ? name + "/" : name));
                if (Files.isRegularFile(f)) Files.copy(f, out);
                out.closeEntry();
            }
        }
    }

    /** One colour over size, opaque where alpha (an expression of X, Y, W and H) gives 255 and clear where it gives 0. */
    private static void shape(final String colour, final String size, final String alpha, final Path out)
            throws IOException, InterruptedException {
        ffmpeg("-f", "lavfi", "-i", "color=c=" + colour + ":size=" + size + ",format=rgba,geq=r='r(X,Y)':g='g(X,Y)':b='b(X,Y)':a='"
                + alpha + "'", "-frames:v", "1", out.toString());
    }

    private static String json(final String... pairs) {
        final StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            s.append(i == 0 ? "" : ", ").append('"').append(pairs[i]).append("\": \"").append(pairs[i + 1]).append('"');
        }
        return s.append('}').toString();
    }

    private static void write(final Path file, final String text) throws IOException {
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void ffmpeg(final String... args) throws IOException, InterruptedException {
        final List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error", "-y"));
        command.addAll(List.of(args));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) throw new IOException(command + " failed: " + new String(output, StandardCharsets.UTF_8));
    }

    /** MakeContent [catalog] [out]: builds the content folder once. */
    public static void main(final String[] args) throws Exception {
        final Path out = make(Paths.get(args.length > 0 ? args[0] : "stubs/server/catalog.properties"),
                Paths.get(args.length > 1 ? args[1] : "target/standin-content"));
        System.out.println(out.toAbsolutePath());
    }
}
