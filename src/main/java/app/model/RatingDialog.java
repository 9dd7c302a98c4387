/*
 * Star-rating dialog. RatingChangeListener rewrites the title, message, emoji and button text as
 * the stars change. ClickHandler type 1 acts on the chosen rating when submit is pressed. Both
 * read the view fields filled in onCreateView, and the submit path also needs activityHost set.
 */
package app.model;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * app rating
 */
public final class RatingDialog extends AppCompatDialogFragment {
    /**
     * 成员
     */
    public TextView titleView;
    public TextView messageView;
    public TextView submitButton;
    public AppCompatActivity activityHost;
    public ImageView emojiView;
    public RatingBar ratingBar;
    /**
     * 重写
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before the superclass builds the dialog, so the no-title rounded style takes effect
        // on it.
        setStyle(STYLE_NO_TITLE, R.style.lib_rate_round_corner);
        return super.onCreateDialog(savedInstanceState);
    }
    /**
     * 重写
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_rate_dialog_rating_app, container, false);

        titleView = rootView.findViewById(R.id.rate_result_title);
        messageView = rootView.findViewById(R.id.rate_result_tip);
        submitButton = rootView.findViewById(R.id.lib_rate_button);
        ratingBar=rootView.findViewById(R.id.rtb);
        emojiView=rootView.findViewById(R.id.rate_emoji);

        // Listeners are attached only after all five view fields are found, since both of them
        // dereference those fields.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        submitButton.setOnClickListener(new ClickHandler(this, 1));

        return rootView;
    }
}
