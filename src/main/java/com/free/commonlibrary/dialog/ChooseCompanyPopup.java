/*
 * Shows a popup listing the physical shops returned for the logged-in user's shop ids. The
 * constructor stores the passed id as cityId and captures UserInfo from LoginApi. initViews binds
 * an adapter to the shared list and calls initData, which posts userInfo.getShopIds() as shopId. A
 * reply whose code is "10000" and whose data is non-null appends that data's physical shop list.
 * Tapping a shop dismisses the popup and passes that ChainShopList to the listener; rows show the
 * shop name with the separator hidden under the last one.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.CompanyListEntity;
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
public class ChooseCompanyPopup extends BasePopup<ChooseCompanyPopup> {

    private static final String TAG = "ComplexPopup";

    private List<ChainShopList> list = new ArrayList<>();
    private SortTypeAdapter adapter;
    private RecyclerView rv_list;
    private Context context;
    private OnClickListener listener;
    private UserInfo userInfo;
    private String cityId;

    protected ChooseCompanyPopup(Context context, String id) {
        super();
        this.cityId = id;
        this.context = context;
        // userInfo is captured here, so the request uses the shop ids of the user logged in when
        // create was called.
        userInfo = LoginApi.getInstance().getUserInfo();
        setContext(context);
    }

    public static ChooseCompanyPopup create(Context context, String cityId) {
        return new ChooseCompanyPopup(context, cityId);
    }

    @Override
    protected void initAttributes() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The size matches ChooseBatchPopup and uses the same layout: display width minus 42dp,
        // 130dp tall, with both dp values turned into pixels.
        int width = wm.getDefaultDisplay().getWidth();
        setContentView(R.layout.layout_choose_company, width - DisplayUtil.dip2px(context, 42), DisplayUtil.dip2px(context, 130));
        //设置各种属性并链式返回当前弹窗对象
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);
    }

    @Override
    protected void initViews(View view, ChooseCompanyPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);

        initData();
        // Dismisses first, then hands the tapped shop to listener, which must already be set
        // through setOnClickListener.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    private void initData() {
        HashMap<String, String> addressParams = new HashMap<>();
        addressParams.put("shopId", userInfo.getShopIds());
        NetWorkUtil.getNetWorkUtil().requestForm(context, "http://203.0.113.10:9012//app/chainShop/side/getNeedChild", addressParams, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                CompanyListEntity entity = JSONParser.fromJson(result, CompanyListEntity.class);
                // A null parse result returns without a toast and leaves the list unchanged.
                if (entity == null) {
                    return;
                }
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        // Only getPhysicalShopList from the data object is used. Its entries are
                        // appended, so rows from earlier replies remain.
                        list.addAll(entity.getData().getPhysicalShopList());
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

    public class SortTypeAdapter extends BaseQuickAdapter<ChainShopList, BaseViewHolder> {

        public SortTypeAdapter(List<ChainShopList> data) {
            super(R.layout.item_sort_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChainShopList item) {
            View view_line = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getShopName());
            TextView tv_content = helper.getView(R.id.tv_content);
            // Gravity is set on every bind, so recycled rows always keep the name centered
            // vertically.
            tv_content.setGravity(Gravity.CENTER_VERTICAL);

            // Hides the separator only under the last row. With 4 shops, position 3 gets GONE and
            // the rest VISIBLE. The else branch resets visibility on recycled holders.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnClickListener {
        void onItemClick(ChainShopList bean);
    }
}
