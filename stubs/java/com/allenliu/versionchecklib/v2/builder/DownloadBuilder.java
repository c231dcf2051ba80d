// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib.v2.builder) DownloadBuilder: asks
// in a dialog; on yes it downloads the package with OkHttp and opens it with the package installer.
// With a ForceUpdateListener set the dialog cannot be dismissed, and "no" tells that listener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library, downloading shows no progress or failure dialog: a failed or non-2xx
 * download is only logged, and each one overwrites update.apk in the external cache folder, or in
 * the internal one when there is none.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("立即升级", (dialog, which) -> download(context.getApplicationContext()))
                .setNegativeButton("以后再说", (dialog, which) -> {
                    if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
                })
                .show();
    }

    private void download(final Context context) {
        final File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(uiData.downloadUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("VersionChecker", "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("VersionChecker", "download failed: " + response.code());
                    response.close();
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                });
            }
        });
    }
}
