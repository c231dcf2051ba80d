// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) BaseQuickAdapter: binds a list to
// RecyclerView rows through convert(), with a header row, a footer row, an empty view, a load-more row,
// item, long and child click listeners and expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, no span size lookup is set on a GridLayoutManager, so the header, footer,
 * empty and load-more rows take a single cell there, as data rows do.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** View type of the data row at index position of mData. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of data rows of the given view type. */
    protected int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private static int rowCount(ViewGroup layout) {
        return layout == null || layout.getChildCount() == 0 ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) return 1;
        return rowCount(mHeaderLayout) + mData.size() + rowCount(mFooterLayout) + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) return EMPTY_VIEW;
        int index = position - rowCount(mHeaderLayout);
        if (index < 0) return HEADER_VIEW;
        if (index < mData.size()) return getDefItemViewType(index);
        return index - mData.size() < rowCount(mFooterLayout) ? FOOTER_VIEW : LOADING_VIEW;
    }

    private static View detached(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case HEADER_VIEW: view = detached(mHeaderLayout); break;
            case FOOTER_VIEW: view = detached(mFooterLayout); break;
            case EMPTY_VIEW: view = detached(mEmptyLayout); break;
            case LOADING_VIEW: view = inflater.inflate(mLoadMoreView.getLayoutId(), parent, false); break;
            default: view = inflater.inflate(getItemLayoutId(viewType), parent, false);
        }
        // Always a plain BaseViewHolder: the library builds the adapter's own K subclass by
        // reflection, but here a subclass K fails the unchecked cast as soon as the holder is used
        // as that subclass.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - rowCount(mHeaderLayout));
            });
            view.setOnLongClickListener(v -> mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition() - rowCount(mHeaderLayout)));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW: case FOOTER_VIEW: case EMPTY_VIEW: break;
            case LOADING_VIEW:
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                    mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                    mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
                }
                mLoadMoreView.convert(holder);
                break;
            default:
                convert(holder, mData.get(position - rowCount(mHeaderLayout)));
        }
    }

    void onChildClick(View view, int layoutPosition) {
        if (mOnItemChildClickListener != null)
            mOnItemChildClickListener.onItemChildClick(this, view, layoutPosition - rowCount(mHeaderLayout));
    }

    private LinearLayout addTo(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view);
        notifyDataSetChanged();
        return layout;
    }

    public int addHeaderView(View header) {
        mHeaderLayout = addTo(mHeaderLayout, header);
        return mHeaderLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        mFooterLayout = addTo(mFooterLayout, footer);
        return mFooterLayout.getChildCount() - 1;
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public void setEmptyView(View emptyView) {
        mEmptyLayout = new FrameLayout(emptyView.getContext());
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        mEmptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        mEmptyLayout.addView(detached(emptyView));
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() > 0 && !isEmptyShown()) notifyItemChanged(getItemCount() - 1);
    }

    /** The page asked for has arrived; the load-more row asks again when it is shown next. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The page asked for failed: the load-more row shows its fail view and asks no more. */
    public void loadMoreFail() {
        // Unlike the library, where a tap on the fail row sets it loading and asks again, the fail
        // row here takes no taps; only loadMoreComplete or setNewData make it ask again.
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /** There are no more pages: the load-more row shows its end view and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** Shows the sub items of the expandable item at adapter position position; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = getItem(position - rowCount(mHeaderLayout));
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) item;
        if (group.isExpanded()) return 0;
        List<T> subs = group.getSubItems() == null ? new ArrayList<T>() : group.getSubItems();
        mData.addAll(position - rowCount(mHeaderLayout) + 1, subs);
        group.setExpanded(true);
        notifyChange(position, animate, subs.size(), true);
        return subs.size();
    }

    /** Hides the sub items of the expandable item at adapter position position; returns how many. */
    @SuppressWarnings("unchecked")
    public int collapse(int position, boolean animate) {
        int index = position - rowCount(mHeaderLayout);
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) item;
        if (!group.isExpanded()) return 0;
        // Counts the direct sub items only: the library first collapses any expanded sub items
        // too, while here their own rows stay in mData after the group.
        int count = group.getSubItems() == null ? 0 : group.getSubItems().size();
        mData.subList(index + 1, index + 1 + count).clear();
        group.setExpanded(false);
        notifyChange(position, animate, count, false);
        return count;
    }

    private void notifyChange(int position, boolean animate, int count, boolean inserted) {
        if (!animate) {
            notifyDataSetChanged();
            return;
        }
        notifyItemChanged(position);
        if (inserted) notifyItemRangeInserted(position + 1, count);
        else notifyItemRangeRemoved(position + 1, count);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
