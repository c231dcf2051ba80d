/*
 * Shows a popup listing the batches for the logged-in user's shops. The constructor captures
 * UserInfo from LoginApi. initViews binds an adapter to the shared list and calls initData, which
 * posts userInfo.getShopIds() as shopId. A reply whose code is "10000" and whose data is non-null
 * appends that data and refreshes the adapter. Tapping a row dismisses the popup and passes that
 * BatchListByMeal to the listener given through setOnClickListener. The separator line is hidden
 * under the last row.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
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

//自定义
public class ChooseBatchPopup extends BasePopup<ChooseBatchPopup> {

    private static final String TAG = "ComplexPopup";

    private List<BatchListByMeal> list = new ArrayList<>();
    private SortTypeAdapter adapter;
    private RecyclerView rv_list;
    private Context context;
    private OnClickListener listener;
    private UserInfo userInfo;

    protected ChooseBatchPopup(Context context) {
        super();
        this.context = context;
        // userInfo is read at construction, so initData sends the shop ids of whoever was logged
        // in when create was called.
        userInfo = LoginApi.getInstance().getUserInfo();
        setContext(context);
    }

    public static ChooseBatchPopup create(Context context) {
        return new ChooseBatchPopup(context);
    }

    @Override
    protected void initAttributes() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The popup is the default display width minus 42dp and 130dp tall. Both dp values go
        // through dip2px because setContentView takes pixels.
        int width = wm.getDefaultDisplay().getWidth();
        setContentView(R.layout.layout_choose_company, width - DisplayUtil.dip2px(context, 42), DisplayUtil.dip2px(context, 130));
        //设置各种属性并链式返回当前弹窗对象
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);
    }

    @Override
    protected void initViews(View view, ChooseBatchPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);

        initData();
        // Dismisses first, then hands the tapped batch to listener, which must already be set.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    private void initData() {
        HashMap<String, String> addressParams = new HashMap<>();
        addressParams.put("shopId", userInfo.getShopIds());
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.10:9012/app/chainShop/side/getBatch", addressParams, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BatchListByMealEntity entity = JSONParser.fromJson(result, BatchListByMealEntity.class);
                // A null parse result ends the callback with no toast and no change to the list.
                if (entity == null) {
                    return;
                }
                if (entity.getCode().equals("10000")) {
                    // With code "10000" but null data, nothing is added and no toast is shown; an
                    // empty array adds nothing either.
                    if (entity != null && entity.getData() != null) {
                        // Appends rather than replaces, so list keeps rows from any earlier reply.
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

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public class SortTypeAdapter extends BaseQuickAdapter<BatchListByMeal, BaseViewHolder> {

        public SortTypeAdapter(List<BatchListByMeal> data) {
            super(R.layout.item_config_meal_batch_info_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BatchListByMeal item) {
            TextView tv_batch_name = helper.getView(R.id.tv_batch_name);
            TextView tv_begin_end_time = helper.getView(R.id.tv_begin_end_time);
            View view_line = helper.getView(R.id.cofig_meal_batch_line);
            helper.setText(R.id.tv_batch_name, "批次号：" + item
                    .getBatchNumber());
            helper.setText(R.id.tv_begin_end_time, "有效期：" + item.getBeginTime() + " 至 " + item.getExpirationDate());

            // Hides the separator only on the last row. With 3 batches, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE. The explicit VISIBLE branch is needed because a
            // recycled holder keeps the visibility set for its previous row.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnClickListener {
        void onItemClick(BatchListByMeal bean);
    }
}
