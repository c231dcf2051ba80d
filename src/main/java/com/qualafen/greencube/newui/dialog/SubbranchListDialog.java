/*
 * Lists the branch shops under the logged-in user's shop and opens a detail screen for the one
 * tapped. onCreateView first builds the list, then initData posts the user's shopId as form data.
 * initData appends the reply's physicalShopList into the list the adapter shares and refreshes the
 * rows. Tapping a row dismisses the dialog and starts SubbranchDetailActivity with that row's id,
 * leader user id and shop name. The window is made full screen in onActivityCreated, then set in
 * onStart to full width, wrap-content height and no dim.
 */
package com.qualafen.greencube.newui.dialog;

import android.content.Intent;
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
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.newui.pharmacymanager.SubbranchDetailActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubbranchListDialog extends DialogFragment {
    private View view;
    private View close1;
    private View close2;
    private RecyclerView rv_list;
    private String cityId;
    private UserInfo userInfo;
    /**
     * The adapter holds this same list object, so addAll followed by notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<ChainShopList> list = new ArrayList<>();
    private CompanyListAdapter adapter;
    private OnItemClickListener listener;
    private String close;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;//设置背景部分的透明度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_company_list, container, false);
        initView();
        // initData needs the userInfo and adapter that initView sets up, so this order must be
        // kept.
        initData();
        return view;
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityId = arguments.getString("cityId");
            close = arguments.getString("close");
        }
        userInfo = LoginApi.getInstance().getUserInfo();
        close1 = view.findViewById(R.id.close1);
        close2 = view.findViewById(R.id.close2);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompanyListAdapter(list);
        rv_list.setAdapter(adapter);
        // The lambda's adapter and view parameters hide the fields of the same names. position
        // indexes the same list the adapter draws from.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            Intent intent = new Intent(getActivity(), SubbranchDetailActivity.class);
            // The extras under the keys ShopId, UserId and ShopName are what the detail screen
            // receives for the tapped row.
            intent.putExtra("ShopId", list.get(position).getId());
            intent.putExtra("UserId", list.get(position).getLeaderUserId());
            intent.putExtra("ShopName", list.get(position).getShopName());
            getActivity().startActivity(intent);
        });

        close2.setOnClickListener(v1 -> {
            dismiss();
        });
        close1.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // Only the user's shopId is sent; the request does not use cityId.
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//app/chainShop/side/getNeedChild", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String returnMsg) {
                CompanyListEntity entity = JSONParser.fromJson(returnMsg, CompanyListEntity.class);
                // A reply that does not parse into an entity is dropped without any message.
                if (entity == null) {
                    return;
                }
                // Code 10000 means success and fills the list; any other code toasts the server's
                // message and leaves the list as it was.
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        // A reply whose data is null adds nothing, so the list stays as it was.
                        list.addAll(entity.getData().getPhysicalShopList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Binds each ChainShopList to an item_choose_company_name row, writing its shop name into
     * tv_company_name.
     */
    private class CompanyListAdapter extends BaseQuickAdapter<ChainShopList, BaseViewHolder> {

        public CompanyListAdapter(@Nullable List<ChainShopList> data) {
            super(R.layout.item_choose_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChainShopList item) {
            if (userInfo.getUserType().equals("1")) {
                helper.setText(R.id.tv_company_name, item.getShopName());
            } else {
                helper.setText(R.id.tv_company_name, item.getShopName());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }
}
