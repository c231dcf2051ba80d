/*
 * Loads the current user's records of one record type from the record-list endpoint. It shows them
 * in a pull-to-refresh list with an empty-state layout. A load runs from initData, from a
 * pull-down, and when the archive refresh broadcast arrives with a type equal to this fragment's
 * recordType; each load replaces the whole list. Tapping an image inside a row opens the image
 * viewer at that image. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.welriren.taianuser.ui.own.archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.DiseaseAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ArchivesEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:既往病史
 */
public class DiseaseFragment extends BaseFragment {

    /**
     * Record-type code sent as user_record_type and compared with the broadcast's type extra. It
     * is empty unless set through getInstence; ArchivesActivity passes "2" for the past-illness
     * tab.
     */
    private String recordType;
    SwipeRefreshLayout srl_disease;
    RecyclerView rv_disease;
    private DiseaseAdapter mDiseaseAdapter;
    private ArrayList<ArchivesEntity.ArchivesEntityList> mArchivesEntityLists;
    private MBroadcastReceiver mMBroadcastReceiver;

    public DiseaseFragment() {
        recordType = "";
        mArchivesEntityLists = new ArrayList<>();
    }

    /**
     * The code is written straight to the field, not to fragment arguments, so an instance made
     * through the no-arg constructor keeps the empty code.
     */
    public static DiseaseFragment getInstence(@NonNull String recordType) {
        DiseaseFragment mDiseaseFragment = new DiseaseFragment();
        mDiseaseFragment.recordType = recordType;
        return mDiseaseFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_disease_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        srl_disease = (SwipeRefreshLayout) view.findViewById(R.id.srl_disease);
        rv_disease = (RecyclerView) view.findViewById(R.id.rv_disease);
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcase();
    }

    private void registerBroadcast() {

        this.mMBroadcastReceiver = new MBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welriren.taianuser.archivse.refresh");
        // ArchivesActivity listens for this same action. One broadcast therefore switches the
        // pager and also reloads the list in the fragment whose type matches.
        mActivity.registerReceiver(mMBroadcastReceiver, intentFilter);
    }

    private void unRegisterBroadcase() {

        mActivity.unregisterReceiver(mMBroadcastReceiver);
    }

    private class MBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String type = intent.getStringExtra("type");
                // equals is called on recordType rather than on type, so a missing type extra
                // (null) simply fails the match and nothing reloads.
                if (recordType.equals(type)) {
                    initNetData();
                }
            }
        }

    }

    @Override
    protected void initSet() {
        srl_disease.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mDiseaseAdapter = new DiseaseAdapter(mArchivesEntityLists);
        rv_disease.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_disease.setAdapter(mDiseaseAdapter);
        // The empty layout appears whenever the list has no rows, including before the first load
        // returns.
        mDiseaseAdapter.setEmptyView(R.layout.nothave_archives, rv_disease);
    }

    @Override
    protected void initListener() {

        srl_disease.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNetData();
            }
        });

        //监听查看大图
        mDiseaseAdapter.setOnImageItemClickListener(new DiseaseAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(ArrayList<String> thumb_list, int position) {
                JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, thumb_list, position,
                        false);
            }

        });

    }

    @Override
    protected void initData() {
        initNetData();
    }

    private void initNetData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The parameter field carries the value stored under the keepIMUserName preference key.
        hashMap.put("user_record_type", recordType);
        hashMap.put("parameter",
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName));
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tadoctor/srlist",
                hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                        // A pull-down already shows the spinner, so it is only switched on here
                        // for loads started by initData or the broadcast.
                        if (!srl_disease.isRefreshing()) {
                            srl_disease.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ArchivesEntity mArchivesEntity = new ArchivesEntity(new JSONObject(result));
                            // Replaced in place because the adapter holds this list instance;
                            // every row comes from the latest response.
                            mArchivesEntityLists.clear();
                            mArchivesEntityLists.addAll(mArchivesEntity.getArchivesEntityLists());
                            mDiseaseAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // On a parse failure the previous rows stay and a toast reports the
                            // failure.
                            e.printStackTrace();
                            Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner however the load started.
                        if (srl_disease.isRefreshing()) {
                            srl_disease.setRefreshing(false);
                        }

                    }
                });

    }
}
