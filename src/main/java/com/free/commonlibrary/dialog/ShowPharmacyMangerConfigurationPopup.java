/*
 * Shows three fixed menu entries in a 100dp by 130dp anchored popup and passes the tapped one to a
 * listener. initAttributes sets the fixed-size layout. initViews then finds the RecyclerView in
 * it, builds the entries, binds them through the inner adapter and wires taps. A tap dismisses the
 * popup and then passes the SexList at that position, with its code "0", "1" or "2", to the
 * listener, which must be set beforehand.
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

public class ShowPharmacyMangerConfigurationPopup extends BasePopup<ShowPharmacyMangerConfigurationPopup> {
    private static final String TAG = "ComplexPopup";

    private RecyclerView rv_list;
    private List<SexList> list;
    private SortTypeAdapter adapter;
    private Context context;
    private OnClickListener listener;

    public static ShowPharmacyMangerConfigurationPopup create(Context context) {
        return new ShowPharmacyMangerConfigurationPopup(context);
    }

    protected ShowPharmacyMangerConfigurationPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Both sides are fixed in dp and converted to pixels, so rows that don't fit in the 130dp
        // height scroll inside the list.
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context, 100), DisplayUtil.dip2px(context, 130));
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);

    }

    @Override
    protected void initViews(View view, ShowPharmacyMangerConfigurationPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        initData();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        // Position indexes the same list the adapter binds, so list.get(position) is the tapped
        // entry.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    /**
     * The codes follow list order: position 0 has "0", position 1 has "1" and position 2 has "2".
     */
    private void initData() {
        list = new ArrayList<>();
        SexList male = new SexList("添加分店", "0");
        SexList female = new SexList("系统配置", "1");
        SexList sr = new SexList("分店筛选", "2");
        list.add(male);
        list.add(female);
        list.add(sr);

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
            // With three entries only position 2 hides its divider line. The else branch resets
            // rows recycled from that position.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
