/*
 * Serializable pair of an image URL and an integer scale type for a launcher background.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

import java.io.Serializable;

public class BackgroundImage implements Serializable {
    private static final long serialVersionUID = -6474837877216294188L;

    private String imageUrl;
    /**
     * Id read by BackgroundImageScaleType.getAndroidScaleType(int): 1 gives CENTER_CROP, and an id
     * outside 0 to 7 gives null.
     */
    private int scaleType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(final int scaleType) {
        this.scaleType = scaleType;
    }
}
