/*
 * Popup that lists companies (ChainShopList entries) supplied by the caller and reports the tapped
 * one through OnClickListener. Nothing is fetched here. setCompanyLists has to run before the
 * popup builds itself, because initAttributes picks the height from the list size and initData
 * binds an adapter only when the list is non-null. A tap dismisses the popup and passes that row's
 * ChainShopList to the listener.
 */
package com.qualafen.greencube.newui.pharmacymanager.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.zyyoona7.popup.BasePopup;

import java.util.List;

/**
 * 选择公司名称的弹框
 */
public class PharmacyManagerCompanyListPopu extends BasePopup<PharmacyManagerCompanyListPopu> {

    private static final String TAG = "CompanyListPopu";
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    private List<ChainShopList> companyLists;
    private Context context;
    private OnClickListener listener;
    private UserInfo userInfo;
    private String cityId;

    public static PharmacyManagerCompanyListPopu create(Context context, String cityId) {
        return new PharmacyManagerCompanyListPopu(context, cityId);
    }

    protected PharmacyManagerCompanyListPopu(Context context, String cityId) {
        this.context = context;
        userInfo = LoginApi.getInstance().getUserInfo();
        this.cityId = cityId;
        setContext(context);
    }

    /**
     * Stores the caller's list, which decides both the popup height and the rows, so set it before
     * the popup is initialised.
     */
    public void setCompanyLists(List<ChainShopList> companyLists) {
        this.companyLists = companyLists;
    }

    @Override
    protected void initAttributes() {
        // More than 6 entries cap the height at 246 dp so the list scrolls. Six or fewer, or a
        // null list, let the window wrap its content. For example, 7 companies give a fixed 246
        // dp, while 3 companies take only their own height.
        if (companyLists != null && companyLists.size() > 6) {
            setContentView(R.layout.popup_company_list, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 246));
        }else {
            setContentView(R.layout.popup_company_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0);
    }

    @Override
    protected void initViews(View view1, PharmacyManagerCompanyListPopu popu) {
        rv_list = (RecyclerView) findViewById(com.hyphenate.easeui.R.id.rv_list);

        initData();
    }

    private void initData() {
        // With a null list, no adapter or layout manager is set, so the popup opens with an empty
        // RecyclerView.
        if (companyLists != null) {
            adapter = new SortTypeAdapter(companyLists);
            rv_list.setLayoutManager(new LinearLayoutManager(context));
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                dismiss();
                // listener must already be set, since it is called without a check.
                listener.onItemClick(companyLists.get(position));
            });
            rv_list.setAdapter(adapter);
        }
    }



    public class SortTypeAdapter extends BaseQuickAdapter<ChainShopList, BaseViewHolder> {

        public SortTypeAdapter(List<ChainShopList> list) {
            super(R.layout.item_choose_company_name, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ChainShopList list) {
            View view = baseViewHolder.getView(com.qualafen.user.R.id.view_line);
            baseViewHolder.setText(R.id.tv_company_name,list.getShopName());
            // The divider line is made visible on every row, including the last one.
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(ChainShopList companyList);
    }

}
