/*
 * Bridges a Kotlin no-argument callback to a background face-crop render. invoke always calls
 * runRenderTask, which builds a FaceCropRenderTask from the click listener's activity and that
 * activity's selectedIndex, then executes it. The kind field only chooses among identical
 * branches. selectedIndex is read when the render starts, so the slider callback has to store its
 * value before this runs.
 */
package app.activity;

import kotlin.jvm.functions.Function0;

/**
 * Starts a FaceCropRenderTask. All kinds behave alike.
 */
public final class CropTaskRunner implements Function0 {
    /**
     * Used only to pick a switch branch, so any int value gives the same render.
     */
    public final int kind;
    public final FilterToolClickListener clickListener;

    public CropTaskRunner(FilterToolClickListener clickListener, int kind) {
        this.kind = kind;
        this.clickListener = clickListener;
    }

    // Starts a background render with the currently selected value
    public void runRenderTask() {
        switch (kind) {
            case 0:
                // A new task object is built on each run because an AsyncTask instance can execute
                // only once.
                new FaceCropRenderTask(clickListener.activity, clickListener.activity.selectedIndex).execute(new Void[0]);
                return;
            case 1:
                new FaceCropRenderTask(clickListener.activity, clickListener.activity.selectedIndex).execute(new Void[0]);
                return;
            default:
                new FaceCropRenderTask(clickListener.activity, clickListener.activity.selectedIndex).execute(new Void[0]);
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
        return null;
    }
}
