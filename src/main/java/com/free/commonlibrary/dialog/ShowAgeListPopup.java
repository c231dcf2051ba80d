/*
 * Shows a fixed list of age ranges in a small anchored popup and passes the tapped entry to a
 * listener. initAttributes sets a 120dp-wide layout whose height follows its content. initViews
 * then finds the RecyclerView in that layout, builds five entries, binds them through the inner
 * adapter and wires taps. A tap dismisses the popup first and then passes the AgeList at that
 * position to the listener, so setOnClickListener must be called before the user can tap.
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
import com.free.commonlibrary.entity.AgeList;
import com.free.commonlibrary.utils.DisplayUtil;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ShowAgeListPopup extends BasePopup<ShowAgeListPopup> {
    private static final String TAG = "ComplexPopup";

    private RecyclerView rv_list;
    private List<AgeList> list;
    private SortTypeAdapter adapter;
    private Context context;
    private OnClickListener listener;

    public static ShowAgeListPopup create(Context context) {
        return new ShowAgeListPopup(context);
    }

    protected ShowAgeListPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The 120dp width is converted to pixels for the screen density, and the height wraps the
        // rows, so more entries make the popup taller.
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);

    }

    @Override
    protected void initViews(View view, ShowAgeListPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        initData();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        // Position indexes the same list the adapter shows, so list.get(position) is the entry of
        // the tapped row.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    /**
     * Each AgeList holds a label and lower and upper bounds as strings. The first entry has empty
     * bounds, and the rest run "50"-"60", "61"-"70", "71"-"80" and "81"-"200".
     */
    private void initData() {
        list = new ArrayList<>();

        AgeList item = new AgeList("全部", "", "");
        AgeList item1 = new AgeList("50~60岁", "50", "60");
        AgeList item2 = new AgeList("61~70岁", "61", "70");
        AgeList item3 = new AgeList("71~80岁", "71", "80");
        AgeList item4 = new AgeList("80岁以上", "81", "200");
        list.add(item);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(AgeList item);
    }

    public class SortTypeAdapter extends BaseQuickAdapter<AgeList, BaseViewHolder> {
        public SortTypeAdapter(List<AgeList> list) {
            super(R.layout.item_sort_content, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgeList item) {
            View view = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getName());
            // Here list is the popup's field, the same object the adapter binds, so with five
            // entries only position 4 hides its divider line.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                // Set on both branches because a recycled row view keeps the visibility from its
                // last binding.
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
