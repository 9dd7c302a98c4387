// Stand-in for the intro-screen library's slide. As a plain slide it shows the image, title and
// description from its arguments ("image", "title", "description") and takes its background and
// button colours from "background_color" and "buttons_color" (colour resource ids); the
// permissions in "needed_permission" must be granted before the user leaves it, and those in
// "possible_permission" are asked along with them. A subclass may override any of this.
package a6;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class StepFragment extends Fragment {
    public StepFragment() {
    }

    /** The slide's background colour resource, 0 for none. */
    public int backgroundColor() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("background_color");
    }

    /** The colour resource of the buttons while this slide shows, 0 for none. */
    public int buttonsColor() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("buttons_color");
    }

    /** Whether the user may move on from this slide. */
    public boolean canMoveFurther() {
        return true;
    }

    /** Shown when canMoveFurther() is false. */
    public String cantMoveFurtherErrorMessage() {
        return "";
    }

    public String[] neededPermissions() {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray("needed_permission");
    }

    public String[] possiblePermissions() {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray("possible_permission");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(24 * density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        int image = args == null ? 0 : args.getInt("image");
        if (image != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(image);
            imageView.setAdjustViewBounds(true);
            int size = Math.round(160 * density);
            layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
        layout.addView(text(args == null ? null : args.getString("title"), 24, pad));
        layout.addView(text(args == null ? null : args.getString("description"), 16, pad / 2));
        return layout;
    }

    private TextView text(String value, int sizeSp, int topPadding) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, topPadding, 0, 0);
        return view;
    }
}
