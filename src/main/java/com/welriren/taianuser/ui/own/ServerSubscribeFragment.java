/*
 * Lists a user's service bookings for one item id in a pull-to-refresh RecyclerView and opens a
 * detail screen for the two booking kinds it knows. getInstance puts the item id and a flag in the
 * arguments, and initView reads them and wires the adapter to showList. getData posts the id,
 * refills showList on an "ok" result and toggles the no-data panel through refreshUI. Loading
 * starts once in onActivityCreated and again on each swipe refresh and on an activity result
 * carrying one fixed result code. The request callbacks start and stop the refresh spinner around
 * each load.
 */
package com.welriren.taianuser.ui.own;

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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ArchivesModel;
import com.welriren.taianuser.ui.own.ssc.ServerSubscribeDetailActivity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerSubscribeFragment extends BaseFragment {

    private RecyclerView rv_archives_history;
    SwipeRefreshLayout srl_archives_history;
    /**
     * Shared with the adapter; getData clears and refills it in place so the adapter keeps seeing
     * the same list.
     */
    private List<ArchivesModel> showList = new ArrayList<>();
    private HealthArchivesAdapter adapter;
    private LinearLayout ll_not_data;

    /**
     * Reassigned on each matching click to launch the detail screen.
     */
    private Intent intent;
    public static final String FLAG = "flag";
    /**
     * Argument keys; FLAG and ID are written by getInstance and read back in initView.
     */
    public static final String ID = "items_id";
    public static final String USERNAME = "userName";
    public static final String PARAM_ID = "paramID";

    private String items_id;
    private String flag;
    private int index = -1;



    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_project_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // Both values come from the Bundle set in getInstance, so the fragment should be created
        // through that factory.
        items_id = getArguments().getString(ID);
        flag = getArguments().getString(FLAG);
        rv_archives_history = view.findViewById(R.id.rv_archives_history);
        ll_not_data = view.findViewById(R.id.ll_not_data);
        srl_archives_history = view.findViewById(R.id.srl_archives_history);

        rv_archives_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HealthArchivesAdapter(showList);
        rv_archives_history.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 2019200032:门诊预约
                 * 2019200033:体检预约
                 */
                ArchivesModel archivesModel = showList.get(position);
                // Only the two booking ids open ServerSubscribeDetailActivity, which receives the
                // whole model as an extra; a row with any other id does nothing on click.
                switch (archivesModel.getId()){
                    case "2019200032":
                    case "2019200033":
                        intent = new Intent(getActivity(), ServerSubscribeDetailActivity.class);
                        intent.putExtra("archivesModel",archivesModel);
                        startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is tied to the host activity being created; every later load comes
        // from a swipe refresh or an activity result.
        getData();
    }

    @Override
    protected void initSet() {

    }

    public static ServerSubscribeFragment getInstance(String id, String flag) {
        ServerSubscribeFragment fragment = new ServerSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putString(FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void getData(){

        // The base parameter map from NetWorkUtil gets the item id added before the form post.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("items_id", items_id);
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//v1/Equity/healthRecord_u", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires a "result" field equal to "ok"; any other response shows
                    // its "content" text as a toast and leaves showList as it was.
                    if (jsonObject.has("result") && jsonObject.getString("result").equals("ok")) {

                        // The "data" array is turned back into a string and parsed by Gson with a
                        // TypeToken, which captures the generic List type so the elements become
                        // ArchivesModel objects.
                        List<ArchivesModel> archivesModels = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<ArchivesModel>>() {
                        }.getType());
                        showList.clear();
                        showList.addAll(archivesModels);
                        adapter.notifyDataSetChanged();
                        // Runs after the list is refilled, so an empty "data" array shows the
                        // no-data panel.
                        refreshUI();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(getActivity(), jsonObject.getString("content"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON parse error the panel follows whatever showList already held, and
                    // a load-failure toast follows.
                    refreshUI();
                    PopUpUtil.getPopUpUtil().showToast(getActivity(), "数据加载失败");
                }

            }

            @Override
            public void onStart() {

                // Turns the spinner on for loads that a swipe did not start, such as the first
                // one; a swipe already shows it.
                if (srl_archives_history != null) {
                    if (!srl_archives_history.isRefreshing()) {
                        srl_archives_history.setRefreshing(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                //关闭刷新动画
                if (srl_archives_history != null) {
                    // Stops the spinner once the request finishes, whether it ended in success, a
                    // server error or a parse failure.
                    if (srl_archives_history.isRefreshing()) {
                        srl_archives_history.setRefreshing(false);
                    }
                }
            }
        });
    }


    private void refreshUI() {
        // The panel is visible when the list is null or empty and gone otherwise, so zero records
        // give VISIBLE and three give GONE.
        ll_not_data.setVisibility(showList == null || showList.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        srl_archives_history.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this one result code triggers a reload; any other result leaves the list as it is.
        if (resultCode == 419504385) {
            getData();
        }
    }


    /**
     * Binds each ArchivesModel to a server_yuyue_item row, choosing labels and values by the
     * model's id.
     */
    public class HealthArchivesAdapter extends BaseQuickAdapter<ArchivesModel, BaseViewHolder> {

        public HealthArchivesAdapter(@Nullable List<ArchivesModel> data) {
            super(R.layout.server_yuyue_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArchivesModel item) {
            TextView tv_yy_name =  helper.getView(R.id.tv_yy_name);
            TextView tv_yy_doctor_tip =  helper.getView(R.id.tv_yy_doctor_tip);
            TextView tv_yy_doctor =  helper.getView(R.id.tv_yy_doctor);
            TextView tv_yy_time_tip =  helper.getView(R.id.tv_yy_time_tip);
            TextView tv_yy_time =  helper.getView(R.id.tv_yy_time);
            TextView tv_yy_dept_tip =  helper.getView(R.id.tv_yy_dept_tip);
            TextView tv_yy_dept =  helper.getView(R.id.tv_yy_dept);
            View layout_dept_tip = helper.getView(R.id.layout_dept);
            // Rows are recycled, so the department row is reset to hidden on every bind and shown
            // again only for the outpatient id; otherwise a reused row could keep it visible.
            layout_dept_tip.setVisibility(View.GONE);
            /**
             * 2019200032:门诊预约（预约医生、预约时间、预约科室）
             * 2019200033:体检预约（体检预约时间、体检项目包）
             */
            switch (item.getId()){
                case "2019200032":
                    tv_yy_doctor_tip.setText("预约医生");
                    tv_yy_time_tip.setText("预约时间");
                    tv_yy_dept_tip.setText("预约科室");
                    layout_dept_tip.setVisibility(View.VISIBLE);
                    tv_yy_doctor.setText(item.getRealname());
                    tv_yy_time.setText(item.getOccurrence_date());
                    tv_yy_dept.setText(item.getDept());
                    break;
                case "2019200033":
                    // For exam bookings the doctor and time slots are relabelled to carry the exam
                    // time and the package name.
                    tv_yy_doctor_tip.setText("体检预约时间");
                    tv_yy_time_tip.setText("体检项目包");
                    tv_yy_doctor.setText(item.getOccurrence_date());
                    tv_yy_time.setText(item.getItem_name());
                    break;
            }

            // The name line is set for every row, whatever its id.
            tv_yy_name.setText(item.getItems_subset_name());

        }
    }

}
