/*
 * Lists subsidy information fetched from the server in a vertical RecyclerView. Unlike the other
 * screens here, the adapter is created and attached in initView, so initAdapter stays empty.
 * initData posts the common parameter map, converts the reply with JSONParser.fromJson into
 * RightsAndServiceEntity and refills the list. The title bar action opens H5DescriptionActivity.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.SubsidyInfoOtherAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.RightsAndServiceEntity;
import com.welriren.taianuser.ui.login.H5DescriptionActivity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubsidyInfoActivity extends BaseActivity {

    RecyclerView rv_subsidy_platform_all;
    SubsidyInfoOtherAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; it is refilled in place by the success
     * callback.
     */
    private List<RightsAndServiceEntity.DataBean> list = new ArrayList<>();
    CustomTitleBar custom_subsidy_info;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_subsidy_info);
    }

    @Override
    protected void initView() {
        custom_subsidy_info = findViewById(R.id.custom_subsidy_info);

        rv_subsidy_platform_all = findViewById(R.id.rv_subsidy_platform_all);
        // A LinearLayoutManager built from a context alone lays items out vertically, as on the
        // other list screens.
        rv_subsidy_platform_all.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter exists once initView returns, so initData's callback can notify it.
        adapter = new SubsidyInfoOtherAdapter(list);
        rv_subsidy_platform_all.setAdapter(adapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

        custom_subsidy_info.setOnTitleBarActionBtnClickListener(new CustomTitleBar.OnTitleBarActionBtnClickListener() {
            @Override
            public void onTitleBarActionBtnClick(View v) {
                // The title bar button opens H5DescriptionActivity through its static actionStart.
                H5DescriptionActivity.actionStart(mActivity);
            }
        });
    }


    @Override
    protected void initData() {
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//zduser/nsfd", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                RightsAndServiceEntity rightsAndServiceEntity = JSONParser.fromJson(result, RightsAndServiceEntity.class);
                // A reply other than "ok" is dropped silently: no toast appears, and the list
                // keeps whatever it showed before.
                if ("ok".equals(rightsAndServiceEntity.getResult())) {
                    // Existing rows are cleared before the new data is added, so a repeat load
                    // does not duplicate entries.
                    list.clear();
                    list.addAll(rightsAndServiceEntity.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
