/*
 * Shows a full-screen dialog with a fixed one-column list of three job titles and returns the
 * tapped title as a plain string. onCreateView sets up the views and adapter in init before
 * initData fills the shared list, so the notify call in initData has an adapter to reach.
 * Selecting an item calls the listener registered through setOnSelectListener and closes the
 * dialog, while tapping the background only closes it.
 */
package com.free.commonlibrary.dialog;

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
import com.free.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseJobListDialog extends DialogFragment {
    private View view;
    private LinearLayout ll_bg;
    private RecyclerView rv_disease_list;
    private StringAdapter adapter;
    private List<String> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_choose_job_list, container,false);
        init();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        // The list is cleared first so that recreating the view does not add the titles a second
        // time; the order they are added in is the order shown.
        list.clear();
        list.add("店长");
        list.add("店员");
        list.add("药师");
        adapter.notifyDataSetChanged();
    }

    private void init() {
        ll_bg = view.findViewById(R.id.ll_bg);
        ll_bg.setOnClickListener((view)->{
            dismiss();
        });
        rv_disease_list = view.findViewById(R.id.rv_disease_list);
        adapter = new StringAdapter(list);
        rv_disease_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_disease_list.setAdapter(adapter);
        // position indexes list directly because the adapter was built on that same list.
        adapter.setOnItemClickListener((adapter,view,position)->{
            // The listener must be registered before the dialog is shown, because it is called
            // here without a null check.
            listener.onSelect(list.get(position));
            dismiss();
        });
    }

    private OnSelectListener listener;

    public interface OnSelectListener{
        void onSelect(String job);
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    /**
     * Reuses the single-text-row item layout and sets only tv_name to the string.
     */
    class StringAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public StringAdapter(@Nullable List<String> data) {
            super(R.layout.item_sex_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.tv_name,s);
        }
    }

}
