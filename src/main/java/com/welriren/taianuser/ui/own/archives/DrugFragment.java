/*
 * Loads the current user's medication records for its recordType from the record-list endpoint
 * that DiseaseFragment also uses. It shows them in a pull-to-refresh list with an empty-state
 * layout. Gson parses each response into MedicineHistoryListEntity, and the nested record list
 * replaces the displayed rows. Loads run from initData and from a pull-down. This fragment
 * registers no broadcast receiver, so refresh broadcasts do not reload it.
 */
package com.welriren.taianuser.ui.own.archives;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.google.gson.Gson;
import com.welriren.taianuser.adapter.DrugAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.MedicineHistoryListEntity;
import com.welriren.taianuser.entity.TaianUserRecordList;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:用药记录
 */
public class DrugFragment extends BaseFragment {

    SwipeRefreshLayout srl_drug;
    RecyclerView rv_drug;

    /**
     * Sent as user_record_type; ArchivesActivity creates this fragment with "3".
     */
    private String recordType;
    private DrugAdapter mDrugAdapter;

    /**
     * The same instance is handed to DrugAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<TaianUserRecordList> mDrugConvertEntity;

    public DrugFragment() {
        recordType = "";
        mDrugConvertEntity = new ArrayList<>();
    }

    public static DrugFragment getInstence(@NonNull String recordType) {
        DrugFragment mDrugFragment = new DrugFragment();
        mDrugFragment.recordType = recordType;
        return mDrugFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_drug_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        srl_drug = (SwipeRefreshLayout) view.findViewById(R.id.srl_drug);
        rv_drug = (RecyclerView) view.findViewById(R.id.rv_drug);
    }

    @Override
    protected void initSet() {
        srl_drug.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mDrugAdapter = new DrugAdapter(mDrugConvertEntity);
        rv_drug.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_drug.setAdapter(mDrugAdapter);
        mDrugAdapter.setEmptyView(R.layout.nothave_archives, rv_drug);
    }

    @Override
    protected void initListener() {

        srl_drug.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNetData();
            }
        });
    }

    @Override
    protected void initData() {
        initNetData();
    }

    private void initNetData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("user_record_type", recordType);
        // Uses the same request parameters as DiseaseFragment: the record type plus the value
        // stored under the keepIMUserName key.
        hashMap.put("parameter",
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName));
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tadoctor/srlist",
                hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                        // Switches the spinner on only when a pull-down has not already done so.
                        if (!srl_drug.isRefreshing()) {
                            srl_drug.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Gson returns null for an empty body, which the next check catches.
                        MedicineHistoryListEntity entity = new Gson().fromJson(result,MedicineHistoryListEntity.class);
                        // If the body, its data or its record list is absent, the method returns
                        // before clearing, so the rows from the previous load stay on screen.
                        if (entity == null || entity.getData() == null
                                || entity.getData().getTaianUserRecordList() == null) {
                            return;
                        }
                        // Cleared and refilled in place so DrugAdapter, which holds this list,
                        // shows the new rows after notifyDataSetChanged.
                        mDrugConvertEntity.clear();
                        mDrugConvertEntity.addAll(entity.getData().getTaianUserRecordList());
                        mDrugAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner whether the load came from a pull-down or from
                        // initData.
                        if (srl_drug.isRefreshing()) {
                            srl_drug.setRefreshing(false);
                        }

                    }
                });

    }
}
