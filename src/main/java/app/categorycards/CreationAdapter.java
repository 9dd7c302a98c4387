/*
 * Builds the cards of a RecyclerView from a list of CategoryItem objects and picks a layout from
 * each item's type string: native ad, solid color card or image card. onCreateViewHolder builds
 * each card's views around an inflated container, with sizes derived from
 * MyVideoCreationActivity.screenWidth. onBindViewHolder acts only on image cards. It sets a click
 * listener and starts a Glide bitmap load whose BitmapLoadListener posts a BitmapScaleTask,
 * through this adapter's activity, to resize the card to the picture. Ad and color cards get their
 * content once, when created, and binding leaves them untouched.
 */
package app.categorycards;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ItemClickListener;
import util.AppUtils;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class CreationAdapter extends RecyclerView.Adapter
{
    /**
     * Palette for color cards; onCreateViewHolder picks one of its six entries at random.
     */
    public final String[] colors = new String[] {"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};
    public final List items;
    /**
     * BitmapLoadListener posts card resizing through this activity's runOnUiThread.
     */
    public final MyVideoCreationActivity activity;

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public CreationAdapter(MyVideoCreationActivity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Fills a native ad view: it registers each asset view by id, sets the text and icon, and
     * calls setNativeAd last, after every asset view is registered.
     */
    public static void populateAdView(CreationAdapter adapter, NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Media content is set only when the layout has a media view.
        if (adView.getMediaView() != null)
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call to action is hidden with INVISIBLE and keeps its space, while a
        // missing icon below uses GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The store text falls back to the advertiser name; with neither, the view keeps its place
        // but is hidden.
        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                if (nativeAd.getAdvertiser() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView)adView.getStoreView()).setText(nativeAd.getAdvertiser());
                    adView.getStoreView().setVisibility(View.VISIBLE);
                }
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        adView.setNativeAd(nativeAd);
    }


    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    // 1: native ad, 2: color card, 0: image card
    @Override
    public final int getItemViewType(int position) {
        // Each call reads the item's type string, so every item must be a CategoryItem with a
        // non-null type; "ad" is tested before "color".
        return ((CategoryItem)(this.items).get(position)).type.equals("ad") ? 1 : (((CategoryItem)(this.items).get(position)).type.equals("color") ?  2 : 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CreationHolder viewHolder = (CreationHolder)holder;
        // Only image items are bound here; ad and color cards got all their content in
        // onCreateViewHolder, so binding them does nothing.
        if (!((CategoryItem)items.get(position)).type.equals("color") && !((CategoryItem)items.get(position)).type.equals("ad")) {
            (viewHolder.container).setOnClickListener(new ItemClickListener(position, 1, this));
            if (position >= 0 || position <= items.size() - 1) {
                RequestOptions options = new RequestOptions();
                // The corner radius is 2% of screen width, e.g. 21 px on a 1080 px screen.
                options.transform(new RoundedCorners((int) ((double) MyVideoCreationActivity.screenWidth * 0.02D)));
                // The item's type string is used as the load source. The bitmap goes to
                // BitmapLoadListener variant 0, which sizes the holder on the UI thread. The load
                // of the item the holder showed before is cancelled.
                Glide.with(activity).clear(viewHolder.load);
                viewHolder.load = Glide.with(activity).asBitmap().load(((CategoryItem) items.get(position)).type).apply(options).listener(new BitmapLoadListener(this, viewHolder, 0)).submit();
            } else {
                Glide.with(activity).clear(viewHolder.photo);
            }

            return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type starts from this same inflated layout; only its container is kept and
        // then filled for the type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contentadapter_images, parent, false);
        CreationHolder holder = new CreationHolder(view);
        holder.container = (FrameLayout)view.findViewById(R.id.container);
        try {
            // Ad cards always show the first element of MyVideoCreationActivity.videoList, cast to
            // NativeAd, whatever the item's position.
            if (viewType == 1) {
                // Inflated without a parent because it is added to the container right after being
                // filled.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateAdView(this, (NativeAd) MyVideoCreationActivity.videoList.get(0), adView);
                (holder.container).removeAllViews();
                (holder.container).addView(adView);
                return holder;
            }
            // Color card: a white container 1.45 × screenWidth high holds a frame 1.4 ×
            // screenWidth high, e.g. 1566 and 1512 px at a width of 1080.
            if (viewType == 2) {
                (holder.container).removeAllViews();
                (holder.container).setBackgroundColor(Color.parseColor("#ffffff"));
                holder.container.getLayoutParams().width = MyVideoCreationActivity.screenWidth;
                holder.container.getLayoutParams().height = (int)((double)(MyVideoCreationActivity.screenWidth) * 1.45D);
                holder.frame = new FrameLayout(activity);
                (holder.frame).setLayoutParams(new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth, (int)((double)(MyVideoCreationActivity.screenWidth) * 1.4D), Gravity.CENTER));
                (holder.container).addView(holder.frame);
                // nextInt(6) gives 0 to 5, one index per palette entry. The color is fixed when
                // the holder is created, so a recycled holder keeps it for any color item it shows
                // later.
                int colorIndex = new Random().nextInt(6);
                holder.overlay = new ImageView(activity);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth, MyVideoCreationActivity.screenWidth);
                // The square overlay sits 15% of the width below the top, e.g. 162 px at 1080.
                overlayParams.topMargin = (int)((double)MyVideoCreationActivity.screenWidth * 0.15D);
                overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                (holder.overlay).setBackgroundColor(Color.parseColor(colors[colorIndex]));
                (holder.overlay).setLayoutParams(overlayParams);
                (holder.frame).addView(holder.overlay);
                // The header is 0.15 × screenWidth high, since the 600/600 factor is 1: 162 px at
                // 1080, the same as the overlay's top margin.
                ViewGroup header = AppUtils.createFrameLayout(activity, 0, MyVideoCreationActivity.screenWidth, (int)((double)MyVideoCreationActivity.screenWidth * 0.15D * 600.0D / 600.0D));
                (holder.container).addView(header);
                int logoSize = (int)((double)MyVideoCreationActivity.screenWidth * 0.15D);
                header.addView(AppUtils.createCellView(activity, 0, logoSize, logoSize));
                // The footer is 0.3 × screenWidth high; its cells are a third of the width by 0.15
                // × screenWidth, e.g. 360×162 px at 1080.
                ViewGroup footer = AppUtils.createBottomFrame(activity, 0, MyVideoCreationActivity.screenWidth, (int)((double)MyVideoCreationActivity.screenWidth * 0.3D));
                (holder.container).addView(footer);
                footer.addView(AppUtils.createCellView(activity, 0,
                        MyVideoCreationActivity.screenWidth / 3,
                        (int) (0.15 * MyVideoCreationActivity.screenWidth)));
                footer.addView(AppUtils.createCellView(activity,
                        MyVideoCreationActivity.screenWidth / 3,
                        MyVideoCreationActivity.screenWidth / 3,
                        (int) (0.15 * MyVideoCreationActivity.screenWidth)));
                // An empty third-width block pinned to the footer's bottom-right corner.
                View spacer = new FrameLayout(activity);
                FrameLayout.LayoutParams spacerParams = new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth / 3,
                        (int) (0.15 * MyVideoCreationActivity.screenWidth));
                spacerParams.rightMargin = 0;
                spacerParams.bottomMargin = 0;
                spacerParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                spacer.setLayoutParams(spacerParams);
                footer.addView(spacer);
                footer.addView(AppUtils.createIconView(activity, 0, 0,
                        MyVideoCreationActivity.screenWidth / 3,
                        (int) (0.15 * MyVideoCreationActivity.screenWidth)));
                footer.addView(AppUtils.createIconView(activity, 0, 0,
                        MyVideoCreationActivity.screenWidth / 3,
                        (int) (0.15 * MyVideoCreationActivity.screenWidth)));
                // Color cards return here without a photo view, so holder.photo stays null for
                // them.
                return holder;
            }
        } catch (Exception e) {
            // If building an ad or color card throws, the holder is returned with whatever was
            // added so far, and frame and overlay may still be unset.
            return holder;
        }
        (holder.container).getLayoutParams().width = MyVideoCreationActivity.screenWidth;
        (holder.container).getLayoutParams().height = (int)((double)(MyVideoCreationActivity.screenWidth) * 1.4D);
        // Image card: the container (set just above) and the frame are screenWidth wide and 1.4 ×
        // screenWidth high, e.g. 1080×1512 px.
        holder.frame = new FrameLayout(activity);
        (holder.frame).setLayoutParams(new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth, (int)((double)(MyVideoCreationActivity.screenWidth) * 1.4D), Gravity.CENTER));
        (holder.container).addView(holder.frame);
        // The overlay is a square as wide as the screen, placed 15% of the width from the top;
        // BitmapScaleTask hides it once the picture arrives.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth, MyVideoCreationActivity.screenWidth);
        frameParams.topMargin = (int)((double)(MyVideoCreationActivity.screenWidth) * 0.15D);
        frameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        holder.overlay = new ImageView(activity);
        (holder.overlay).setLayoutParams(frameParams);
        (holder.frame).addView(holder.overlay);
        (holder.container).addView(AppUtils.createFrameLayout(activity, 0, MyVideoCreationActivity.screenWidth, (int)((double)MyVideoCreationActivity.screenWidth * 0.15D * 600.0D / 600.0D)));

        // Header and footer follow the color card's structure. They are added to the container
        // after the frame, so the FrameLayout draws them above it.
        ViewGroup logoContainer = AppUtils.createBottomFrame(activity, 0, MyVideoCreationActivity.screenWidth, (int) ((double) (MyVideoCreationActivity.screenWidth) * 0.3D));
        (holder.container).addView(logoContainer);

        logoContainer.addView(AppUtils.createCellView(activity, 0,
                MyVideoCreationActivity.screenWidth / 3,
                (int) (0.15 * MyVideoCreationActivity.screenWidth)));
        logoContainer.addView(AppUtils.createCellView(activity,
                MyVideoCreationActivity.screenWidth / 3,
                MyVideoCreationActivity.screenWidth / 3,
                (int) (0.15 * MyVideoCreationActivity.screenWidth)));

        View spacer = new FrameLayout(activity);
        FrameLayout.LayoutParams spacerParams = new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth / 3,
                (int) (0.15 * MyVideoCreationActivity.screenWidth));
        spacerParams.rightMargin = 0;
        spacerParams.bottomMargin = 0;
        spacerParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        spacer.setLayoutParams(spacerParams);
        logoContainer.addView(spacer);

        logoContainer.addView(AppUtils.createIconView(activity, 0, 0,
                MyVideoCreationActivity.screenWidth / 3,
                (int) ((double) MyVideoCreationActivity.screenWidth * 0.15D)));

        logoContainer.addView(AppUtils.createIconView(activity, 0, 0,
                MyVideoCreationActivity.screenWidth / 3,
                (int) ((double) MyVideoCreationActivity.screenWidth * 0.15D)));

        // The photo starts as the same square below the header; BitmapScaleTask later replaces its
        // params with centred ones sized to the bitmap and sets the image.
        holder.photo = new ImageView(activity);
        FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(MyVideoCreationActivity.screenWidth, MyVideoCreationActivity.screenWidth);
        photoParams.topMargin = (int)((double)MyVideoCreationActivity.screenWidth * 0.15D);
        photoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        (holder.photo).setLayoutParams(photoParams);
        (holder.frame).addView(holder.photo);
        // The play badge is a square 10% of the width, e.g. 108 px at 1080. It is centred in the
        // frame and added last, so it draws over the photo.
        View playIcon = new ImageView(activity);
        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams((int)((double)MyVideoCreationActivity.screenWidth * 0.1D), (int)((double)MyVideoCreationActivity.screenWidth * 0.1D));
        playParams.gravity = Gravity.CENTER;
        (playIcon).setBackgroundResource(R.drawable.watchvideo);
        playIcon.setLayoutParams(playParams);
        (holder.frame).addView(playIcon);


        return holder;
    }
}
