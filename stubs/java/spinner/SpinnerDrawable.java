// Stand-in for SpinKit's animated sprites: style 2 draws five vertical bars that stretch in
// turn (a wave), any other style (7 is used) twelve dots around a circle that fade in turn.
// While started it redraws itself about every 16 ms; it draws inside its bounds.
package spinner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class SpinnerDrawable extends Drawable implements Animatable {
    private static final int WAVE = 2;
    private static final long FRAME_MS = 16;
    private static final long CYCLE_MS = 1200;

    private final int style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private int alpha = 255;
    private boolean running;
    private long startTime;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    public SpinnerDrawable(int style) {
        this.style = style;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    /** 0..1..0 over the first 40% of a cycle that starts delayMs late, 0 for the rest. */
    private float pulse(long delayMs) {
        long t = running ? SystemClock.uptimeMillis() - startTime : 0;
        float f = (((t - delayMs) % CYCLE_MS) + CYCLE_MS) % CYCLE_MS / (float) CYCLE_MS;
        if (f >= 0.4f) {
            return 0f;
        }
        return f < 0.2f ? f / 0.2f : (0.4f - f) / 0.2f;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        int baseAlpha = (Color.alpha(color) * alpha) / 255;
        paint.setColor(color);
        if (style == WAVE) {
            paint.setAlpha(baseAlpha);
            float slot = b.width() / 5f;
            float barWidth = slot * 0.7f;
            for (int i = 0; i < 5; i++) {
                float h = b.height() * (0.4f + 0.6f * pulse(i * CYCLE_MS / 12));
                float left = b.left + i * slot + (slot - barWidth) / 2f;
                float top = b.exactCenterY() - h / 2f;
                canvas.drawRect(left, top, left + barWidth, top + h, paint);
            }
        } else {
            float size = Math.min(b.width(), b.height());
            float dot = size / 12f;
            float radius = size / 2f - dot;
            for (int i = 0; i < 12; i++) {
                double angle = Math.PI * 2 * i / 12 - Math.PI / 2;
                paint.setAlpha((int) (baseAlpha * (0.15f + 0.85f * pulse(i * CYCLE_MS / 12))));
                canvas.drawCircle(b.exactCenterX() + (float) (radius * Math.cos(angle)),
                        b.exactCenterY() + (float) (radius * Math.sin(angle)), dot, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(frame, startTime + FRAME_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
