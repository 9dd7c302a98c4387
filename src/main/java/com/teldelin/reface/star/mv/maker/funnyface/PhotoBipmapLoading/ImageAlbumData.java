package com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading;

/**
 * One photo of a gallery folder. selected marks it as picked, so a rescan can keep the pick.
 */
public final class ImageAlbumData {
    public String name;
    public String path;
    public long id;
    public boolean selected;

    public ImageAlbumData(String name, String path, long id, boolean selected) {
        this.name = name;
        this.path = path;
        this.id = id;
        this.selected = selected;
    }
}
