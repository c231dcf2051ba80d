/*
 * Lets the user pick up to ten entries from a disease list fetched from the server, then submits
 * the ids of the picked entries. initData loads the list into mSelectDiseaseListEntitys, which the
 * adapter built in initAdapter renders directly, so the list is refilled in place rather than
 * replaced. Tapping a row flips its select flag and keeps selectCound in step. The submit button
 * joins the flagged ids with semicolons, posts them, and on an "ok" result opens the sign-doctor
 * selection screen. initView has to run before initAdapter and initListener, because both use the
 * views it looks up.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.SelectDiseaseAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.SelectDiseaseEntity;
import com.welriren.taianuser.entity.SelectDiseaseListEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SelectDiseaseActivity extends BaseActivity {

    RecyclerView rv_select_disease;
    private SelectDiseaseAdapter mSelectDiseaseAdapter;
    /**
     * Count of rows that the row click handler has flagged. The submit handler uses it to reject
     * an empty pick, and the click handler caps it at SELECT_MAX.
     */
    private int selectCound = 0;
    private final int SELECT_MAX = 10;
    TextView tv_select_disease_doctor;
    /**
     * The adapter receives this same instance, so any change made here must be followed by a
     * notify call on the adapter before it shows.
     */
    private ArrayList<SelectDiseaseListEntity> mSelectDiseaseListEntitys = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_select_disease);
    }


    @Override
    protected void initView() {
        rv_select_disease = findViewById(R.id.rv_select_disease);
        tv_select_disease_doctor = findViewById(R.id.tv_select_disease_doctor);
    }

    @Override
    protected void initAdapter() {
        mSelectDiseaseAdapter = new SelectDiseaseAdapter(mSelectDiseaseListEntitys);
        rv_select_disease.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_select_disease.setAdapter(mSelectDiseaseAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        tv_select_disease_doctor.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Nothing has been picked yet, so a prompt toast is shown and no request is sent.
                if (selectCound <= 0) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择慢性病");
                    return;
                }
                // Collects each flagged id followed by a separator. For example, flagged rows with
                // ids 3 and 7 give "3;7;".
                StringBuffer selectID = new StringBuffer();
                for (int i = 0; i < mSelectDiseaseListEntitys.size(); i++) {
                    SelectDiseaseListEntity mSelectDiseaseListEntity = mSelectDiseaseListEntitys.get(i);
                    if (mSelectDiseaseListEntity.isSelect()) {
                        selectID.append(mSelectDiseaseListEntity.getId() + ";");
                    }
                }

                String s = "";
                // The trailing separator is trimmed only when something was appended, so "3;7;"
                // becomes "3;7". On an empty buffer, substring(0, -1) would throw.
                if (selectID.length() > 0) {
                    s = selectID.substring(0, selectID.length() - 1);
                }
                Log.i("------------------", "onCheckClick: " + s);
                // Starts from the base parameters supplied by NetWorkUtil and adds the joined ids
                // under disease_id.
                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                hashMap.put("disease_id", s);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//tauser/signdisease", hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String resultStr = jsonObject.optString("result");
                            String content = jsonObject.optString("content");

                            // Only an "ok" result moves on to the doctor selection screen. Any
                            // other result shows the server's content text. Unparseable JSON is
                            // only logged, and the user sees nothing.
                            if ("ok".equals(resultStr)) {
                                JumpUtil.getJumpUtil().jumpSelectSignDoctorActivity(mActivity, false);
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });


            }
        });

        mSelectDiseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectDiseaseListEntity mSelectDiseaseListEntity = mSelectDiseaseListEntitys.get(position);
                // Rows with an empty id are ignored: they are not toggled, the count does not
                // change, and the row is not redrawn.
                if (!TextUtils.isEmpty(mSelectDiseaseListEntity.getId())) {
                    if (mSelectDiseaseListEntity.isSelect()) {
                        selectCound--;
                        mSelectDiseaseListEntity.setSelect(false);
                    } else {
                        // Once the count reaches SELECT_MAX, adding is refused, but removing a
                        // pick still works. For example, with 10 rows picked, tapping an 11th row
                        // shows the limit dialog and leaves that row unflagged.
                        if (selectCound >= SELECT_MAX) {
                            PopUpUtil.getPopUpUtil().showConfigDialog(mActivity, "最多可以选择" + SELECT_MAX + "种慢病", null);
                        } else {
                            selectCound++;
                            mSelectDiseaseListEntity.setSelect(true);
                        }
                    }
                    // Only the tapped row is redrawn, so its selected look follows the flag that
                    // was just changed.
                    mSelectDiseaseAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> mstringStringHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/cd", mstringStringHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    SelectDiseaseEntity mSelectDiseaseEntity = new SelectDiseaseEntity(jsonObject);
                    // On "ok" the shared list is cleared and refilled, and the whole adapter is
                    // refreshed. Otherwise the server's message is shown and the current list
                    // stays as it is.
                    if ("ok".equals(mSelectDiseaseEntity.getResult())) {
                        mSelectDiseaseListEntitys.clear();
                        mSelectDiseaseListEntitys.addAll(mSelectDiseaseEntity.getSelectDiseaseListEntities());
                        mSelectDiseaseAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, mSelectDiseaseEntity.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
