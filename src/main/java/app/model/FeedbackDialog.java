/*
 * Feedback dialog with a text box and a send button. onCreateView stores both views in fields and
 * hands the button a ClickHandler of type 0, which reads those fields and the fixed recipient on
 * click.
 */
package app.model;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class FeedbackDialog extends AppCompatDialogFragment{

    /**
     * 成员
     */
    public TextView sendButton;
    public EditText feedbackInput;
    /**
     * Recipient of the feedback email, set once by the constructor and read by ClickHandler.
     */
    public final String email;

    public FeedbackDialog() {
        email = "feedback@mail.example";
    }

    /**
     * 重写
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the superclass builds the dialog, so the no-title rounded style
        // applies to the dialog it returns.
        setStyle(STYLE_NO_TITLE, R.style.lib_rate_round_corner);
        return super.onCreateDialog(savedInstanceState);
    }
    /**
     * 重写
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_rate_dialog_feedback_app, container, false);

        sendButton = rootView.findViewById(R.id.lib_feedback_button);
        feedbackInput = rootView.findViewById(R.id.et_feedback);

        sendButton.setOnClickListener(new ClickHandler(this , 0));
        return rootView;
    }
}
