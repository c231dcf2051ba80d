/*
 * Builds file paths under the external storage root and writes images into them: createTempFile
 * gives a fresh, empty file in the temp folder, and both bitmap savers compress into it as JPEG.
 * saveBitmapToMedia also registers the file with the system gallery. DownLoadPictureSendPhotoAlbum
 * streams an HTTP image to a caller-given path and adds it to the gallery too. Failures end as a
 * null return, a log line, or a toast, never as a thrown exception. No state is shared between
 * calls beyond the files on disk.
 */
package com.welriren.taianuser.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.free.commonlibrary.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public static String getPath(){
        // With "/" as separator this yields "<storage root>/msgcopy/", so getMasterPath gives
        // ".../msgcopy/master/" and getTempPath ".../msgcopy/master/temp/".
        return Environment.getExternalStorageDirectory() +
                File.separator + "msgcopy" + File.separator;
    }
    public static String getTempPath() {
        return getMasterPath() + "temp" + File.separator;
    }
    public static String getMasterPath() {
        return  getPath() + "master" + File.separator;
    }

    public static String saveBitmap(Bitmap bitmap){
        // The name is the current time in milliseconds plus a suffix, e.g. "<millis>_cover.jpg",
        // so calls made in different milliseconds write different files.
        String jpegName = System.currentTimeMillis() + "_cover.jpg";
        File file = FileUtils.createTempFile(jpegName);
        Log.i(TAG, "saveBitmap:jpegName = " + jpegName);
        // Null here means the name was blank, storage was not mounted, or file creation threw.
        if (file == null) {
            return null;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            BufferedOutputStream bos = new BufferedOutputStream(
                    fileOutputStream);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            Log.i(TAG, "saveBitmap success");
        } catch (IOException e) {
            Log.i(TAG, "saveBitmap:fail");
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static File createTempFile(String name) {
        File file = null;
        // A blank name stops here before any storage access.
        if (CommonUtil.isBlank(name)){
            return null;
        }
        try {
            String state = Environment.getExternalStorageState();
            // When storage is not mounted, file stays null and null is returned.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                file = new File(getTempPath() + name);
                // Creates the whole msgcopy/master/temp chain if absent; the boolean result is not
                // checked.
                file.getParentFile().mkdirs();
                // An existing file of the same name is removed first so the caller always starts
                // from an empty file; the result of createNewFile is not checked.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
    /**
     * 保存二维码图片
     * @param context 上下文
     * @param bmp     图片
     */
    public static void saveBitmapToMedia(Context context,Bitmap bmp){
        // A null bitmap is reported by toast and nothing is written.
        if (bmp == null){
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // The fixed name means each call replaces the previous temp QR image.
        File file = FileUtils.createTempFile("qrcode.jpg");
        if (file == null){
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
            return;
        }
        //文件保存为jpeg格式
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            BufferedOutputStream bos = new BufferedOutputStream(
                    fileOutputStream);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            //保存到系统相册
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), "qrcode.jpg", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            Toast.makeText(context,"图片保存成功",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载图片到本地并保存到相册
     *
     * @param context     上下文
     * @param uriStr      网络下载地址 url
     * @param pathAll     本地保存地址
     * @param displayName 相册中显示的名称
     */
    public static String DownLoadPictureSendPhotoAlbum(final Context context, final String uriStr, final String pathAll, final String displayName) {
        // Both streams start null so the finally block closes only those that were opened.
        OutputStream out = null;
        InputStream in = null;
        String path = null;
        try {
            // pathAll must include a directory; a bare name gives a null parent, and the resulting
            // NullPointerException lands in the outer catch, which shows the failure toast and
            // returns null.
            final File pathFile = new File(pathAll);
            final File file = pathFile;
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Any existing file is deleted and recreated so the download starts from an empty
            // file; a failure here toasts and returns before any network access.
            try {
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(context,"下载失败");
                return null;
            }
            URL url = new URL(uriStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Connect timeout is 15000 ms and read timeout 30000 ms; a timeout throws into the
            // outer catch.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(30 * 1000);
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] temp = new byte[1024];
            int len;
            while ((len = in.read(temp)) != -1) {
                out.write(temp, 0, len);
            }
            // 在图库中显示图片 [发送图片到相册]
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), displayName, null);
            ToastUtils.showToast(context,"图片保存成功");
            // path is set only after the copy and gallery insert succeed, so a null return always
            // means failure.
            path = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context,"图片保存失败");
        } finally {
            // Output is closed before input; an exception from either close is only printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Resolves to ".../msgcopy/master/chat/".
     */
    public static String getPaymentCodePath() {
        return getMasterPath() + "chat" + File.separator;
    }

}
