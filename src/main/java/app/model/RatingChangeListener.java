/*
 * Keeps the owning rating dialog's button text, emoji, title and message in step with the star
 * count. The bar's rating is turned into text and matched against whole-star values. A half-star
 * rating such as 2.5, or 0.0, therefore falls through to the default prompt.
 */
package app.model;

import android.widget.RatingBar;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * 成员
     */
    public final RatingDialog owner;

    /**
     * The owner must have run onCreateView first, because every case writes to its view fields.
     */
    public RatingChangeListener(RatingDialog owner) {
        this.owner = owner;
    }
    /**
     * 重写
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar's current rating rather than the rating argument. String.valueOf of a
        // float gives forms like 3.0, which match the case labels.
        switch (String.valueOf(ratingBar.getRating())) {
            // One to three stars offer feedback under the same sad title and message; the three
            // cases differ only in their emoji.
            case "1.0":
                owner.submitButton.setText(owner.getString(R.string.lib_rate_lib_feedback_give));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_1);
                owner.titleView.setText(owner.getString(R.string.lib_rate_oh_no));
                owner.messageView.setText(owner.getString(R.string.lib_rate_leave_feedback));
                break;
            case "2.0":
                owner.submitButton.setText(owner.getString(R.string.lib_rate_lib_feedback_give));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_2);
                owner.titleView.setText(owner.getString(R.string.lib_rate_oh_no));
                owner.messageView.setText(owner.getString(R.string.lib_rate_leave_feedback));
                break;
            case "3.0":
                owner.submitButton.setText(owner.getString(R.string.lib_rate_lib_feedback_give));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_3);
                owner.titleView.setText(owner.getString(R.string.lib_rate_oh_no));
                owner.messageView.setText(owner.getString(R.string.lib_rate_leave_feedback));
                break;
            // Four and five stars point the button at the store, in line with ClickHandler, which
            // opens the store for ratings of four and up.
            case "4.0":
                owner.submitButton.setText(owner.getString(R.string.lib_rate_btn_go_market));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_4);
                owner.titleView.setText(owner.getString(R.string.lib_rate_like_you));
                owner.messageView.setText(owner.getString(R.string.lib_rate_leave_feedback));
                break;
            case "5.0":
                owner.submitButton.setText(owner.getString(R.string.lib_rate_btn_go_market));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_5);
                owner.titleView.setText(owner.getString(R.string.lib_rate_like_you));
                owner.messageView.setText(owner.getString(R.string.lib_rate_thanks_feedback));
                break;
            // Reached for zero stars and for any fractional rating, and restores the initial rate
            // prompt.
            default:
                owner.submitButton.setText(owner.getString(R.string.lib_rate_btn_rate));
                owner.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_0);
                owner.titleView.setText(owner.getString(R.string.lib_rate_dialog_tip));
                owner.messageView.setText(owner.getString(R.string.lib_rate_five_stars_confirm_tip));
        }
    }
}
