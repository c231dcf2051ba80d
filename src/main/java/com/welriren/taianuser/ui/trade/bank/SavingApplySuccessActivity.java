/*
 * Shows the benefits that go with a successful savings application, fetched from the server when
 * initData runs. The benefits are treatment and test subsidies, discounted drugs, signable doctor
 * counts and service-signing text. A single form request carries the common parameter map, and its
 * JSON reply is parsed into SavingApplySuccessEntity, whose fields fill the text views found in
 * initView. The only action opens the page for completing personal signing information.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.SavingApplySuccessEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 储蓄业务申请成功
 */
@Deprecated
public class SavingApplySuccessActivity extends BaseActivity {
    //立即完善个人信息
    TextView tv_saving_apply_success_perfect,
            //时间
            tv_saving_apply_success_time,
            //治疗补贴
            tv_saving_apply_success_subsidy_treat,
            //检查补贴
            tv_saving_apply_success_subsidy_test,
            //优惠药品
            tv_saving_apply_success_drug,
            //可签约医生数
            tv_saving_apply_success_doctor,
            //家庭医生
            tv_saving_apply_success_doctor_family,
            //基本公共卫生
            tv_saving_apply_success_doctor_public,
            //服务签约
            tv_saving_apply_success_service_sign;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_saving_apply_success);
    }

    @Override
    protected void initView() {
        // These lookups must happen before initData's success callback runs, since it writes into
        // every view here except the first.
        tv_saving_apply_success_perfect = (TextView) findViewById(R.id.tv_saving_apply_success_perfect);
        tv_saving_apply_success_time = (TextView) findViewById(R.id.tv_saving_apply_success_time);
        tv_saving_apply_success_subsidy_treat = (TextView) findViewById(R.id.tv_saving_apply_success_subsidy_treat);
        tv_saving_apply_success_subsidy_test = (TextView) findViewById(R.id.tv_saving_apply_success_subsidy_test);
        tv_saving_apply_success_drug = (TextView) findViewById(R.id.tv_saving_apply_success_drug);
        tv_saving_apply_success_doctor = (TextView) findViewById(R.id.tv_saving_apply_success_doctor);
        tv_saving_apply_success_doctor_family = (TextView) findViewById(R.id.tv_saving_apply_success_doctor_family);
        tv_saving_apply_success_doctor_public = (TextView) findViewById(R.id.tv_saving_apply_success_doctor_public);
        tv_saving_apply_success_service_sign = (TextView) findViewById(R.id.tv_saving_apply_success_service_sign);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        // This is the only listener on the page; all other views only display data.
        tv_saving_apply_success_perfect.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpPerfectSignInfoActivity(mActivity, false);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts from the shared parameter map that NetWorkUtil builds for the context; no
        // page-specific keys are added.
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // R.string.loading is passed as the progress text. onStart and onFinish are empty, so all
        // result handling happens in onSuccess.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/rights_interests", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SavingApplySuccessEntity entity;
                try {
                    // The JSONObject constructor throws JSONException on malformed text, which the
                    // catch below turns into a parse-failure toast.
                    entity = new SavingApplySuccessEntity(new JSONObject(result));
                    // Only the literal "ok" result fills the views. Any other value, including
                    // null, shows the server's content message and leaves the views unchanged.
                    if ("ok".equals(entity.getResult())) {
                        tv_saving_apply_success_time.setText(entity.getExplainContent1());
                        // The second and third explain contents are amounts: they pass through
                        // initMoneyShow before 元 is appended, while the other contents are shown
                        // as received.
                        tv_saving_apply_success_subsidy_treat.setText(CommonUtil.getCommonUtil().initMoneyShow(entity.getExplainContent2()) + "元");
                        tv_saving_apply_success_subsidy_test.setText(CommonUtil.getCommonUtil().initMoneyShow(entity.getExplainContent3()) + "元");
                        tv_saving_apply_success_drug.setText(entity.getExplainContent4());
                        // The signable count is wrapped in a label; for example, 5 becomes "(可签约:
                        // 5名)".
                        tv_saving_apply_success_doctor.setText("(可签约: " + entity.getDoctorSign() + "名)");
                        // The family and public-health doctor counts get 人 appended, e.g. 3 shows
                        // as "3人".
                        tv_saving_apply_success_doctor_family.setText(entity.getDoctorFamily() + "人");
                        tv_saving_apply_success_doctor_public.setText(entity.getDoctorPublic() + "人");
                        tv_saving_apply_success_service_sign.setText(entity.getExplainContent6());
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    }
                } catch (JSONException e) {
                    // On parse failure the stack trace is logged and a fixed message is toasted;
                    // the views keep their layout text.
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
