/*
 * Shows one follow-up record passed in as a serialized FollowEntity: the doctor name, occurrence
 * date, remark and a four-column grid of its pictures. initView must run before initData, because
 * initData fills the lists behind the adapter created there and then notifies it. Tapping a
 * picture opens JumpUtil's image viewer on showImages at the tapped position.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.FollowEntity;
import com.welriren.taianuser.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 随访记录详情
 */

public class FollowRecordDetailActivity extends BaseActivity {
    private TextView tv_doctor_name;
    private TextView tv_time;
    private TextView tv_content;
    private RecyclerView rv_img_list;
    private FeedBackAdapter mFeedBackAdapter;
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    private List<String> showImages = new ArrayList<>();
    protected FollowEntity archivesModel;
    /**
     * Extras key under which goFollowRecordDetailActivity stores the record and initData reads it
     * back.
     */
    public static final String DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_record_detail);
        initView();
        initData();
    }

    public static void goFollowRecordDetailActivity(Context context, FollowEntity model) {
        Intent intent = new Intent(context, FollowRecordDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(DATA, model);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_doctor_name = findViewById(com.hyphenate.easeui.R.id.tv_doctor_name);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(com.hyphenate.easeui.R.id.tv_content);
        rv_img_list = findViewById(R.id.rv_img_list);
        rv_img_list.setLayoutManager(new GridLayoutManager(this, 4));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        mFeedBackAdapter.setIsdelimgshow(false);
        rv_img_list.setAdapter(mFeedBackAdapter);
        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes showImages directly, which relies on initData
                // filling both lists in the same order.
                JumpUtil.getJumpUtil().jumpImageInfoActivity(activity, showImages, position, false);
            }
        });
    }

    @Override
    public void initData() {
        archivesModel = (FollowEntity) getIntent().getSerializableExtra(DATA);
        tv_doctor_name.setText(archivesModel.getRealname());
        tv_time.setText(archivesModel.getOccurrence_date());
        tv_content.setText(archivesModel.getRemark());

        if (archivesModel.getPicture() != null) {
            List<String> pictures = archivesModel.getPicture();
            for (int i = 0; i < pictures.size(); i++) {
                // Blank entries are skipped in both lists together, which keeps indices aligned.
                // For pictures ["a", "", "b"] this gives two items, and tapping position 1 opens
                // "b".
                if (!TextUtils.isEmpty(pictures.get(i))) {
                    showImages.add(pictures.get(i));
                    mFeedBackEntitys.add(new FeedBackEntity(pictures.get(i), com.fenlalia.doctor.R.drawable.icon_select_picture));
                }
            }
            // A single notify after the loop refreshes the grid; with a null picture list the grid
            // stays empty.
            mFeedBackAdapter.notifyDataSetChanged();
        }
    }
}
