/*
 * Full-screen dialog that lists the strings given to setContentList and reports which row was
 * tapped. initView builds the adapter from contentList, so setContentList has to be called before
 * the view is created; later calls never reach the adapter. A row tap dismisses the dialog and
 * passes the row's position to the listener registered with setOnClickListener, while the close
 * area just dismisses.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;

import java.util.List;

public class FollowTypeListDialog extends DialogFragment {
    private View view;
    /**
     * Receiver of row taps; while it is null, tapping a row does nothing.
     */
    OnClickListener listener;
    private LinearLayout ll_close;
    private RecyclerView tv_type_list;
    private List<String>  contentList;

    /**
     * Stores the reference; it is read once, when initView builds the adapter.
     */
    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_follow_type_list, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sized here because the dialog window exists only after creation; both dimensions fill
        // the screen.
        Window window = getDialog().getWindow();
        window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        ll_close=view.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });
        tv_type_list=view.findViewById(R.id.tv_type_list);
        tv_type_list.setLayoutManager(new LinearLayoutManager(getContext()));
        TypeAdapter adapter = new TypeAdapter(contentList);
        tv_type_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the dialog stays open on a tap; with one, it is dismissed
                // before the callback receives the position.
                if (listener != null){
                    dismiss();
                    listener.onCLick(position);}
            }
        });
    }

    public void onClose() {
        dismiss();
    }

    //-------------适配器----------
    class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TypeAdapter(@Nullable List<String> data) {
            super(R.layout.item_follow_type, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
               // Each string becomes the tv_type1 text of one item_follow_type row.
               holder.setText(R.id.tv_type1,item);

        }
    }


    /*-----------------事件处理-----------------*/
    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    /**
     * Receives the zero-based index of the tapped row, which matches its index in contentList.
     */
    public interface OnClickListener {
        void onCLick(int position);
    }
}
