/*
 * Resizes one category card to fit a loaded bitmap and then shows that bitmap; because it changes
 * views, it belongs on the main thread. It reads the holder through owner.holder and hides the
 * colorView placeholder that the adapter showed during loading. It then sizes container, card,
 * imageFrame and photo from screenWidth and ratio. The two branches set identical sizes and differ
 * only in imageFrame gravity.
 */
package app.categorycards;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

public final class CardLayoutTask implements Runnable {

    public final BitmapLoadListener owner;
    /**
     * Height factor for the photo: the photo is 0.45·screenWidth·ratio high, and each other height
     * adds a fixed 0.11·screenWidth strip to its width times ratio.
     */
    public final float ratio;
    public final Bitmap bitmap;
    public final int mode;

    public CardLayoutTask(BitmapLoadListener owner, float ratio, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.ratio = ratio;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Mode 0 centers the image frame inside the card, any other mode pins it to the top.
        switch (mode) {
            case 0:
                ((CategoryCardHolder) owner.holder).colorView.setVisibility(View.INVISIBLE);
                CategoryCardHolder holder = (CategoryCardHolder) owner.holder;
                holder.container.getLayoutParams().width = SelectVideoCategoryActivity.screenWidth / 2;
                // Example with screenWidth 1080 and ratio 1.5: the container is 540 wide and
                // 540·1.5 + 118.8 = 928.8, cut to 928 high; a width of 1081 still gives 540
                // because screenWidth / 2 is integer division done before the ratio.
                holder.container.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth / 2 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                holder.card.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                // Same example: the card is 486 wide and 486·1.5 + 118.8 = 847.8, cut to 847 high,
                // leaving 54 px of the 540-wide container around it.
                holder.card.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth * 0.45 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11));

                // A fresh LayoutParams is set instead of editing the old one, so this gravity
                // replaces the CENTER gravity the holder gave imageFrame.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) ((SelectVideoCategoryActivity.screenWidth * 0.45 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11)));
                frameParams.gravity = Gravity.CENTER;
                holder.imageFrame.setLayoutParams(frameParams);
                holder.photo.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                // In the example this is 486·1.5 = 729, replacing the screenWidth square the
                // holder started the photo with.
                holder.photo.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenWidth * 0.45 * ratio);
                holder.photo.setImageBitmap(bitmap);
                break;
            default:
                ((CategoryCardHolder) owner.holder).colorView.setVisibility(View.INVISIBLE);
                CategoryCardHolder cardHolder = (CategoryCardHolder) owner.holder;
                cardHolder.container.getLayoutParams().width = SelectVideoCategoryActivity.screenWidth / 2;
                cardHolder.container.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth / 2 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                cardHolder.card.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                cardHolder.card.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth * 0.45 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11));

                FrameLayout.LayoutParams topFrameParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) ((SelectVideoCategoryActivity.screenWidth * 0.45 * ratio) + (SelectVideoCategoryActivity.screenWidth * 0.11)));
                topFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                cardHolder.imageFrame.setLayoutParams(topFrameParams);
                cardHolder.photo.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                cardHolder.photo.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenWidth * 0.45 * ratio);
                cardHolder.photo.setImageBitmap(bitmap);
                break;
        }
    }
}
