/*
 * Handles the back and clear-selection buttons of the face-crop gallery, switching between its
 * album list and its photo grid.
 */
package app.activity;

import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;

public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryFaceCropActivity activity;

    public final int mode;

    public GalleryClickListener(GalleryFaceCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // An INVISIBLE album list means the photo grid is showing, so back returns to the
                // list and restores the title. Otherwise, or when there is no list view, the
                // normal back action runs.
                if (activity.listContainer == null || activity.listContainer.getVisibility() != View.INVISIBLE) {
                    GalleryFaceCropActivity.superBackPressed(activity);
                } else {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.gridContainer.setVisibility(View.INVISIBLE);
                    activity.titleText.setTypeface(activity.typeface);
                    activity.titleText.setText("Select Photo");
                }
                break;

            default:
                activity.folderBar.removeAllViews();
                // The folder bar is emptied too. After clear() the count is 0, so the hint reads
                // "0 Photo Selected".
                GalleryFaceCropActivity.selectedImages.clear();
                activity.hintText.setTypeface(activity.typeface);
                activity.hintText.setText(GalleryFaceCropActivity.selectedImages.size() + " Photo Selected");
                break;
        }

    }
}
