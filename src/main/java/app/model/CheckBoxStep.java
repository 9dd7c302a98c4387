package app.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import a6.StepFragment;

public class CheckBoxStep extends StepFragment {
    /**
     * 成员
     */
    public CheckBox checkBox;
    /**
     * 重写
     */
    @Override
    public final int getTitleResId() {
        return 2131034184;
    }
    /**
     * 重写
     */
    @Override
    public final int getSubtitleResId() {
        return 2131034185;
    }
    /**
     * 重写
     */
    @Override
    public final boolean isOptionChecked() {
        // Reads the view created in onCreateView, so calling this before w has run throws
        // NullPointerException.
        return checkBox.isChecked();
    }
    /**
     * 重写
     */
    @Override
    public final String getMessage() {
        return getString(2131886160);
    }
    /**
     * 重写
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492934, container, false);
        // The checkbox is looked up once per inflated view and kept for isOptionChecked.
        checkBox = (CheckBox) view.findViewById(2131296434);
        return view;
    }
}
