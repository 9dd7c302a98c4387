package com.teldelin.reface.star.mv.maker.funnyface;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.GLUtils;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The media host of the encode (BackgroundTask mode 0) under Robolectric, whose codecs and GL give no pixels: the
 * extractor hands a real file's samples one at a time at the file's own times (as ffprobe lists them), the decoder
 * passes them through and renders each released frame into its SurfaceTexture at its time, and each overlay the
 * renderer uploads is kept with the frame time it was drawn for. Tests take these shadows with @Config.
 */
final class Codecs {
    private Codecs() {}

    static final List<Bitmap> overlays = Collections.synchronizedList(new ArrayList<>());
    static final List<Long> overlayTimesNs = Collections.synchronizedList(new ArrayList<>());
    static volatile MediaFormat encoderFormat;

    /** Registers a pass-through H.264 encoder and decoder; the decoder runs onFrame for each frame it takes. */
    static void install(Runnable onFrame) {
        overlays.clear();
        overlayTimesNs.clear();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
                encoderFormat = format;
            }

            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }
        }));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> {
            if (in.hasRemaining()) onFrame.run();
            out.put(in);
        }));
    }

    /** Lets the retriever know the file's length and size, as the device reads them from it. */
    static void known(String path) throws IOException {
        String[] video = probe(path, "stream=width,height:format=duration").toArray(new String[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video[0].split(",")[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video[0].split(",")[1]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                "" + Math.round(Double.parseDouble(video[video.length - 1]) * 1000));
    }

    /** ffprobe's csv lines of these entries of the file. */
    static List<String> probe(String path, String entries) throws IOException {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start();
        List<String> lines = new ArrayList<>();
        for (String line : new String(ffprobe.getInputStream().readAllBytes()).split("\n")) {
            if (!line.isBlank()) lines.add(line.trim());
        }
        return lines;
    }

    /** The platform's signalEndOfInputStream queues the end of stream; a rendered decoder buffer reaches its surface. */
    @Implements(MediaCodec.class)
    public static class EosCodec extends ShadowMediaCodec {
        @RealObject MediaCodec real;

        @Implementation
        protected void signalEndOfInputStream() {
            real.queueInputBuffer(real.dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        @Override
        @Implementation
        protected void releaseOutputBuffer(int index, boolean render) {
            if (render) {
                MediaCodec.BufferInfo[] infos = ReflectionHelpers.getField(this, "outputBufferInfos");
                DecoderTexture.latest.render(infos[index].presentationTimeUs);
            }
            super.releaseOutputBuffer(index, render);
        }
    }

    /** The decoder's SurfaceTexture: a frame rendered into it is announced to its listener and carries its time. */
    @Implements(SurfaceTexture.class)
    public static class DecoderTexture {
        static volatile DecoderTexture latest;
        @RealObject SurfaceTexture real;
        private SurfaceTexture.OnFrameAvailableListener listener;
        private Handler handler;
        private volatile long timestampNs;

        @Implementation
        protected void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
            latest = this;
        }

        @Implementation
        protected long getTimestamp() {
            return timestampNs;
        }

        void render(long timeUs) {
            timestampNs = timeUs * 1000L;
            handler.post(() -> listener.onFrameAvailable(real));
        }
    }

    /** Keeps a copy of each overlay the renderer uploads, with the frame time of its texture. */
    @Implements(GLUtils.class)
    public static class Uploads {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            overlayTimesNs.add(DecoderTexture.latest.timestampNs);
            overlays.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    /** The extractor over a real file: its tracks, and their samples in the file's order at the file's times. */
    @Implements(MediaExtractor.class)
    public static class FileExtractor {
        private final List<MediaFormat> formats = new ArrayList<>();
        // per track, each sample's time in µs, position, size and sync flag
        private final List<List<long[]>> samples = new ArrayList<>();
        private byte[] file;
        private int track = -1;
        private int next;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            file = Files.readAllBytes(Paths.get(path));
            for (String stream : probe(path, "stream=codec_type,width,height,sample_rate,channels")) {
                String[] s = stream.split(",");
                int a = Integer.parseInt(s[1]);
                int b = Integer.parseInt(s[2]);
                formats.add(s[0].equals("video") ? MediaFormat.createVideoFormat("video/avc", a, b)
                        : MediaFormat.createAudioFormat("audio/mp4a-latm", a, b));
                samples.add(new ArrayList<>());
            }
            for (String packet : probe(path, "packet=stream_index,pts_time,size,pos,flags")) {
                String[] p = packet.split(",");
                samples.get(Integer.parseInt(p[0])).add(new long[] {Math.round(Double.parseDouble(p[1]) * 1e6),
                        Long.parseLong(p[3]), Long.parseLong(p[2]), p[4].startsWith("K") ? MediaExtractor.SAMPLE_FLAG_SYNC : 0});
            }
        }

        /** The samples of a track: time in µs, position, size and sync flag each. */
        static List<long[]> samples(String path, int track) throws IOException {
            FileExtractor extractor = new FileExtractor();
            extractor.setDataSource(path);
            return extractor.samples.get(track);
        }

        @Implementation
        protected int getTrackCount() {
            return formats.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return formats.get(index);
        }

        @Implementation
        protected void selectTrack(int index) {
            track = index;
            next = 0;
        }

        @Implementation
        protected void unselectTrack(int index) {
            track = -1;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            next = 0;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return track >= 0 && next < samples.get(track).size() ? track : -1;
        }

        private long[] sample() {
            return getSampleTrackIndex() < 0 ? null : samples.get(track).get(next);
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            long[] s = sample();
            if (s == null) return -1;
            buffer.put(file, (int) s[1], (int) s[2]);
            return (int) s[2];
        }

        @Implementation
        protected long getSampleTime() {
            long[] s = sample();
            return s == null ? -1 : s[0];
        }

        @Implementation
        protected int getSampleFlags() {
            long[] s = sample();
            return s == null ? -1 : (int) s[3];
        }

        @Implementation
        protected boolean advance() {
            return getSampleTrackIndex() >= 0 && ++next < samples.get(track).size();
        }
    }
}
