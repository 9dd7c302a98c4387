// Stand-in for Ramotion's FluidSlider: a rounded bar with start and end texts at its ends and a
// round bubble at the current position (0..1) showing the bubble text; the bubble lifts above
// the bar while touched. Dragging sets the position and tells the position listener; letting go
// tells the end-tracking listener. The listeners are Kotlin function types, as in the library.
package com.ramotion.fluidslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class FluidSlider extends View {
    private static final float HEIGHT_DP = 96f;
    private static final float BAR_HEIGHT_DP = 40f;
    private static final float TEXT_DP = 12f;
    private static final float BUBBLE_TEXT_DP = 14f;

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorBar = 0xFF6168E7;
    private int colorBubble = Color.WHITE;
    private int colorBarText = Color.WHITE;
    private int colorBubbleText = Color.BLACK;
    private String startText = "0";
    private String endText = "100";
    private String bubbleText;
    private float position = 0.5f;
    private boolean tracking;
    private Function1<? super Float, Unit> positionListener;
    private Function0<Unit> endTrackingListener;

    public FluidSlider(Context context) {
        this(context, null);
    }

    public FluidSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColorBar(int color) {
        colorBar = color;
        invalidate();
    }

    public void setColorBubble(int color) {
        colorBubble = color;
        invalidate();
    }

    public void setColorBarText(int color) {
        colorBarText = color;
        invalidate();
    }

    public void setColorBubbleText(int color) {
        colorBubbleText = color;
        invalidate();
    }

    public void setStartText(String text) {
        startText = text;
        invalidate();
    }

    public void setEndText(String text) {
        endText = text;
        invalidate();
    }

    public void setBubbleText(String text) {
        bubbleText = text;
        invalidate();
    }

    /** Clamps to 0..1, redraws and tells the position listener. */
    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
        if (positionListener != null) {
            positionListener.invoke(this.position);
        }
    }

    public void setPositionListener(Function1<? super Float, Unit> listener) {
        positionListener = listener;
    }

    public void setEndTrackingListener(Function0<Unit> listener) {
        endTrackingListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float barHeight() {
        return Math.min(BAR_HEIGHT_DP * density, getHeight());
    }

    private float bubbleRadius() {
        return barHeight() / 2f - 2 * density;
    }

    /** x of the bubble's centre at a position: it travels between the bar's rounded ends. */
    private float bubbleX(float pos) {
        float r = barHeight() / 2f;
        return r + pos * (getWidth() - 2 * r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float barH = barHeight();
        if (w <= 0 || barH <= 0) {
            return;
        }
        float barTop = h - barH;
        float barCenterY = barTop + barH / 2f;
        rect.set(0, barTop, w, h);
        barPaint.setColor(colorBar);
        canvas.drawRoundRect(rect, barH / 2f, barH / 2f, barPaint);

        textPaint.setColor(colorBarText);
        textPaint.setTextSize(TEXT_DP * density);
        float textY = barCenterY - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (startText != null) {
            canvas.drawText(startText, bubbleX(0f), textY, textPaint);
        }
        if (endText != null) {
            canvas.drawText(endText, bubbleX(1f), textY, textPaint);
        }

        float r = bubbleRadius();
        float cx = bubbleX(position);
        // The bubble jumps up and drops at once here, while the library animates the lift and
        // joins bubble and bar with a fluid, metaball-shaped neck instead of a plain rectangle.
        float cy = tracking ? Math.max(r, barTop - r) : barCenterY;
        if (tracking) {
            // A neck of bar colour joins the lifted bubble to the bar.
            canvas.drawRect(cx - r / 2f, cy, cx + r / 2f, barCenterY, barPaint);
            canvas.drawCircle(cx, cy, r + 2 * density, barPaint);
        }
        bubblePaint.setColor(colorBubble);
        canvas.drawCircle(cx, cy, r, bubblePaint);
        if (bubbleText != null) {
            textPaint.setColor(colorBubbleText);
            textPaint.setTextSize(BUBBLE_TEXT_DP * density);
            canvas.drawText(bubbleText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                setPosition(positionAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setPosition(positionAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                invalidate();
                if (endTrackingListener != null) {
                    endTrackingListener.invoke();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float positionAt(float x) {
        float r = barHeight() / 2f;
        float travel = getWidth() - 2 * r;
        return travel <= 0 ? 0f : (x - r) / travel;
    }
}
