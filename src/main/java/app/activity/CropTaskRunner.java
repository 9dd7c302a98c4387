package app.activity;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Starts a FaceCropRenderTask. All kinds behave alike, and clickListener must be a
 * FilterToolClickListener.
 */
public final class CropTaskRunner implements Function0 {
    public final int kind;
    public final View.OnClickListener clickListener;

    public CropTaskRunner(View.OnClickListener clickListener, int i) {
        this.kind = i;
        this.clickListener = clickListener;
    }

    // Starts a background render with the currently selected value
    public void runRenderTask() {
        int kind = this.kind;
        View.OnClickListener clickListener2 = this.clickListener;
        switch (kind) {
            case 0:
                // selectedIndex is read at this moment. A slider change made after the task starts
                // does not reach that task.
                new FaceCropRenderTask(((FilterToolClickListener) clickListener2).activity, ((FilterToolClickListener) clickListener2).activity.selectedIndex).execute(new Void[0]);
                return;
            case 1:
                new FaceCropRenderTask(((FilterToolClickListener) clickListener2).activity, ((FilterToolClickListener) clickListener2).activity.selectedIndex).execute(new Void[0]);
                return;
            default:
                new FaceCropRenderTask(((FilterToolClickListener) clickListener2).activity, ((FilterToolClickListener) clickListener2).activity.selectedIndex).execute(new Void[0]);
                return;
        }
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                runRenderTask();
                break;
            case 1:
                runRenderTask();
                break;
            default:
                runRenderTask();
                break;
        }
        // invoke always returns null, so callers get no result back.
        return null;
    }
}
