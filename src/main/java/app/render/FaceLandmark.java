package app.render;

/**
 * One line of a template's data&lt;k&gt;.txt: where slot k-1 sits in one video frame (30 per second).
 * x and y are the centre in template-video pixels, rotation is in degrees clockwise, scale is a
 * percentage of the slot box and alpha a percentage, where -1 keeps the alpha of the frame before.
 */
public final class FaceLandmark {
    public float x;
    public float y;
    public float rotation;
    public float scale;
    public float alpha;

    /** A line without an alpha column keeps the previous alpha. */
    public FaceLandmark(float x, float y, float rotation, float scale) {
        this(x, y, rotation, scale, -1f);
    }

    public FaceLandmark(float x, float y, float rotation, float scale, float alpha) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.scale = scale;
        this.alpha = alpha;
    }
}
