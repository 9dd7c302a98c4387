// Stand-in for SpinKit's SpinKitView: an indeterminate ProgressBar whose animated drawable is
// given by the caller (spinner.SpinnerDrawable) and painted in the view's colour (white unless
// set). ProgressBar starts the drawable's animation by itself while the view is shown.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import spinner.SpinnerDrawable;

public class SpinKitView extends ProgressBar {
    /** Null until setColor (a SpinnerDrawable is white then); ProgressBar's constructor sets a drawable before fields are initialised. */
    private Integer color;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        this.color = color;
        applyColor(getIndeterminateDrawable());
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        applyColor(d);
        super.setIndeterminateDrawable(d);
    }

    private void applyColor(Drawable d) {
        if (d == null || color == null) {
            return;
        }
        if (d instanceof SpinnerDrawable) {
            ((SpinnerDrawable) d).setColor(color);
        } else {
            d.setTintList(ColorStateList.valueOf(color));
        }
    }
}
