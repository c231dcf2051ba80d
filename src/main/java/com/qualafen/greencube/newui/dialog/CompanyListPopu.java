/*
 * Shows a caller-supplied shop list as a dropdown popup built on BasePopup and reports the tapped
 * shop to a listener. setCompanyLists must be called before the popup builds its views, because
 * initAttributes sizes the window from the list and initData attaches an adapter only when the
 * list is non-null. Tapping a row first dismisses the popup and then passes the matching entry to
 * the listener set through setOnClickListener.
 */
package com.qualafen.greencube.newui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.zyyoona7.popup.BasePopup;

import java.util.List;

/*
 * 公司名称
 * */
public class CompanyListPopu extends BasePopup<CompanyListPopu> {

    private List<AgencyShopList> companyLists;
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    private OnClickListener listener;
    private Context context;
    private UserInfo userInfo;
    private String cityId;
    private final static String TAG = "CompanyListPopu";

    /**
     * This is the public way to build the popup, since the constructor is protected.
     */
    public static CompanyListPopu create(Context context, String cityId) {
        return new CompanyListPopu(context, cityId);
    }

    protected CompanyListPopu(Context context, String cityId) {
        this.context = context;
        userInfo = LoginApi.getInstance().getUserInfo();
        this.cityId = cityId;
        // Hands the context to BasePopup. The same context is also kept locally for the layout
        // manager and for dp conversion.
        setContext(context);
    }

    public void setCompanyLists(List<AgencyShopList> companyLists) {
        this.companyLists = companyLists;
    }

    @Override
    protected void initAttributes() {
        // Lists longer than 6 entries cap the height at 246dp converted to pixels, so the rows
        // scroll. For example, 7 entries give a fixed 246dp height, while 6 entries or a null list
        // wrap their content.
        if (companyLists != null && companyLists.size() > 6) {
            setContentView(R.layout.popup_company_list, WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 246));
        } else {
            setContentView(R.layout.popup_company_list, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Makes the popup focusable and touchable outside, with no background dimming.
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(false).setDimValue(0);
    }


    @Override
    protected void initViews(View view, CompanyListPopu popu) {
        rv_list = (RecyclerView) findViewById(com.hyphenate.easeui.R.id.rv_list);
        initData();
    }

    private void initData() {
        // With a null list, no layout manager or adapter is attached and the RecyclerView stays
        // empty.
        if (companyLists != null) {
            adapter = new SortTypeAdapter(companyLists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rv_list.setLayoutManager(layoutManager);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // The popup closes before the listener runs, so the listener must already be set
                // when a row is tapped.
                dismiss();
                listener.onItemClick(companyLists.get(position));
            });
            rv_list.setAdapter(adapter);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    public interface OnClickListener {
        void onItemClick(AgencyShopList companyLis);
    }


    public class SortTypeAdapter extends BaseQuickAdapter<AgencyShopList, BaseViewHolder> {
        public SortTypeAdapter(List<AgencyShopList> data) {
            super(R.layout.item_choose_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyShopList item) {
            View view_line = helper.getView(com.qualafen.user.R.id.view_line);
            if (item.isDirect()) {
                helper.setText(R.id.tv_company_name, item.getVirtualShop().getShopName());
            } else {
                helper.setText(R.id.tv_company_name, Constant.getCompanyNameAndSubbranchCount(item.getVirtualShop().getShopName(), String.valueOf(item.getCount())));
            }
            // Every row shows its divider, including the last one.
            view_line.setVisibility(View.VISIBLE);
        }
    }
}
