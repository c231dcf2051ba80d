/*
 * A DialogFragment that lists the child shops under an area, each with a count, and reports the
 * clicked one to an OnItemClickListener. onCreateView inflates the layout, then initView reads the
 * optional cityId and close arguments and wires the views, then initData requests the list. An
 * optional cityId narrows the request. The close argument picks which of two close views is shown.
 * onActivityCreated first makes the window fill the screen, and onStart, which runs later, resets
 * it to full width and content height with no dim. Picking a row does not close the dialog; only
 * the close views do.
 */
package com.qualafen.greencube.newui.areamanager.dialog;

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
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaCompanyListDialog extends DialogFragment {
    private RecyclerView rv_list;
    private CompanyListAdapter adapter;
    private String cityId;
    private String close;
    private View close0;
    private View close1;
    private View close2;

    private List<AgencyShopList> list = new ArrayList<>();

    private UserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions at this point.
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind undarkened. setLayout(-1, -2) means
        // MATCH_PARENT width and WRAP_CONTENT height. This overrides the full-screen size set
        // earlier.
        params.dimAmount = 0.f;
        window.setLayout(-1, -2);
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_company_list, container, false);
        initView();
        initData();
        return view;
    }

    /**
     * view is assigned in onCreateView before initView runs, and initView finds every child
     * through it.
     */
    private View view;

    private void initView() {
        // Arguments are optional. Without a bundle, cityId and close stay null, which later means
        // no city filter and close1 shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityId = bundle.getString("cityId");
            close = bundle.getString("close");
        }
        close0 = view.findViewById(R.id.close0);
        close1 = view.findViewById(R.id.close1);
        close2 = view.findViewById(R.id.close2);
        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompanyListAdapter(list);
        rv_list.setAdapter(adapter);
        // A non-empty close shows close0 and hides close1. An empty or missing value does the
        // reverse. close2 keeps its layout visibility in both cases.
        if (!TextUtils.isEmpty(close)) {
            close1.setVisibility(View.GONE);
            close0.setVisibility(View.VISIBLE);
        } else {
            close1.setVisibility(View.VISIBLE);
            close0.setVisibility(View.GONE);
        }
        // Item clicks only notify the listener and leave the dialog open. A listener must be set
        // before the first click.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            listener.onItemClick(list.get(position));
        });
        close0.setOnClickListener((View v) -> {
            dismiss();
        });
        close2.setOnClickListener((View v) -> {
            dismiss();
        });
        close1.setOnClickListener((View v) -> {
            dismiss();
        });
        // userInfo is loaded last in initView. initData runs right after it and needs the id and
        // shop id.
        userInfo = LoginApi.getInstance().getUserInfo();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        // dictionariesId is added only when a cityId was passed, so without one the request
        // carries just userId and shopId.
        if (!TextUtils.isEmpty(cityId)) {
            params.put("dictionariesId", cityId);
        }
        params.put("userId", userInfo.getId());
        params.put("shopId", userInfo.getShopId());

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/area/getNeedChild", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                CompanyListEntity entity = JSONParser.fromJson(s, CompanyListEntity.class);
                if (entity == null) {
                    return;
                }
                // Only code "10000" with non-null data adds rows; a null entity is ignored. The
                // rows come from data's virtual shop list and are appended without clearing.
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        list.addAll(entity.getData().getVirtualShopList());
                        adapter.notifyDataSetChanged();
                    }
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

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(AgencyShopList agencyShopList);
    }

    private class CompanyListAdapter extends BaseQuickAdapter<AgencyShopList, BaseViewHolder> {
        public CompanyListAdapter(@Nullable List<AgencyShopList> data) {
            super(R.layout.item_choose_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyShopList item) {
            // Constant.getCompanyName builds the label from the shop name and the count turned
            // into a string. For example, a count of 5 is passed as "5".
            helper.setText(R.id.tv_company_name, Constant.getCompanyName(item.getVirtualShop().getShopName(), String.valueOf(item.getCount())));
        }
    }
}
