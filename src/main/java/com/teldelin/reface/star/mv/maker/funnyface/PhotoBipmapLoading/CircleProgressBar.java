/*
 * Draws a progress ring with up to three centred lines of text; all appearance settings live in
 * the five paints and the fields below. The XML constructor calls init first to set dp and sp
 * defaults, then reads the CircleProgressBar attributes over them, so any attribute left out keeps
 * its init value. Each setter stores its value and calls invalidate. onDraw caches no geometry: it
 * recomputes the oval, the sweep and the shader from the current size, padding and fields on every
 * pass. Progress is clamped only in setProgress, which setMaxValuempUSA also calls.
 */
package com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * A ring with a progress arc and a centred "prefix + text + suffix". The arc starts at startArc
 * degrees (-90 is 12 o'clock) and a full bar spans sweepAngle less endArc degrees, anticlockwise
 * when highToLow is set. Three equal progress colours draw a solid arc, different ones a sweep
 * gradient. Until setTextmpUSA is called the text is the whole progress value.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint topTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Reused by onDraw to rotate the sweep gradient, so no matrix is allocated per frame.
     */
    private final Matrix gradientMatrix = new Matrix();

    private float maxValue = 100.0f;
    /**
     * Stays within 0 and maxValue because setProgress clamps it; it becomes 0 when maxValue is
     * negative, because min(value, max) is then below 0.
     */
    private float progress = 0.0f;
    private float startArc = -90.0f;
    private float sweepAngle = 360.0f;
    private float endArc = 0.0f;
    private boolean highToLow;
    private int progressColor1 = Color.WHITE;
    private int progressColor2 = Color.WHITE;
    private int progressColor3 = Color.WHITE;
    private String prefix = "";
    private String suffix = "";
    /**
     * Null means onDraw shows the truncated progress value instead.
     */
    private String text;
    private boolean showMidContent = true;
    private boolean showTopTitle;
    private boolean showBottomContent;
    private String topTitle;
    private String bottomContent;

    public CircleProgressBar(Context context) {
        super(context);
        // Only the paint defaults are set here, so every field keeps its declared value.
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes missing from XML fall back to the second argument of each read below, which
        // is the value init just set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        try {
            bottomContent = a.getString(R.styleable.CircleProgressBar_bottom_content);
            bottomContentPaint.setColor(a.getColor(R.styleable.CircleProgressBar_bottom_content_color, bottomContentPaint.getColor()));
            bottomContentPaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_bottom_content_text_size, bottomContentPaint.getTextSize()));
            trackPaint.setColor(a.getColor(R.styleable.CircleProgressBar_circle_color, trackPaint.getColor()));
            trackPaint.setStrokeWidth(a.getDimension(R.styleable.CircleProgressBar_circle_width, trackPaint.getStrokeWidth()));
            textPaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_current_progress_text_size, textPaint.getTextSize()));
            endArc = a.getFloat(R.styleable.CircleProgressBar_end_arc, endArc);
            showBottomContent = a.getBoolean(R.styleable.CircleProgressBar_is_set_bottom_content, showBottomContent);
            showMidContent = a.getBoolean(R.styleable.CircleProgressBar_is_set_mid_content, showMidContent);
            showTopTitle = a.getBoolean(R.styleable.CircleProgressBar_is_set_top_title, showTopTitle);
            maxValue = a.getFloat(R.styleable.CircleProgressBar_max_progress, maxValue);
            textPaint.setColor(a.getColor(R.styleable.CircleProgressBar_mid_progress_color, textPaint.getColor()));
            progressColor1 = a.getColor(R.styleable.CircleProgressBar_progress_color1, progressColor1);
            // The default chains to the colour read just before it. Setting only progress_color1
            // makes all three equal, so onDraw draws a solid arc rather than a gradient.
            progressColor2 = a.getColor(R.styleable.CircleProgressBar_progress_color2, progressColor1);
            progressColor3 = a.getColor(R.styleable.CircleProgressBar_progress_color3, progressColor2);
            progressPaint.setStrokeWidth(a.getDimension(R.styleable.CircleProgressBar_progress_width, progressPaint.getStrokeWidth()));
            highToLow = a.getBoolean(R.styleable.CircleProgressBar_set_high_to_low, highToLow);
            startArc = a.getFloat(R.styleable.CircleProgressBar_start_arc, startArc);
            sweepAngle = a.getFloat(R.styleable.CircleProgressBar_sweep_angle, sweepAngle);
            topTitle = a.getString(R.styleable.CircleProgressBar_top_title);
            topTitlePaint.setColor(a.getColor(R.styleable.CircleProgressBar_top_title_color, topTitlePaint.getColor()));
            topTitlePaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_top_title_text_size, topTitlePaint.getTextSize()));
            // Read last, once max is known, so the clamp uses it.
            setProgress(a.getFloat(R.styleable.CircleProgressBar_current_progress, progress));
        } finally {
            // In finally, so the TypedArray is recycled even when a read throws.
            a.recycle();
        }
    }

    private void init() {
        // Converted to pixels for the current screen; 4dp on a density-2 display gives an 8px
        // stroke.
        float defaultStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        float defaultText = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33000000);
        trackPaint.setStrokeWidth(defaultStroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Rounded ends extend each arc end by half the stroke width past the swept angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(defaultStroke);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(defaultText);
        topTitlePaint.setTextAlign(Paint.Align.CENTER);
        topTitlePaint.setColor(Color.WHITE);
        topTitlePaint.setTextSize(defaultText);
        bottomContentPaint.setTextAlign(Paint.Align.CENTER);
        bottomContentPaint.setColor(Color.WHITE);
        bottomContentPaint.setTextSize(defaultText);
    }

    public void setMpUSAProgressColor(int color) {
        progressColor1 = color;
        progressColor2 = color;
        progressColor3 = color;
        invalidate();
    }

    /**
     * The colour of the track under the arc. View's own background is left alone, so the ring
     * never paints a square over what lies behind it.
     */
    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setMaxValuempUSA(float max) {
        maxValue = max;
        // Re-clamps the current value against the new max. Progress 80 with a new max of 50
        // becomes 50 and stays 50 if the max is raised again later.
        setProgress(progress);
    }

    public void setProgress(float value) {
        // Example with maxValue 100: 150 gives 100, and -5 gives 0.
        progress = Math.max(0.0f, Math.min(value, maxValue));
        invalidate();
    }

    public void setSuffixmpUSA(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    public void setMpUSAPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public void setStrokeWidthmpUSA(float width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setMpUSABackgroundWidth(float width) {
        trackPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSizempUSA(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * Passing null switches the centre text back to the progress number.
     */
    public void setTextmpUSA(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side of the padded content box, so the ring stays circular in a non-square
        // view.
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2.0f;
        float cy = getPaddingTop() + height / 2.0f;
        // Inset by half the wider stroke so neither stroke is clipped. For example, 200x120 with
        // strokes 4 and 8 gives a radius of 60 - 4 = 56.
        float radius = size / 2.0f - Math.max(trackPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2.0f;
        // When padding or strokes leave no room, the ring is skipped but the text lines below
        // still draw.
        if (radius > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // 360 - 0 gives a full clockwise ring; with highToLow it becomes -360, which drawArc
            // sweeps anticlockwise.
            float fullSweep = (sweepAngle - endArc) * (highToLow ? -1 : 1);
            canvas.drawArc(oval, startArc, fullSweep, false, trackPaint);
            if (progressColor1 == progressColor2 && progressColor2 == progressColor3) {
                progressPaint.setShader(null);
                progressPaint.setColor(progressColor1);
            } else {
                // A null positions array spreads the three colours evenly around the full circle,
                // starting at 3 o'clock.
                SweepGradient gradient = new SweepGradient(cx, cy, new int[]{progressColor1, progressColor2, progressColor3}, null);
                // Rotating by startArc moves the gradient's first colour to the arc's start, for
                // example from 3 o'clock to 12 at -90.
                gradientMatrix.setRotate(startArc, cx, cy);
                gradient.setLocalMatrix(gradientMatrix);
                progressPaint.setShader(gradient);
            }
            // The maxValue check avoids dividing by zero in the sweep below.
            if (maxValue > 0 && progress > 0) {
                // Progress 25 of 100 over a 360 sweep draws a 90 degree arc.
                canvas.drawArc(oval, startArc, fullSweep * progress / maxValue, false, progressPaint);
            }
        }
        // ascent is negative and descent positive, so with -30 and 8 the baseline sits 11px below
        // cy and the glyphs appear vertically centred.
        float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2.0f;
        if (showMidContent) {
            // The cast truncates, so 42.9 shows as "42".
            String shown = text != null ? text : String.valueOf((int) progress);
            canvas.drawText(prefix + shown + suffix, cx, baseline, textPaint);
        }
        if (showTopTitle && topTitle != null) {
            // Placed so the title's descent line touches the top of the middle text's ascent. This
            // uses textPaint metrics even when the middle text is hidden.
            canvas.drawText(topTitle, cx, baseline + textPaint.ascent() - topTitlePaint.descent(), topTitlePaint);
        }
        if (showBottomContent && bottomContent != null) {
            // The bottom line's ascent starts where the middle text's descent ends, so the three
            // lines stack without overlap.
            canvas.drawText(bottomContent, cx, baseline + textPaint.descent() - bottomContentPaint.ascent(), bottomContentPaint);
        }
    }
}
