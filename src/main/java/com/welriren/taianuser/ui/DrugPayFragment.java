/*
 * Lists drug payment orders ten per page, with pull-to-refresh and load-more paging. page and list
 * are shared state: refresh resets page to 1 and empties list, load-more increments page, and
 * initData fetches that page and appends it. Load-more ends once page reaches the server's page
 * count. Each row opens a detail dialog, a cost-breakdown dialog or the payment screen, and a
 * RESULT_OK return from payment removes rows with the returned order number.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.LoadMoreView;
import com.welriren.taianuser.entity.DrugPay;
import com.welriren.taianuser.entity.DrugPayEntity;
import com.welriren.taianuser.ui.dialog.DrugPayDetailDialog;
import com.welriren.taianuser.ui.dialog.DrugPayMoneyDetailDialog;
import com.free.commonlibrary.utils.DoubleUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrugPayFragment extends BaseFragment {
    private SwipeRefreshLayout refresh_pay_list;
    private RecyclerView rv_pay_list;
    /**
     * Page number sent as cpage; it starts at 1, and load-more increases it by one each time.
     */
    private int page = 1;
    private List<DrugPay> list;
    private DrugPayAdapter adapter;
    /**
     * Request code that ties the payment screen's result back to onActivityResult.
     */
    private final int REQUEST_OPEN = 201;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_drug_pay, container, false);
    }

    @Override
    protected void initView(View view) {
        refresh_pay_list = view.findViewById(R.id.refresh_pay_list);
        rv_pay_list = view.findViewById(R.id.rv_pay_list);
        refresh_pay_list.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        list = new ArrayList<>();
        adapter = new DrugPayAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pay_list.setLayoutManager(manager);
        rv_pay_list.setItemAnimator(new DefaultItemAnimator());
        rv_pay_list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.nothave_archives, rv_pay_list);
        refresh_pay_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                list.clear();
                // Hands the emptied list back to the adapter so the old rows vanish before the
                // reload arrives.
                adapter.setNewData(list);
                initData();
            }
        });
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested, and its rows are appended after those already shown.
                page += 1;
                initData();
            }
        }, rv_pay_list);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Starts from the shared base parameters and then adds the paging fields.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("cpage", page + "");
        params.put("pageSize", "10");//每页数据
        params.put("flag", "0");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//uecyh/jfdf", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                DrugPayEntity entity = JSONParser.fromJson(res, DrugPayEntity.class);
                if (entity.getResult().equals("ok")) {
                    // Rows are appended, not replaced, so a refresh only shows fresh data because
                    // onRefresh clears list first.
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                    // For example, with a page count of 3, page 2 calls loadMoreComplete and
                    // allows another load, while page 3 calls loadMoreEnd to stop paging.
                    if (page >= entity.getPagecount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    PopUpUtil.getPopUpUtil().showToast(getActivity(), entity.getContent());
                }
            }

            @Override
            public void onFinish() {
                // Stops the spinner after every request, successful or not.
                refresh_pay_list.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initSet() {

    }

    /**
     * The dialog gets the whole order as a Serializable argument under the key "drugPay".
     */
    private void showDrugPayDetail(final DrugPay drugPay) {
        DrugPayDetailDialog dialog = new DrugPayDetailDialog();
        dialog.setStyle(0, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putSerializable("drugPay", drugPay);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Same argument handling as showDrugPayDetail, but it opens the cost-breakdown dialog.
     */
    private void showDrugPayMoneyDetail(final DrugPay drugPay) {
        DrugPayMoneyDetailDialog dialog = new DrugPayMoneyDetailDialog();
        dialog.setStyle(0, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putSerializable("drugPay", drugPay);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN && resultCode == Activity.RESULT_OK && data != null) {
            String OrdweNum = data.getStringExtra("OrderNum");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMedicine_orderNum().equals(OrdweNum)) {
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                    }
                }
            }
        }
    }

    public class DrugPayAdapter extends BaseQuickAdapter<DrugPay, BaseViewHolder> {
        public DrugPayAdapter(@Nullable List<DrugPay> data) {
            super(R.layout.item_drug_pay, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DrugPay item) {
            LinearLayout ll_drug_pay_detail = helper.getView(R.id.ll_drug_pay_detail);
            LinearLayout ll_drug_pay_money_detail = helper.getView(R.id.ll_drug_pay_money_detail);
            Button btn_pay = helper.getView(R.id.btn_pay);

            helper.setText(R.id.tv_doctor_name, item.getKf_name());
            // The amount is turned into a string, passed through DoubleUtils.keepSecondNumber, and
            // prefixed with the yuan sign.
            helper.setText(R.id.tv_pay_money, "¥" + DoubleUtils.keepSecondNumber(item.getMedicine_payAmount() + ""));
            helper.setText(R.id.tv_time, "开药时间：" + item.getBc_date());

            ll_drug_pay_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDrugPayDetail(item);
                }
            });

            ll_drug_pay_money_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDrugPayMoneyDetail(item);
                }
            });

            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens payment from mFragment with REQUEST_OPEN, so the result comes back to
                    // this fragment's onActivityResult.
                    PayDrugActivity.actionStart(mFragment, item.getMedicine_orderNum(), REQUEST_OPEN);
                }
            });
        }
    }
}
