/*
 * Reveals a centred title through a self-reposting Runnable on the view's message queue. Callers
 * set the public text, speed, delay and aniType fields, then call animateText. Both revealStep and
 * onDraw read shownLength: the runnable raises it and invalidates, and onDraw draws that many
 * characters. Nothing draws until animateText runs, because shownLength starts at 0.
 */
package com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The splash title. With aniType 2, animateText writes text one character at a time: the first
 * after delay ms, then one more every speed ms. Any other aniType shows the whole text at once.
 * The shown part is drawn centred.
 */
public class SplashScreenTextAnim extends View {
    public Paint paint;
    public int aniType;
    public float speed;
    public float delay;
    public String text;
    private int shownLength;
    private final Runnable revealStep = new Runnable() {
        @Override
        public void run() {
            // Also ends the chain if text was set to null or shortened while the reveal was
            // running.
            if (text == null || shownLength >= text.length()) {
                return;
            }
            shownLength++;
            invalidate();
            // No repost after the last character, so the chain stops by itself.
            if (shownLength < text.length()) {
                postDelayed(this, (long) speed);
            }
        }
    };

    public SplashScreenTextAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void animateText() {
        // Cancels any running reveal, so calling this again restarts the reveal instead of running
        // two chains at double speed.
        removeCallbacks(revealStep);
        if (aniType == 2) {
            shownLength = 0;
            postDelayed(revealStep, (long) delay);
        } else {
            // Non-typewriter mode shows the whole text at once, with no posting.
            shownLength = text == null ? 0 : text.length();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending step so no reveal runs after the view leaves the window.
        removeCallbacks(revealStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null || shownLength == 0) {
            return;
        }
        float baseline = getHeight() / 2.0f - (paint.ascent() + paint.descent()) / 2.0f;
        // The min guards against text that became shorter than shownLength.
        canvas.drawText(text, 0, Math.min(shownLength, text.length()), getWidth() / 2.0f, baseline, paint);
    }
}
