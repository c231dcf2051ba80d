/*
 * Supplies the footer layout and the ids of its three child views, which the adapter library's
 * load-more support shows one at a time while loading, after a failed load, and once no more items
 * remain.
 */
package com.welriren.taianuser.custom;

import com.qualafen.user.R;

/**
 * 列表底部加载更多：加载中、加载失败、没有更多
 */
public final class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
