/*
 * Removes one selected photo from a gallery screen when its thumbnail's remove control is clicked.
 * It clears the thumbnail's image and background and the checkmark's background, then detaches the
 * thumbnail's container from the screen's layout. It also deletes the first matching path from
 * that screen's static selection list and rewrites the count label as N Images. Kind 0 works on
 * GalleryAutoPhotoCropActivity and its tempImages, and any other kind works on
 * GalleryFaceCropActivity and its selectedImages.
 */
package app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;

import java.util.Iterator;

public final class ThumbnailRemoveListener implements View.OnClickListener {
    public final FrameLayout container;
    /**
     * This must be the screen class that matches kind, because onClick casts it, and a mismatch
     * throws ClassCastException.
     */
    public final PermissionActivity host;
    public final String path;
    public final ImageView thumbnail;
    public final ImageView checkmark;
    public final int kind;

    public ThumbnailRemoveListener(PermissionActivity host, ImageView thumbnail, ImageView checkmark, FrameLayout container, String path, int kind) {
        this.kind = kind;
        this.host = host;
        this.thumbnail = thumbnail;
        this.checkmark = checkmark;
        this.container = container;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.thumbnail.setBackground(null);
                this.thumbnail.setImageBitmap(null);
                // Resource id 0 means no resource, so this call clears the checkmark's background.
                this.checkmark.setBackgroundResource(0);
                GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity = (GalleryAutoPhotoCropActivity) this.host;
                galleryAutoPhotoCropActivity.filterContainer.removeView(this.container);
                // The loop breaks right after the removal, so it removes at most one entry, the
                // first equal path, and never advances the iterator over a collection it has just
                // changed.
                Iterator it = GalleryAutoPhotoCropActivity.tempImages.iterator();
                while (it.hasNext()) {
                    String next = (String) it.next();
                    if (next.equals(this.path)) {
                        GalleryAutoPhotoCropActivity.tempImages.remove(next);
                        break;
                    }
                }
                galleryAutoPhotoCropActivity.hintView.setTypeface(galleryAutoPhotoCropActivity.typeface);
                // The count is read after the removal. With three paths selected, removing one
                // shows 2 Images.
                galleryAutoPhotoCropActivity.hintView.setText(GalleryAutoPhotoCropActivity.tempImages.size() + " Images");
                return;
            default:
                this.thumbnail.setBackground(null);
                this.thumbnail.setImageBitmap(null);
                this.checkmark.setBackgroundResource(0);
                GalleryFaceCropActivity galleryFaceCropActivity = (GalleryFaceCropActivity) this.host;
                galleryFaceCropActivity.folderBar.removeView(this.container);
                Iterator it2 = GalleryFaceCropActivity.selectedImages.iterator();
                while (it2.hasNext()) {
                    String next2 = (String) it2.next();
                    if (next2.equals(this.path)) {
                        GalleryFaceCropActivity.selectedImages.remove(next2);
                        break;
                    }
                }
                galleryFaceCropActivity.hintText.setTypeface(galleryFaceCropActivity.typeface);
                galleryFaceCropActivity.hintText.setText(GalleryFaceCropActivity.selectedImages.size() + " Images");
                return;
        }
    }
}
