package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the Hyphenate chat SDK's PathUtil: where chat images are kept on the SD card.
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return new File(Environment.getExternalStorageDirectory(), "hyphenate/image");
    }
}
