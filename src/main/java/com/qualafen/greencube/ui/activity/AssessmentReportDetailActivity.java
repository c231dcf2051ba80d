/*
 * Read-only detail view of a follow-up record passed in as a serializable FollowEntity under the
 * DATA extra. initData shows the record's name, date, remark and type name, and places each
 * non-empty picture url both in the adapter list and in showImages. Tapping a grid entry opens the
 * image viewer over showImages at the tapped position. The indexes line up because both lists skip
 * the same empty urls. initView must run before initData because initData writes into the views
 * and the adapter it sets up.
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
 * 评估报告详情
 */

public class AssessmentReportDetailActivity extends BaseActivity{

    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    private RecyclerView rv_img_list;
    private FeedBackAdapter mFeedBackAdapter;
    private TextView tv_doctor_name;
    private TextView tv_time;
    private TextView tv_content;
    public static final String DATA = "data";
    private TextView tv_doctor_type;
    /**
     * Read from the intent in initData; the screen relies on it being present, so it should be
     * opened through goAssessmentReportDetailActivity.
     */
    protected FollowEntity archivesModel;
    /**
     * Urls handed to the image viewer, kept in step with mFeedBackEntitys.
     */
    private List<String> showImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_report_detail);
        initView();
        initData();
    }

    /**
     * Stores the entity under DATA, which is the key initData reads back.
     */
    public static void goAssessmentReportDetailActivity(Context context, FollowEntity entity){
        Intent intent = new Intent(context,AssessmentReportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, entity);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }


    @Override
    public void initView() {
        tv_doctor_name = findViewById(com.hyphenate.easeui.R.id.tv_doctor_name);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(com.hyphenate.easeui.R.id.tv_content);
        rv_img_list = findViewById(R.id.rv_img_list);
        tv_doctor_type = findViewById(R.id.tv_doctor_type);
        rv_img_list.setLayoutManager(new GridLayoutManager(this, 4));

        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        // The adapter gets no item-child listener here, so grid entries only respond to plain
        // taps.
        mFeedBackAdapter.setIsdelimgshow(false);
        rv_img_list.setAdapter(mFeedBackAdapter);
        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped adapter position is used directly as the index into showImages.
                JumpUtil.getJumpUtil()
                        .jumpImageInfoActivity(activity, showImages, position, false);
            }
        });
    }

    @Override
    public void initData() {
        archivesModel = (FollowEntity) getIntent().getSerializableExtra(DATA);
        tv_doctor_name.setText(archivesModel.getRealname());
        tv_time.setText(archivesModel.getOccurrence_date());
        tv_content.setText(archivesModel.getRemark());
        tv_doctor_type.setText(archivesModel.getItems_subset_name());

        if (archivesModel.getPicture() != null){
            List<String> pictures = archivesModel.getPicture();
            for (int i=0;i<pictures.size();i++){
                // Empty urls are skipped in both lists together. For example, pictures ["a", "",
                // "b"] give two entries, and tapping position 1 opens "b".
                if (!TextUtils.isEmpty(pictures.get(i))){
                    showImages.add(pictures.get(i));
                    mFeedBackEntitys.add(new FeedBackEntity(pictures.get(i), com.fenlalia.doctor.R.drawable.icon_select_picture));

                }
            }
            // A single refresh after the loop draws all the collected pictures; when the record
            // has no picture list, the grid stays empty.
            mFeedBackAdapter.notifyDataSetChanged();
        }
    }
}
