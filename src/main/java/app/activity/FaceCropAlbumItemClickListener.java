/*
 * Handles taps in the face-crop gallery. An album tap in mode 0 takes its name from pendingItems,
 * swaps the list for the photo grid and loads that album's photos through checkPermissions. A grid
 * tap in any other mode appends the photo's path from cachedItems to the static selectedImages. It
 * also adds a thumbnail with a delete badge to folderBar. An album has to be opened before grid
 * taps have photos to hit.
 */
package app.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.model.StringPair;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

/**
 * Mode 0 handles taps in the album list, and any other mode handles taps in the photo grid.
 */
public final class FaceCropAlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final GalleryFaceCropActivity activity;

    public final int mode;

    public FaceCropAlbumItemClickListener(GalleryFaceCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // position indexes pendingItems, and each entry is a StringPair whose label is the
                // album name that is later shown as the title.
                String selected = ((StringPair) activity.pendingItems.get(position)).label;
                // This is set before the null check, so a null label still replaces the previous
                // bucket. isImageMode is set even then.
                activity.selectedBucket = selected;
                activity.isImageMode = true;

                if (selected == null) {
                    break;
                }

                // INVISIBLE rather than GONE keeps the list's layout space while the grid shows.
                activity.listContainer.setVisibility(View.INVISIBLE);
                activity.gridContainer.setVisibility(View.VISIBLE);

                activity.titleText.setTypeface(activity.typeface);
                activity.titleText.setText(activity.selectedBucket);

                activity.isImageMode = true;
                // Loads the photos of selectedBucket into the grid.
                activity.checkPermissions();
                break;

            default:
                // With no selection list, grid taps are ignored silently, without a toast.
                if (GalleryFaceCropActivity.selectedImages == null) {
                    break;
                }
                // Nothing is added once selectLimit photos are chosen.
                if (GalleryFaceCropActivity.selectedImages.size() >= activity.selectLimit) {
                    Toast.makeText(activity.getApplicationContext(), "Completed select Images", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Ignores a tap on a position that cachedItems no longer holds.
                if (position >= activity.cachedItems.size()) {
                    break;
                }

                // No duplicate check is made, so tapping the same photo twice adds its path twice
                // and counts it twice.
                GalleryFaceCropActivity.selectedImages.add(activity.cachedItems.get(position).path);
                activity.hintText.setTypeface(activity.typeface);
                // The count is the list size, e.g. three adds show "3 Photo Selected".
                activity.hintText.setText(GalleryFaceCropActivity.selectedImages.size() + " Photo Selected");
                ViewGroup viewGroup = activity.folderBar;
                String item = activity.cachedItems.get(position).path;
                FrameLayout frameLayout = new FrameLayout(activity.getApplicationContext());
                // The frame side is 13% of screen height, e.g. 1920 px gives 249. The image inside
                // is 12%, or 230 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.13), (int) (SelectVideoCategoryActivity.screenHeight * 0.13));
                // Bottom gravity aligns each thumbnail frame with the bottom of the folderBar row.
                layoutParams.gravity = Gravity.BOTTOM;
                frameLayout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(activity);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.12), (int) (SelectVideoCategoryActivity.screenHeight * 0.12));
                imageParams.gravity = Gravity.BOTTOM;
                // The 4 px padding on each side leaves a 222 px picture inside a 230 px image.
                imageView.setPadding(4, 4, 4, 4);
                imageView.setLayoutParams(imageParams);
                frameLayout.addView(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RequestOptions defaultImageRequestOptions = new RequestOptions();
                // DiskCacheStrategy.ALL caches both the source and the resized result, and the
                // placeholder shows until the file decodes.
                defaultImageRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                defaultImageRequestOptions.centerCrop();
                defaultImageRequestOptions.placeholder(R.drawable.image_placeholder);
                Glide.with(activity.getApplicationContext()).load(item).apply(defaultImageRequestOptions).into(imageView);

                ImageView removeButton = new ImageView(activity.getApplicationContext());
                // The delete badge is screen width / 20, e.g. 1080 px gives 54, with margins of 21
                // and 10.
                FrameLayout.LayoutParams removeButtonParams = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth / 20, SelectVideoCategoryActivity.screenWidth / 20);
                // Right gravity with the top margin puts the badge in the frame's top right
                // corner.
                removeButtonParams.gravity = Gravity.RIGHT;
                removeButtonParams.topMargin = SelectVideoCategoryActivity.screenWidth / 50;
                removeButtonParams.leftMargin = SelectVideoCategoryActivity.screenWidth / 100;
                removeButton.setLayoutParams(removeButtonParams);
                removeButton.setBackgroundResource(R.drawable.delete_red_drawable);
                frameLayout.addView(removeButton);
                // The remove listener, in mode 1, gets the path and all three views built here.
                removeButton.setOnClickListener(new ThumbnailRemoveListener(activity, imageView, removeButton, frameLayout, item, 1));
                // Scrolling to the right end after adding keeps the newest thumbnail in view.
                viewGroup.addView(frameLayout);
                ((HorizontalScrollView) activity.folderBar.getParent()).fullScroll(View.FOCUS_RIGHT);

                break;
        }
    }
}
