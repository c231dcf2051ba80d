/*
 * Shows two fixed menu entries in a 100dp by 90dp anchored popup and passes the tapped one to a
 * listener. initAttributes sets the fixed-size layout. initViews then finds the RecyclerView in
 * it, builds the entries in initData, binds them through the inner adapter and wires taps. A tap
 * dismisses the popup first and then passes the SexList at that position to the listener, so
 * setOnClickListener must be called before the user can tap.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.SexList;
import com.free.commonlibrary.utils.DisplayUtil;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ShowProvinceTypePopup extends BasePopup<ShowProvinceTypePopup> {
    private static final String TAG = "ComplexPopup";

    private RecyclerView rv_list;
    private List<SexList> list;
    private SortTypeAdapter adapter;
    private Context context;
    private OnClickListener listener;

    public static ShowProvinceTypePopup create(Context context) {
        return new ShowProvinceTypePopup(context);
    }

    protected ShowProvinceTypePopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The height is fixed at 90dp in pixels rather than sized to the rows, so any extra
        // entries would scroll inside it.
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context, 100), DisplayUtil.dip2px(context, 90));
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);

    }

    @Override
    protected void initViews(View view, ShowProvinceTypePopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        initData();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        // dismiss runs before the callback, so the listener is called while the popup is already
        // closing.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    /**
     * Two entries whose codes match their positions, "0" then "1". The list is rebuilt each time
     * initViews runs.
     */
    private void initData() {
        list = new ArrayList<>();
        SexList male = new SexList("系统配置", "0");
        SexList female = new SexList("机构筛选", "1");
        list.add(male);
        list.add(female);

    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(SexList item);
    }

    public class SortTypeAdapter extends BaseQuickAdapter<SexList, BaseViewHolder> {
        public SortTypeAdapter(List<SexList> list) {
            super(R.layout.item_sort_content, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SexList item) {
            View view = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getName());
            // With two entries only position 1 hides its divider. Setting VISIBLE otherwise resets
            // recycled rows.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
