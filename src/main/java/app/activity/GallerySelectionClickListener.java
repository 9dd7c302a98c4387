package app.activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;

/// <summary>Click handler for GalleryAutoPhotoCropActivity. Mode 0 switches from the photo grid back to the folder list, or leaves the screen through GalleryAutoPhotoCropActivity.callSuperBackPressed() when the list is already shown. Any other mode clears the selected images and the thumbnail strip.</summary>
public final class GallerySelectionClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final GalleryAutoPhotoCropActivity activity;

    /// <summary>Creates a listener bound to <paramref name="activity"/> with the given mode.</summary>
    public GallerySelectionClickListener(GalleryAutoPhotoCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /// <summary>Mode 0: if listContainer is hidden, shows it, hides gridContainer and sets titleView to "Select Photo"; otherwise calls GalleryAutoPhotoCropActivity.callSuperBackPressed(), which leaves the screen. Other modes: clears tempImages, shows the new count in hintView and removes all views from filterContainer.</summary>
    @Override
    public final void onClick(android.view.View v) {
        switch (mode) {
        case 0: {
            android.view.View lc = activity.listContainer;
            // Only INVISIBLE counts as hidden here. A null, GONE or visible listContainer falls
            // through to callSuperBackPressed.
            if (lc != null && lc.getVisibility() == android.view.View.INVISIBLE) {
                activity.listContainer.setVisibility(android.view.View.VISIBLE);
                activity.gridContainer.setVisibility(android.view.View.INVISIBLE);
                activity.titleView.setTypeface(activity.typeface);
                activity.titleView.setText("Select Photo");
            } else {
                GalleryAutoPhotoCropActivity.callSuperBackPressed(activity);
            }
            break;
        }
        default: {
            java.util.ArrayList tempImages = GalleryAutoPhotoCropActivity.tempImages;
            // tempImages is static, so this empties the selection for every user of the list, and
            // the count shown below is always 0.
            tempImages.clear();
            android.widget.TextView tv = activity.hintView;
            tv.setTypeface(activity.typeface);
            tv.setText(tempImages.size() + " Selected");
            // Removing every thumbnail keeps the strip in step with the emptied list.
            activity.filterContainer.removeAllViews();
            break;
        }
        } // end switch
    }
}
