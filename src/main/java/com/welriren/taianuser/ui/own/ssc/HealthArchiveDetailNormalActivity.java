/*
 * Shows one detail record handed over in the Intent, in one of three modes: health archive, client
 * follow-up or assessment report. initSet reads the entity and the mode, and initView binds the
 * views and sets up a four-column image grid. initViewData, run from initData, then fills the
 * texts, loads the images and picks the labels for the mode. initViewData needs both earlier steps
 * done, since it uses archivesModel and mFeedBackAdapter directly.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.HealthListEntity;
import com.welriren.taianuser.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情ui：健康档案、客户随访、评估报告
 */
public class HealthArchiveDetailNormalActivity extends BaseActivity {

    public final static String PARAM_ARCHIVES = "archivesModel";

    /**
     * Key for the int mode. A missing extra gives 0, which lands in the default branch and shows
     * the unsupported-type toast.
     */
    public final static String PARAM_TYPE = "detailType";

    CustomTitleBar titleBar;

    TextView tv_ui_base_time;
    TextView tv_data_base_time;
    TextView tv_ui_base_username;
    TextView tv_data_base_username;
    TextView tv_ui_base_remark;
    TextView tv_ui_base_remark_content;
    TextView tv_ui_base_imgs;
    RecyclerView rv_data_base_imgs;

    protected HealthListEntity archivesModel;
    private int detailType;//详情类型1：健康档案 2：客户随访 3：评估报告

    private FeedBackAdapter mFeedBackAdapter;
    /**
     * Backing list given to mFeedBackAdapter. initViewData appends to this same instance and then
     * notifies, so the field must not be reassigned.
     */
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();


    @Override
    protected void initUI() {
        setContentView(getLayoutId());
    }

    public int getLayoutId() {
        return R.layout.health_archive_detail;
    }

    @Override
    public void initData() {
        initViewData();
    }

    @Override
    public void initView() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        tv_ui_base_time = (TextView) findViewById(R.id.tv_ui_base_time);
        tv_data_base_time = (TextView) findViewById(R.id.tv_data_base_time);
        tv_ui_base_username = (TextView) findViewById(R.id.tv_ui_base_username);
        tv_data_base_username = (TextView) findViewById(R.id.tv_data_base_username);
        tv_ui_base_remark = (TextView) findViewById(R.id.tv_ui_base_remark);
        tv_ui_base_remark_content = (TextView) findViewById(R.id.tv_ui_base_remark_content);
        tv_ui_base_imgs = (TextView) findViewById(R.id.tv_ui_base_imgs);

        rv_data_base_imgs = (RecyclerView) findViewById(R.id.rv_data_base_imgs);

        rv_data_base_imgs.setLayoutManager(new GridLayoutManager(this, 4));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        mFeedBackAdapter.setIsdelimgshow(false);
        rv_data_base_imgs.setAdapter(mFeedBackAdapter);
    }

    @Override
    protected void initSet() {
        // Both values are read here, before initViewData runs, and initViewData dereferences
        // archivesModel with no null check.
        archivesModel = (HealthListEntity) getIntent().getSerializableExtra(PARAM_ARCHIVES);
        detailType = getIntent().getIntExtra(PARAM_TYPE, 0);
    }


    public void initViewData() {
        tv_data_base_username.setText(archivesModel.getRealname());
        // create_date must be a numeric string. Long.parseLong throws NumberFormatException on
        // anything else, such as an empty value.
        tv_data_base_time.setText(DateUtils.format5(Long.parseLong(archivesModel.getCreate_date())));
        tv_ui_base_remark_content.setText(archivesModel.getRemark());
        /**
         * 图片以分号分隔，逐个添加到图片列表中
         */
        String[] str = archivesModel.getPicture().split(";");
        // Empty pieces are skipped, so "a.jpg;;b.jpg" splits into three pieces but adds only two
        // images.
        for (int i = 0; i < str.length; i++) {
            if (!TextUtils.isEmpty(str[i])) {
                mFeedBackEntitys.add(new FeedBackEntity(str[i], R.drawable.icon_select_picture));
            }
        }
        mFeedBackAdapter.notifyDataSetChanged();
        tv_ui_base_username.setText("医生");

        switch (detailType) {

            case 1://1：健康档案详情
                if (!TextUtils.isEmpty(archivesModel.getInfo_title())) {
                    String[] info_title = archivesModel.getInfo_title().split(";");
                    refreshNormalUI("健康档案详情", info_title[1], info_title[0], info_title[2]);
                }
                break;
            case 2://客户随访详情
                if (!TextUtils.isEmpty(archivesModel.getInfo_title())) {
                    String[] info_title = archivesModel.getInfo_title().split(";");
                    refreshNormalUI("客户随访详情", info_title[1], info_title[0], info_title[2]);
                }
                break;
            case 3://3：评估报告
                // Mode 3 needs "次" in items_subset_name, and the text before it prefixes all three
                // labels. So "第2次" with "T;I;R" gives "第2T", "第2I" and "第2R". Otherwise a
                // data-error toast is shown and the labels keep their layout text.
                if (archivesModel.getItems_subset_name().indexOf("次") != -1 && !TextUtils.isEmpty(archivesModel.getInfo_title())) {
                    String[] info_title = archivesModel.getInfo_title().split(";");
                    String xx = archivesModel.getItems_subset_name().substring(0, archivesModel.getItems_subset_name().indexOf("次"));
                    refreshNormalUI("评估报告详情", xx + info_title[1], xx + info_title[0], xx + info_title[2]);
                } else {
                    PopUpUtil.getPopUpUtil().showToast(this, "数据错误");
                }
                break;
            default:
                PopUpUtil.getPopUpUtil().showToast(this, "暂不支持此类型");
                break;
        }
    }

    /**
     * The parameters run title, images, time, remark, which is why callers pass info_title parts
     * 1, 0 and 2 in that order.
     */
    private void refreshNormalUI(String titleContent, String imgsContent, String time, String remark) {
        titleBar.setTitleText(titleContent);
        tv_ui_base_remark.setText(remark);
        tv_ui_base_imgs.setText(imgsContent);
        tv_ui_base_time.setText(time);

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }
}
