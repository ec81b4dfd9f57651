/*
 * Immutable set of three ids fixed at construction; callers read the two image ids to draw the
 * normal or the pressed state.
 */
package com.talranex.client.viewdata;

/**
 * A menu button: its view id and its normal and pressed images.
 */
public class MenuData {
    private final int viewId, image, imagePre;

    public MenuData(int viewId, int image, int imagePre) {
        this.viewId = viewId;
        this.image = image;
        this.imagePre = imagePre;
    }

    public int getImage() { return image; }
    public int getImagePre() { return imagePre; }
}
