package com.hyphenate.easeui.model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the EaseUI kit's EaseCompat: a content Uri for a file handed to another app (through
 * the app's FileProvider, whose authority is the package name), a file Uri before Android 7.
 */
public class EaseCompat {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        }
        return Uri.fromFile(file);
    }
}
