/*
 * Lists one category of health records, chosen by items_id, and reloads them on pull-to-refresh.
 * getInstance stores the id and a flag in the arguments, and initSet reads both back. getData
 * posts items_id, then refills showList and detailList from the same JSON array. showList feeds
 * the adapter, and detailList supplies the object handed to the detail screen when a row is
 * tapped. The refresh spinner turns on when a request starts and off when it finishes.
 */
package com.welriren.taianuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.adapter.HealthListAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ArchivesModel;
import com.welriren.taianuser.entity.HealthListEntity;
import com.welriren.taianuser.ui.own.ssc.HealthArchiveDetailNormalActivity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案、客户随访、用药记录、评估报告列表
 */
public class ProjectListFragment extends BaseFragment {

    private RecyclerView rv_archives_history;
    private SwipeRefreshLayout srl_archives_history;
    private LinearLayout ll_not_data;
    private List<ArchivesModel> showList = new ArrayList<>();
    /**
     * Parsed from the same array as showList, so index i in both lists describes the same record.
     * The tap handler relies on this to find the detail for a clicked row.
     */
    private List<HealthListEntity> detailList = new ArrayList<>();
    private HealthListAdapter adapter;

    /**
     * These argument keys are shared by getInstance and initSet; changing a key on only one side
     * would make initSet read null.
     */
    public static final String FLAG = "flag";
    public static final String ID = "items_id";

    private String items_id;
    private String flag;

    /**
     * Values travel in an arguments Bundle, so they survive the framework recreating the fragment,
     * unlike constructor parameters.
     */
    public static ProjectListFragment getInstance(String id, String flag) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putString(FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_project_list, container, false);
    }

    @Override
    protected void initView(View view) {
        rv_archives_history = view.findViewById(R.id.rv_archives_history);
        ll_not_data = view.findViewById(R.id.ll_not_data);
        srl_archives_history = view.findViewById(R.id.srl_archives_history);
    }

    @Override
    protected void initSet() {
        // Expects the fragment to come from getInstance; otherwise getArguments() returns null and
        // this call throws.
        items_id = getArguments().getString(ID);
        flag = getArguments().getString(FLAG);
    }

    @Override
    protected void initAdapter() {
        rv_archives_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getData clears and refills this same list object rather than assigning a new one, then
        // calls notifyDataSetChanged.
        adapter = new HealthListAdapter(showList);
        rv_archives_history.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 2019100012:健康档案 2019100013:客户随访 2019100016:评估报告
                 */
                int detailType = 0;
                // Maps the category id to the detail screen's type. For example, items_id
                // "2019100013" gives detailType 2, and any id not listed leaves 0.
                switch (items_id) {
                    case "2019100012":
                        detailType = 1;
                        break;
                    case "2019100013":
                        detailType = 2;
                        break;
                    case "2019100016":
                        detailType = 3;
                        break;
                }
                // Categories outside the three mapped ids only display their list; tapping a row
                // does nothing.
                if (detailType == 0) return;
                Intent intent = new Intent(getActivity(), HealthArchiveDetailNormalActivity.class);
                // Sends detailList's entry at the tapped position, relying on it lining up with
                // the clicked showList row; the detail screen reads it back under PARAM_ARCHIVES.
                intent.putExtra(HealthArchiveDetailNormalActivity.PARAM_ARCHIVES, detailList.get(position));
                intent.putExtra(HealthArchiveDetailNormalActivity.PARAM_TYPE, detailType);
                startActivity(intent);
            }
        });
        // A pull reruns getData, which replaces the whole list instead of appending to it.
        srl_archives_history.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // items_id is added on top of the map from getHashMap and is the only category-specific
        // parameter sent.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("items_id", items_id);
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//v1/Equity/healthRecord_u", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-"ok" result falls through to the else branch, which reads
                    // content. If content is also absent, getString throws JSONException and the
                    // catch only logs it.
                    if (jsonObject.has("result") && jsonObject.getString("result").equals("ok")) {
                        String data = jsonObject.getJSONArray("data").toString();
                        // The same JSON text is parsed twice with Gson, once per model type,
                        // giving two lists of the same length in array order.
                        List<ArchivesModel> archivesModels = new Gson().fromJson(data, new TypeToken<List<ArchivesModel>>() {
                        }.getType());
                        List<HealthListEntity> healthListEntities = new Gson().fromJson(data, new TypeToken<List<HealthListEntity>>() {
                        }.getType());
                        // Both lists are cleared and refilled together so their positions stay
                        // aligned; an empty array empties both.
                        showList.clear();
                        showList.addAll(archivesModels);
                        detailList.clear();
                        detailList.addAll(healthListEntities);
                        adapter.notifyDataSetChanged();
                        // For example, data [] gives size 0 and makes the empty view VISIBLE; one
                        // or more records hide it again.
                        ll_not_data.setVisibility(showList.size() <= 0 ? View.VISIBLE : View.GONE);
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(getActivity(), jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    // On a parse failure both lists keep their previous contents and the empty
                    // view is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // Shows the spinner for requests that a pull did not start, such as the first load
                // from initData; a pull gesture has already set refreshing, so it is skipped then.
                if (srl_archives_history != null && !srl_archives_history.isRefreshing()) {
                    srl_archives_history.setRefreshing(true);
                }
            }

            @Override
            public void onFinish() {
                //关闭刷新动画
                if (srl_archives_history != null && srl_archives_history.isRefreshing()) {
                    srl_archives_history.setRefreshing(false);
                }
            }
        });
    }
}
