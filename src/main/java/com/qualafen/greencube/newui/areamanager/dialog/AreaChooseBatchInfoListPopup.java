/*
 * A popup that fetches the batches of one shop and lists them under a fixed header row. The list
 * field is shared: the adapter reads it, and the network callback in initData appends to it.
 * initViews must build the adapter before it calls initData, because the callback calls
 * notifyDataSetChanged on that adapter. Clicking the header or a row dismisses the popup and
 * passes a batch to the OnClickListener. The header passes a fresh blank AreaBatchList, and a row
 * passes its list entry.
 */
package com.qualafen.greencube.newui.areamanager.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.AreaBatchList;
import com.qualafen.greencube.entity.AreaBatchListEntity;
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

public class AreaChooseBatchInfoListPopup extends BasePopup<AreaChooseBatchInfoListPopup> {
    private static final String TAG = "ComplexPopup";
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    private Context context;
    private UserInfo userInfo;
    private String shopId;

    /**
     * The adapter is given this same list object, so appending here and then notifying the adapter
     * is enough to show the new rows.
     */
    private List<AreaBatchList> list = new ArrayList<>();
    private View headerView;

    /**
     * The constructor is protected, so callers go through create. The shop id is kept so that
     * initData can send it later.
     */
    protected AreaChooseBatchInfoListPopup(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
        setContext(context);
    }

    public static AreaChooseBatchInfoListPopup create(Context context, String shopId) {
        return new AreaChooseBatchInfoListPopup(context, shopId);
    }

    @Override
    protected void initAttributes() {
        // The content is a fixed 200dp by 300dp, converted to pixels for the current screen by
        // DisplayUtil.dip2px.
        setContentView(R.layout.layout_choose_batch_info_list,
                DisplayUtil.dip2px(context, 200), DisplayUtil.dip2px(context, 300));
        // The popup takes focus and reacts to outside touches, and a dim value of 0 keeps the
        // screen behind it undarkened.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);
    }

    @Override
    protected void initViews(View view, AreaChooseBatchInfoListPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        // userInfo is read before initData runs, because the request needs its id.
        userInfo = LoginApi.getInstance().getUserInfo();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        // The request is asynchronous, so the list starts empty and fills when onSuccess runs.
        initData();
        headerView = LayoutInflater.from(context).inflate(R.layout.batch_info_list_header, null);
        adapter.addHeaderView(headerView);
        // The header entry reports an empty batch to the listener
        headerView.setOnClickListener((View v) -> {
            dismiss();
            listener.onItemClick(new AreaBatchList());
        });
        // The handler dismisses first, then passes the list entry at the clicked position to the
        // listener.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int i) -> {
            dismiss();
            listener.onItemClick(list.get(i));
        });

    }


    /**
     * The request sends shopId and userId. Only a response code of "10000" with a non-empty data
     * list appends rows. An empty or null list shows a no-data toast, and any other code shows the
     * server's message. The list is never cleared, so each call adds to it.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.1:9012/app/area/batchList", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                AreaBatchListEntity entity = JSONParser.fromJson(s, AreaBatchListEntity.class);
                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        list.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }else{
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

    public class SortTypeAdapter extends BaseQuickAdapter<AreaBatchList, BaseViewHolder> {
        public SortTypeAdapter(List<AreaBatchList> list) {
            super(R.layout.item_batch_info_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBatchList item) {
            // Each row shows the batch number and the formatted begin and expiry times, each with
            // a short label in front.
            helper.setText(R.id.tv_batch_name, "批号 " + item.getBATCH_NUMBER())
                    .setText(R.id.tv_begin_time, "起始 " + DateUtils.parseTime(item.getBeginTime()))
                    .setText(R.id.tv_end_time, "到期 " + DateUtils.parseTime(item.getExpirationDate()));
        }
    }

    /**
     * The listener must be set before the user clicks, because both click handlers call it
     * directly.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onItemClick(AreaBatchList meal);
    }
}
