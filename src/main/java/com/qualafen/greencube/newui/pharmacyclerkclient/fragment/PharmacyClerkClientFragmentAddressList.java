/*
 * Hosts a vertical RecyclerView backed by the address-list adapter. initView creates the backing
 * list and the adapter and attaches both to the view found in the inflated layout. initData adds
 * nothing to them.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.greencube.newui.pharmacyclerkclient.adapter.RecyclerViewAdapterAddressList;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;

import java.util.ArrayList;

public class PharmacyClerkClientFragmentAddressList extends BaseFragment {
    private View view;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerViewAdapterAddressList mAdapter;
    private ArrayList mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacy_addresslist, container, false);
        // initView must follow the inflate because it finds the RecyclerView through the stored
        // root.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        // The list is created before the adapter so the adapter is handed a non-null list.
        mList = new ArrayList();
        mRecycleView = view.findViewById(R.id.fpa_rv);
        // Vertical orientation with reverseLayout false stacks rows top to bottom.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new RecyclerViewAdapterAddressList(getActivity(), mList);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }
}
