/*
 * Shows the main menu. Six views each get a LauncherMenuClickListener, told apart by an index from
 * 0 (start) to 5 (Instagram). Back presses go to the shared BackPressHandler with index 2.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.activity.BackPressHandler;

import app.activity.LauncherMenuClickListener;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityMainScreenLauncher extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public AlertDialog.Builder dialogBuilder;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_main_menu);

        // A missing view makes findViewById return null, and the setOnClickListener call then
        // throws. The catch only logs it, so listeners already attached keep working and the back
        // handler below is still registered.
        try {


            findViewById(R.id.menu_start).setOnClickListener(new LauncherMenuClickListener(this, 0));

            findViewById(R.id.menu_rate).setOnClickListener(new LauncherMenuClickListener(this, 1));
            findViewById(R.id.menu_share).setOnClickListener(new LauncherMenuClickListener(this, 2));

            findViewById(R.id.menu_more_app).setOnClickListener(new LauncherMenuClickListener(this, 3));

            findViewById(R.id.btn_youtube).setOnClickListener(new LauncherMenuClickListener(this, 4));
            findViewById(R.id.btn_instagram).setOnClickListener(new LauncherMenuClickListener(this, 5));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, true, 2));
    }
}
