/*
 * Routes clicks for several dialogs and text fields through one listener. The type number given at
 * construction picks the behaviour, and target is cast to match it. Type 0 is the feedback
 * dialog's send button, type 1 is the rating dialog's submit button, type 2 dismisses any dialog
 * fragment, type 3 clears a text field, and any other value toggles password masking. A wrong
 * pairing of type and target is not caught at construction; it fails with ClassCastException on
 * the first click.
 */
package app.model;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class ClickHandler implements View.OnClickListener {

    /**
     * 成员
     */
    public final int type;
    /**
     * Cast on each click to the class that type expects, so its runtime class must fit the type
     * chosen.
     */
    public final Object target;

    /**
     * 构造
     */
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    /**
     * 重写
     */
    @Override
    public void onClick(View view) {
        switch (type) {
            // Only a send-button click with non-empty text sends the email. An empty one shows a
            // warning and returns, leaving the dialog open. Clicks from any other view go straight
            // to dismiss.
            case 0: {
                FeedbackDialog feedbackDialog = ((FeedbackDialog) target);
                String textFromFeedback = feedbackDialog.feedbackInput.getText().toString();
                if(view.getId()==R.id.lib_feedback_button && textFromFeedback.length()>0){
                    // ACTION_SENDTO with a mailto: data URI limits the chooser to email apps. The
                    // recipient comes from the dialog's email field, and the typed text becomes
                    // the body.
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setType("text/plain");
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, new String[] {feedbackDialog.email});
                    email.putExtra(Intent.EXTRA_SUBJECT, feedbackDialog.getString(R.string.app_name) + " App Rating...!");
                    email.putExtra(Intent.EXTRA_TEXT, "Feedback: " + textFromFeedback);
                    feedbackDialog.requireActivity().startActivity(Intent.createChooser(email, "Send email"));
                    Toast.makeText(feedbackDialog.requireContext(),"Thank You for the Feedback!", Toast.LENGTH_SHORT).show();
                }else if(view.getId()==R.id.lib_feedback_button ){
                    Toast.makeText(feedbackDialog.requireActivity(),"Please enter your feedback!", Toast.LENGTH_SHORT).show();
                    return;
                }
                feedbackDialog.dismiss();
            }
            break;
            case 1:
            RatingDialog ratingDialog = (RatingDialog) target;

            // A rating of four or more opens the store listing. A rating above zero but below
            // four, such as 3.5, swaps this dialog for the feedback dialog. Zero stars does
            // nothing and leaves the dialog open.
            if (ratingDialog.ratingBar.getRating() >= 4) {
                String packageName = ratingDialog.requireActivity().getPackageName();
                // The market: scheme needs a store app to handle it; without one,
                // ActivityNotFoundException sends the user to the https web listing instead.
                try {
                    ratingDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    ratingDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                ratingDialog.dismiss();
            } else if (ratingDialog.ratingBar.getRating() > 0) {
                ratingDialog.dismiss();

                // shows the feedback dialog right away
                DialogFragment feedbackFrag = new FeedbackDialog();
                // Needs activityHost to be non-null, since its fragment manager hosts the new
                // dialog. showNow adds the fragment synchronously before returning.
                feedbackFrag.showNow(ratingDialog.activityHost.getSupportFragmentManager(), "");

            }
            break;

            case 2: {
                DialogFragment dialogFragment = (DialogFragment) target;
                dialogFragment.dismiss();
            }
            break;

            case 3: {
                TextInputLayout indexlayout = (TextInputLayout) target;
                if (indexlayout.getEditText() != null) {
                    Editable previousText = indexlayout.getEditText().getText();
                    if (previousText != null) {
                        previousText.clear();
                    }
                }
            }
            break;

            // Every type other than 0 to 3 lands here and is cast to the password-toggle layout.
            default:
                TextInputLayout layout = (TextInputLayout) target;

                if (layout.getEditText() != null) {
                    // The cursor position is read before the toggle and restored after it.
                    // getSelectionEnd gives -1 when there is no selection, in which case nothing
                    // is restored.
                    int start = layout.getEditText().getSelectionEnd();
                    // If the existing EditText instance holds password (text) input
                    if (layout.getEditText() != null
                            && (layout.getEditText().getTransformationMethod()
                            instanceof PasswordTransformationMethod)) {

                        layout.getEditText().setTransformationMethod(null);
                    } else {
                        layout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (start >= 0) {
                        layout.getEditText().setSelection(start);
                    }
                }
                break;
        }
    }
}
