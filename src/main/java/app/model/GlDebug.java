package app.model;

import android.opengl.GLES20;
import android.util.Log;

/** GL error check used between the drawing calls. */
public final class GlDebug {
    private GlDebug() {
    }

    /** Throws when the GL error flag is set after <code>op</code>. */
    public static void checkGlError(String op) {
        int err = GLES20.glGetError();
        if (err != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(err);
            Log.e("GlDebug", msg);
            throw new RuntimeException(msg);
        }
    }
}
