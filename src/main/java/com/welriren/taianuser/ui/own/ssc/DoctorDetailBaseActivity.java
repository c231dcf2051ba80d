/*
 * Base screen that shows one record: its time, person, remark text and an image grid.
 * openNowActivity picks a subclass by DetailType and passes the title and record as extras.
 * initSet reads them back, and initData calls initViewData to fill the views that initView found.
 * Subclasses override initViewData, call super first so the values are filled, then set their own
 * captions. The image grid and the viewer launched on tap share one list of URLs, kept in step
 * index by index.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.ArchivesModel;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailBaseActivity extends BaseActivity {

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_ARCHIVES = "archivesModel";

    CustomTitleBar titleBar;
    TextView tv_ui_base_time;
    TextView tv_data_base_time;
    TextView tv_ui_base_username;
    TextView tv_data_base_username;
    TextView tv_ui_base_remark;
    TextView tv_ui_base_remark_content;
    TextView tv_ui_base_imgs;
    RecyclerView rv_data_base_imgs;

    private String title;
    /**
     * Protected so subclasses can read the record after initSet has restored it.
     */
    protected ArchivesModel archivesModel;

    private FeedBackAdapter mFeedBackAdapter;
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    /**
     * Kept parallel to mFeedBackEntitys: both get the same URLs in the same order, so a grid
     * position is also a valid index here.
     */
    private List<String> showImages = new ArrayList<>();


    @Override
    protected void initUI() {
        setContentView(getLayoutId());
    }

    /**
     * Subclasses can override this to inflate a different layout. It must still contain every id
     * that initView looks up.
     */
    public int getLayoutId() {
        return R.layout.activity_doctor_detail_base;
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * initViewData reads archivesModel from initSet and the views from initView, so both must
     * already have run.
     */
    @Override
    public void initData() {
        initViewData();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);

        tv_ui_base_time = findViewById(R.id.tv_ui_base_time);
        tv_data_base_time = findViewById(R.id.tv_data_base_time);
        tv_ui_base_username = findViewById(R.id.tv_ui_base_username);
        tv_data_base_username = findViewById(R.id.tv_data_base_username);
        tv_ui_base_remark = findViewById(R.id.tv_ui_base_remark);
        tv_ui_base_remark_content = findViewById(R.id.tv_ui_base_remark_content);
        tv_ui_base_imgs = findViewById(R.id.tv_ui_base_imgs);
        rv_data_base_imgs = findViewById(R.id.rv_data_base_imgs);

        // Four images per row.
        rv_data_base_imgs.setLayoutManager(new GridLayoutManager(this, 4));

        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        mFeedBackAdapter.setIsdelimgshow(false);
        rv_data_base_imgs.setAdapter(mFeedBackAdapter);

        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole URL list and the tapped index, so the viewer starts at the
                // tapped image.
                JumpUtil.getJumpUtil().jumpImageInfoActivity(DoctorDetailBaseActivity.this, showImages, position, false);
            }
        });
    }

    @Override
    protected void initSet() {
        title = getIntent().getStringExtra(PARAM_TITLE);
        archivesModel = (ArchivesModel) getIntent().getSerializableExtra(PARAM_ARCHIVES);
    }

    public void initViewData() {
        tv_data_base_username.setText(archivesModel.getRealname());
        tv_data_base_time.setText(archivesModel.getOccurrence_date());
        tv_ui_base_remark_content.setText(archivesModel.getRemark());
        titleBar.setTitleText(title);
        // The picture field holds URLs separated by ";". Empty pieces are skipped, so
        // "a.jpg;;b.jpg" yields two images. With no picture, the grid stays empty.
        if (!TextUtils.isEmpty(archivesModel.getPicture())) {
            String[] pictureUrls = archivesModel.getPicture().split(";");
            if (pictureUrls != null && pictureUrls.length > 0) {
                for (int i = 0; i < pictureUrls.length; i++) {
                    if (!TextUtils.isEmpty(pictureUrls[i])) {
                        showImages.add(pictureUrls[i]);
                        mFeedBackEntitys.add(new FeedBackEntity(pictureUrls[i], R.drawable.icon_select_picture));
                    }
                }
                // One refresh after the loop covers every added image.
                mFeedBackAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Record kinds that openNowActivity turns into a detail screen.
     */
    public enum DetailType {
        Archives,
        SpecialDisease,
        HistoricalAssessment,
        RehabilitationGuidance,
        PhysicalExamination,
        GroupConsultation,
        ReferralRecord,
        FollowRecord,
        VIPOutpatientAppointment,
        OutpatientAppointment;
    }

    /**
     * Maps each type to its detail screen. RehabilitationGuidance and ReferralRecord both open
     * ReferralRecordDetailActivity. OutpatientAppointment, and a null type (every == test fails),
     * show a toast and start nothing. The early return keeps the null intent from being used.
     */
    public static void openNowActivity(Context mActivity, String title ,DetailType type, ArchivesModel archivesModel) {
        Intent intent = null;
        if (type == DetailType.Archives) {
            intent = new Intent(mActivity, ArchivesDetailActivity.class);
        } else if (type == DetailType.SpecialDisease) {
            intent = new Intent(mActivity, SpecialDiseaseDetailActivity.class);
        } else if (type == DetailType.HistoricalAssessment) {
            intent = new Intent(mActivity, HistoricalAssessmentDetailActivity.class);
        } else if (type == DetailType.RehabilitationGuidance) {
            intent = new Intent(mActivity, ReferralRecordDetailActivity.class);
        } else if (type == DetailType.PhysicalExamination) {
            intent = new Intent(mActivity, PhysicalExaminationDetailActivity.class);
        } else if (type == DetailType.GroupConsultation) {
            intent = new Intent(mActivity, GroupConsultationDetailActivity.class);
        } else if (type == DetailType.ReferralRecord) {
            intent = new Intent(mActivity, ReferralRecordDetailActivity.class);
        } else if (type == DetailType.FollowRecord) {
            intent = new Intent(mActivity, FollowRecordDetailActivity.class);
        } else if (type == DetailType.VIPOutpatientAppointment) {
            intent = new Intent(mActivity, VIPOutpatientAppointmentActivity.class);
        } else {
            PopUpUtil.getPopUpUtil().showToast(mActivity,"暂不支持此类型");
            return;
        }
        // These keys are the ones initSet reads back on the opened screen.
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_ARCHIVES, archivesModel);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initListener() {

    }
}
