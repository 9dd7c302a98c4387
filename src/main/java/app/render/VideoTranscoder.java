package app.render;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The codecs, muxer and surfaces of one re-encode (BackgroundTask mode 0). The task sets the
 * fields, runs the decode/draw/encode loop and releases everything; this class builds the codecs
 * and copies the audio track.
 */
public final class VideoTranscoder {
    public String inputPath;
    /** Handed to the renderer, which takes its flow from the activity's type. */
    public Activity activity;
    public int bitRate;
    public int outputWidth;
    public int outputHeight;
    public MediaMuxer muxer;
    public MediaCodec decoder;
    public MediaCodec encoder;
    /** Shared by the encoder, the decoder and the audio copy. */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public VideoRenderer outputSurface;

    /** Index of the first audio (or video) track of the extractor, or -1 when it has none. */
    public static int findTrack(MediaExtractor ex, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < ex.getTrackCount(); i++) {
            String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds an H.264 encoder of outputWidth × outputHeight fed through a VideoRenderer on its
     * input surface, and a decoder for the input track that renders into that renderer. The EGL
     * context becomes current on the calling thread, which must be the one that later draws.
     */
    public void prepareCodecs(MediaFormat inputFormat) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", outputWidth, outputHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // The landmark data runs at 30 frames per second.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType("video/avc");
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        outputSurface = new VideoRenderer(encoder.createInputSurface(), outputWidth, outputHeight, activity);
        encoder.start();
        decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(inputFormat, outputSurface.surface, null, 0);
        decoder.start();
    }

    /**
     * Copies every sample of the extractor's selected track into <code>track</code> of the muxer.
     * With no track selected nothing is copied.
     */
    public static void copyAudioTrack(MediaExtractor ex, MediaMuxer muxer, MediaCodec.BufferInfo info, int track) {
        if (ex.getSampleTrackIndex() < 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        while (true) {
            ((Buffer) buffer).clear();
            int size = ex.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = ex.getSampleTime();
            info.flags = (ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            ex.advance();
        }
    }
}
