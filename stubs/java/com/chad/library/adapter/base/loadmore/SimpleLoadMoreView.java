// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) SimpleLoadMoreView: the default
// load-more row (layout in stubs/res).
package com.chad.library.adapter.base.loadmore;

import com.qualafen.medicinestore.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.brvah_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.brvah_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.brvah_load_end;
    }
}
