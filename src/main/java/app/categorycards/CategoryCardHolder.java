/*
 * Builds each card's view tree in code inside the inflated container, sized from screenWidth and
 * shaped by the view type the adapter passes. Type 1 collapses the container and adds nothing to
 * the card. Type 2 builds a randomly colored square with a "Loading..." label. Any other type
 * builds the same colored square with a photo view over it and a title label. CardLayoutTask later
 * resizes these views when a bitmap arrives.
 */
package app.categorycards;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.FutureTarget;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import java.util.Random;

import util.AppUtils;
import androidx.core.content.res.ResourcesCompat;

public final class CategoryCardHolder extends RecyclerView.ViewHolder {

    public final CardView card;
    public final FrameLayout container;
    /**
     * These four are set only for some view types: type 1 leaves all of them null and type 2
     * leaves photo null. Code using them must therefore see only regular-type holders, as the
     * adapter's bind does.
     */
    public FrameLayout imageFrame;
    public ImageView photo;
    public ImageView colorView;
    public TextView label;
    // The image load of the item bound last, cancelled when the holder is bound again.
    public FutureTarget<Bitmap> load;

    public CategoryCardHolder(CategoryAdapter adapter, View view, int type) {
        super(view);
        this.container = view.findViewById(R.id.cardLayoutContainer);
        card = new CardView(adapter.activity, null);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so the card keeps a 5 px gap on each side inside the container.
        int margin = 5;
        cardParams.setMargins(margin, margin, margin, margin);
        cardParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        card.setLayoutParams(cardParams);
        container.addView(card);
        // Corner radius is 2% of screen width, e.g. 21.6 cut to 21 px on a 1080-wide screen.
        card.setRadius((int) ((SelectVideoCategoryActivity.screenWidth) * 0.02));
        card.setElevation(10.0f);
        if (type == 1) {

            // With zero width and wrap-content height, an ad slot takes up no width.
            this.container.getLayoutParams().width = 0;
            this.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            String[] colors = adapter.colors;
            SelectVideoCategoryActivity activity = adapter.activity;
            if (type == 2) {
                try {
                    this.container.getLayoutParams().width = SelectVideoCategoryActivity.screenWidth / 2;
                    // Square image area plus a 0.11·screenWidth label strip: on a 1080-wide screen
                    // the container is 540 × 658 and the card 486 × 604.
                    this.container.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth / 2) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                    card.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                    card.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth * 0.45) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                    card.removeAllViews();

                    imageFrame = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) ((SelectVideoCategoryActivity.screenWidth * 0.45) + (SelectVideoCategoryActivity.screenWidth * 0.11)));
                    params.gravity = Gravity.CENTER;
                    imageFrame.setLayoutParams(params);
                    card.addView(imageFrame);

                    Random random = new Random();
                    // nextInt(6) yields 0 to 5; each card picks its color once here, and binding
                    // never changes it.
                    int i = random.nextInt(6);

                    colorView = new ImageView(activity);
                    params = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) (SelectVideoCategoryActivity.screenWidth * 0.45));
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    colorView.setBackgroundColor(Color.parseColor(colors[i]));
                    colorView.setLayoutParams(params);
                    imageFrame.addView(colorView);


                    ViewGroup layout = AppUtils.createBottomFrame(activity, 0, (int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) (SelectVideoCategoryActivity.screenWidth * 0.11));
                    card.addView(layout);
                    label = new TextView(activity);
                    FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    labelParams.gravity = Gravity.CENTER;
                    labelParams.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.05);
                    label.setLayoutParams(labelParams);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    label.setTypeface(ResourcesCompat.getFont(activity, R.font.poopins_medium));
                    label.setTextColor(Color.parseColor("#8d8d8d"));
                    layout.addView(label);
                    // The adapter never binds color items, so this text stays on them.
                    label.setText("Loading...");
                    label.setGravity(Gravity.CENTER);

                } catch (Exception e) {
                }

            } else {
                this.container.getLayoutParams().width = SelectVideoCategoryActivity.screenWidth / 2;
                this.container.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth / 2) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                card.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.45);
                card.getLayoutParams().height = (int) ((SelectVideoCategoryActivity.screenWidth * 0.45) + (SelectVideoCategoryActivity.screenWidth * 0.11));
                imageFrame = new FrameLayout(activity);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) ((SelectVideoCategoryActivity.screenWidth * 0.45) + (SelectVideoCategoryActivity.screenWidth * 0.11)));
                params.gravity = Gravity.CENTER;
                imageFrame.setLayoutParams(params);
                card.addView(imageFrame);

                Random random = new Random();
                int i = random.nextInt(6);
                colorView = new ImageView(activity);
                params = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.45), (int) (SelectVideoCategoryActivity.screenWidth * 0.45));
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                colorView.setBackgroundColor(Color.parseColor(colors[i]));
                colorView.setLayoutParams(params);
                // Added first, so the photo added later draws over it. It acts as a placeholder
                // until CardLayoutTask hides it, and the adapter shows it again on each bind.
                imageFrame.addView(colorView);

                // This frame is built from smaller fractions of screenWidth (0.25 and 0.08) than
                // the color card's frame.
                ViewGroup layout = AppUtils.createBottomFrame(activity, 0, (int) (SelectVideoCategoryActivity.screenWidth * 0.25), (int) (SelectVideoCategoryActivity.screenWidth * 0.08));
                card.addView(layout);
                label = new TextView(activity);
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                labelParams.gravity = Gravity.CENTER;
                labelParams.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.02);
                label.setLayoutParams(labelParams);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label.setTypeface(ResourcesCompat.getFont(activity, R.font.poopins_medium));
                label.setTextColor(Color.parseColor("#8d8d8d"));
                layout.addView(label);
                photo = new ImageView(activity);
                // Starts as a screenWidth square; CardLayoutTask resizes it to 0.45·screenWidth
                // wide and that width times ratio high.
                params = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenWidth);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                photo.setLayoutParams(params);
                imageFrame.addView(photo);
            }
        }
    }
}
