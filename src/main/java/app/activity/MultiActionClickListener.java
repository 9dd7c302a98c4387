package app.activity;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import app.categorycards.ColorPickerAdapter;
import app.categorycards.ColorSwatchHolder;
import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

// 0 crops the chosen face photo, otherwise selects a background color.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object payload;
    public final int position;
    public final Object target;

    /**
     * payload and target change type with action. For 0 they are the VideoTypeCropFaceActivity and
     * the image path String. Otherwise they are the ColorPickerAdapter and the ColorSwatchHolder.
     * A mismatch throws ClassCastException in onClick.
     */
    public MultiActionClickListener(Object payload, int position, Object target, int action) {
        this.payload = payload;
        this.position = position;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                VideoTypeCropFaceActivity act = (VideoTypeCropFaceActivity) payload;
                String imagePath = (String) target;
                // currentIndex records which slot was tapped before the crop screen opens.
                act.currentIndex = position;
                // Values are read for entry position + 1 of the effect's infor.txt. For example,
                // list position 0 reads entry 1.
                int x = AppUtils.getImageWidth(position + 1, GlobalAppData.getSourceEffectFile(act, act.sourceLink) + "/infor.txt");
                Uri uri = Uri.fromFile(new File(imagePath));
                int y = AppUtils.getImageHeight(position + 1, GlobalAppData.getSourceEffectFile(act, act.sourceLink) + "/infor.txt");
                // An entry missing from infor.txt reads as 0; the slot then defaults to 640x640.
                if (x == 0 || y == 0) {
                    x = 640;
                    y = 640;
                }
                CropImage.activity(uri).setAspectRatio(x, y).start(act);
                break;
            }
            default: {
                ColorPickerAdapter outerAdapter = (ColorPickerAdapter) payload;
                // selectedIndex is set before notifyDataSetChanged() runs at the end, so the redraw sees the
                // new choice.
                outerAdapter.selectedIndex = position;
                ((ColorSwatchHolder) target).indicator.setBackground(
                        outerAdapter.rootView.getContext().getResources().getDrawable(R.drawable.btn_action));
                if (outerAdapter.listener != null) {
                    // The colour is looked up only when a listener exists. Swatch 0 ignores it and
                    // sets transparent.
                    int color = (Integer) outerAdapter.colors.get(position);

                    // The first swatch clears the background
                    if (position == 0) {
                        ((RemoveAutoBackgroundActivity) outerAdapter.listener.target).backgroundView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        ((RemoveAutoBackgroundActivity) outerAdapter.listener.target).backgroundView.setBackgroundColor(color);
                    }
                }
                outerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
