package app.model;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import g4.BaseDialogFragment;

/**
 * Dialog for free-text feedback. ClickHandler type 0 reads feedbackInput and email from it.
 */
public final class FeedbackDialog extends BaseDialogFragment{

    /**
     * 成员
     */
    public TextView sendButton;
    public EditText feedbackInput;
    public final String email;

    public FeedbackDialog() {
        email = "feedback@mail.example";
    }

    /**
     * 重写
     */
    @Override
    public final Dialog R(Bundle savedInstanceState) {
        S();
        return super.R(savedInstanceState);
    }
    /**
     * 重写
     */
    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131492941, container, false);

        sendButton = ((TextView) rootView.findViewById(2131296609));
        feedbackInput = ((EditText) rootView.findViewById(2131296520));

        // Type 0 must stay paired with this class, because ClickHandler casts target to
        // FeedbackDialog.
        sendButton.setOnClickListener(new ClickHandler(this , 0));
        return rootView;
    }
}
