package io.virtualapp.bean;

/** A maker on the make page, shown by its image. */
public class Icon {
    private final int imageId;

    public Icon(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
