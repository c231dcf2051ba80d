/*
 * Shows the details of one DrugPay record, read from the fragment arguments under the key
 * "drugPay", in a full-screen dialog with no title. onCreateView finds the views first and then
 * fills them in initData, because initData writes into the fields that initView sets. The record's
 * mapList fills a vertical RecyclerView through the inner adapter, one row per DrugPayDetail. The
 * close button is the only control and just dismisses.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.DrugPay;
import com.welriren.taianuser.entity.DrugPayDetail;
import com.welriren.taianuser.utils.CommonUtil;

import java.util.List;

public class DrugPayDetailDialog extends DialogFragment {

    private View view;
    private TextView tv_doctor_name;
    private TextView tv_user_name;
    private TextView tv_last_time;
    private TextView tv_this_time;
    private TextView tv_next_time;
    private TextView tv_temporary_order;
    private RecyclerView rv_drug_suggest;
    private ImageButton btn_close;
    /**
     * Holds the same list object as drugPay's mapList; the list is handed over as is, not copied.
     */
    private DrugPayDetailAdapter adapter;
    private List<DrugPayDetail> list;
    private DrugPay drugPay;
    private LinearLayout ll_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_drug_pay_detail,container,false);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Needs arguments holding a DrugPay under "drugPay"; without them, or with a different
        // type stored there, this line throws.
        drugPay = (DrugPay) getArguments().getSerializable("drugPay");
        tv_doctor_name.setText(drugPay.getKf_name());
        tv_user_name.setText(drugPay.getSf_name());
        tv_last_time.setText(drugPay.getSc_date());
        tv_this_time.setText(drugPay.getBc_date());
        tv_next_time.setText(drugPay.getXc_date());
        // A null or empty Period_is leaves both views with the visibility set in the layout.
        if (!TextUtils.isEmpty(drugPay.getPeriod_is())){
            // "0" shows the temporary-order label and hides the time row; any other non-empty
            // value, such as "1", does the reverse.
            if (drugPay.getPeriod_is().equals("0")){
                tv_temporary_order.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);
            }else {
                tv_temporary_order.setVisibility(View.GONE);
                ll_time.setVisibility(View.VISIBLE);
            }
        }
        // A null mapList is passed to the adapter as is; how the adapter treats null depends on
        // BaseQuickAdapter.
        list = drugPay.getMapList();
        adapter = new DrugPayDetailAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_drug_suggest.setLayoutManager(manager);
        rv_drug_suggest.setAdapter(adapter);
    }

    private void initView(){
        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
        tv_temporary_order = (TextView) view.findViewById(R.id.tv_temporary_order);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
        tv_this_time = (TextView) view.findViewById(R.id.tv_this_time);
        tv_next_time = (TextView) view.findViewById(R.id.tv_next_time);

        rv_drug_suggest = (RecyclerView) view.findViewById(R.id.rv_drug_suggest);
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Binds each DrugPayDetail to one item_drug_info row showing name, count, usage and price.
     */
    public class DrugPayDetailAdapter extends BaseQuickAdapter<DrugPayDetail, BaseViewHolder> {
        public DrugPayDetailAdapter(@Nullable List<DrugPayDetail> data) {
            super(R.layout.item_drug_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugPayDetail item) {
            helper.setText(R.id.tv_drug_name,item.getMedicine_name());
            // The count is shown with an "X" before it, so a count of 3 shows as "X3".
            helper.setText(R.id.tv_drug_count,"X"+item.getMedicine_count());
            helper.setText(R.id.tv_instructions_info,"用法用量:"+item.getMedical_use());
            // The price is turned into a string and formatted by CommonUtil.initMoneyShow, then
            // shown with a "¥" in front.
            helper.setText(R.id.tv_drug_price,"¥"+CommonUtil.getCommonUtil().initMoneyShow(""+item.getMedicine_newPrice()));
            View v = helper.getView(R.id.v_item);
            // Hides the separator under the last row only; with 3 items, getItemCount() - 1 is 2,
            // so the row at position 2 has no separator and rows 0 and 1 keep theirs.
            if (helper.getLayoutPosition() == getItemCount()-1){
                v.setVisibility(View.GONE);
            }else{
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
