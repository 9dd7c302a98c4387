package app.activity;

import android.app.Activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

import app.render.EditorState;

/// <summary>Used in two ways. Built with an activity, a command index, a command list and an output path, it is a VideoCreateListener that either runs the next command of the chain or finishes the job for SelectMusicDeviceOnlineActivity (mode 0), VideoTypeAutoCutPhotoActivity (mode 1) or VideoTypeCropFaceActivity (other modes). Built with a VertexBufferData (mode 3), it draws that geometry with a GlProgramHandle using its own transform matrix.</summary>
public final class VideoCreateCallback implements video.VideoCreateListener {
    public final int mode;
    /**
     * These fields hold different types per constructor. For modes 0 to 2 they are the activity,
     * the command index, the command list and the output path. For mode 3 they are a float[32],
     * the texture id, the VertexBufferData and a float[16]. Every cast assumes the matching
     * constructor.
     */
    public final java.lang.Object scratchMatrix;
    public int textureId;
    public final java.lang.Object renderData;
    public final java.io.Serializable transformMatrix;

    /// <summary>Creates a result listener for <paramref name="activity"/> that continues at command <paramref name="index"/> of <paramref name="commands"/>, writing to <paramref name="output"/>.</summary>
    public VideoCreateCallback(Activity activity, int index, java.util.ArrayList commands, String output, int mode) {
        this.mode = mode;
        // The activity type must match the mode: 0 needs SelectMusicDeviceOnlineActivity, 1 needs
        // VideoTypeAutoCutPhotoActivity, and any other mode needs VideoTypeCropFaceActivity. A
        // mismatch makes the casts fail.
        this.scratchMatrix = activity;
        this.textureId = index;
        this.renderData = commands;
        this.transformMatrix = output;
    }

    /// <summary>Creates a drawer (mode 3) for <paramref name="renderData"/> with a 32-float scratch matrix, no texture yet and an identity transform matrix.</summary>
    public VideoCreateCallback(app.render.VertexBufferData renderData) {
        this.mode = 3;
        // drawFrame writes only the first 16 floats of this array.
        this.scratchMatrix = new float[32];
        this.renderData = renderData;
        // -1 means no texture is set yet. drawFrame binds textureId as it is, so it must be
        // assigned before drawing.
        this.textureId = -1;
        this.transformMatrix = new float[16];
        // Starting from identity means drawFrame uses x unchanged until applyTransform is called.
        android.opengl.Matrix.setIdentityM((float[]) this.transformMatrix, 0);
    }

    /// <summary>On failure shows "Fail create video" and closes the activity. While the command index is below the list size, runs the next command. Otherwise mode 0 returns the output path and the music name as the activity result, mode 1 and the other modes store the output path in EditorState.outputPath and start the player on it.</summary>
    @Override
    public final void onVideoResult(video.VideoResult result) {
        switch (mode) {
        case 0: {
            // Mode 0 closes the progress dialog before checking the result. The other modes close it
            // only on failure or on the final step.
            util.AppUtils.dismissProgressDialog();
            // A failure at any step ends the chain. While the stored index is below the list size,
            // the activity is given the index, output path and list to go on.
            if (video.VideoResultChecker.isFailure(result.returnCode)) {
                SelectMusicDeviceOnlineActivity activity = (SelectMusicDeviceOnlineActivity) scratchMatrix;
                android.widget.Toast.makeText(activity, "Fail create video", android.widget.Toast.LENGTH_LONG).show();
                activity.finish();
            } else if (textureId < ((java.util.ArrayList) renderData).size()) {
                ((SelectMusicDeviceOnlineActivity) scratchMatrix).runFfmpegCommands(textureId, (String) transformMatrix, (java.util.ArrayList) renderData);
            } else {
                SelectMusicDeviceOnlineActivity activity = (SelectMusicDeviceOnlineActivity) scratchMatrix;
                String newMusic = (String) transformMatrix;
                android.content.Intent data = new android.content.Intent();
                data.putExtra("new_music", newMusic);
                data.putExtra("name_music", activity.musicName);
                // The caller reads the output path under "new_music" and the name under "name_music".
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            break;
        }
        case 1: {
            if (video.VideoResultChecker.isFailure(result.returnCode)) {
                util.AppUtils.dismissProgressDialog();
                VideoTypeAutoCutPhotoActivity activity = (VideoTypeAutoCutPhotoActivity) scratchMatrix;
                android.widget.Toast.makeText(activity, "Fail create video", android.widget.Toast.LENGTH_LONG).show();
                activity.finish();
            } else if (textureId < ((java.util.ArrayList) renderData).size()) {
                ((VideoTypeAutoCutPhotoActivity) scratchMatrix).executeCommand(textureId, (String) transformMatrix, (java.util.ArrayList) renderData);
            } else {
                util.AppUtils.dismissProgressDialog();
                VideoTypeAutoCutPhotoActivity activity = (VideoTypeAutoCutPhotoActivity) scratchMatrix;
                // linkvideo and EditorState.outputPath both receive the output path before the
                // player is prepared with it.
                String url = (activity.linkvideo = (String) transformMatrix);
                EditorState.outputPath = url;
                activity.setupMediaPlayer(url);
            }
            break;
        }
        default: {
            if (video.VideoResultChecker.isFailure(result.returnCode)) {
                util.AppUtils.dismissProgressDialog();
                VideoTypeCropFaceActivity activity = (VideoTypeCropFaceActivity) scratchMatrix;
                android.widget.Toast.makeText(activity, "Fail create video", android.widget.Toast.LENGTH_LONG).show();
                activity.finish();
            } else if (textureId < ((java.util.ArrayList) renderData).size()) {
                ((VideoTypeCropFaceActivity) scratchMatrix).runCommandAt(textureId, (String) transformMatrix, (java.util.ArrayList) renderData);
            } else {
                util.AppUtils.dismissProgressDialog();
                String output = (String) transformMatrix;
                VideoTypeCropFaceActivity activity = (VideoTypeCropFaceActivity) scratchMatrix;
                activity.currentVideoPath = output;
                EditorState.outputPath = output;
                activity.preparePlayer(activity.currentVideoPath);
            }
            break;
        }
        } // end switch
    }

    /// <summary>Multiplies <paramref name="x"/> by the transform matrix into the scratch matrix, then draws the VertexBufferData as a triangle strip with program <paramref name="p"/>, using <paramref name="y"/> as texture matrix, and unbinds the texture and the program.</summary>
    public final void drawFrame(app.render.GlProgramHandle p, float[] x, float[] y) {
        float[] tmp = (float[]) scratchMatrix;
        // tmp = x × transform, so the stored transform acts on vertices before x does.
        android.opengl.Matrix.multiplyMM(tmp, 0, x, 0, (float[]) transformMatrix, 0);
        app.render.VertexBufferData vb = (app.render.VertexBufferData) renderData;
        app.model.GlDebug.checkGlError("draw start");
        android.opengl.GLES20.glUseProgram(p.programHandle);
        app.model.GlDebug.checkGlError("glUseProgram");
        android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE0);
        android.opengl.GLES20.glBindTexture(p.textureTarget, textureId);
        android.opengl.GLES20.glUniformMatrix4fv(p.mvpMatrixLocation, 1, false, tmp, 0);
        app.model.GlDebug.checkGlError("glUniformMatrix4fv");
        android.opengl.GLES20.glUniformMatrix4fv(p.texMatrixLocation, 1, false, y, 0);
        app.model.GlDebug.checkGlError("glUniformMatrix4fv");
        android.opengl.GLES20.glEnableVertexAttribArray(p.positionLocation);
        app.model.GlDebug.checkGlError("glEnableVertexAttribArray");
        // Positions use coordsPerVertex floats per vertex with a stride of vertexStride bytes.
        // Texture coordinates below are fixed at 2 tightly packed floats.
        android.opengl.GLES20.glVertexAttribPointer(p.positionLocation, vb.coordsPerVertex, android.opengl.GLES20.GL_FLOAT, false, vb.vertexStride, vb.vertexBuffer);
        app.model.GlDebug.checkGlError("glVertexAttribPointer");
        android.opengl.GLES20.glEnableVertexAttribArray(p.texCoordLocation);
        app.model.GlDebug.checkGlError("glEnableVertexAttribArray");
        android.opengl.GLES20.glVertexAttribPointer(p.texCoordLocation, 2, android.opengl.GLES20.GL_FLOAT, false, 0, vb.texCoordBuffer);
        app.model.GlDebug.checkGlError("glVertexAttribPointer");
        // Kernel uniforms are only set when the program declares them
        if (p.kernelLocation >= 0) {
            // Nine weights and nine 2-float offsets form a 3×3 kernel. p.kernel needs at least 9
            // floats and p.texOffset at least 18.
            android.opengl.GLES20.glUniform1fv(p.kernelLocation, 9, p.kernel, 0);
            android.opengl.GLES20.glUniform2fv(p.texOffsetLocation, 9, p.texOffset, 0);
            android.opengl.GLES20.glUniform1f(p.colorAdjustLocation, p.colorAdjust);
        }
        // The vertices are drawn as a triangle strip, so 4 vertices give 2 triangles.
        android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLE_STRIP, 0, vb.vertexCount);
        app.model.GlDebug.checkGlError("glDrawArrays");
        // Attributes, texture and program are reset to 0, so the next draw does not inherit this
        // program's bindings.
        android.opengl.GLES20.glDisableVertexAttribArray(p.positionLocation);
        android.opengl.GLES20.glDisableVertexAttribArray(p.texCoordLocation);
        android.opengl.GLES20.glBindTexture(p.textureTarget, 0);
        android.opengl.GLES20.glUseProgram(0);
    }

    /// <summary>Post-multiplies the stored transform matrix by <paramref name="transformMatrix"/>, using a copy of the stored matrix as the left operand.</summary>
    public final void applyTransform(float[] transformMatrix) {
        // The copy is needed because multiplyMM gives undefined results when the output overlaps
        // an input. The result is old × given, so the given matrix acts on vertices first.
        float[] tmp = ((float[]) this.transformMatrix).clone();
        android.opengl.Matrix.multiplyMM((float[]) this.transformMatrix, 0, tmp, 0, transformMatrix, 0);
    }
}
