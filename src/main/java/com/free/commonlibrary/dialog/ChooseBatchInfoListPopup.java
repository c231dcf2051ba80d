/*
 * Shows a popup listing the batches of one shop. It is as wide as its parent and 250dp tall.
 * initViews binds an adapter to the shared list and calls initData. initData posts shopId and,
 * when the reply code is "10000" and the data is non-empty, appends the batches and refreshes the
 * adapter. A tapped header row hands a new, empty BatchList to the listener, and a tapped batch
 * row hands over that batch; in both cases the popup is dismissed first. Both handlers call
 * listener directly, so setOnClickListener must come before any tap.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.BatchList;
import com.free.commonlibrary.entity.BatchListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//自定义
public class ChooseBatchInfoListPopup extends BasePopup<ChooseBatchInfoListPopup> {

    private static final String TAG = "ComplexPopup";

    private List<BatchList> list = new ArrayList<>();
    private SortTypeAdapter adapter;
    private RecyclerView rv_list;
    private Context context;
    private OnClickListener listener;
    private View headerView;
    private UserInfo userInfo;
    private String shopId;

    /**
     * Callers get instances through create, and shopId is kept only to send with the batch
     * request.
     */
    protected ChooseBatchInfoListPopup(Context context, String shopId) {
        super();
        this.context = context;
        this.shopId = shopId;
        setContext(context);
    }

    public static ChooseBatchInfoListPopup create(Context context, String shopId) {
        return new ChooseBatchInfoListPopup(context, shopId);
    }

    @Override
    protected void initAttributes() {
        // The height of 250dp is passed through DisplayUtil.dip2px because setContentView takes
        // pixel sizes.
        setContentView(R.layout.layout_choose_batch_info_list, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 250));
        //设置各种属性并链式返回当前弹窗对象
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);
    }

    @Override
    protected void initViews(View view, ChooseBatchInfoListPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        userInfo = LoginApi.getInstance().getUserInfo();
        // The adapter wraps the same list object that initData later fills, so addAll followed by
        // notifyDataSetChanged is enough to show the new rows.
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);

        initData();
        // The header is inflated with no parent and sits above the batch rows. Its click does not
        // read from list; it sends a freshly constructed BatchList.
        headerView = LayoutInflater.from(context).inflate(R.layout.batch_info_list_header, null);
        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(view12 -> {
            dismiss();
            listener.onItemClick(new BatchList());
        })
        ;
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    private void initData() {
        HashMap<String, String> addressParams = new HashMap<>();
        addressParams.put("shopId", shopId);
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.10:9012/app/physicalShop/side/getBatch", addressParams, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BatchListEntity entity = JSONParser.fromJson(result, BatchListEntity.class);
                // Any code other than "10000" shows the server's message as a toast and leaves the
                // list unchanged.
                if (entity.getCode().equals("10000")) {
                    // Null or empty data shows a no-data toast instead of adding rows.
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // Rows are appended rather than replaced, so each successful reply adds to
                        // whatever list already holds.
                        list.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(context, "暂无数据");
                    }
                } else {
                    ToastUtils.showToast(context, entity.getMessage());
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

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public class SortTypeAdapter extends BaseQuickAdapter<BatchList, BaseViewHolder> {

        public SortTypeAdapter(List<BatchList> data) {
            super(R.layout.item_batch_info_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BatchList item) {
            // Each row shows the batch number and a validity range built as begin time, "至", then
            // expiration date.
            helper.setText(R.id.tv_batch_name, "批次号：" + item.getBatchNumber())
                    .setText(R.id.tv_begin_end_time, "有效期：" + item.getBeginTime() + " 至 " + item.getExpirationDate());
        }
    }

    public interface OnClickListener {
        void onItemClick(BatchList bean);
    }

    public interface ChooseBatchInfoListOnClickListener extends OnClickListener {
        void setPopuClickListener(BatchList bean);

        /**
         * A caller can implement only setPopuClickListener, because this default onItemClick
         * forwards each chosen BatchList to it.
         */
        default void onItemClick(BatchList bean) {
            setPopuClickListener(bean);
        }
    }
}
