/*
 * Shows a fixed-size popup that lists one shop's medicine batch numbers and reports the user's
 * pick back through OnClickListener. The list starts empty. initViews binds the adapter to it,
 * then initData fetches the shop's batches with a form request, appends them to that same list and
 * refreshes the adapter, so rows appear only once the response is handled. An inflated header row
 * sits above the batches. Tapping the header or any batch dismisses the popup and hands a
 * PharmacyManagerBatchList to the listener.
 */
package com.qualafen.greencube.newui.pharmacymanager.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.PharmacyManagerBatchList;
import com.qualafen.greencube.entity.PharmacyManagerBatchListEntity;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//批号列表
public class PharmacyManagerChooseBatchInfoListPopup extends BasePopup<PharmacyManagerChooseBatchInfoListPopup> {

    private static final String TAG = "ComplexPopup";
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    /**
     * Backing list for the adapter. initData appends to this same object and then only calls
     * notifyDataSetChanged, so it is never replaced.
     */
    private List<PharmacyManagerBatchList> list = new ArrayList<>();
    /**
     * Must be set through setOnClickListener before the user taps a row, because both click
     * handlers call it directly.
     */
    private OnClickListener listener;
    private Context context;
    private UserInfo userInfo;
    private String shopId;
    private View headerView;

    public static PharmacyManagerChooseBatchInfoListPopup create(Context context,String shopId) {
        return new PharmacyManagerChooseBatchInfoListPopup(context,shopId);
    }

    protected PharmacyManagerChooseBatchInfoListPopup(Context context,String shopId) {
        // context and shopId are kept for initAttributes, initViews and initData, which read them.
        this.context = context;
        this.shopId = shopId;
        setContext(context);
    }


    @Override
    protected void initAttributes() {
        // Width and height are converted from dp to pixels for the current screen, giving a 200 dp
        // by 300 dp window however many batches load.
        setContentView(R.layout.layout_choose_batch_info_list, DisplayUtil.dip2px(context,200), DisplayUtil.dip2px(context,300));
        // Taps outside close the popup, and nothing behind it is dimmed.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0);
    }

    @Override
    protected void initViews(View view1, PharmacyManagerChooseBatchInfoListPopup popup) {
        rv_list = (RecyclerView) findViewById(com.hyphenate.easeui.R.id.rv_list);
        userInfo = LoginApi.getInstance().getUserInfo();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        initData();
        headerView = LayoutInflater.from(context).inflate(R.layout.batch_info_list_header, null);
        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(view -> {
            dismiss();
            // The header row stands for no particular batch, so the listener receives a newly
            // constructed PharmacyManagerBatchList rather than an entry from list.
            listener.onItemClick(new PharmacyManagerBatchList());
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            // position is used directly as an index into list to pick the tapped batch.
            listener.onItemClick(list.get(position));
        });

    }

    /**
     * Sends shopId as the only form field and fills the list from the response.
     */
    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("shopId",shopId);
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.10:9012/app/physicalShop/side/getBatch"
                , map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                PharmacyManagerBatchListEntity batchListEntity = JSONParser.fromJson(s,PharmacyManagerBatchListEntity.class);
                // Only the response code "10000" loads data. Any other code shows the server's
                // message as a toast and leaves the list as it was.
                if (batchListEntity.getCode().equals("10000")){
                    if (batchListEntity.getData() != null && batchListEntity.getData().size() > 0){
                        // Results are appended, not replaced, so each run of initData adds to what
                        // is already listed.
                        list.addAll(batchListEntity.getData());
                        adapter.notifyDataSetChanged();
                    }else {
                        // A successful response with null or empty data shows a toast instead of a
                        // silent empty list.
                        ToastUtils.showToast(context,"暂无数据");
                    }
                }else {
                    ToastUtils.showToast(context,batchListEntity.getMessage());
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
     * Binds one row per batch: the batch number, its start time and its expiry time. Both times
     * are formatted by DateUtils.parseTime, and each value gets a fixed text prefix.
     */
    public class SortTypeAdapter extends BaseQuickAdapter<PharmacyManagerBatchList, BaseViewHolder> {

        public SortTypeAdapter(List<PharmacyManagerBatchList> sortTypeList) {
            super(R.layout.item_batch_info_list, sortTypeList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PharmacyManagerBatchList pharmacyManagerBatchList) {

            baseViewHolder.setText(R.id.tv_batch_name, "批号 " + pharmacyManagerBatchList.getBATCH_NUMBER())
                    .setText(com.hyphenate.easeui.R.id.tv_begin_time, "起始 " + DateUtils.parseTime(pharmacyManagerBatchList.getBeginTime()))
                    .setText(com.hyphenate.easeui.R.id.tv_end_time, "到期 " + DateUtils.parseTime(pharmacyManagerBatchList.getExpirationDate()));

        }
    }


    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(PharmacyManagerBatchList batchList);
    }


}
