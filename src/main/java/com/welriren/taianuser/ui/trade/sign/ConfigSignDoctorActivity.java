/*
 * Lists the doctors picked on the selection screen and submits the signing request for them. The
 * displayed rows arrive in the launching Intent, but the ids that are sent come from the static
 * SelectSignDoctorActivity.selectDoctorID list. The selection screen and DoctorInfoActivity also
 * change that list, so onResume drops rows whose id is no longer in it. On submit, the form data
 * saved by an earlier step is read back from a serialized file in the cache dir and merged with
 * the joined doctor ids into one form request. On an "ok" result the code removes a chat message,
 * stores the login flag, closes other activities and shows a success dialog that leads to the main
 * screen.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.SelectSignDoctorAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.PerfectSignDataEntity;
import com.welriren.taianuser.entity.SelectSignDoctorListEntity;
import com.welriren.taianuser.entity.SuccessEntity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ConfigSignDoctorActivity extends BaseActivity {

    TextView tv_config_sign_doctor;
    RecyclerView rv_config_sign_doctor;
    /**
     * Backing list of the adapter itself, so every add or remove here must be followed by a notify
     * call on the adapter for the RecyclerView to match.
     */
    private ArrayList<SelectSignDoctorListEntity> mSelectSignDoctorListEntitys = new ArrayList<>();
    private SelectSignDoctorAdapter mSelectSignDoctorAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_config_sign_doctor);
    }

    @Override
    protected void initView() {
        rv_config_sign_doctor = findViewById(R.id.rv_config_sign_doctor);
        tv_config_sign_doctor = findViewById(R.id.tv_config_sign_doctor);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        // initListener and initData use the adapter without a null check, so it has to exist
        // before they run; only onResume guards against null.
        mSelectSignDoctorAdapter = new SelectSignDoctorAdapter(mSelectSignDoctorListEntitys);

        rv_config_sign_doctor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rv_config_sign_doctor.setItemAnimator(new DefaultItemAnimator());
        rv_config_sign_doctor.setAdapter(mSelectSignDoctorAdapter);
    }

    @Override
    protected void initListener() {
        tv_config_sign_doctor.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Shared static list of selected ids; the request sends these ids, not whatever
                // rows are shown here, so both must be kept in step.
                ArrayList<String> objects = SelectSignDoctorActivity.selectDoctorID;
                if (objects.size() <= 0) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择签约医生");
                    return;
                }
                try {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < objects.size(); i++) {
                        sb.append(objects.get(i) + ";");
                    }
                    // Drops the trailing separator, e.g. ids ["12","7"] build "12;7;" and become
                    // "12;7"; the empty check above guarantees at least one id, so the length is
                    // never zero here.
                    String ids = sb.substring(0, sb.length() - 1);
                    File cacheDir = getCacheDir();
                    File file = new File(cacheDir, "perfect_sign_data.txt");
                    PerfectSignDataEntity obj;
                    // The cache file must hold one serialized PerfectSignDataEntity; a missing
                    // file, a read error or an unknown class each lands in the catch blocks below,
                    // and the request is never sent.
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        ObjectInputStream is = new ObjectInputStream(fileInputStream);
                        obj = (PerfectSignDataEntity) is.readObject();
                    }
                    // Captured as final so the success callback can still use it after this method
                    // returns.
                    final String msgID = obj.getMsgID();
                    // Starts from the common parameter map built by NetWorkUtil, and the signing
                    // fields are added on top of it.
                    HashMap<String, String> parameterMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    parameterMap.put("user_YBType", obj.getMedicalID());
                    parameterMap.put("user_ybcard", obj.getMedicalNumber());
                    String diseaseNumber = obj.getDiseaseNumber();
                    // The disease card is optional and is only sent when it is non-empty; the
                    // other fields are always put, even when null.
                    if (!TextUtils.isEmpty(diseaseNumber))
                        parameterMap.put("user_mbcard", diseaseNumber);
                    parameterMap.put("hospital_id", obj.getDiseaseID());
                    parameterMap.put("user_doctorId", ids);
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tauser/signdoctor", parameterMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                SuccessEntity entity = new SuccessEntity(new JSONObject(s));
                                // Only the literal result "ok" counts as success; any other result
                                // shows the server's content text and leaves the screen as it is.
                                if ("ok".equals(entity.getResult())) {
                                    // Deletes the stored message id from the fixed chat
                                    // conversation; this is skipped when there is no id or the
                                    // conversation does not exist.
                                    if (!TextUtils.isEmpty(msgID)) {
                                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("lvmofang");
                                        if (conversation != null) {
                                            conversation.removeMessage(msgID);
                                        }
                                    }
                                    SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIsLogin), true);
                                    // This activity is taken out of the manager before finishAll,
                                    // so it is not among the activities finishAll acts on and can
                                    // still host the dialog shown below.
                                    ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                                    ActivityManageUtil.getActivityManageUtil().finishAll();
                                    SignSuccessDialog signSuccessDialog = new SignSuccessDialog();
                                    signSuccessDialog.setHintContent("恭喜您成功签约家庭医生，您现在可以启动服务了");
                                    // Not cancelable, so the confirm button, which jumps to the
                                    // main activity, is the only way out of the dialog.
                                    signSuccessDialog.setCancelable(false);
                                    signSuccessDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
                                    signSuccessDialog.setOnConfirmClickListener(new SignSuccessDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            JumpUtil.getJumpUtil().jumpMainActivity(mActivity, true);
                                        }
                                    });
                                    signSuccessDialog.show(getSupportFragmentManager(), "");
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure here comes after the request itself returned, so
                                // the toast asks the user to check the signing status later
                                // instead of filling in the form again.
                                PopUpUtil.getPopUpUtil().showToast(mContext, "服务器数据异常，请稍后确认签约状态");
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "签约信息读取失败，请重新填写");
                } catch (IOException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "签约信息读取失败，请重新填写");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "签约信息读取失败，请重新填写");
                }
            }
        });

        mSelectSignDoctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectSignDoctorListEntity signDoctorListEntity = mSelectSignDoctorListEntitys.get(position);
                ArrayList<String> objects = SelectSignDoctorActivity.selectDoctorID;
                // getId() returns a String, so this resolves to remove(Object) and removes the id
                // by value, not by index.
                objects.remove(signDoctorListEntity.getId());
                mSelectSignDoctorListEntitys.remove(position);
                mSelectSignDoctorAdapter.notifyItemRemoved(position);
                if (mSelectSignDoctorListEntitys.size() == 0) {
                    // Removing the last doctor closes the screen, because submitting needs at
                    // least one selection.
                    finish();
                }
            }
        });
        mSelectSignDoctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectSignDoctorListEntity signDoctorListEntity = mSelectSignDoctorListEntitys.get(position);
                // Passes the status "已选择" so the detail screen's button starts in its cancel
                // state.
                JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity, signDoctorListEntity.getId(), "已选择", false);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra leaves the list empty, and then the first onResume finishes the
        // activity.
        ArrayList<SelectSignDoctorListEntity> selectSignDoctorListEntitys = (ArrayList<SelectSignDoctorListEntity>) intent.getSerializableExtra("SelectData");
        if (selectSignDoctorListEntitys != null) {
            mSelectSignDoctorListEntitys.clear();
            Log.i("------------------", "initData: " + selectSignDoctorListEntitys.size());
            mSelectSignDoctorListEntitys.addAll(selectSignDoctorListEntitys);
            mSelectSignDoctorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> objects = SelectSignDoctorActivity.selectDoctorID;
        // Example: rows A, B, C with selected ids {A, C}; at i=1 B is removed and i drops to 0,
        // the loop then moves to i=1, which is now C, and C is kept.
        for (int i = 0; i < mSelectSignDoctorListEntitys.size(); i++) {
            SelectSignDoctorListEntity signDoctorListEntity = mSelectSignDoctorListEntitys.get(i);
            if (!objects.contains(signDoctorListEntity.getId())) {
                mSelectSignDoctorListEntitys.remove(i);
                // stay on the same index, the next entry has shifted into it
                i--;
            }
        }
        if (mSelectSignDoctorAdapter != null)
            mSelectSignDoctorAdapter.notifyDataSetChanged();
        // Also fires when every row was deselected on another screen.
        if (mSelectSignDoctorListEntitys.size() == 0) {
            finish();
        }
    }
}
