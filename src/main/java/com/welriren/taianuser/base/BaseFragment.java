/*
 * Fragment base that keeps the context and the activity on attach. onCreateView then runs initUI,
 * initView with the new root, and the remaining hooks in a fixed order, and returns the root for
 * display.
 */
package com.welriren.taianuser.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用户端Fragment基类：initUI(返回根布局) → initView → initSet → initAdapter → initListener → initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected Fragment mFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Read in onAttach, when the host activity is already set.
        mActivity = getActivity();
        mFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All hooks, initData included, run each time the view is created again, for example when
        // the fragment returns from the back stack.
        View view = initUI(inflater, container);
        initView(view);
        initSet();
        initAdapter();
        initListener();
        initData();
        return view;
    }

    /**
     * Must return the inflated root; the same view goes to initView and becomes the fragment's
     * view.
     */
    protected abstract View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView(View view);

    protected abstract void initSet();

    protected abstract void initAdapter();

    protected abstract void initListener();

    protected abstract void initData();
}
