package br.com.brirerix.cloud4mobile.android.common.model;

import android.widget.ImageView.ScaleType;

public enum BackgroundImageScaleType {
    /**
     Center = 0    The image is centered
     CenterCrop = 1	The image is scaled uniformly to be large enough so that width and height fit on the screen, the image is cropped to fit into the ImageView.
     CenterInside = 2	The image is scaled uniformly so that width and height fit on the screen.
     FitCenter = 3	The image is scaled and centered to fit into the frame of the ImageView using a Matrix. The aspect ratio of the image remains intact.
     FitEnd = 4	The image is scaled to fit the height of the ImageView with the bottom of the image displayed at the bottom of the frame.
     FitStart = 5	The image is scaled to fit the height of the ImageView with the top of the image displayed at the top of the frame.
     FitXY = 6	The image is scaled to fill the frame of the ImageView. The aspect ratio of the image is not intact.

     Matrix = 7	The image is displayed using the image matrix of the ImageView.
     */

    Center(0),
    CenterCrop(1),
    CenterInside(2),
    FitCenter(3),
    FitEnd(4),
    FitStart(5),
    FitXY(6),
    Matrix(7);

    private int scaleType;

    /**
     * Codes are matched by value in getAndroidScaleType(int), so they must stay unique and
     * unchanged.
     */
    private BackgroundImageScaleType(int type) {
        this.scaleType = type;
    }

    /**
     * Returns the ScaleType of the constant whose code equals scaleTypeId. For an unmatched code
     * such as 8 or -1 it returns null, and any exception is swallowed and also yields null, so
     * callers must handle null.
     */
    public static ScaleType getAndroidScaleType(int scaleTypeId) {
        try {
            for (BackgroundImageScaleType item : BackgroundImageScaleType.values()) {
                if (item.getValue() == scaleTypeId) {
                    return item.getAndroidScaleType();
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Every constant has a case here. The CENTER fallback after the switch is reached only by a
     * constant added without a matching case.
     */
    public ScaleType getAndroidScaleType() {
        switch (this) {
            case Center:
                return ScaleType.CENTER;
            case CenterCrop:
                return ScaleType.CENTER_CROP;
            case CenterInside:
                return ScaleType.CENTER_INSIDE;
            case FitCenter:
                return ScaleType.FIT_CENTER;
            case FitEnd:
                return ScaleType.FIT_END;
            case FitStart:
                return ScaleType.FIT_START;
            case FitXY:
                return ScaleType.FIT_XY;
            case Matrix:
                return ScaleType.MATRIX;
        }

        return ScaleType.CENTER;
    }

    public int getValue() {
        return this.scaleType;
    }
}
