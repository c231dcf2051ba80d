/*
 * Shows a fixed-size popup listing three hard-coded SexList entries in a RecyclerView and reports
 * the tapped entry to a caller-supplied OnClickListener. Instances come from create, which keeps
 * the context in a field and also hands it to the BasePopup base. initViews fills list through
 * initData before wrapping it in SortTypeAdapter. The click handler and the adapter's divider
 * logic both index that same list. setOnClickListener must be called before a row is tapped, since
 * the handler calls the listener without a null check.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.SexList;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * description: Period of validity
 */
public class ShowValidityListPopup extends BasePopup<ShowValidityListPopup> {

    private static final String TAG = "ComplexPopup";

    private Context context;
    private RecyclerView rv_list;
    private SortTypeAdapter adapter;
    private OnClickListener listener;
    private List<SexList> list;

    public static ShowValidityListPopup create(Context context) {
        return new ShowValidityListPopup(context);
    }

    protected ShowValidityListPopup(Context context) {
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Both sizes go through DisplayUtil.dip2px with the stored context, which the constructor
        // assigns before anything else here.
        setContentView(R.layout.layout_period_validity_list, DisplayUtil.dip2px(context, 200f), DisplayUtil.dip2px(context, 230f));
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0);
    }

    @Override
    protected void initViews(View view, ShowValidityListPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);

        // initData has to run first: the adapter is built over list, and both the click handler
        // and convert read list by position.
        initData();
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);

        // The popup is dismissed before the listener runs. position maps straight into list
        // because the adapter shows exactly that list.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            listener.onItemClick(list.get(position));
        });
    }

    private void initData() {
        list = new ArrayList<>();
        // All three rows carry the same label and differ only in the second argument: empty, "0"
        // and "1".
        SexList one = new SexList("批次 GCHC20200410001", "");
        SexList two = new SexList("批次 GCHC20200410001", "0");
        SexList three = new SexList("批次 GCHC20200410001", "1");
        list.add(one);
        list.add(two);
        list.add(three);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(SexList sexList);
    }

    /**
     * An inner class, so convert can read the popup's list to find the last row.
     */
    public class SortTypeAdapter extends BaseQuickAdapter<SexList, BaseViewHolder> {

        public SortTypeAdapter(@Nullable List<SexList> data) {
            super(R.layout.item_period_validityt, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SexList item) {
            View view = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getName());
            // Hides the divider on the last row only. With three entries, position 2 equals 3 - 1
            // and gets GONE, while positions 0 and 1 get VISIBLE. The else branch resets rows
            // whose views are reused.
            if (helper.getLayoutPosition()==(list.size()-1)){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

}
