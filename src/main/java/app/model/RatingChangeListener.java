package app.model;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * 成员
     */
    public final RatingDialog owner;

    public RatingChangeListener(RatingDialog ratingDialog) {
        this.owner = ratingDialog;
    }
    /**
     * 重写
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingDialog ratingDialog = owner;
        // The switch matches on the string form of the rating, so only the whole stars 1.0 to 5.0
        // hit a case.
        switch (String.valueOf(ratingBar.getRating())) {
            case "1.0":
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886188));
                owner.emojiView.setImageResource(2131165393);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886190));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886186));
                break;
            case "2.0":
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886188));
                owner.emojiView.setImageResource(2131165394);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886190));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886186));
                break;
            case "3.0":
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886188));
                owner.emojiView.setImageResource(2131165395);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886190));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886186));
                break;
            // From 4.0 up, the button and title change, matching the threshold at which
            // ClickHandler opens the store listing.
            case "4.0":
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886180));
                owner.emojiView.setImageResource(2131165396);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886189));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886186));
                break;
            case "5.0":
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886180));
                owner.emojiView.setImageResource(2131165397);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886189));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886192));
                break;
            // This covers 0.0 and every fractional rating, and resets all four views to their
            // initial content.
            default:
                ratingDialog.submitButton.setText(ratingDialog.getString(2131886181));
                owner.emojiView.setImageResource(2131165392);
                ratingDialog.titleView.setText(ratingDialog.getString(2131886182));
                ratingDialog.messageView.setText(ratingDialog.getString(2131886184));
        }
    }
}
