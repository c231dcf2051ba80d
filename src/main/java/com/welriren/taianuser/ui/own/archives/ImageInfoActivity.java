/*
 * Full-screen image viewer that takes a list of image URLs from the "ImageUrl" extra and a start
 * index from "position". It pages the images in a ViewPager and shows a horizontal index strip
 * whose highlighted entry follows the current page.
 */
package com.welriren.taianuser.ui.own.archives;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.BannerAdapter;
import com.welriren.taianuser.adapter.ImageIndexAdapter;

import java.util.List;

public class ImageInfoActivity extends AppCompatActivity {

    private int position;
    private List<String> list;
    ViewPager vp_img_list;
    RecyclerView rv_img_count;
    private BannerAdapter bannerAdapter;
    private ImageIndexAdapter imageIndexAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_info);
        // Lollipop and later get a solid dark status bar; older versions make the status bar
        // translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#333333"));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        initView();
    }

    public void initView() {
        list = getIntent().getStringArrayListExtra("ImageUrl");
        position = getIntent().getIntExtra("position", 0);  //得到图片索引

        // With no images the method returns before any view is looked up or any adapter set,
        // leaving the layout empty.
        if (list == null || list.size() < 1) return;
        rv_img_count = (RecyclerView) findViewById(R.id.rv_img_count);
        vp_img_list = (ViewPager) findViewById(R.id.vp_img_list);
        bannerAdapter = new BannerAdapter(this, list);
        vp_img_list.setAdapter(bannerAdapter);

        imageIndexAdapter = new ImageIndexAdapter(list);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_img_count.setLayoutManager(mLinearLayoutManager);
        rv_img_count.setAdapter(imageIndexAdapter);

        //设置初始点击图片索引背景变色
        vp_img_list.setCurrentItem(position);
        // The page-change listener is attached after the initial setCurrentItem, so it never sees
        // the start page; this call highlights it in the strip. For example, position 2 opens on
        // the third image with the third index marked.
        imageIndexAdapter.updateSelectState(position);
        vp_img_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Keeps the strip's highlight in step with every page the user swipes or is moved
                // to.
                imageIndexAdapter.updateSelectState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

}
