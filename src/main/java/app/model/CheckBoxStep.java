package app.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import a6.StepFragment;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public class CheckBoxStep extends StepFragment {
    /**
     * 成员
     */
    public CheckBox checkBox;
    /**
     * 重写
     */
    @Override
    public final int backgroundColor() {
        return R.color.custom_slide_background;
    }
    /**
     * 重写
     */
    @Override
    public final int buttonsColor() {
        return R.color.custom_slide_buttons;
    }
    /**
     * 重写
     */
    @Override
    public final boolean canMoveFurther() {
        // Reads the view created in onCreateView, so calling this before onCreateView has run throws
        // NullPointerException.
        return checkBox.isChecked();
    }
    /**
     * 重写
     */
    @Override
    public final String cantMoveFurtherErrorMessage() {
        return getString(R.string.error_message);
    }
    /**
     * 重写
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_slide, container, false);
        // The checkbox is looked up once per inflated view and kept for canMoveFurther.
        checkBox = view.findViewById(R.id.checkBox);
        return view;
    }
}
