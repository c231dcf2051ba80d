/*
 * Shows medication-use instructions for one order and is marked deprecated. initData posts the
 * "orderNum" extra as medicne_orderNum. On an "ok" reply it takes the suggest text nested under
 * data, parses it into rows through DrugExplainSqilEntity, and shows them in the vertical
 * RecyclerView set up in initAdapter.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.DrugExplainSqilAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugExplainSqilEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Drscription:用药说明(废弃)
 */
@Deprecated
public class DrugExplainActivity extends BaseActivity {

    private DrugExplainSqilAdapter mDrugExplainSqilAdapter;
    /**
     * Backing list given to the adapter. It is cleared and refilled in place when a usable reply
     * arrives.
     */
    private ArrayList<DrugExplainSqilEntity.DrugExplainSqilEntityList> mDrugExplainSqilEntityLists = new ArrayList<>();
    RecyclerView rv_drug_explain;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_drug_explain_adapter);
    }

    @Override
    protected void initView() {
        rv_drug_explain = findViewById(R.id.rv_drug_explain);
    }

    @Override
    protected void initAdapter() {
        mDrugExplainSqilAdapter = new DrugExplainSqilAdapter(mDrugExplainSqilEntityLists);
        rv_drug_explain.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_drug_explain.setAdapter(mDrugExplainSqilAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String orderNum = intent.getStringExtra("orderNum");
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicne_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.1:9012//taianlogin/medicinesuggestrecord", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                // Logs every raw reply at info level before parsing.
                Log.i("------------------", "onSuccess: " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    // On a non-"ok" result, the toast shows the reply's success field.
                    String success = json.optString("success");
                    if ("ok".equals(result1)) {
                        JSONObject data = json.optJSONObject("data");
                        // If either nested object is missing, the list is left as it was and no
                        // toast is shown.
                        if (data != null) {
                            JSONObject tATaianUserMedicineSuggestRecord = data.optJSONObject("tATaianUserMedicineSuggestRecord");
                            if (tATaianUserMedicineSuggestRecord != null) {
                                String suggest = tATaianUserMedicineSuggestRecord.optString("suggest");
                                // The list is cleared only once a suggest record exists, so an
                                // empty or partial reply keeps any earlier rows.
                                mDrugExplainSqilEntityLists.clear();
                                DrugExplainSqilEntity drugExplainSqilEntity = new DrugExplainSqilEntity(suggest);
                                List<DrugExplainSqilEntity.DrugExplainSqilEntityList> drugExplainSqilEntityLists = drugExplainSqilEntity.getDrugExplainSqilEntityLists();
                                mDrugExplainSqilEntityLists.addAll(drugExplainSqilEntityLists);
                                mDrugExplainSqilAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, success);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and the screen keeps
                    // whatever rows it had.
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    protected void initSet() {

    }

}
