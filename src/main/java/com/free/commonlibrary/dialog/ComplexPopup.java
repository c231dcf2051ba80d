/*
 * Shows a small popup, 120dp wide and as tall as its content, that lists CompleEntity names and
 * reports the one tapped through a click listener. create builds the popup from a context and a
 * list. BasePopup then calls initAttributes to set the content view and behaviour, and initViews
 * to set up the RecyclerView. The list passed in is held by reference and used by both the adapter
 * and the click handler.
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
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.utils.DisplayUtil;
import com.zyyoona7.popup.BasePopup;

import java.util.List;

public class ComplexPopup  extends BasePopup<ComplexPopup>{
    private static final String TAG = "ComplexPopup";
    private Context context;
    private RecyclerView rv_list;
    private List<CompleEntity> list;
    private SortTypeAdapter adapter;

    public static ComplexPopup create(Context context,List<CompleEntity> list) {
        return new ComplexPopup(context,list);
    }

    protected ComplexPopup(Context context,List<CompleEntity> list) {
        super();
        this.context = context;
        this.list = list;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The width is 120dp converted to pixels, so the popup keeps the same physical width on
        // any screen density.
        setContentView(R.layout.layout_comple_list, DisplayUtil.dip2px(context,120),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup takes focus and closes on a touch outside it, and the background behind it is
        // not dimmed.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(0);
    }

    @Override
    protected void initViews(View view, ComplexPopup basePopup) {
        rv_list = findViewById(R.id.rv_list);
        adapter = new SortTypeAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter,itemView,posi)->{
            // The popup closes before the listener runs; setOnClickListener must have been called,
            // since the listener is used without a null check.
            dismiss();
            listener.onItemClick(list.get(posi));
        });
    }

    public class SortTypeAdapter extends BaseQuickAdapter<CompleEntity, BaseViewHolder> {

        public SortTypeAdapter(List<CompleEntity> list) {
            super(R.layout.item_sort_content, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompleEntity item) {
            // Both branches set visibility because holders are recycled; with three items, only
            // position 2 hides view_line.
            View view_line = helper.getView(R.id.view_line);
            helper.setText(R.id.tv_content, item.getName());
            // the last item has no divider line
            if(helper.getLayoutPosition() == list.size()-1){
                view_line.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
            }

        }
    }

    private OnClickListener listener;

    public interface OnClickListener{
        void onItemClick(CompleEntity entity);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }


}
