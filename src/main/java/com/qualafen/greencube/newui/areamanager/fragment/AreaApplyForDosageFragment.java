/*
 * Shows the area manager's usage-request page: the logged-in user's role title, a "日期筛选" button,
 * and an AreaStatisticsQueryFragment placed in the fl_page child container. onCreateView inflates
 * the layout first, then initView wires the header, then initData creates or reuses the child
 * fragment. Tapping the button opens a date-range dialog. A confirmed range is pushed into the
 * child fragment, which then re-requests its statistics. The dialog callback relies on initData
 * having already set statisticsQueryFragment.
 */
package com.qualafen.greencube.newui.areamanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.provincemanager.fragment.SubmitOrderFragment;
import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;

/**
 * 区域用药量申请页面：
 * 显示统计查询，可按日期筛选
* */
public class AreaApplyForDosageFragment extends BaseFragment {
    /**
     * 统计和查询
     */
    public static final int STATISTICS_QUERY_INDEX = 0;
    /**
     * 用药量申请
     */
    public static final int SUBMIT_ORDER_INDEX = 1;
    /**
     * Root of the inflated layout; initView looks up its widgets through this field, so it must be
     * assigned first.
     */
    private View view;
    private TextView tv_role_title,//角色标题
            tv_client_type;//日期筛选按钮
    /**
     * AreaStatisticsQueryFragment 统计查询
     */
    private Fragment[] fragments;
    private AreaStatisticsQueryFragment statisticsQueryFragment;
    private SubmitOrderFragment submitOrderFragment;
    //当前里面的是哪个fragment,默认是统计查询,如果选择用药量申请，即为1
    private int selectIndex = STATISTICS_QUERY_INDEX;
    //当前显示的tab
    private int currentTabIndex = 0;
    private UserInfo userInfo;
    private SelectDateDialog dialog;
    private String startTimeDate;
    private String endTimeDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflate has to happen before initView, which calls findViewById on this view.
        view = inflater.inflate(R.layout.fragment_area_apply_for_dosage, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        // The title is set from this user's type right away, so a logged-in user must be available
        // when the page is built.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_client_type = (TextView) view.findViewById(R.id.tv_client_type);
        tv_role_title = (TextView) view.findViewById(R.id.tv_base_title);
        tv_role_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        tv_client_type.setText("日期筛选");
        tv_client_type.setVisibility(View.VISIBLE);
        tv_client_type.setOnClickListener((v) -> {
            showSelectDateDialog();
        });

    }

    private void showSelectDateDialog() {
        // The dialog is created once and reused on later clicks; its style and confirm listener
        // are applied again on each open.
        if (dialog == null) {
            dialog = new SelectDateDialog();
        }
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(), "");

        dialog.setConfirmOnClickListener(new SelectDateDialog.ConfimOnClickListener() {
            @Override
            public void getStartEndData(String startTime, String endTime) {
                startTimeDate = startTime;
                endTimeDate = endTime;
                // Both dates reach the child fragment before they are checked, so it keeps even a
                // blank value. Only a range with both ends filled closes the dialog and triggers a
                // new statistics request.
                statisticsQueryFragment.setStartEndTime(startTimeDate, endTimeDate);
                if (CommonUtil.isBlank(startTimeDate)) {
                    ToastUtils.showToast(getContext(), "请输入开始时间");
                } else if (CommonUtil.isBlank(endTimeDate)) {
                    ToastUtils.showToast(getContext(), "请输入结束时间");
                } else {
                    dialog.dismiss();
                    statisticsQueryFragment.getMealCountStatistics();
                }
            }
        });

    }

    @Override
    public void initData() {
        submitOrderFragment = new SubmitOrderFragment();
        // After recreation, the child manager may already hold the statistics fragment in fl_page;
        // reusing it keeps a second copy from being stacked on top.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fl_page);
        if (existing instanceof AreaStatisticsQueryFragment) {
            statisticsQueryFragment = (AreaStatisticsQueryFragment) existing;
            fragments = new Fragment[]{statisticsQueryFragment};
            return;
        }
        statisticsQueryFragment = new AreaStatisticsQueryFragment();
        fragments = new Fragment[]{statisticsQueryFragment};
        // On first creation the statistics fragment is added to fl_page and committed.
        getChildFragmentManager().beginTransaction().add(R.id.fl_page, statisticsQueryFragment).show(statisticsQueryFragment).commit();

    }
}
