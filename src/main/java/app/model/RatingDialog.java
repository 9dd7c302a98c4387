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
import androidx.appcompat.app.AppCompatDialog;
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
    /**
     * ClickHandler reads this to get the fragment manager for the feedback dialog. It is not
     * assigned in this class, so it must be set before a rating from 1 to 3 is submitted.
     */
    public AppCompatActivity activityHost;
    public ImageView emojiView;
    public RatingBar ratingBar;
    /**
     * 重写
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.lib_rate_round_corner);
        return (AppCompatDialog) super.onCreateDialog(savedInstanceState);
    }
    /**
     * 重写
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492942, container, false);

        titleView = ((TextView) rootView.findViewById(2131296758));
        messageView = ((TextView) rootView.findViewById(2131296757));
        submitButton = ((TextView) rootView.findViewById(2131296610));
        ratingBar=(RatingBar)rootView.findViewById(2131296789);
        emojiView=(ImageView)rootView.findViewById(2131296755);

        // Both listeners read this dialog's views, so the views are assigned before the listeners
        // are attached.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Type 1 makes ClickHandler treat the target as a RatingDialog.
        submitButton.setOnClickListener(new ClickHandler(this, 1));

        return rootView;
    }
}
