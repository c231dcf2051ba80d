/*
 * Lists cities in a 100dp-wide anchored popup, led by a catch-all entry, and reports the tapped
 * city to a listener. The caller supplies the cities through setCityListByCompanies before the
 * popup builds its views. initViews then calls initData, which rebuilds the shown list, creates
 * the adapter and wires taps. A tap dismisses the popup and then passes the entry at that position
 * to the listener, which must be set first.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.CityListByCompany;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ShowCityListPopup extends BasePopup<ShowCityListPopup> {
    private static final String TAG = "ComplexPopup";

    private RecyclerView rv_list;
    /**
     * Created once and refilled by initData, so the adapter always binds this same list object.
     */
    private List<CityListByCompany> list = new ArrayList<>();
    private SortTypeAdapter adapter;
    private Context context;
    private OnClickListener listener;
    private UserInfo userInfo;
    private List<CityListByCompany> cityListByCompanies;

    public static ShowCityListPopup create(Context context) {
        return new ShowCityListPopup(context);
    }


    protected ShowCityListPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    /**
     * Read only when initData runs, so a list assigned after the views are built does not appear.
     */
    public void setCityListByCompanies(List<CityListByCompany> cityListByCompanies) {
        this.cityListByCompanies = cityListByCompanies;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0);

    }

    @Override
    protected void initViews(View view, ShowCityListPopup basePopup) {
        userInfo = LoginApi.getInstance().getUserInfo();
        rv_list = findViewById(R.id.rv_list);

        initData();

    }

    private void initData() {
        // Clearing first stops a second initData call from adding a second copy of the entries.
        list.clear();
        // Only the name of the lead entry is set, and its other fields keep their defaults.
        CityListByCompany byCompany = new CityListByCompany();
        byCompany.setName("全部");
        list.add(byCompany);
        // With no cities supplied the popup shows just the lead entry. With three cities it shows
        // four rows.
        if (cityListByCompanies != null) {
            list.addAll(cityListByCompanies);
        }
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }


    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(CityListByCompany item);

    }

    public class SortTypeAdapter extends BaseQuickAdapter<CityListByCompany, BaseViewHolder> {

        public SortTypeAdapter(List<CityListByCompany> list) {
            super(R.layout.item_sort_content, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityListByCompany item) {
            View view = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getName());
            // Here list is the popup's field that the adapter binds, so with four rows only
            // position 3 hides its divider.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
