/*
 * Shows the logged-in user's shop name and the shop's payment code image, and lets the user save
 * that image. User info is read once in onCreate and reused. initData sets the name and posts a
 * form request with the shop id; its callback appends each entry of the response "data" array to
 * paymentCodeUrl and loads the first one into the image view. The save button reads the same list
 * on a new thread, so it only has something to download once the request has filled it.
 */
package com.welriren.taianuser.newui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.utils.FileUtils;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPharmacyPaymentCodeActivity extends BaseActivity {

    private TextView tv_base_title;
    private ImageView upload_payment_code;
    private ImageView save_payment_code;
    private UserInfo userInfo;
    /**
     * Image paths returned by the server, in response order; only index 0 is displayed or saved,
     * each time appended to a fixed image host prefix.
     */
    private List<String> paymentCodeUrl = new ArrayList<>();
    private TextView pharmacy_name;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pharmacy_payment_code);
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("药店收款码");
        upload_payment_code = (ImageView) findViewById(R.id.upload_payment_code);
        save_payment_code = (ImageView) findViewById(R.id.save_payment_code);
        pharmacy_name = (TextView) findViewById(R.id.pharmacy_name);

        save_payment_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The target file sits in a folder named by the user id with a fixed file
                        // name, so each save for a user targets the same path.
                        String path = FileUtils.getPaymentCodePath() + userInfo.getId() + File.separator + "paymentCode.png";
                        File file1 = new File(path);
                        // Any existing file at the target path is deleted before the download
                        // writes to it.
                        if (file1.exists()){
                            file1.delete();
                        }
                        if (paymentCodeUrl.size()>0){
                            FileUtils.DownLoadPictureSendPhotoAlbum(CustomPharmacyPaymentCodeActivity.this, "http://image.example/"+paymentCodeUrl.get(0), path,"");
                        }else {
                            ToastUtils.showToast(activity,"药店暂无二维码可供下载");
                        }

                    }
                }).start();

            }
        });

    }

    @Override
    public void initData() {
        pharmacy_name.setText(userInfo.getShopName());
        getPaymentCode();
    }

    public static void goCustomPharmacyPaymentCodeActivity(Context context) {
        Intent intent = new Intent(context, CustomPharmacyPaymentCodeActivity.class);
        context.startActivity(intent);
    }

    private void getPaymentCode() {
        // Cleared before each request so a repeated call does not append a second copy of the
        // paths.
        paymentCodeUrl.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userInfo.getShopId());
        map.put("flag", "3");
        NetWorkUtil.getNetWorkUtil().requestForm(this, "http://203.0.113.10:9012/app/common/side/getPhoto", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONArray throws JSONException when "data" is missing or not an array,
                    // which lands in the catch and shows the failure toast; an empty array leaves
                    // the list empty, and upDatePaymentCode then returns without loading.
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        paymentCodeUrl.add(jsonArray.getString(i));
                    }
                    upDatePaymentCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, "获取收款码失败");
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });

    }

    private void upDatePaymentCode() {
        // With no path, the image view keeps whatever it already showed; otherwise the first path
        // is loaded, with the default head icon drawable passed as the last argument.
        if (paymentCodeUrl.size() == 0 || paymentCodeUrl.size() <= 0) {
            return;
        }
        ImageLoadUtil.getImageLoadUtil().loadImage(this, "http://image.example/" + paymentCodeUrl.get(0), upload_payment_code, R.drawable.icon_def_head_user);

    }

}
