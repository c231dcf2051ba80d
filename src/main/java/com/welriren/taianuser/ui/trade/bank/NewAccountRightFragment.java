/*
 * Shows a two-level list of service projects fetched from the server. The fragment owns one list
 * that is shared by the outer adapter and the network callback. When the request succeeds, the
 * list is refilled and the adapter redrawn. Each outer row binds its own nested list of sub-items
 * through a new inner adapter. When the server does not answer "ok", the fragment shows the
 * server's message as a toast and leaves the list unchanged.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ServiceProject;
import com.welriren.taianuser.entity.ServiceProjectEntity;
import com.welriren.taianuser.entity.SubsetListBean;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewAccountRightFragment extends BaseFragment {
    /**
     * The same list instance is handed to the adapter in initView. The success callback only
     * clears and refills it, so the adapter always sees current data without being rebuilt.
     */
    private List<ServiceProject> list = new ArrayList<>();
    private ListAdapter adapter;
    private RecyclerView rv_list;


    public static NewAccountRightFragment getInstacce(int position) {
        NewAccountRightFragment fragment = new NewAccountRightFragment();
        return fragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_service_project, parent, false);
    }

    @Override
    protected void initView(View view) {
            rv_list = view.findViewById(R.id.rv_list);
        // The adapter keeps a reference to this list, so assigning a new list to the field later
        // would leave the adapter showing the old data. The success callback of initData uses this
        // adapter, so it must exist before a response arrives.
        adapter = new ListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(adapter);
        }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initSet() {
    }

    @Override
    protected void initData() {
        final String url = "http://203.0.113.10:9012//zduser/jtysfw";
        // Only the base parameter map from NetWorkUtil is sent; no request-specific fields are
        // added.
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mActivity);
        NetWorkUtil.getNetWorkUtil().requestForm(mActivity, url, map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                ServiceProjectEntity entity = JSONParser.fromJson(response, ServiceProjectEntity.class);
                // Only a result of "ok" replaces the list contents; any other result keeps the
                // current rows and shows the server's content text instead.
                if(entity.getResult().equals("ok")) {
                    // Clearing before addAll replaces the rows rather than appending, so a
                    // repeated load does not duplicate entries.
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mActivity, entity.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Binds one sub-item inside a project row. Its numbering restarts in every nested list because
     * it uses the position within that list, so the first sub-item reads "1、" followed by its
     * name.
     */
    public class SubsidyAdapter extends BaseQuickAdapter<SubsetListBean, BaseViewHolder> {

        public SubsidyAdapter(@Nullable List<SubsetListBean> data) {
            super(R.layout.item_subsidy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubsetListBean item) {
            int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_title, (position + 1) + "、" + item.getItems_subset_name());

            TextView tv_details = helper.getView(R.id.tv_details);
            TextView tv_service_count = helper.getView(R.id.tv_service_count);

            // Visibility is set in both branches because item views are recycled, and a view
            // hidden for one item must be shown again for the next.
            if (TextUtils.isEmpty(item.getRemark())){
                tv_details.setVisibility(View.GONE);
            } else {
                tv_details.setVisibility(View.VISIBLE);
                tv_details.setText(item.getRemark());
            }

            // An empty fwsl hides the count entirely. Otherwise, the one matching bm value shows
            // the served count (yfw_count plus unit). Every other item shows fwsl plus unit.
            if (TextUtils.isEmpty(item.getFwsl())) {
                tv_service_count.setVisibility(View.GONE);
            } else {
                tv_service_count.setVisibility(View.VISIBLE);
                if (item.getBm().equals("送药上门(随时)")) {
                    //已服务
                    helper.setText(R.id.tv_service_count, "已服务"+item.getYfw_count()+item.getUnit());
                } else {
                    //应服务
                    helper.setText(R.id.tv_service_count, "应服务"+item.getFwsl()+item.getUnit());
                }
            }
        }
    }

    /**
     * Binds one service project: its 1-based index, its name, a nested list of its sub-items, and
     * a divider line.
     */
    public class ListAdapter extends BaseQuickAdapter<ServiceProject, BaseViewHolder> {

        public ListAdapter(@Nullable List<ServiceProject> data) {
            super(R.layout.item_new_account_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceProject item) {
            TextView tv_index = helper.getView(R.id.tv_index);
            TextView tv_line = helper.getView(R.id.tv_line);
            TextView tv_service_name = helper.getView(R.id.tv_service_name);

            // Addition happens before the string concatenation, so layout position 0 becomes 0 + 1
            // and then "1".
            tv_index.setText(helper.getLayoutPosition() + 1 + "");
            tv_service_name.setText(item.getItems_name());

            RecyclerView rv_subsidy_list = helper.getView(R.id.rv_subsidy_list);
            // A fresh nested adapter and layout manager are created on every bind, so a recycled
            // row always shows the current item's sub-list.
            SubsidyAdapter adapter = new SubsidyAdapter(item.getSubsetList());
            rv_subsidy_list.setLayoutManager(new LinearLayoutManager(mActivity));
            rv_subsidy_list.setAdapter(adapter);

            // Only the first row hides the divider line; both branches are set because the views
            // are recycled.
            if (helper.getLayoutPosition() == 0) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }

        }
    }

}
