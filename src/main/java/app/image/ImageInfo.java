package app.image;

/**
 * A photo path with its decoded bounds.
 */
public final class ImageInfo {
    public String path;
    public int width;
    public int height;
}
