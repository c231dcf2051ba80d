/*
 * Image and file helpers. Sampling is handed to BitmapUtils. A bitmap is fetched over HTTP with
 * 10-second connect and read timeouts. Attachment files are placed under the master path's
 * attachment folder. A bitmap is written as JPEG at stepped-down quality to fit a size limit.
 * Every method is static and holds no state, and failures are printed and reported as null or
 * false rather than thrown.
 */
package com.qualafen.greencube.newui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    /**
     * Only forwards, so both entry points give the same sample size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    /**
     * 下载网络图片，须在子线程调用；失败返回null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the body cannot be decoded as an image, and the
            // caller sees that the same way as a network failure.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 附件文件，目录不存在时创建
     */
    public static File createAttachmentFile(String dir, String fileName) {
        // getMasterPath() is joined to "attachment" with no separator in between; dir then sits
        // under that folder and fileName under dir.
        File file = new File(com.welriren.taianuser.utils.FileUtils.getMasterPath() + "attachment" + File.separator + dir, fileName);
        // Only the folders are created: the file itself is not, and the result of mkdirs is
        // ignored.
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * 压缩图片到文件，大小不超过maxKb
     */
    public static boolean compressBmpToFile(Bitmap bmp, File file, int maxKb) {
        if (bmp == null || file == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // KB uses integer division, so with maxKb 100 any size up to 103,423 bytes passes. Quality
        // goes 100, 90, ... down to 10, and the loop then stops whatever the size.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            // Clears the buffer so it holds only the latest encoding.
            baos.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the last encoding even if it is still over the limit at quality 10.
            baos.writeTo(fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
