package com.welriren.taianuser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoUtils {

    /**
     * Turns a picked image's URI into a File using the MediaStore DATA column. If the query gives
     * no cursor or no path, it falls back to the URI's own path. The intent must carry data.
     */
    public static File getPhotoFile(Context context, Intent intent) {
        Uri uri;
        uri = intent.getData();
        String[] pro = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, pro, null, null, null);
        if (cursor != null) {
            String img_path = null;
            try {
                if (cursor.moveToFirst()) {
                    int actual_image_column_index = cursor.getColumnIndex(pro[0]);
                    if (actual_image_column_index >= 0) {
                        img_path = cursor
                                .getString(actual_image_column_index);
                    }
                }
            } finally {
                cursor.close();
            }
            return new File(img_path != null ? img_path : uri.getPath());
        } else {
            return new File(uri.getPath());
        }
    }
}
