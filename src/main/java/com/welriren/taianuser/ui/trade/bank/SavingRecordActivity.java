/*
 * Lists the user's savings appointment records. initAdapter attaches SavingRecordAdapter over
 * mSavingRecordEntitys to a vertical RecyclerView. initData posts the common parameter map to the
 * server, converts the reply with JSONParser.fromJson and refills the list.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.SavingRecordAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.SavingRecordEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 储蓄业务预约记录
 */
@Deprecated
public class SavingRecordActivity extends BaseActivity {
    RecyclerView rv_saving_record;
    /**
     * Backing list given to the adapter; it is only cleared and refilled, never replaced.
     */
    private ArrayList<SavingRecordEntity.DataBean> mSavingRecordEntitys = new ArrayList<>();
    private SavingRecordAdapter mSavingRecordAdapter;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_saving_record);
    }

    @Override
    protected void initView() {
        rv_saving_record = (RecyclerView) findViewById(R.id.rv_saving_record);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        mSavingRecordAdapter = new SavingRecordAdapter(mSavingRecordEntitys);
        rv_saving_record.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_saving_record.setAdapter(mSavingRecordAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // No page-specific parameters are added to the shared map.
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tamine/ar", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is converted by JSONParser.fromJson with no local exception handling,
                // unlike the screens that build a JSONObject themselves.
                SavingRecordEntity savingRecordEntity = JSONParser.fromJson(result, SavingRecordEntity.class);
                // An "ok" reply replaces all rows with the returned data; any other result toasts
                // the server's content and keeps the old rows.
                if ("ok".equals(savingRecordEntity.getResult())) {
                    mSavingRecordEntitys.clear();
                    mSavingRecordEntitys.addAll(savingRecordEntity.getData());
                    mSavingRecordAdapter.notifyDataSetChanged();
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, savingRecordEntity.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
