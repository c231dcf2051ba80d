/*
 * A dropdown popup that lists the batches of the logged-in user's shop so that one can be picked.
 * Views are built first, then initData fetches the batches into the list the adapter shows.
 * Picking a row dismisses the popup and hands that BatchListByMeal to the OnClickListener.
 * AreaConfigurationMealDialog uses this to fill its batch label and batchId.
 */
package com.qualafen.greencube.newui.areamanager.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.BatchListByMeal;
import com.free.commonlibrary.entity.BatchListByMealEntity;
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

public class AreaChooseBatchPopup extends BasePopup<AreaChooseBatchPopup> {
    private static final String TAG = "ComplexPopup";
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    private Context context;
    private UserInfo userInfo;


    /**
     * The adapter and the network callback share this list. The click handler indexes into it
     * directly.
     */
    private List<BatchListByMeal> list = new ArrayList<>();

    protected AreaChooseBatchPopup(Context context) {
        this.context = context;
        // The user is read in the constructor, so its shop id is ready when initViews triggers the
        // request.
        this.userInfo = LoginApi.getInstance().getUserInfo();
        setContext(context);
    }

    public static AreaChooseBatchPopup create(Context context) {
        return new AreaChooseBatchPopup(context);
    }

    @Override
    protected void initAttributes() {
        // The width is the screen width minus 52dp. For example, on a 1080 px wide display where
        // 52dp converts to 156 px, the popup is 924 px wide and 130dp tall.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        setContentView(R.layout.layout_choose_company,
                width - DisplayUtil.dip2px(context, 52), DisplayUtil.dip2px(context, 130));
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);
    }

    @Override
    protected void initViews(View view, AreaChooseBatchPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        // The fetch runs after the adapter exists, so the callback's notifyDataSetChanged reaches
        // a live adapter.
        initData();

        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int i) -> {
            dismiss();
            listener.onItemClick(list.get(i));
        });
    }


    /**
     * The only parameter is the user's shopId. An unparseable response (a null entity) is ignored.
     * A code of "10000" with non-null data appends every batch, even an empty list, and shows no
     * toast. Any other code shows the server's message.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.1:9012/app/mealApplication/getBatch", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                BatchListByMealEntity entity = JSONParser.fromJson(s, BatchListByMealEntity.class);
                if (entity == null) {
                    return;
                }
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        list.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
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

    public class SortTypeAdapter extends BaseQuickAdapter<BatchListByMeal, BaseViewHolder> {
        public SortTypeAdapter(List<BatchListByMeal> list) {
            super(R.layout.item_sort_content, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, BatchListByMeal item) {
            // view_line is a divider, hidden only on the last row. With 3 batches, positions 0 to
            // 2 keep it visible except at 2. Without a header, the layout position equals the list
            // index.
            View view = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getBatchNumber());
            TextView tv_content = helper.getView(R.id.tv_content);
            // The text is centred vertically in code for every row, whatever the layout sets.
            tv_content.setGravity(Gravity.CENTER_VERTICAL);
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnClickListener listener;

    /**
     * Both click paths call this listener, so it must be set before the popup is used.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onItemClick(BatchListByMeal meal);
    }
}
