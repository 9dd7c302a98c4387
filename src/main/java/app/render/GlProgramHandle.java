/*
 * Compiles and links a shader pair at construction, choosing the fragment shader by texture
 * target, and caches the uniform and attribute locations. Because every step is a GLES20 call, it
 * has to be built on a thread with a current GL context. Any compile, create or link failure
 * throws a RuntimeException carrying the GL info log where there is one.
 */
package app.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.model.GlDebug;

/**
 * A linked textured-quad program and its locations, for VideoCreateCallback.drawFrame. It samples
 * an external (OES) texture when built with GL_TEXTURE_EXTERNAL_OES, else a GL_TEXTURE_2D.
 */
public final class GlProgramHandle {
    /**
     * Positions are multiplied by uMVPMatrix, and texture coordinates by uTexMatrix, keeping only
     * xy, so a texture transform can be applied per frame.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /**
     * The extension directive must come first for samplerExternalOES to compile.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    public final int programHandle;
    public final int textureTarget;
    public final int mvpMatrixLocation;
    public final int texMatrixLocation;
    public final int positionLocation;
    public final int texCoordLocation;
    /** This program has no 3×3 kernel: -1 makes drawFrame skip the kernel uniforms. */
    public final int kernelLocation = -1;
    public final int texOffsetLocation = -1;
    public final int colorAdjustLocation = -1;
    public final float[] kernel = new float[9];
    public final float[] texOffset = new float[18];
    public float colorAdjust;

    public GlProgramHandle(int textureTarget) {
        this.textureTarget = textureTarget;
        // Any target other than GL_TEXTURE_EXTERNAL_OES gets the 2D fragment shader.
        programHandle = createProgram(VERTEX_SHADER,
                textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        // An unknown name yields location -1 without setting the GL error flag, so this check does
        // not catch a misspelled name.
        GlDebug.checkGlError("glGetLocation");
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        // A program handle of 0 means creation failed.
        if (program == 0) {
            throw new RuntimeException("glCreateProgram failed");
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            // The log is read before the program is deleted, since it is lost afterwards.
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("could not link program: " + log);
        }
        // After a successful link, deleting the shaders only flags them; they stay attached and
        // are freed with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new RuntimeException("glCreateShader failed for type " + type);
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 is GL_FALSE, meaning the compile failed.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
