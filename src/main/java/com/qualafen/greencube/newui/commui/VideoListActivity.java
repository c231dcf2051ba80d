/*
 * Shows a two-column grid of videos that open in a player when tapped. It starts in one of two
 * modes. Given a disease id, initData posts a JSON request and loads the videos page by page.
 * Given a prepared list in a serializable extra, it shows that list as is and never fetches.
 * Paging state lives in mCurrPageNumber, mNextPageNumber and mIsLastPage, which each response
 * updates and onFinish advances. The swipe layout reloads page 1, and the smart refresh layout
 * only handles load more.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.VideoList;
import com.qualafen.greencube.entity.VideoListEntity;
import com.qualafen.greencube.entity.VideoListItem;
import com.qualafen.greencube.newui.VideoPlayActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    private static final String DISEASE_ID = "diseaseId";
    private static final String TITLE = "title";
    /**
     * Extra key for the prepared list; it is only read when no disease id was passed.
     */
    private static final String LIST = "list";
    private CustomTitleBar titleBar;
    private RecyclerView rv_list;
    private VideoListAdapter adapter;
    private List<VideoListItem> list = new ArrayList<>();
    private String diseaseId = "";
    private String title = "";
    private SwipeRefreshLayout srl_data;
    private RefreshLayout refreshLayout;

    private int mPosition = 0;
    /**
     * Page number sent in the next request, kept as a string because it is copied straight from
     * the response.
     */
    private String mCurrPageNumber = "1";
    /**
     * Next page reported by the server. The value "0" is treated as no next page, so onFinish does
     * not advance.
     */
    private String mNextPageNumber = "0";
    /**
     * Set from each response. Once it is true, load more stops requesting and just closes its
     * footer.
     */
    private boolean mIsLastPage = false;

    public static void goVideoListActivity(Context activity, String diseaseId, String title) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra(DISEASE_ID, diseaseId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    public static void goVideoListActivity(Context activity, List<VideoList> list, String title) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        // The list is put in as a Serializable, so its elements must be serializable for the
        // intent to carry them.
        intent.putExtra(LIST, (Serializable)list);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initView();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        rv_list = findViewById(R.id.rv_list);
        adapter = new VideoListAdapter(list);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
        diseaseId = getIntent().getStringExtra("diseaseId");
        title = getIntent().getStringExtra(TITLE);
        titleBar.setTitleText(title + "视频");
        // A disease id selects the server-backed mode. Without one, the prepared list from the
        // intent is copied into the adapter's backing list and shown once.
        if (!TextUtils.isEmpty(diseaseId)) {
            initData();
        } else {
            list.clear();
            List videoLists  = (List) getIntent().getSerializableExtra(LIST);
            list.addAll(videoLists);
            adapter.notifyDataSetChanged();
        }
        srl_data = findViewById(R.id.srl_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        srl_data.setColorSchemeResources(R.color.colorMain);
        srl_data.setOnRefreshListener(() -> {
            // In prepared-list mode there is nothing to reload, so the spinner is stopped at once.
            if (TextUtils.isEmpty(diseaseId)) {
                srl_data.setRefreshing(false);
                return;
            }
            // Resetting to page 1 makes the response clear the list before adding, instead of
            // appending.
            mCurrPageNumber = "1";
            initData();
        });
        // Pull-to-refresh is handled by srl_data, so this layout is used only for its load-more
        // footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!mIsLastPage && !TextUtils.isEmpty(diseaseId)) {
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "");
        map.put("page", mCurrPageNumber);
        // Twelve videos per page; the empty id and the disease id are sent with every request.
        map.put("size", "12");
        map.put("diseaseId", diseaseId);
        String json = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/common/side/getHealthSharingVideoList", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                VideoListEntity entity = JSONParser.fromJson(response, VideoListEntity.class);
                if (entity.getCode().equals("10000")) {
                    // The page number is taken from the response, so the checks below use the page
                    // the server returned rather than the one requested.
                    mCurrPageNumber = entity.getData().getPageNum();
                    mNextPageNumber = entity.getData().getNextPage();
                    mIsLastPage = entity.getData().isLastPage();
                    // Page 1 replaces the list; any later page appends to it.
                    if (mCurrPageNumber.equals("1")) {
                        list.clear();
                    }
                    list.addAll(entity.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // A page-1 request came from opening the screen or from the swipe layout, so that
                // spinner is stopped. Later pages came from load more, so its footer is closed
                // instead.
                if (mCurrPageNumber.equals("1")) {
                    srl_data.setRefreshing(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Advances the page for the following load more. For example, a request for page 1
                // returns pageNum 1 and nextPage 2, so mCurrPageNumber becomes 2 and the next load
                // more asks for page 2. A response with nextPage 0 leaves it unchanged.
                if (!"0".equals(mNextPageNumber)) {
                    mCurrPageNumber = mNextPageNumber;
                }
            }
        });
    }

    private class VideoListAdapter extends BaseQuickAdapter<VideoListItem, BaseViewHolder> {

        public VideoListAdapter(@Nullable List<VideoListItem> data) {
            super(R.layout.item_video_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoListItem item) {
            ImageView iv_video_pic = helper.getView(R.id.iv_video_pic);
            // Picture values containing http are loaded as full addresses; any other value is
            // treated as a path under the image host.
            if (item.getVideoPicture().contains("http")) {
                Glide.with(activity).load(item.getVideoPicture()).into(iv_video_pic);
            } else {
                Glide.with(activity).load("http://image.example/" + item.getVideoPicture()).into(iv_video_pic);
            }
            helper.setText(R.id.tv_video_name, item.getVideoTitle());
            // Tapping the item container opens the player with this item's video address.
            helper.getView(R.id.ll_item).setOnClickListener(v -> VideoPlayActivity.goVideoPlayActivity(activity, item.getVideoUrl()));
        }
    }

}
