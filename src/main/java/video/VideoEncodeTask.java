package video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import helper.FrameList;
import helper.VideoExportCallback;

/**
 * Encodes the replay frames of a finished picture to an H.264 MP4 at outputPath with MediaCodec
 * and MediaMuxer, off the main thread, and then tells the callback: encoded, or failed with the
 * reason (a half-written file is deleted). The opening and closing picture stay on screen 1.5 s,
 * every colour frame 0.5 s.
 */
public final class VideoEncodeTask extends AsyncTask<Void, Void, Void> {
    private static final String MIME = "video/avc";
    /** Square video side; a multiple of 16, as encoders want for buffer input. */
    private static final int SIZE = 720;
    /**
     * At 10 fps timestamps step 100 000 µs per frame.
     */
    private static final int FRAME_RATE = 10;
    private static final int BIT_RATE = 2_000_000;
    /**
     * 15 frames at 10 fps is 1.5 s, and 5 frames (HOLD_COLOR) is 0.5 s.
     */
    private static final int HOLD_ENDS = 15;
    private static final int HOLD_COLOR = 5;
    /**
     * In microseconds, as MediaCodec's dequeue calls take it.
     */
    private static final long TIMEOUT_US = 10_000;
    /** Waits of TIMEOUT_US for a buffer before the encoder counts as stuck (about 5 s). */
    private static final int MAX_WAITS = 500;

    private final FrameList frameList;
    private final VideoExportCallback callback;
    private final String outputPath;
    /**
     * The muxer track index stays -1 until the encoder reports its format. An AsyncTask runs only
     * once, so it is never reset.
     */
    private int track = -1;

    public VideoEncodeTask(FrameList frameList, VideoExportCallback callback, String outputPath) {
        this.frameList = frameList;
        this.callback = callback;
        this.outputPath = outputPath;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            encode();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting a file that was never made just returns false.
            new File(outputPath).delete();
            // The callback runs on the background thread, not in onPostExecute.
            callback.onFailed(e.getClass().getSimpleName() + ": " + e.getMessage());
            return null;
        }
        // Reached only when encode returned normally, so onEncoded and onFailed never both run.
        callback.onEncoded();
        return null;
    }

    private void encode() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, SIZE, SIZE);
        // With the flexible format the encoder picks its own layout. queue fills it through
        // getInputImage, or as planar data in a plain buffer.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame per second, which is every 10 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Created outside the try, so if creation fails there is nothing to release.
        MediaCodec codec = MediaCodec.createEncoderByType(MIME);
        MediaMuxer muxer = null;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            new File(outputPath).getParentFile().mkdirs();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            List<Bitmap> frames = frameList.frames;
            // One reused 720×720 canvas. Every frame is stretched to fill it, whatever its aspect
            // ratio.
            Bitmap scaled = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaled);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Rect target = new Rect(0, 0, SIZE, SIZE);
            int[] argb = new int[SIZE * SIZE];
            // I420 takes 720×720 Y bytes plus a quarter of that each for U and V: 777 600 bytes.
            byte[] yuv = new byte[SIZE * SIZE * 3 / 2];
            long frameIndex = 0;
            // An empty list encodes nothing and goes straight to the end of the stream.
            for (int i = 0; i < frames.size(); i++) {
                // The canvas is not cleared between frames, so transparent parts of a frame show
                // the previous one.
                canvas.drawBitmap(frames.get(i), null, target, paint);
                scaled.getPixels(argb, 0, SIZE, 0, 0, SIZE, SIZE);
                toI420(argb, yuv);
                // A single frame is both first and last, and is held 15 frames.
                int hold = i == 0 || i == frames.size() - 1 ? HOLD_ENDS : HOLD_COLOR;
                for (int h = 0; h < hold; h++) {
                    // The same frame is queued hold times with rising timestamps. Frame index 17
                    // gets 1 700 000 µs.
                    queue(codec, muxer, yuv, frameIndex++ * 1_000_000L / FRAME_RATE, 0);
                }
            }
            // End of stream takes the next timestamp and carries no data.
            queue(codec, muxer, null, frameIndex * 1_000_000L / FRAME_RATE, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            // Waits until the encoder hands back its last buffer, so every frame reaches the muxer
            // before stop.
            drain(codec, muxer, true);
            // MediaMuxer.stop throws if the muxer never started.
            muxer.stop();
        } finally {
            // Both are released whether encoding succeeded or failed.
            codec.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /** Hands one frame (or, with yuv null, the end of the stream) to the encoder. */
    private void queue(MediaCodec codec, MediaMuxer muxer, byte[] yuv, long timeUs, int flags) throws IOException {
        // A failed wait first drains output, since a full output side can keep input buffers from
        // coming free.
        for (int wait = 0; wait < MAX_WAITS; wait++) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                drain(codec, muxer, false);
                continue;
            }
            int size = 0;
            if (yuv != null) {
                Image image = codec.getInputImage(index);
                if (image != null) {
                    fill(image, yuv);
                } else {
                    // An encoder without image access takes planar YUV 4:2:0 in its buffer.
                    ByteBuffer buffer = codec.getInputBuffer(index);
                    // put would throw BufferOverflowException here. This message names both sizes
                    // instead.
                    if (buffer.capacity() < yuv.length) {
                        throw new IOException("encoder input buffer of " + buffer.capacity()
                                + " bytes cannot hold a frame of " + yuv.length);
                    }
                    // clear sets the position to 0, so the frame starts at the buffer's beginning.
                    buffer.clear();
                    buffer.put(yuv);
                }
                // size stays 0 for end of stream: an empty buffer that carries only the flag.
                size = yuv.length;
            }
            codec.queueInputBuffer(index, 0, size, timeUs, flags);
            return;
        }
        // 500 waits of 10 ms with no input buffer.
        throw new IOException("encoder gave no input buffer");
    }

    /**
     * Writes what the encoder has ready to the muxer, starting the muxer at the encoder's output
     * format. At the end of the stream it waits for the encoder's last buffer.
     */
    private void drain(MediaCodec codec, MediaMuxer muxer, boolean endOfStream) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // waits only counts at end of stream. Otherwise the first empty poll returns.
        int waits = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                if (++waits >= MAX_WAITS) {
                    throw new IOException("encoder did not finish the stream");
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A muxer takes tracks only before start, so a second format cannot be handled.
                if (track >= 0) {
                    throw new IOException("encoder changed its format twice");
                }
                track = muxer.addTrack(codec.getOutputFormat());
                // The muxer starts once its one track is added. Samples can only be written after
                // that.
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // The codec config (SPS/PPS) already went to the muxer with the output format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // With size 0 the buffer stays out of the muxer but is still released below.
                    info.size = 0;
                }
                if (info.size > 0) {
                    if (track < 0) {
                        throw new IOException("encoder gave data before its format");
                    }
                    // Position and limit are narrowed to the sample that BufferInfo describes.
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                }
                // Every dequeued output buffer must go back, or the codec runs out of them.
                codec.releaseOutputBuffer(index, false);
                // Checked after the release, so the last buffer is not held.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** ARGB pixels to planar YUV 4:2:0 (BT.601, limited range): Y plane, then U, then V. */
    private static void toI420(int[] argb, byte[] yuv) {
        // U starts after the 518 400 Y bytes, and V after the 129 600 U bytes.
        int uIndex = SIZE * SIZE;
        int vIndex = uIndex + SIZE * SIZE / 4;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int pixel = argb[y * SIZE + x];
                // Alpha is ignored.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // For white (255, 255, 255) this gives 235, and for black 16.
                yuv[y * SIZE + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the top-left pixel of each 2×2 block, with no averaging.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    // Any grey gives 128 for both U and V, because the coefficients of each row
                    // sum to 0.
                    yuv[uIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    /** Copies planar YUV 4:2:0 into the encoder's image, whatever its strides and plane layout. */
    private static void fill(Image image, byte[] yuv) {
        Image.Plane[] planes = image.getPlanes();
        // offset walks the I420 array. Image planes 0, 1 and 2 are Y, U and V, the same order.
        int offset = 0;
        for (int p = 0; p < 3; p++) {
            // The chroma planes are 360×360.
            int side = p == 0 ? SIZE : SIZE / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            for (int row = 0; row < side; row++) {
                // Rows start at rowStride, which can exceed the width. The padding after each row
                // is left alone.
                int position = row * rowStride;
                // With pixelStride 1 a row is copied in one put. A larger stride, such as 2 for
                // interleaved chroma, writes each sample at its own place.
                if (pixelStride == 1) {
                    buffer.position(position);
                    buffer.put(yuv, offset, side);
                    offset += side;
                } else {
                    for (int col = 0; col < side; col++) {
                        // This is an absolute put, so the buffer's position does not move.
                        buffer.put(position + col * pixelStride, yuv[offset++]);
                    }
                }
            }
        }
    }
}
