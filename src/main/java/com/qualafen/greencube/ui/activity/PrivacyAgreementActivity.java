/*
 * Shows the privacy policy as fixed text in the shared agreement layout. onCreate sets the layout
 * and then calls initView, which fills both the title and the body. A static helper starts the
 * page from any Context without extras.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;

/**
 * 隐私政策
 */
public class PrivacyAgreementActivity extends BaseActivity {

    private TextView tv_base_title;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_info);
        // Views are looked up only after setContentView, because findViewById needs the inflated
        // layout.
        initView();
    }

    public static void goPrivacyAgreementActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyAgreementActivity.class));
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_content = findViewById(R.id.tv_content);
        tv_base_title.setText("隐私政策");
        // The policy is a string literal, so changing it means editing this text. Its first line
        // repeats the page title.
        tv_content.setText("隐私政策\n" +
                "一、我们收集的信息\n" +
                "为提供健康管理、在线咨询、用药建议和套餐服务，我们会收集您提供的手机号、姓名、性别、年龄、身份证号、地址、疾病信息，以及您或药店、医生录入的血压、血糖等测量记录。\n" +
                "二、信息的使用\n" +
                "上述信息仅用于账号登录、身份核验、为您匹配药店和签约医生、展示健康档案和服务统计。\n" +
                "三、设备权限\n" +
                "拍照、相册和存储权限仅在您上传图片或保存收款码时使用；蓝牙权限仅在连接测量设备时使用。\n" +
                "四、信息的共享与保护\n" +
                "未经您同意，我们不会向第三方提供您的个人信息，法律法规另有规定的除外。我们采取合理的安全措施保护您的信息。\n" +
                "五、您的权利\n" +
                "您可以在应用内查看和更正个人信息，也可以联系您所在的药店注销账号。");
    }

    /**
     * Nothing to load: all the content is set in initView.
     */
    @Override
    public void initData() {
    }
}
