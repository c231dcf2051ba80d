/*
 * Shows a list of disease groups, each with a two-column grid of its health videos, fetched from
 * the server when the view is created and again on every swipe refresh. `onCreateView` runs
 * `initView` before `initData` because the request callbacks use the list and refresh views that
 * `initView` looks up. The outer adapter binds one row per group and builds a nested adapter for
 * that row's videos. Tapping "more" opens the video list for that disease, and tapping a video
 * opens the player. The top-left button either closes the host activity or opens settings,
 * depending on the "return" argument.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.DiseaseList;
import com.qualafen.greencube.entity.HealthShareHome;
import com.qualafen.greencube.entity.HealthShareHomeEntity;
import com.qualafen.greencube.entity.VideoDtoList;
import com.qualafen.greencube.entity.VideoList;
import com.qualafen.greencube.newui.VideoPlayActivity;
import com.qualafen.greencube.newui.commui.VideoListActivity;
import com.qualafen.greencube.newui.utils.FileUtils;
import com.qualafen.greencube.ui.activity.HomeSettingActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康视频列表碎片
 */

public class HealthShareFragment extends BaseFragment {
    private View view;
    private ImageView iv_return;
    private TextView tv_role_title;
    private RecyclerView rv_list;
    private TextView tv_disease_sort;
    private SwipeRefreshLayout srl_data;
    private UserInfo userInfo;
    private List<CompleEntity> compleEntityList = new ArrayList<>();
    private ComplexPopup diseasePopup;
    private List<DiseaseList> diseaseLists = new ArrayList<>();
    private List<HealthShareHome> healthShareHome = new ArrayList<>();
    private HealthShareAdapter adapter;
    /**
     * Holds the "return" argument when arguments are present and is compared against "1" both here
     * and in the button's click handler, so both see the same mode.
     */
    private String imageViewState = "0";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_share, container, false);
        initView();
        initData();
       return view;
   }

    @Override
    public void initView() {
        iv_return = view.findViewById(R.id.iv_setting);
        tv_role_title = view.findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        rv_list = view.findViewById(com.hyphenate.easeui.R.id.rv_list);
        tv_disease_sort = view.findViewById(R.id.tv_client_type);
        srl_data = view.findViewById(R.id.srl_data);
        userInfo = LoginApi.getInstance().getUserInfo();
        // Sets the default title from the login type; the "return" mode branch below replaces it
        // with a fixed title.
        tv_role_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        if(getArguments() != null){
            imageViewState = getArguments().getString("return");
            if(imageViewState.equals("1")){
                iv_return.setImageResource(com.qualafen.user.R.drawable.icon_back);
                tv_role_title.setText("健康分享");
            }
        }
        iv_return.setOnClickListener(view -> {
            if(imageViewState.equals("1")){
                getActivity().finish();
            }else {
                HomeSettingActivity.goSettingActivity(getActivity());
            }
        });
        srl_data.setColorSchemeResources(com.hyphenate.easeui.R.color.colorMain);
        // A swipe reruns the whole request; the spinner is stopped in the request's `onFinish`.
        srl_data.setOnRefreshListener(this::initData);
        tv_disease_sort.setText("筛选");
        // The filter text is hidden here, so its click handler only runs if the view is made
        // visible elsewhere.
        tv_disease_sort.setVisibility(View.GONE);
        tv_disease_sort.setOnClickListener(view -> {
            showDiseaseListDialog();
        });
    }

    /**
     * Turns each disease into a name/id entry, shows them in a popup anchored to the filter text,
     * and opens the video list for the chosen id and name; with no diseases it only shows a toast.
     */
    private void showDiseaseListDialog() {
        // Cleared first so that opening the popup again does not append a second copy of every
        // disease.
        compleEntityList.clear();
        if(diseaseLists != null & diseaseLists.size() > 0){
            for (int i = 0; i < diseaseLists.size(); i++) {
                CompleEntity completeEntity = new CompleEntity(diseaseLists.get(i).getDiseaseName(),diseaseLists.get(i).getId());
                compleEntityList.add(completeEntity);
            }
            diseasePopup = ComplexPopup.create(getActivity(), compleEntityList);
            // The last two arguments shift the popup 40dp left and 10dp down from the anchor,
            // converted to pixels for this screen.
            diseasePopup.showAtAnchorView(tv_disease_sort, 2, 0, DisplayUtil.dip2px(activity, -40f), DisplayUtil.dip2px(activity, 10f));
            diseasePopup.setOnClickListener(entity -> {
                VideoListActivity.goVideoListActivity(activity , entity.getId() , entity.getName());
            });

        }else {
            ToastUtils.showToast(activity , "疾病数据异常");
        }
    }

    @Override
    public void initData() {
        HashMap<String,String> map = new HashMap<>();
        // The request carries an empty form map, so every caller gets the same home list.
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/common/side/getHealthSharingVideoListToHome", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                HealthShareHomeEntity healthShareHomeEntity = JSONParser.fromJson(s, HealthShareHomeEntity.class);
                // The response code is compared as a string; any other code shows the server's
                // message and leaves the current list on screen.
                if(healthShareHomeEntity.getCode().equals("10000")){
                    healthShareHome = healthShareHomeEntity.getData();
                    // The first successful load creates the adapter and layout manager; later
                    // refreshes only swap the data, so the RecyclerView keeps its existing setup.
                    if(adapter == null){
                        adapter = new HealthShareAdapter(healthShareHome);
                        rv_list.setLayoutManager(new LinearLayoutManager(activity));
                        rv_list.setAdapter(adapter);
                    }else {
                        adapter.setNewData(healthShareHome);
                    }
                }else {
                    ToastUtils.showToast(activity,healthShareHomeEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator started by a swipe, whichever branch `onSuccess`
                // took.
                srl_data.setRefreshing(false);
            }
        });
    }
    /**
     * Binds one row per disease group: the group's name, a "more" link and a nested grid of that
     * group's videos.
     */
    private class HealthShareAdapter extends BaseQuickAdapter<HealthShareHome, BaseViewHolder> {

        public HealthShareAdapter(@Nullable List<HealthShareHome> data) {
            super(R.layout.item_health_share_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HealthShareHome item) {
            RecyclerView rv_list = helper.getView(com.hyphenate.easeui.R.id.rv_list);
            TextView tv_more = helper.getView(R.id.tv_more);
            // The listener is set again on every bind because rows are recycled, so it captures
            // the item currently shown rather than an earlier one.
            tv_more.setOnClickListener(view -> {
                // Concatenating with an empty string turns the disease id into a String before it
                // is passed on.
                VideoListActivity.goVideoListActivity(activity,item.getDiseaseId() + "" ,item.getDiseaseName());
            });
            helper.setText(com.fenlalia.doctor.R.id.tv_disease_name,item.getDiseaseName());
            // The nested two-column grid is set when the row has at least one video, and cleared
            // otherwise. A new inner adapter is created on each bind.
            if(item.getVideoDtoList() != null && item.getVideoDtoList().size() > 0){
                VideoListAdapter adapter = new VideoListAdapter(item.getVideoDtoList());
                rv_list.setLayoutManager(new GridLayoutManager(activity, 2));
                rv_list.setAdapter(adapter);
            }else {
                rv_list.setAdapter(null);
            }

        }
        /**
         * Binds one video cell: its thumbnail, its title, and a click that plays its URL.
         */
        private class VideoListAdapter extends BaseQuickAdapter<VideoDtoList, BaseViewHolder> {

            public VideoListAdapter(@Nullable List<VideoDtoList> data) {
                super(R.layout.item_video_list, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, VideoDtoList item) {
                ImageView iv_video_pic = helper.getView(R.id.iv_video_pic);
                // Any picture value containing "http" is loaded as given; anything else is treated
                // as a relative path and appended to the image host base, so "a/b.jpg" becomes
                // base + "a/b.jpg".
                if(item.getVideoPicture().contains("http")){
                    Glide.with(activity).load(item.getVideoPicture()).into(iv_video_pic);
                }else {
                    Glide.with(activity).load("http://image.sample-host.example/"+item.getVideoPicture()).into(iv_video_pic);
                }

                helper.setText(R.id.tv_video_name,item.getVideoTitle());
                LinearLayout ll_item = helper.getView(com.hyphenate.easeui.R.id.ll_item);
                // The whole cell is clickable and passes only the video URL to the player.
                ll_item.setOnClickListener(v -> {
                    VideoPlayActivity.goVideoPlayActivity(activity,item.getVideoUrl());
                });
            }
        }
        /**
         * Starts one background thread per item that downloads its picture, compresses it into a
         * local jpg and rewrites the item's picture field to that file path. The list is returned
         * right away, so those fields change later, after the threads finish.
         */
        private List<VideoList> dealBmp(List<VideoList> videoLists){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The sample size is computed by `FileUtils` for a 1280×720 target while the options
            // are still in bounds-only mode.
            int sampleSize = FileUtils.calculateInSampleSize(options, 1280, 720);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            for (int i = 0; i < videoLists.size() ; i++) {
                VideoList videoList = videoLists.get(i);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmapFromUrl = FileUtils.getBitmapFromUrl(videoList.getVIDEO_PICTURE());
                        // Each file is named from the current time in milliseconds, for example
                        // 12345_image.jpg.
                        File attachmentFile = FileUtils.createAttachmentFile("", System.currentTimeMillis() + "_image.jpg");
                        FileUtils.compressBmpToFile(bitmapFromUrl,attachmentFile,200);
                        videoList.setVIDEO_PICTURE(attachmentFile.getPath());
                    }
                }).start();
            }
            return videoLists;
        }

    }


}
