package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Passes colour look-ups and permission checks on to ContextCompat. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
