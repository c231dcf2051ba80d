/*
 * Shows a full-screen DialogFragment listing the cities of one province. onCreateView inflates the
 * layout and calls init, which wires the views and reads the province id from the ID argument into
 * id_2. It then calls initData, which posts that id with empty agencyId and chainId. A reply whose
 * code is "10000" replaces the list with the returned cities. Tapping a city passes it to the
 * OnSelectListener and then dismisses; tapping the ll_bg background only dismisses.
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
import com.free.commonlibrary.entity.ProvinceList;
import com.free.commonlibrary.entity.ProvinceListEntity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityListDialog extends DialogFragment {

    /**
     * Argument key under which callers put the province id before showing the dialog.
     */
    public final static String ID = "id";

    private View view;
    private RecyclerView rv_disease_list;
    private ProvinceListAdapter adapter;
    private List<ProvinceList> list = new ArrayList<>();
    private OnSelectListener listener;
    private LinearLayout ll_bg;
    /**
     * Stays "" when the fragment has no arguments. If arguments exist without ID, Bundle.getString
     * returns null, and that null is what gets sent as provinceId.
     */
    private String id_2 = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//没有头部
        view = inflater.inflate(R.layout.dialog_choose_province_list, container, false);
        // init must run before initData: it sets id_2 from the arguments and creates the adapter
        // that the response callback notifies.
        init();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window to match the parent in both directions, so the dialog and its ll_bg
        // background cover the whole screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceId", id_2);
        params.put("agencyId", "");
        params.put("chainId", "");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/common/side/getConditionCity", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                ProvinceListEntity entity = JSONParser.fromJson(result, ProvinceListEntity.class);
                if (entity.getCode().equals("10000")) {
                    // Clearing before addAll makes each successful reply replace the rows instead
                    // of stacking on earlier ones.
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void init() {
        ll_bg = view.findViewById(R.id.ll_bg);
        ll_bg.setOnClickListener(view -> dismiss());

        rv_disease_list = view.findViewById(R.id.rv_disease_list);
        adapter = new ProvinceListAdapter(list);
        rv_disease_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_disease_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is called before dismiss and must already be set through
            // setOnSelectListener.
            listener.onSelect(list.get(position));
            dismiss();
        });
        if (getArguments() != null) {
            id_2 = getArguments().getString(ID);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(ProvinceList city);
    }

    class ProvinceListAdapter extends BaseQuickAdapter<ProvinceList, BaseViewHolder> {

        public ProvinceListAdapter(@Nullable List<ProvinceList> data) {
            super(R.layout.item_sex_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceList item) {
            // Each row shows only the city's name, using the item_sex_list layout.
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
