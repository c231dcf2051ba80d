/*
 * Bottom-anchored, full-width dialog listing strings in a vertical RecyclerView; tapping a row
 * reports its position to an OnPickerClickListener and closes the dialog. The list and adapter
 * exist from construction, so data can be set before or after the dialog is shown, while the
 * RecyclerView is only wired to the adapter in onCreate.
 */
package com.free.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.commonlibrary.R;
import com.free.commonlibrary.dialog.adapter.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends Dialog {

    private RecyclerView recyclerView;
    private Context context;
    private OnPickerClickListener onPickerClickListener;
    private List<String> mData;
    private PickerAdapter pickerAdapter;

    public PickerDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        mData = new ArrayList<>();
        // The adapter starts on this empty list; setmData later swaps in the caller's list.
        pickerAdapter = new PickerAdapter(mData);
    }

    public void setOnPickerClickListener(OnPickerClickListener onPickerClickListener) {
        this.onPickerClickListener = onPickerClickListener;
    }

    /**
     * Returns the field itself: the list last passed to setmData, or the initial empty one.
     */
    public List<String> getmData() {
        return mData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        recyclerView = (RecyclerView) findViewById(R.id.rv_picker_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        recyclerView.setAdapter(pickerAdapter);
        //列表点击监听
        pickerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the tap is only logged and the dialog still closes, so a tap
                // never leaves it open.
                if (onPickerClickListener == null) {
                    Log.e("PickerDialog", "请设置选择回调监听");
                    dismiss();
                    return;
                }
                onPickerClickListener.seletor(position);
                dismiss();
            }
        });
    }

    public void setmData(List<String> mData) {
        this.mData = mData;
        // setNewData hands the new list to the adapter so the rows are rebuilt from it.
        pickerAdapter.setNewData(mData);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(): BOTTOM gravity with MATCH_PARENT width pins the dialog to
        // the bottom edge, and zeroing the decor padding lets it span the screen edge to edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //底部弹出，宽度填满
        getWindow().setAttributes(attributes);
    }
}
