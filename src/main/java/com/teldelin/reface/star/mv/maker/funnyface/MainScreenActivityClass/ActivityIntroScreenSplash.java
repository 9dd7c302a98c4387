/*
 * Sets up the first-run intro as three slides: a welcome step, a CheckBoxStep, and a permission
 * step whose permission list depends on the API level. Each StepFragment gets its colors, image,
 * title, description and permission lists through an argument bundle. The navigation handler's
 * listener is replaced with an IntroAdCloseListener. The parent IntroActivity supplies pager,
 * navigationHandler and addSlide, and this class fills them in only after super.onCreate has run.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import intro.IntroActivity;
import a6.StepFragment;

import android.animation.ArgbEvaluator;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.model.CheckBoxStep;

import app.activity.IntroAdCloseListener;

public class ActivityIntroScreenSplash extends IntroActivity {

    /**
     * The inherited evaluator and slide-state map are assigned in the constructor, so they exist
     * before any lifecycle callback.
     */
    public ActivityIntroScreenSplash() {
        argbEvaluator = new ArgbEvaluator();
        slideStates = new SparseArray<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pager and navigationHandler are touched only after super.onCreate, so the parent's setup
        // has already run.
        this.pager.pagingEnabled = true;
        this.navigationHandler.listener = new IntroAdCloseListener(this);
        // Slides appear in the order they are added: welcome, check-box step, then permissions.
        StepFragment fragment0 = new StepFragment();
        Bundle bundle0 = new Bundle();
        // The values stored are resource ids for colors and drawables, not resolved color values.
        bundle0.putInt("background_color", R.color.intro_color1);
        bundle0.putInt("buttons_color", R.color.intro_button_color1);
        bundle0.putInt("image", R.drawable.ic_launcher);
        bundle0.putString("title", "App Dance Face Video");
        bundle0.putString("description", "Put your face in a hole and turn yourself into a Dancing Star");
        // Null lists mark a slide that asks for no permissions.
        bundle0.putStringArray("needed_permission", null);
        bundle0.putStringArray("possible_permission", null);
        fragment0.setArguments(bundle0);
        addSlide(fragment0);
        CheckBoxStep fragment1 = new CheckBoxStep();
        addSlide(fragment1);
        // From API 33 up, the slide asks for the three READ_MEDIA_* permissions, the same set that
        // ActPermission and the splash check. All lower levels ask for external-storage write and
        // read.
        if (Build.VERSION.SDK_INT >= 33) {
            String[] possiblePermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
            // The needed and possible lists are identical, so every permission asked for appears
            // in both.
            String[] neededPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
            StepFragment fragment2 = new StepFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("background_color", R.color.intro_color3);
            bundle1.putInt("buttons_color", R.color.intro_button_color3);
            bundle1.putInt("image", R.drawable.folder);
            bundle1.putString("title", "Storage Permission Needed");
            bundle1.putString("description", "For run app Smoothly and Effective");
            bundle1.putStringArray("needed_permission", neededPermissions);
            bundle1.putStringArray("possible_permission", possiblePermissions);
            fragment2.setArguments(bundle1);
            addSlide(fragment2);
        } else {
            String[] possiblePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            String[] neededPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            StepFragment fragment2 = new StepFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("background_color", R.color.intro_color3);
            bundle1.putInt("buttons_color", R.color.intro_button_color3);
            bundle1.putInt("image", R.drawable.folder);
            bundle1.putString("title", "Storage Permission Needed");
            bundle1.putString("description", "For run app Smoothly and Effective");
            bundle1.putStringArray("needed_permission", neededPermissions);
            bundle1.putStringArray("possible_permission", possiblePermissions);
            fragment2.setArguments(bundle1);
            addSlide(fragment2);
        }
    }
}
