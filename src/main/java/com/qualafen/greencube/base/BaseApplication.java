/*
 * Sets up process-wide services when the app starts: toasts, a main-thread Handler, the OkGo HTTP
 * client, chat UI, proxy, FFmpeg audio converter, analytics and the X5 web core. onCreate stores
 * the running instance and the handler in static fields for getInstance and getHandler, so those
 * getters only return the live objects after onCreate has run.
 */
package com.qualafen.greencube.base;

import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.qualafen.greencube.proxy.ProxyManage;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.easeui.EaseUI;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication application;
    private static Handler handler;

    /**
     * Returns the instance stored by onCreate; before onCreate it creates a bare instance with no
     * Android context attached.
     */
    public static BaseApplication getInstance() {
        if (application == null)
            application = new BaseApplication();
        return application;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other setup step so code run during initialisation can already reach
        // the application through getInstance.
        application = this;
        ToastUtils.init(this);
        // Bound to the main looper so background code can post UI work through getHandler.
        handler = new Handler(Looper.getMainLooper());
        initOkGo();
        initIM();
        ProxyManage.initProxy();
        initAudioConverter();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        };
        // The X5 callbacks are empty, so startup neither waits for nor reacts to the outcome of
        // core loading.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化FFmpeg
     */
    private void initAudioConverter() {
        // Loads the FFmpeg binary; a failure is swallowed, so the app keeps running and only audio
        // conversion is unavailable.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
                // FFmpeg is not supported by device
            }
        });
    }

    private void initIM() {
        // EaseUI is initialised with null options, leaving its default options in effect.
        EaseUI.getInstance().init(this, null);
    }

    /**
     * 初始化okGo
     */
    private void initOkGo() {
        Stetho.initializeWithDefaults(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));//使用内存保持cookie，app退出后，cookie消失

        // Added as a network interceptor so Stetho sees the actual requests and responses sent
        // over the wire.
        builder.addNetworkInterceptor(new StethoInterceptor());
        OkHttpClient okHttpClient = builder.build();


        // Every OkGo request made later uses this client, with 60 s timeouts and in-memory
        // cookies.
        OkGo.getInstance().init(this)
                .setOkHttpClient(okHttpClient); //设置自定义okhttp
    }

    public static Handler getHandler() {
        return handler;
    }
}
