/*
 * Shows a three-entry choice list in a 120dp-wide anchored popup whose height follows its content,
 * and passes the tapped entry to a listener. initAttributes sets the layout. initViews then finds
 * the RecyclerView in it, builds the entries, binds them through the inner adapter and wires taps.
 * A tap dismisses the popup and then passes the SexList at that position to the listener, which
 * must be set before the user can tap.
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
import com.free.commonlibrary.entity.SexList;
import com.free.commonlibrary.utils.DisplayUtil;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ShowSexListPopup extends BasePopup<ShowSexListPopup> {
    private static final String TAG = "ComplexPopup";

    private RecyclerView rv_list;
    private List<SexList> list;
    private SortTypeAdapter adapter;
    private Context context;
    private OnClickListener listener;

    public static ShowSexListPopup create(Context context) {
        return new ShowSexListPopup(context);
    }

    protected ShowSexListPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The height wraps the rows, so the popup grows with the list instead of scrolling.
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0f);

    }

    @Override
    protected void initViews(View view, ShowSexListPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        initData();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    /**
     * The codes do not follow positions. Position 0 has an empty code, position 1 has "1" and
     * position 2 has "0", so callers should read the entry's code rather than the index.
     */
    private void initData() {
        list = new ArrayList<>();
        SexList male = new SexList("全部", "");
        SexList teacher = new SexList("男", "1");
        SexList student = new SexList("女", "0");
        list.add(male);
        list.add(teacher);
        list.add(student);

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
            // recycled rows.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
