/*
 * A full-screen dialog lists SuggestInfo entries, one row each with name, usage, spec and count,
 * and has a close button. The caller passes the entries through setList before the dialog is
 * shown. onCreateView inflates the layout, wires the close row and binds the list to the adapter
 * once. onActivityCreated then stretches the window to fill the screen.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.SuggestInfo;

import java.util.List;

public class SuggestInfoDialog extends DialogFragment {

    private View view;
    private RecyclerView rv_suggest;
    private LinearLayout ll_close;
    private SuggestInfoAdapter suggestInfoAdapter;
    private List<SuggestInfo> list;

    /**
     * Read only in onCreateView, so it must be set before the view is created. Assigning a new
     * list afterwards does not change what is shown.
     */
    public void setList(List<SuggestInfo> list) {
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_suggest_info, container, false);
        rv_suggest = view.findViewById(R.id.rv_suggest);
        ll_close = view.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        suggestInfoAdapter = new SuggestInfoAdapter(list);
        rv_suggest.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_suggest.setAdapter(suggestInfoAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        // This runs after super.onActivityCreated so the dialog window exists. Without it the
        // window keeps the default dialog size.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    class SuggestInfoAdapter extends BaseQuickAdapter<SuggestInfo, BaseViewHolder> {
        public SuggestInfoAdapter(@Nullable List<SuggestInfo> data) {
            super(R.layout.item_suggest_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuggestInfo item) {
            // The spec goes through TextUtils.isEmpty, so a null or empty spec prints as just the
            // label. Usage and count are concatenated as they are, and Java turns a null there
            // into the text "null".
            helper
                    .setText(R.id.tv_drug_name, item.getMedicine_name())
                    .setText(R.id.tv_used, "用法用量:" + item.getMedical_use())
                    .setText(R.id.tv_standard, "规格:" + (TextUtils.isEmpty(item.getMedicine_gg()) ? "" : item.getMedicine_gg()))
                    .setText(R.id.tv_drug_count, "数量:" + item.getMedicine_count());
        }
    }
}
