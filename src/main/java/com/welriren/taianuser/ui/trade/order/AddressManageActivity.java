/*
 * Lists the user's delivery addresses and lets each one be edited or deleted, a new one be added
 * or, in selection mode, one be picked. The list is reloaded from the server in onResume, so
 * coming back from the add/edit screen refreshes it, and a successful delete reloads it the same
 * way. isSelectAddress, read from the intent, decides whether tapping a row returns that address
 * to the caller. Leaving through the title back button or the back key returns a result built from
 * the default address, or a zero count when the list is empty.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.AddressManageAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.AddressManageEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Drscription:收货地址管理
 */
public class AddressManageActivity extends BaseActivity {

    RecyclerView rv_address_manage;
    TextView tv_address_manage;
    private AddressManageAdapter mAddressManageAdapter;
    /**
     * Passed to the adapter when it is built. Each load clears and refills this same list, and the
     * position handlers index into it directly.
     */
    private List<AddressManageEntity.AddressManageEntityList> mAddressManageEntitys = new ArrayList<>();
    /**
     * Set from the "isSelectAddress" extra, which defaults to false. While it is false, tapping a
     * row does nothing.
     */
    private boolean isSelectAddress;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    protected void initView() {
        rv_address_manage = findViewById(R.id.rv_address_manage);
        tv_address_manage = findViewById(R.id.tv_address_manage);
    }

    @Override
    protected void initAdapter() {
        mAddressManageAdapter = new AddressManageAdapter(mAddressManageEntitys);
        rv_address_manage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_address_manage.setAdapter(mAddressManageAdapter);
    }

    @Override
    protected void initListener() {
        mAddressManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode the tapped row is returned. MainTitle joins the name and
                // mobile, and ViceTitle joins the province and detail address, each with a
                // full-width space. AddressCode carries the current list size.
                if (isSelectAddress) {
                    AddressManageEntity.AddressManageEntityList data = mAddressManageEntitys.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("MainTitle", data.getUser_name()+"　"+data.getUser_mobile());
                    intent.putExtra("ViceTitle", data.getProvince()+"　"+data.getUser_addr());
                    intent.putExtra("ID", data.getId());
                    intent.putExtra("AddressCode", mAddressManageEntitys.size());
                    AddressManageActivity.this.setResult(RESULT_OK, intent);
                    AddressManageActivity.this.finish();
                }
            }
        });
        mAddressManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The first child view opens the edit screen with every field and the id. The
                // second deletes the row at this position.
                switch (view.getId()) {
                    case R.id.ll_item_address_manage_1:
                        AddressManageEntity.AddressManageEntityList data = mAddressManageEntitys.get(position);
                        JumpUtil.getJumpUtil().jumpAddAddressActivity(mActivity, data.getUser_name(),data.getUser_mobile(),
                                data.getProvince(),data.getUser_addr(),data.getIs_default(),data.getId(),false);
                        break;
                    case R.id.ll_item_address_manage_2:
                        delAddress(position);
                        break;
                }
            }
        });
        tv_address_manage.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Empty fields, default "0" and an empty id make the add screen treat this as a
                // new address.
                JumpUtil.getJumpUtil().jumpAddAddressActivity(mActivity, "","","","","0","",false);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isSelectAddress = intent.getBooleanExtra("isSelectAddress", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list also refreshes after returning from the add/edit screen.
        initAddressData();
    }

    /**
     * 获取收获地址数据
     */
    private void initAddressData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.1:9012//tamine/aua", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    AddressManageEntity entity = new AddressManageEntity(new JSONObject(result));
                    // Only an "ok" result replaces the list. On failure the old rows stay and the
                    // server's content text is shown.
                    if ("ok".equals(entity.getResult())) {
                        mAddressManageEntitys.clear();
                        mAddressManageEntitys.addAll(entity.getAddressManageEntityLists());
                        mAddressManageAdapter.notifyDataSetChanged();
                    }else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 删除地址
     */
    private void delAddress(int position) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The id is read at click time from the current list, so the position must still match
        // what the adapter shows.
        hashMap.put("id", mAddressManageEntitys.get(position).getId());
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tamine/da", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("ok".equals(json.optString("result"))) {
                        // After a successful delete the whole list is fetched again instead of
                        // removing the row locally.
                        initAddressData();
                    }else{
                        PopUpUtil.getPopUpUtil().showToast(mContext, json.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initSet() {

    }

    @Override
    public void backFinish(View v) {
        initBackBtn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same result logic as the title back button. The method returns
        // false for this key and for every other key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            initBackBtn();
        }
        return false;
    }

    /**
     * Builds the result for the caller. With an empty list only AddressCode 0 is sent. Otherwise
     * the loop keeps the last row whose is_default is "1", or row 0 when no row is marked. For
     * example, with five rows marked default at 1 and 3, index ends at 3. That row's titles, its
     * ID and the list size as AddressCode are returned with RESULT_OK.
     */
    private void initBackBtn() {
        Intent intent = new Intent();
        int listSize = mAddressManageEntitys.size();
        if (listSize == 0) {
            intent.putExtra("AddressCode", listSize);
        } else {
            int index = 0;
            for (int i = 0; i < listSize; i++) {
                String s = mAddressManageEntitys.get(i).getIs_default();
                if ("1".equals(s)) {
                    index = i;
                }
            }
            AddressManageEntity.AddressManageEntityList data = mAddressManageEntitys.get(index);
            intent.putExtra("MainTitle", data.getUser_name()+"　"+data.getUser_mobile());
            intent.putExtra("ViceTitle", data.getProvince()+"　"+data.getUser_addr());
            intent.putExtra("ID", data.getId());
            intent.putExtra("AddressCode", mAddressManageEntitys.size());
        }
        AddressManageActivity.this.setResult(RESULT_OK, intent);
        AddressManageActivity.this.finish();
    }

}
