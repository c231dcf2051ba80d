/*
 * Fetches the list of record types from the server and shows them in a vertical list. Tapping one
 * returns its description and field value to the calling screen as the "name" and "id" result
 * extras, then closes this screen. The list instance is created once in the constructor, wrapped
 * by the adapter in initAdapter and refilled in place by the request callback.
 */
package com.welriren.taianuser.ui.own.archives;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.ArchivesTypeAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.ArchivesTypeEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:病历类型
 */
public class ArchivesTypeActivity extends BaseActivity {

    RecyclerView rv_archives_type;
    private ArchivesTypeAdapter mArchivesTypeAdapter;
    private ArrayList<ArchivesTypeEntity.ArchivesTypeEntityList> mArchivesTypeEntityLists;


    public ArchivesTypeActivity() {
        mArchivesTypeEntityLists = new ArrayList<>();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_archives_type);
    }

    @Override
    protected void initView() {
        rv_archives_type = (RecyclerView) findViewById(R.id.rv_archives_type);

    }

    @Override
    protected void initAdapter() {

        mArchivesTypeAdapter = new ArchivesTypeAdapter(mArchivesTypeEntityLists);
        rv_archives_type.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_archives_type.setAdapter(mArchivesTypeAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

        mArchivesTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // position indexes the same list the adapter displays, so the row tapped and the
                // entry read agree.
                intent.putExtra("name", mArchivesTypeEntityLists.get(position).getDescription());
                intent.putExtra("id", mArchivesTypeEntityLists.get(position).getFieldvalue());
                // The RESULT_OK intent goes to whichever activity started this one for a result,
                // and finish() then returns to it.
                setResult(RESULT_OK, intent);
                finish();


            }
        });
    }

    @Override
    protected void initData() {

        // Only the base parameters from getHashMap are sent; this request adds none of its own.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tadoctor/sr", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    ArchivesTypeEntity mArchivesTypeEntity = new ArchivesTypeEntity(new JSONObject(result));

                    // Only an "ok" result replaces the rows. Any other result shows the server's
                    // content text as a toast and leaves the list unchanged.
                    if ("ok".equals(mArchivesTypeEntity.getResult())) {
                        // Cleared and refilled rather than reassigned, because the adapter holds
                        // this exact list instance.
                        mArchivesTypeEntityLists.clear();
                        mArchivesTypeEntityLists.addAll(mArchivesTypeEntity.getArchivesTypeEntityLists());
                        mArchivesTypeAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, mArchivesTypeEntity.getContent());
                    }

                } catch (JSONException e) {
                    // Unparseable JSON keeps the current rows and shows a parse-failure toast.
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });


    }

}
