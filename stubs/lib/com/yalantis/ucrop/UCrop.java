/*
 * Stand-in for the uCrop image-cropping library (no registry serves it here): the constants the app puts into
 * and reads from the crop Intent. UCropActivity does the cropping.
 */
package com.yalantis.ucrop;

import android.app.Activity;

public class UCrop {
    public static final int REQUEST_CROP = 1069;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private static final String PREFIX = "com.yalantis.ucrop.";
    public static final String EXTRA_INPUT_URI = PREFIX + "InputUri";
    public static final String EXTRA_OUTPUT_URI = PREFIX + "OutputUri";
    public static final String EXTRA_ERROR = PREFIX + "Error";
    public static final String EXTRA_ASPECT_RATIO_X = PREFIX + "AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = PREFIX + "AspectRatioY";

    public static class Options {
        public static final String EXTRA_COMPRESSION_FORMAT_NAME = PREFIX + "CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = PREFIX + "CompressionQuality";
        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = PREFIX + "HideBottomControls";
        public static final String EXTRA_FREE_STYLE_CROP = PREFIX + "FreeStyleCrop";
    }
}
