/*
 * Loads remote images into views with Glide, starts camera, gallery and UCrop cropping requests,
 * and shrinks picked photos into small JPEG files. Camera and gallery helpers only launch an
 * activity for a request code, so the caller gets the photo back in its own result callback and
 * then passes the file or Uri to cropping or compression. Compression shows a modal loading
 * dialog, decodes, rotates, rescales and re-encodes the image on a worker thread, then posts the
 * new file to a handler that closes the dialog and calls the listener. The single shared instance
 * keeps the current dialog and listener in fields between those steps.
 */
package com.welriren.taianuser.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.free.commonlibrary.R;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/*
        * 图片加载工具类
        *
        */

public class ImageLoadUtil {

    /**
     * Created on the first call to getImageLoadUtil and reused afterwards, so the compression
     * fields below are shared by every caller.
     */
    private static ImageLoadUtil mImageLoadUtil;

    private ImageLoadUtil(){

    }

    public static ImageLoadUtil getImageLoadUtil() {
        if(mImageLoadUtil == null) {
            mImageLoadUtil = new ImageLoadUtil();
        }
        return mImageLoadUtil;
    }
    //在界面上显示图片
    public void loadImage(Activity activity, String url, ImageView imageView, @DrawableRes int placeholder , @DrawableRes int error , @DrawableRes int fallback) {
        // Glide shows placeholder while loading, error when loading fails and fallback when url is
        // null; a 30% size thumbnail is loaded first.
        Glide.with(activity)
                .load(url)
                .thumbnail(0.3f)
                .placeholder(placeholder)
                .error(error)
                .fallback(fallback)
                .into(imageView);
    }

    /**
     * Uses one drawable for all three states.
     */
    public void loadImage(Activity activity, String url, ImageView imageView, @DrawableRes int imgSource ) {
        loadImage(activity, url, imageView, imgSource, imgSource, imgSource);
    }
    //在界面上显示图片
    public void loadImage(Fragment fragment, String url, ImageView imageView, @DrawableRes int placeholder , @DrawableRes int error , @DrawableRes int fallback) {
        Glide.with(fragment)
                .load(url)
                .thumbnail(0.3f)
                .thumbnail(0.3f)
                .placeholder(placeholder)
                .error(error)
                .fallback(fallback)
                .into(imageView);
    }

    public void loadImage(Fragment fragment, String url, ImageView imageView, @DrawableRes int imgSource ) {
        loadImage(fragment, url, imageView, imgSource, imgSource, imgSource);
    }
    //在界面上显示图片
    public void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder , @DrawableRes int error , @DrawableRes int fallback) {
        // Unlike the Activity and Fragment overloads, this one center-crops into the view and
        // requests no thumbnail.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .fallback(fallback)
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, @DrawableRes int imgSource ) {
        loadImage(context, url, imageView, imgSource, imgSource, imgSource);
    }


    //相机
    public static final int REQUEST_CAMERA = 101;
    //相册
    public static final int REQUEST_PHOTO = 100;
    //剪切
    public static final int REQUEST_CUT = 102;


    //相机方法
    /*
    * @param file  图片要保存的文件
    * */
    public void cameraAction( Activity activity , File file) {
        //拍照拍的照片要保存到一个文件 ,返回调用者(一般是活动)，返回这个文件就行
        //已获得访问相机的权限才拍照
        if (ContextCompat.checkSelfPermission(activity , Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Does nothing if the camera permission has not been granted; the caller must request
            // it first.
            Intent cameraIntent = new Intent();
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri filePathUri = null;
            // From API 24 on, file Uris cannot be handed to another app, so a content Uri is built
            // through FileProvider with the package name as authority.
            if(Build.VERSION.SDK_INT >= 24) {
                filePathUri = FileProvider.getUriForFile(activity , activity.getPackageName() , file);
                //添加一个flag,表示可读
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                filePathUri = Uri.fromFile(file);
            }

            // The camera app writes the full-size photo to this Uri, so the caller reads the
            // result from the same File it passed in.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT , filePathUri);
            activity.startActivityForResult(cameraIntent , REQUEST_CAMERA);
        }

    }

    public void cameraAction( Fragment fragment , File file) {
        //拍照拍的照片要保存到一个文件 ,返回调用者(一般是活动)，返回这个文件就行
        //已获得访问相机的权限才拍照
        if (ContextCompat.checkSelfPermission(fragment.getActivity() , Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent cameraIntent = new Intent();
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri filePathUri = null;

            if(Build.VERSION.SDK_INT >= 24) {
                filePathUri = FileProvider.getUriForFile(fragment.getActivity() , fragment.getActivity().getPackageName() , file);
            }else{
                filePathUri = Uri.fromFile(file);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT , filePathUri);
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // rather than the activity's.
            fragment.startActivityForResult(cameraIntent , REQUEST_CAMERA);
        }

    }




    //相册方法
    public void albumAction( Activity activity ) {
        // Silently returns when storage permission is missing; the picked image's Uri arrives in
        // the result data for REQUEST_PHOTO.
        if (ContextCompat.checkSelfPermission(activity , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openAlbumIntent.setType("image/*");
            activity.startActivityForResult(openAlbumIntent, REQUEST_PHOTO);
        }

    }

    public void albumAction( Fragment fragment ) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity() , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openAlbumIntent.setType("image/*");
            fragment.startActivityForResult(openAlbumIntent, REQUEST_PHOTO);
        }

    }

    /*
    * 返回一个文件
    * */
    public File createImageFile() {
        // Only returns a File object under a fixed folder on external storage; the image file
        // itself is not created here.
        String rootDirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TanAnProject";
        File rootDir = new File(rootDirStr);
        if(!rootDir.exists()) {
            // mkdir creates just this one level, which works because the external storage root
            // already exists.
            rootDir.mkdir();
        }
        String fileName = createImageName();
        File myCaptureFile = new File(rootDir, fileName);
        return myCaptureFile;
    }

    //剪切图片
    public void cutHead(Activity activity , File sourceFile, File destinationFile) {
        //裁剪操作--工具类
        if(sourceFile != null) {
            Uri sourceUri = null;
            // Same API 24 switch as cameraAction, giving UCrop a readable content Uri for the
            // source.
            if(Build.VERSION.SDK_INT >= 24){
                sourceUri = FileProvider.getUriForFile(activity , activity.getPackageName() , sourceFile);
            }else{
                sourceUri = Uri.fromFile(sourceFile);
            }
            cutHead(activity , sourceUri , destinationFile);
        }
    }


    //剪切图片
    public void cutHead(Activity activity , Uri sourceUri, File destinationFile) {
        // The crop screen has no bottom controls and a fixed frame, so the user can only move and
        // zoom the image inside it.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        options.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        // UCrop writes the cropped image to this file and reports back to the activity's
        // onActivityResult.
        Uri destinationUri = Uri.fromFile(destinationFile);
        // 16:16 is a square frame, and the output is at most 480 by 480 pixels.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio( 16, 16 )
                .withMaxResultSize(480, 480)
                .withOptions(options)
                .start(activity);
    }

    //从相册中获取的uri转化成file
    public File uriParseFile( Uri sourceUri , Activity activity) {
        File file = null;
        //通过uri得到图片的路径
        //由返回的data得到的uri，去数据库中找数据，要的数据是放在存储设备上的图片的路径，所以query的参数里有一个路径
        Uri uri = sourceUri;
        String path = "";
        // Looks up the DATA column, the file path of a media store image.
        Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if(cursor == null) {
            // A null cursor (for example a file Uri) falls back to the path part of the Uri
            // itself.
            path = uri.getPath();
        }else{
            int img  = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // When there is no row or the column is null, path keeps its initial value and the
            // returned File points to no real image.
            if(cursor.moveToFirst() && !cursor.isNull(img)) {
                path = cursor.getString(img);
            }
        }
        file = new File(path);
        return file;
    }

    //压缩相关{

    MHandler mMHandler = new MHandler();
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that first creates the singleton; the result is delivered there.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 100 is the what code set by the worker thread in compressPicture.
                case 100:
                    mDialog.dismiss();
                    File file = (File) msg.obj;
                    // The file can be null when decoding or writing failed, so listeners must
                    // check it.
                    mOnCompressListener.onEnd(file);
                    break;
            }
        }
    }

    /**
     * onStart is called synchronously before the dialog appears, and onEnd after the dialog is
     * dismissed.
     */
    public interface OnCompressListener {
        void onStart();
        void onEnd(File file);
    }

    /**
     * Hold only the latest call's dialog and listener; the handler reads them when the result
     * arrives.
     */
    private Dialog mDialog;
    private OnCompressListener mOnCompressListener;

    //压缩图片
    public void compressPicture(final Context context , final File file , OnCompressListener compressListener) {
        // Starting a new compression before the previous one ends replaces these fields, so both
        // results go to the newest listener and dialog.
        mOnCompressListener = compressListener;
        mOnCompressListener.onStart();
        mDialog = showLoadingDialog(context , "图片处理中...");
        //压缩大图片需要一定的时间，文件比较大，图片的体积可能好几兆M
        //压缩图片主要是是减少图片的像素，和减少图片的质量
        new Thread(new Runnable() {
            @Override
            public void run() {
                //由File转bitmap
                Bitmap bitmap = loadFile(file);
                //cutBitmap，横图宽缩放到1080，竖图高缩放到1920
                bitmap = cutFile(bitmap);
                //压缩到100k以内(大小压缩),质量和size两个维度进行压缩
                //在处理中会创建一个文件，并压缩
                File compressFile = qualtiy(bitmap);
                //压缩完成

                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = compressFile;
                mMHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Decodes in two passes: first only the bounds to choose a sample size, then the real,
     * downsampled pixels; returns null if the file is missing or cannot be decoded.
     */
    private Bitmap loadFile(File file) {
        Bitmap bitmap = null;
        if(file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //这样不会解析这个文件，只会解析一个宽高
            options.inJustDecodeBounds = true;
            //解析不到宽高可能是文件有损坏
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            //得到采样率下降的倍数
            coundScale(options);
            // Must be reset, otherwise the second decode would also return only bounds and a null
            // bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath() , options);

            //根据输出图片的路径,计算对应的bitmap应该旋转的角度
            int degree = getBitmapDegree(file.getAbsolutePath());
            if(bitmap != null) {
                bitmap = rotateBitmapByDegree(bitmap,degree);
            }

        }
        return bitmap;
    }

    //根据输出图片的路径,计算对应的bitmap应该旋转的角度
    private int getBitmapDegree(String filePath){

        int degree = 0;

        try{

            ExifInterface exifInterface = new ExifInterface(filePath);

            // Flipped and normal orientations, missing tags and read errors all leave degree at 0.
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (rotation){

                case ExifInterface.ORIENTATION_ROTATE_90://旋转90度

                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180://旋转180度

                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270://旋转270度

                    degree = 270;
                    break;
            }
        }
        catch (IOException e){

            e.printStackTrace();
        }

        return degree;
    }

    //根据角度,按照模板 对图片进行旋转
    public static Bitmap rotateBitmapByDegree(Bitmap bm,int degree){

        Bitmap retBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        // With degree 0 and the full bounds, createBitmap can return the same bitmap, which is
        // then kept and not recycled.
        try {
            retBitmap = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),matrix,true);
        } catch (OutOfMemoryError e) {
        }

        if (retBitmap == null) {
            retBitmap = bm;
        }

        // Recycles the input only when a new bitmap replaced it, since the caller no longer uses
        // the original.
        if (bm != retBitmap) {
            bm.recycle();
        }

        return retBitmap;

    }


    /**
     * Scales so the long side becomes 1080 for landscape, 1920 for portrait and 1080 for square
     * images, also enlarging smaller images.
     */
    private Bitmap cutFile(Bitmap bitmap) {
        if(bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float sx = 0;
            float sy = 0;
            float wh = (float)width / (float)height;
            if(width > height) {
                sx = 1080 / (float)width;
                // Equals 1080 divided by width, so the aspect ratio is kept; for 4000 by 3000, sx
                // = sy = 0.27, giving 1080 by 810.
                sy = (1080 / wh) / (float)height;
            }else if(width < height) {
                sy = 1920 / (float)height;
                // Reduces to 1920 divided by height, the same factor as sy.
                sx = (1920 * wh) / (float)width;
            }
            else{
                sx = 1080 / (float)width;
                sy = sx;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(sx , sy);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        return bitmap;
    }

    //质量与尺寸维度
    private File qualtiy(Bitmap bitmap) {
        File myCaptureFile = null;
        if(bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //针对质量尺寸压缩，看参数要求，这里是100
            int options = 100;
            while (true) {
                //压缩的时候先清空stream,再压缩
                bos.reset();
                //压缩为jpg
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                //不能小于等于0，成品一定要小于100，因为我们向小了压有下限，但向大了压是不确定的，
                //所以说成品的大小只能小于100不能大于100
                options -= 5;
                int size = bos.toByteArray().length;
                // Integer division counts whole kilobytes, so up to 101 KB minus one byte still
                // passes.
                if(options <= 0 || size / 1024 <= 100) {
                    break;
                }
            }

            //创建文件，就是创建一个fileOutputStream
            String rootDirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TanAnProject";
            File rootDir = new File(rootDirStr);
            if(!rootDir.exists()) {
                rootDir.mkdir();
            }

            String fileName = createImageName();
            myCaptureFile = new File(rootDir, fileName);

            FileOutputStream fos = null;
            BufferedOutputStream bufferedOutputStream = null;

            try {
                fos =new FileOutputStream(myCaptureFile);
                bufferedOutputStream = new BufferedOutputStream(fos);
                bufferedOutputStream.write(bos.toByteArray());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failed write returns null, which compressPicture passes on to the listener.
                myCaptureFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                myCaptureFile = null;
            } finally {
                if(bos != null && bufferedOutputStream != null && fos != null) {
                    try {
                        bos.flush();
                        bufferedOutputStream.flush();
                        fos.close();
                        bufferedOutputStream.close();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return myCaptureFile;

    }



    /**
     * Picks a whole-number sample factor so the decoded image is roughly 1920 by 1080 in its own
     * orientation.
     */
    private void coundScale(BitmapFactory.Options options) {
        if(options != null) {
            int width = options.outWidth;
            int height = options.outHeight;

            float scale = 1;

            if(height > width) {
                //取大的
                float scaleH = height / 1920f;
                float scaleW = width / 1080f;
                // The larger ratio wins so neither side stays above its target; 3000 by 4000 gives
                // max(2.08, 2.78) = 2.78.
                scale = Math.max(scaleH , scaleW);
            }else if(height < width){
                float scaleH = height / 1080f;
                float scaleW = width / 1920f;
                scale = Math.max(scaleH , scaleW);
            }else{
                scale = width / 1080f;
            }

            Log.i("图片压缩(计算)", "coundScale: " + scale);
            Log.i("图片压缩(实际)", "coundScale: " + Math.round(scale));

            //四舍五入，5.5-》6
            //如果支持倍采样，那么宽和高会随着倍数成倍下降，如果不整除，就不准了，结论：倍采样不能完全控制size
            options.inSampleSize = Math.round(scale);
        }
    }


    //根据时间得到图片名称
    private String createImageName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted IMG is literal text, giving names like IMG_yyyyMMdd_HHmmss_ plus a random number.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_");
        String timeStr = simpleDateFormat.format(date);
        // The random suffix separates images made within the same second.
        int no = createNonNumber(100 , 999);
        return timeStr + no + ".jpg";
    }

    private int createNonNumber(int min, int max) {
        Random random = new Random();
        // nextInt(999) yields 0 to 998, modulo 900 gives 0 to 899, and adding 100 keeps the result
        // between 100 and 999.
        int no = random.nextInt(max) % (max - min + 1) + min;
        return no;
    }

    //压缩相关}


    //加载提示框{

    private Dialog showLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        //加载布局
        //找到布局中的控件
        TextView msgText = (TextView) view.findViewById(R.id.tv);
        //显示文字
        msgText.setText(msg);
        //创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.DialogStyle);
        //设置是否可以按退回键取消
        loadingDialog.setCancelable(false);
        //下面这句设置我们之前创建的布局，为dialog的内容布局
        loadingDialog.setContentView(view);
        loadingDialog.show();
        return loadingDialog;
    }

    //加载提示框}
}
