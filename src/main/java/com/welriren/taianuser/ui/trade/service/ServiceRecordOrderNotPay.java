/*
 * Fragment for the unpaid tab of the service record screen. getInstance stores a type string in
 * its arguments. The fragment inflates its layout, and its view, listener, adapter and data hooks
 * are all empty, so it shows only what the layout itself contains.
 */
package com.welriren.taianuser.ui.trade.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseFragment;

/**
 * Describe:服务记录-tab-未支付
 */
public class ServiceRecordOrderNotPay extends BaseFragment {

    /**
     * Putting type in the arguments Bundle rather than a field keeps it across fragment
     * recreation.
     */
    public static ServiceRecordOrderNotPay getInstance(String type){
        ServiceRecordOrderNotPay fragment = new ServiceRecordOrderNotPay();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_service_record_order_not_pay, container, false);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
