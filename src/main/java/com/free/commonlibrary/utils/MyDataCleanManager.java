/*
 * Measures and clears the app's cache directories. getTotalCacheSize sums the internal cache and,
 * when external storage is mounted, the external cache by recursive walks. It then formats the
 * byte total with getFormatSize. clearAllCache deletes the same directories recursively. Only when
 * external storage is mounted does it also delete the two WebView databases.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class MyDataCleanManager {

    /**
     * 获取应用程序缓存文件夹下的所有文件大小
     **/
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());

        // The external cache counts only when the storage state equals MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }

        return getFormatSize(cacheSize);

    }

    /**
     * 清除app所有缓存
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        // deleteDir also removes the cache directory itself, not only its contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    /**
     * Deletes depth-first because File.delete only succeeds on an empty directory. The first
     * failure stops the walk and returns false, leaving later entries. A null dir returns false,
     * and a plain file is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    // 获取文件
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用包名/files/
    //目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() -->
    //SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // A null file, or one whose listFiles returns null, raises an exception that the catch
            // turns into the size counted so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subdirectories recurse; files add their length in bytes.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     **/
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        // Anything under one gigabyte is shown in megabytes: 524,288 bytes gives "0.50M" and
        // 5,242,880 gives "5.00M".
        if (gigaByte < 1) {
            // Double.toString supplies the shortest decimal form, which BigDecimal then rounds
            // half-up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }

        // From one terabyte up, the double's exact binary value is rounded, so 1.5 TB gives
        // "1.50T".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
