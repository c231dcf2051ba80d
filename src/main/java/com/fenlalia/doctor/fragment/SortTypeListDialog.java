/*
 * Full-screen dialog listing three fixed sort choices, "全部", "正常" and "异常". Tapping a row passes
 * its text to the OnPeopleClickListener without closing the dialog, and tapping the background
 * dismisses it. setOnPeopleClickListener must be called before a row is tapped, since the listener
 * field is read without a null check.
 */
package com.fenlalia.doctor.fragment;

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
import com.fenlalia.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SortTypeListDialog extends DialogFragment {

    View view;
    private OnPeopleClickListener listener;
    private RecyclerView rv_list;
    private List<String> list = new ArrayList<>();
    private PeopleListAdapter adapter;
    private LinearLayout ll_bg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be removed before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_sort_type_list, container, false);
        // initView creates the adapter and ll_bg that initData then uses, so the order matters.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Clearing first keeps a recreated view from showing the three choices twice.
        list.clear();
        list.add("全部");
        list.add("正常");
        list.add("异常");
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((adapter, view, i) -> {
            listener.getPeopleName(list.get(i));
        });
        ll_bg.setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface OnPeopleClickListener {
        void getPeopleName(String name);
    }

    public void setOnPeopleClickListener(OnPeopleClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        ll_bg = view.findViewById(R.id.ll_bg);
        rv_list = view.findViewById(R.id.rv_list);
        adapter = new PeopleListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        // -1 is MATCH_PARENT for both width and height; it is set here because the dialog window
        // exists only after the dialog is created.
        window.setLayout(-1, -1);
    }

    private class PeopleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PeopleListAdapter(@Nullable List<String> data) {
            super(R.layout.item_sort_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_people_name, item);
        }
    }
}
