package app.activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/// <summary>Item click handler for GalleryAutoPhotoCropActivity. Mode 0 opens the tapped folder in the photo grid; any other mode adds the tapped photo to tempImages and appends its thumbnail, with a remove button, to filterContainer.</summary>
public final class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final int mode;
    public final GalleryAutoPhotoCropActivity activity;

    /// <summary>Creates a listener bound to <paramref name="activity"/> with the given mode.</summary>
    public AlbumItemClickListener(GalleryAutoPhotoCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /// <summary>Mode 0: takes cachedItems.get(position).label as the new selectedPath and, if it is not null, hides listContainer, shows gridContainer, puts the folder name in titleView and calls checkPermissions, which loads the folder's photos. Other modes: if tempImages has reached selectLimit shows "Completed select Images"; otherwise, if position is in range, adds the photo path to tempImages, updates hintView and adds a thumbnail to filterContainer.</summary>
    @Override
    public final void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        switch (mode) {
        case 0: {
            // The assignment happens even when the label is null, and photoMode is set in both
            // cases. PhotoLoadTask's image mode filters on selectedPath as bucket_display_name.
            String folder = (activity.selectedPath = ((app.model.StringPair) activity.cachedItems.get(position)).label);
            activity.photoMode = true;
            if (folder != null) {
                activity.listContainer.setVisibility(android.view.View.INVISIBLE);
                activity.gridContainer.setVisibility(android.view.View.VISIBLE);
                activity.titleView.setTypeface(activity.typeface);
                activity.titleView.setText(activity.selectedPath);
                activity.photoMode = true;
                activity.checkPermissions();
            }
            break;
        }
        default: {
            java.util.ArrayList tempImages = GalleryAutoPhotoCropActivity.tempImages;
            // With no list there is nothing to add to, so the tap is ignored.
            if (tempImages == null) {
                break;
            }
            // The limit is checked first, so a full selection never grows. With selectLimit 5 and
            // five paths stored, a sixth tap only shows the toast.
            if (tempImages.size() >= activity.selectLimit) {
                android.widget.Toast.makeText(activity.getApplicationContext(), "Completed select Images", android.widget.Toast.LENGTH_SHORT).show();
            } else if (position < activity.pendingList.size()) {
                // Nothing checks for an existing entry, so tapping the same photo again adds its
                // path again.
                tempImages.add(((com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData) activity.pendingList.get(position)).path);
                android.widget.TextView tv = activity.hintView;
                tv.setTypeface(activity.typeface);
                tv.setText(tempImages.size() + " Selected");
                android.view.ViewGroup fc = activity.filterContainer;
                String path = ((com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData) activity.pendingList.get(position)).path;
                android.widget.FrameLayout frame = new android.widget.FrameLayout(activity.getApplicationContext());
                // The frame is 13% of screenWidth square and the image 12%. At width 1080 that is
                // a 140 px frame around a 129 px image, since the cast truncates.
                android.widget.LinearLayout.LayoutParams frameLp = new android.widget.LinearLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.13), (int) (SelectVideoCategoryActivity.screenWidth * 0.13));
                frameLp.gravity = android.view.Gravity.BOTTOM;
                frame.setLayoutParams(frameLp);
                android.widget.ImageView thumbnail = new android.widget.ImageView(activity);
                android.widget.FrameLayout.LayoutParams imgParam = new android.widget.FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.12), (int) (SelectVideoCategoryActivity.screenWidth * 0.12));
                imgParam.gravity = android.view.Gravity.BOTTOM;
                thumbnail.setPadding(4, 4, 4, 4);
                thumbnail.setLayoutParams(imgParam);
                frame.addView(thumbnail);
                thumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                RequestOptions imgRequestOptions = new RequestOptions();
                imgRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                imgRequestOptions.centerCrop();
                imgRequestOptions.placeholder(R.drawable.selector_holder);
                Glide.with(activity.getApplicationContext()).load(path).apply(imgRequestOptions).into(thumbnail);

                // Remove button in the top corner of the thumbnail
                android.widget.ImageView removeButton = new android.widget.ImageView(activity.getApplicationContext());
                // The remove button is screenHeight/20 square, with a top margin of /50 and a left
                // margin of /100. At height 1920 that is 96, 38 and 19 px.
                android.widget.FrameLayout.LayoutParams removeButtonParams = new android.widget.FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenHeight / 20, SelectVideoCategoryActivity.screenHeight / 20);
                removeButtonParams.gravity = android.view.Gravity.RIGHT;
                removeButtonParams.topMargin = SelectVideoCategoryActivity.screenHeight / 50;
                removeButtonParams.leftMargin = SelectVideoCategoryActivity.screenHeight / 100;
                removeButton.setLayoutParams(removeButtonParams);
                removeButton.setBackgroundResource(R.drawable.img_pic_delete);
                frame.addView(removeButton);
                // Each remove button is bound to its own frame, image and path, so it acts only on
                // this thumbnail.
                removeButton.setOnClickListener(new ThumbnailRemoveListener(activity, thumbnail, removeButton, frame, path, 0));
                fc.addView(frame);
                // This cast needs filterContainer's parent to be a HorizontalScrollView. Scrolling
                // fully right keeps the newest thumbnail in view.
                android.widget.HorizontalScrollView hsv = ((android.widget.HorizontalScrollView) activity.filterContainer.getParent());
                hsv.fullScroll(android.view.View.FOCUS_RIGHT);
            }
            break;
        }
        } // end switch
    }
}
