/*
 * Shows a history chart as a web page for one user, with either blood pressure or blood glucose
 * selected by a type code. goCartogramListActivity packs the type and user id into the Intent.
 * initView reads them back, chooses the title and page path from the type, appends both values as
 * query parameters, and loads the result into the web view.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import com.qualafen.user.R;
import com.free.commonlibrary.utils.X5WebView;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;

public class CartogramListActivity extends BaseActivity {

    CustomTitleBar title_bar;
    X5WebView webView;


    ProgressBar progressBar;

    /**
     * Values the two list fragments pass as the type argument.
     */
    public static final int BLOOD_PRESSURE = 0;
    public static final int BLOOD_GLUCOSE = 1;
    private static String START_TYPE = "start_type";
    private static String USER_ID = "userId";
    private int type = 0;
    private String userId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_cartogram);
    }

    public static void goCartogramListActivity(Context context,int type,String userId){
        Intent intent = new Intent(context, CartogramListActivity.class);
        intent.putExtra(START_TYPE,type);
        intent.putExtra(USER_ID,userId);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        webView = (X5WebView) findViewById(R.id.wb_data);
        title_bar = (CustomTitleBar) findViewById(R.id.title_bar);

        // A missing extra defaults to 0, which selects blood pressure.
        type = getIntent().getIntExtra(START_TYPE,0);
        userId = getIntent().getStringExtra(USER_ID);
        StringBuffer stringBuffer = new StringBuffer("http://203.0.113.10:8886/");
        String title = "";
        // Any type other than 0 falls through to the glucose page.
        if (type == BLOOD_PRESSURE){
            title = "血压历史曲线";
            stringBuffer.append("provincialManage/MonitoringEchart1.html");
        }else{
            title = "血糖历史曲线";
            stringBuffer.append("provincialManage/MonitoringEchart22.html");
        }
        // For user "42" and type 1 the query becomes "?userId=42&type=1".
        stringBuffer.append("?userId="+userId)
        .append("&type="+type);
        title_bar.setTitleText(title);

        webView.getSettings().setUseWideViewPort(true);//加载是自适应屏幕大小
        // Paired with the wide viewport so the page is zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        String url = stringBuffer.toString();
        Log.e("MM",url);
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }


}
