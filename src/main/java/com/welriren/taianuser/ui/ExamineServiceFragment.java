/*
 * Shows a pull-to-refresh vertical list of service content items fetched for the id passed in the
 * fragment's arguments. The views bound in initView are used by the later set-up hooks, so that
 * hook must run before them. The first load and every pull-to-refresh both go through initNetData.
 * Its listener shows the refresh spinner while the request runs and, on an "ok" result, replaces
 * the contents of the list the adapter already holds.
 */
package com.welriren.taianuser.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.ExamineServiceAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ExamineServiceEntity;
import com.welriren.taianuser.entity.ExamineServiceListEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamineServiceFragment extends BaseFragment {

    /**
     * Key under which getServiceFragment stores the id and initSet reads it back.
     */
    public static final String PARAM_ID = "PARAM_ID";

    RecyclerView rv_examine_service;

    SwipeRefreshLayout srl_examine_service;

    /**
     * Sent as the "id" form field on each request; it stays null if the fragment was created
     * without arguments.
     */
    String id_2;

    /**
     * Backing list handed to the adapter once; later results are copied into it rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    private ArrayList<ExamineServiceListEntity> mExamineServiceListEntities = new ArrayList<>();

    private ExamineServiceAdapter mExamineServiceAdapter;

    /**
     * Passing the id through the arguments bundle lets it survive the system recreating the
     * fragment, unlike a constructor parameter.
     */
    public static ExamineServiceFragment getServiceFragment(String id) {

        ExamineServiceFragment mExamineServiceFragment = new ExamineServiceFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString(PARAM_ID, id);
        mExamineServiceFragment.setArguments(mBundle);

        return mExamineServiceFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_examine_service_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        rv_examine_service = view.findViewById(R.id.rv_examine_service);
        srl_examine_service = view.findViewById(R.id.srl_examine_service);
    }

    @Override
    protected void initSet() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            id_2 = mBundle.getString(PARAM_ID);
        }
        // The list does not pass its scrolling on to a scrolling parent.
        rv_examine_service.setNestedScrollingEnabled(false);
        srl_examine_service.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mExamineServiceAdapter = new ExamineServiceAdapter(mExamineServiceListEntities);
        rv_examine_service.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_examine_service.setAdapter(mExamineServiceAdapter);
    }

    @Override
    protected void initListener() {
        srl_examine_service.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request as the first load.
                initNetData();
            }
        });
    }

    @Override
    protected void initData() {
        initNetData();
    }

    private void initNetData() {
        String url = "http://203.0.113.10:9012//v1/user/serviceContent";
        // Starts from the common parameter map NetWorkUtil builds for this context and adds the
        // id.
        HashMap<String, String> mHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        mHashMap.put("id", id_2);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, url, mHashMap, new MOnSuccessListener());
    }

    /**
     * Shares the fragment's refresh spinner: it is switched on when the request starts and off
     * when it finishes.
     */
    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {

        @Override
        public void onStart() {
            // The check skips setting the spinner again when the swipe gesture has already turned
            // it on.
            if (!srl_examine_service.isRefreshing()) {
                srl_examine_service.setRefreshing(true);
            }
        }

        @Override
        public void onSuccess(String json) {
            ExamineServiceEntity mExamineServiceEntity = JSONParser.fromJson(json, ExamineServiceEntity.class);
            // Only an "ok" result replaces the list; otherwise the server's content text is shown
            // as a toast and the earlier items stay on screen.
            if ("ok".equals(mExamineServiceEntity.getResult())) {
                // Clearing before addAll makes the list match the response exactly; e.g. 5 old
                // items and 3 new ones leave 3.
                mExamineServiceListEntities.clear();
                mExamineServiceListEntities.addAll(mExamineServiceEntity.getData());
                mExamineServiceAdapter.notifyDataSetChanged();
            } else {
                PopUpUtil.getPopUpUtil().showToast(mContext, mExamineServiceEntity.getContent());
            }
        }

        @Override
        public void onFinish() {
            if (srl_examine_service.isRefreshing()) {
                srl_examine_service.setRefreshing(false);
            }
        }

    }

}
