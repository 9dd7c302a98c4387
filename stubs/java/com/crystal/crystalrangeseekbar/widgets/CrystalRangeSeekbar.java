// Stand-in for CrystalRangeSeekbar: a bar with two round thumbs selecting a range between
// minValue and maxValue. The setters take effect on apply(). A touch takes the nearer thumb
// (drawn in its highlight colour while pressed); with a fixed gap both thumbs move together.
// Every change, and setting the listener, tells the listener the range, boxed in the data type.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private static final int LONG = 0;
    private static final int DOUBLE = 1;
    private static final int INTEGER = 2;
    private static final int FLOAT = 3;
    private static final int SHORT = 4;
    private static final int BYTE = 5;
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 100f;
    private float minStartValue;
    private float maxStartValue = 100f;
    private float fixGap;
    private int dataType = INTEGER;
    private int barColor = 0xFFC6C6C6;
    private int barHighlightColor = 0xFF1C9BE8;
    private int leftThumbColor = 0xFF1C9BE8;
    private int rightThumbColor = 0xFF1C9BE8;
    private int leftThumbHighlightColor = 0xFF0E6AA4;
    private int rightThumbHighlightColor = 0xFF0E6AA4;
    private double selectedMin;
    private double selectedMax = 100;
    private int pressedThumb = NONE;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub reads only the display density and none of the seekbar's XML attributes. The
        // library reads its values and colours from those attributes, but here they keep the field
        // defaults until the setters and apply() change them.
        density = context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /** 0 long, 1 double, 2 integer, 3 float, 4 short, 5 byte: the type the listener gets. */
    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int color) {
        barColor = color;
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int color) {
        barHighlightColor = color;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbColor(int color) {
        leftThumbColor = color;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbColor(int color) {
        rightThumbColor = color;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightColor(int color) {
        leftThumbHighlightColor = color;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightColor(int color) {
        rightThumbHighlightColor = color;
        return this;
    }

    /** Makes the start values current: with a fixed gap the range is [minStart, minStart + gap], moved left if past maxValue. */
    public void apply() {
        double min = clamp(minStartValue);
        double max = fixGap > 0 ? min + fixGap : clamp(maxStartValue);
        if (max > maxValue) {
            min = Math.max(minValue, min - (max - maxValue));
            max = maxValue;
        }
        setRange(min, Math.max(min, max));
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.valueChanged(box(selectedMin), box(selectedMax));
        }
    }

    private double clamp(double v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void setRange(double min, double max) {
        selectedMin = min;
        selectedMax = max;
        invalidate();
        if (listener != null) {
            listener.valueChanged(box(selectedMin), box(selectedMax));
        }
    }

    private Number box(double v) {
        switch (dataType) {
            case LONG:
                return Math.round(v);
            case DOUBLE:
                return v;
            case FLOAT:
                return (float) v;
            case SHORT:
                return (short) Math.round(v);
            case BYTE:
                return (byte) Math.round(v);
            default:
                return (int) Math.round(v);
        }
    }

    private float thumbRadius() {
        return Math.min(10 * density, getHeight() / 2f);
    }

    private float xOf(double value) {
        float r = thumbRadius();
        double span = maxValue - minValue;
        double f = span <= 0 ? 0 : (value - minValue) / span;
        return (float) (r + f * (getWidth() - 2 * r));
    }

    private double valueAt(float x) {
        float r = thumbRadius();
        float travel = getWidth() - 2 * r;
        double f = travel <= 0 ? 0 : (x - r) / travel;
        return minValue + Math.max(0, Math.min(1, f)) * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float r = thumbRadius();
        float cy = getHeight() / 2f;
        float half = 2 * density;
        float left = xOf(selectedMin);
        float right = xOf(selectedMax);
        paint.setColor(barColor);
        canvas.drawRoundRect(r, cy - half, getWidth() - r, cy + half, half, half, paint);
        paint.setColor(barHighlightColor);
        canvas.drawRect(left, cy - half, right, cy + half, paint);
        paint.setColor(pressedThumb == LEFT ? leftThumbHighlightColor : leftThumbColor);
        canvas.drawCircle(left, cy, r, paint);
        paint.setColor(pressedThumb == RIGHT ? rightThumbHighlightColor : rightThumbColor);
        canvas.drawCircle(right, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                pressedThumb = Math.abs(x - xOf(selectedMin)) <= Math.abs(x - xOf(selectedMax)) ? LEFT : RIGHT;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NONE) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double v = valueAt(x);
        if (fixGap > 0) {
            // Both thumbs move together, the gap kept and the range held inside [minValue, maxValue].
            double min = pressedThumb == LEFT ? v : v - fixGap;
            min = Math.max(minValue, Math.min(min, maxValue - fixGap));
            setRange(min, Math.min(maxValue, min + fixGap));
        } else if (pressedThumb == LEFT) {
            setRange(Math.min(v, selectedMax), selectedMax);
        } else {
            setRange(selectedMin, Math.max(v, selectedMin));
        }
    }
}
