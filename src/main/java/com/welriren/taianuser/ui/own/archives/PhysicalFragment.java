/*
 * Shows one record type's physical-exam archive entries in a swipe-to-refresh list. The lifecycle
 * is the same as the outpatient list: getInstence stores the type, initView registers a refresh
 * receiver on the host activity, and initAdapter binds the adapter to a list owned by the
 * fragment. initListener wires image taps and swipes. Every reload, whether from initData, a swipe
 * or a matching broadcast, goes through initNetData, which replaces the list contents in place and
 * notifies the adapter.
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
import com.welriren.taianuser.adapter.PhysicalAdapter;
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
 * 体检病历
 */
public class PhysicalFragment extends BaseFragment {

    RecyclerView rv_physicel;//体检病历列表

    SwipeRefreshLayout srl_physicel;//列表刷新

    /**
     * Stays empty unless getInstence sets it. It is the user_record_type request value and also
     * the filter applied to incoming refresh broadcasts.
     */
    private String recordType = "";//该数据的分类名(有门诊病历、处方、缴费、住院等)

    /**
     * Shared with mPhysicalAdapter by reference, so a reload must mutate this list rather than
     * reassign the field.
     */
    private ArrayList<ArchivesEntity.ArchivesEntityList> mArchivesEntityLists = new ArrayList<>();//体检列表数据

    private PhysicalAdapter mPhysicalAdapter;//体检列表适配器

    /**
     * Lives from initView until onDestroy and is registered on mActivity, not on the fragment.
     */
    private MBroadcastReceiver mMBroadcastReceiver;

    /**
     * The type is written straight into a field instead of fragment arguments, so only instances
     * made here get a real record type.
     */
    public static PhysicalFragment getInstence(@NonNull String recordType) {
        PhysicalFragment fragment = new PhysicalFragment();
        fragment.recordType = recordType;
        return fragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return inflater.inflate(R.layout.activity_physical_fragment, viewGroup, false);
    }

    @Override
    protected void initView(View view) {
        srl_physicel = (SwipeRefreshLayout) view.findViewById(R.id.srl_physicel);
        rv_physicel = (RecyclerView) view.findViewById(R.id.rv_physicel);
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcase();
    }

    /**
     * 注册一个广播接收器
     * 当接收到后，重新加载欧对应的列表
     */
    private void registerBroadcast() {
        mMBroadcastReceiver = new MBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welriren.taianuser.archivse.refresh");
        // Every list fragment that registers for this action hears each broadcast, so the type
        // check in the receiver decides which of them reloads.
        mActivity.registerReceiver(mMBroadcastReceiver, intentFilter);
    }

    /**
     * 注销
     */
    private void unRegisterBroadcase() {
        // Must receive the same instance that registerBroadcast registered.
        mActivity.unregisterReceiver(mMBroadcastReceiver);
    }

    @Override
    protected void initSet() {
        srl_physicel.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mPhysicalAdapter = new PhysicalAdapter(mArchivesEntityLists);
        // The default LinearLayoutManager constructor gives a vertical, non-reversed list,
        // matching the outpatient list.
        rv_physicel.setLayoutManager(new LinearLayoutManager(mContext));
        rv_physicel.setAdapter(mPhysicalAdapter);
        //设置空白页
        mPhysicalAdapter.setEmptyView(R.layout.nothave_archives, rv_physicel);
    }

    @Override
    protected void initListener() {
        // mPhysicalAdapter has to exist already, so initAdapter must run before this method.
        mPhysicalAdapter.setOnImageItemClickListener(new PhysicalAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(ArrayList<String> lists, int position) {
                JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, lists, position, false);
            }
        });

        srl_physicel.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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

    /**
     * 获取网络数据
     */
    private void initNetData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("user_record_type", recordType);
        // Besides the helper's common parameters, sends the record type and the stored value read
        // through the keepIMUserName key.
        hashMap.put("parameter", SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName));
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tadoctor/srlist", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ArchivesEntity archivesEntity = new ArchivesEntity(new JSONObject(json));
                    // The clear happens only after the response has parsed, so a JSONException
                    // keeps the earlier rows and shows the failure toast instead.
                    mArchivesEntityLists.clear();
                    mArchivesEntityLists.addAll(archivesEntity.getArchivesEntityLists());
                    mPhysicalAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                // A swipe already has the spinner running, so the check only switches it on for
                // loads started by code.
                if (!srl_physicel.isRefreshing())
                    srl_physicel.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                // Stops the spinner once the request ends, on both the success and failure paths.
                if (srl_physicel.isRefreshing())
                    srl_physicel.setRefreshing(false);
            }
        });
    }

    /**
     * 当接收到其他地方传来的需要刷新该页面的消息
     * 则重新加载本页面
     */
    private class MBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // For example, with recordType "A", a broadcast whose type is "A" reloads, while
                // "B" or a missing extra (null) is ignored.
                String s = intent.getStringExtra("type");
                if (recordType.equals(s))
                    initNetData();
            }
        }
    }
}
