/*
 * Lists the history records for one role, picked by the items_id extra, and shows two counts for
 * it. initSet looks the extra up in the locally built role list to find index. That index sets the
 * title, the count captions and the adapter's row captions. initData then posts items_id as a form
 * and fills the record list and the counters from the JSON reply. Tapping a row opens the detail
 * screen for the role's type and passes the tapped record.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.ArchivesModel;
import com.welriren.taianuser.entity.ArchivesModelEntity;
import com.welriren.taianuser.entity.LocationRole;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArchivesListActivity extends BaseActivity {

    public static final String PARAM_ITEMS_ID = "items_id";

    CustomTitleBar titleBar;
    TextView tv_sfcs;
    TextView tv_sycs;
    TextView tv_sfcs_ui;
    TextView tv_sycs_ui;
    TextView tv_name_fu;

    private String items_id;
    private List<LocationRole> locationRoles;

    private List<ArchivesModel> mArchivesModels = new ArrayList<>();
    /**
     * Position of the matched role in locationRoles, or -1 while no role matches; the click
     * handler checks it before indexing.
     */
    private int index = -1;


    ArchivesHistoryAdapter adapter;
    RecyclerView rv_archives_history;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_archives_list);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        tv_sfcs = findViewById(R.id.tv_sfcs);
        tv_sycs = findViewById(R.id.tv_sycs);
        tv_sfcs_ui = findViewById(R.id.tv_sfcs_ui);
        tv_sycs_ui = findViewById(R.id.tv_sycs_ui);
        tv_name_fu = findViewById(R.id.tv_name_fu);

        adapter = new ArchivesHistoryAdapter(mArchivesModels);
        rv_archives_history = findViewById(R.id.rv_archives_history);
        rv_archives_history.setLayoutManager(new LinearLayoutManager(this));
        rv_archives_history.setFocusable(false);
        rv_archives_history.setAdapter(adapter);

    }

    @Override
    protected void initSet() {
        // The first role whose id equals items_id wins, and later duplicates are ignored.
        items_id = getIntent().getStringExtra(PARAM_ITEMS_ID);
        locationRoles = RoleListParseUtil.initLocationRoleList();
        for (int i = 0; i < locationRoles.size(); i++) {
            if (items_id.equals(locationRoles.get(i).getId())) {
                index = i;
                break;
            }
        }
        // An id with no matching role shows a toast and closes the screen. The return skips the
        // label setup, which would otherwise index the list at -1.
        if (index < 0) {
            PopUpUtil.getPopUpUtil().showToast(this,"暂不支持该类型");
            finish();
            return;
        }

        titleBar.setTitleText(locationRoles.get(index).getName());
        tv_name_fu.setText(locationRoles.get(index).getName());
        adapter.setItemtime(locationRoles.get(index).getItemtime());
        adapter.setItemusername(locationRoles.get(index).getItemusername());

        tv_sfcs_ui.setText(locationRoles.get(index).getYfcs());
        tv_sycs_ui.setText(locationRoles.get(index).getSycs());

    }

    @Override
    public void initData() {

        // The base parameters from NetWorkUtil are extended with items_id before the form request
        // is sent.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("items_id", items_id);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tanewitem/sir",
                params, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ArchivesModelEntity archivesModelEntity = new Gson().fromJson(response, ArchivesModelEntity.class);
                        // Only a result of "ok" touches the list and the counters. Any other
                        // result shows the reply's content text as a toast, and the current rows
                        // stay as they are.
                        if ("ok".equals(archivesModelEntity.getResult())) {
                            // With ok but no data block, nothing changes.
                            if(archivesModelEntity.getData() != null) {
                                updatemArchivesModelsData(archivesModelEntity.getData().getTusirList(), true);
                                // Both counts arrive as strings. Integer.parseInt throws unless
                                // each is a plain decimal integer.
                                int zgcsInt = Integer.parseInt(archivesModelEntity.getData().getZgcs());
                                int yycsInt = Integer.parseInt(archivesModelEntity.getData().getYycs());
                                int sycsInt = zgcsInt - yycsInt;
                                // The first label shows zgcs and the second shows yycs, so "12"
                                // and "5" display as "12次" and "5次".
                                tv_sfcs.setText(zgcsInt + "次");
                                tv_sycs.setText(yycsInt + "次");
                            }
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(mActivity,archivesModelEntity.getContent());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Replaces the rows when clear is true and appends them otherwise. The adapter was built on
     * mArchivesModels, so the list is changed in place rather than reassigned; a new list would
     * leave the adapter showing the old one. A null input leaves the list as it was, or empty
     * after a clear, and the adapter is still refreshed.
     */
    public void updatemArchivesModelsData(List<ArchivesModel> mFeedBackEntitys, boolean clear) {
        if (clear) {
            this.mArchivesModels.clear();
        }
        if (mFeedBackEntitys != null)
            this.mArchivesModels.addAll(mFeedBackEntitys);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mArchivesModels directly, which matches because that list backs
                // the adapter.
                if (index != -1)
                    DoctorDetailBaseActivity.openNowActivity(mActivity, locationRoles.get(index).getName(), locationRoles.get(index).getType(), mArchivesModels.get(position));
            }
        });
    }
}
