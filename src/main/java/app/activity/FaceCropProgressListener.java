package app.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Slider callback. Every kind does the same thing.
 */
public final class FaceCropProgressListener implements Function1 {
    public final int kind;
    public final FilterToolClickListener clickListener;

    public FaceCropProgressListener(FilterToolClickListener clickListener, int kind) {
        this.kind = kind;
        this.clickListener = clickListener;
    }

    // Scales the slider fraction to the activity's range, shows it and stores it as the selected value
    public Unit onSliderValue(Float f) {
        // The fraction is multiplied by the activity's range and truncated toward zero. For
        // example, 0.427 with sliderProgress 100 gives 42, which is shown in the bubble and
        // stored.
        int value = (int) (f.floatValue() * this.clickListener.activity.sliderProgress);
        this.clickListener.activity.fluidSlider.setBubbleText(String.valueOf(value));
        this.clickListener.activity.selectedIndex = value;
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                onSliderValue((Float) obj);
                break;
            case 1:
                onSliderValue((Float) obj);
                break;
            default:
                onSliderValue((Float) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
