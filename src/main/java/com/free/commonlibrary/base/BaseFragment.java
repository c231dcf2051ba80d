package com.free.commonlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. Subclasses inflate their layout in onCreateView and call
 * initView() and initData() there themselves.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public abstract void initView();

    public abstract void initData();
}
