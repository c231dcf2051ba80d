/*
 * Reads the installed app's versionName from the package manager.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackManagerUtils {

    /**
     * 当前版本号，即 versionName（与服务器的 versionName 比较）
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that is not found gives an empty string instead of an exception.
            return "";
        }
    }
}
