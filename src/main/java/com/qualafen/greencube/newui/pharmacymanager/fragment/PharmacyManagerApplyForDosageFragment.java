/*
 * Hosts two tabs, statistics query at index 0 and submit order at index 1, as child fragments in
 * fl_page. It switches between them by hiding and showing instead of replacing. initData finds or
 * creates both children, adds only the statistics tab at first, and builds the fragments array
 * that updateSelectIndex indexes. Any later tab tap sets selectIndex, runs the switch and updates
 * which tab looks selected. A date-filter button, visible only on the statistics tab, opens a date
 * dialog. Once both dates are set, it passes the range to the statistics child and starts its
 * query.
 */
package com.qualafen.greencube.newui.pharmacymanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;

/**
 * 药房管理--用量申请
 */
public class PharmacyManagerApplyForDosageFragment extends BaseFragment {

    private View view;
    private TextView tv_statistics_query;
    private TextView tv_submit_order;
    private TextView tv_client_type;
    private TextView tv_role_title;
    private UserInfo userInfo;
    private PharmacyManageSubmitOrderFragment submitOrderFragment;
    private PharmacyManageStatisticsQueryFragment statisticsQueryFragment;
    private Fragment[] fragments;
    /**
     * selectIndex is the tab just requested and currentTabIndex is the tab on screen.
     * updateSelectIndex compares the two before switching.
     */
    private int selectIndex = 0;
    private int currentTabIndex = 0;
    /**
     * Both indices are positions in the fragments array built in initData.
     */
    public static final int STATISTICS_QUERY_INDEX = 0;
    public static final int SUBMIT_ORDER_INDEX = 1;
    /**
     * Tags let initData find children that the framework restored after recreation, so they are
     * reused and not added a second time.
     */
    private static final String TAG_STATISTICS_QUERY = "tab_statistics_query";
    private static final String TAG_SUBMIT_ORDER = "tab_submit_order";
    private SelectDateDialog dialog;
    private String startTimeDate;
    private String endTimeDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacy_manager_apply_for_dosage, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_statistics_query = (TextView) view.findViewById(R.id.tv_statistics_query);
        tv_submit_order = (TextView) view.findViewById(com.qualafen.user.R.id.tv_submit_order);
        tv_client_type = (TextView) view.findViewById(R.id.tv_client_type);
        // The title view comes from a shared library's resource id.
        tv_role_title = (TextView) view.findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        tv_role_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        tv_client_type.setText("日期筛选");
        tv_client_type.setVisibility(View.VISIBLE);

        tv_client_type.setOnClickListener(view -> {
            showSelectDateDialog();
        });

        // Marks the statistics tab as selected, matching the tab that initData shows first.
        tv_statistics_query.setSelected(true);

        tv_statistics_query.setOnClickListener(view -> {
            // Deselects both tabs first so that only the tapped one ends up selected.
            clearButton();
            selectIndex = STATISTICS_QUERY_INDEX;
            updateSelectIndex();
            tv_statistics_query.setSelected(true);
            tv_client_type.setVisibility(View.VISIBLE);
        });

        tv_submit_order.setOnClickListener(view -> {
            clearButton();
            selectIndex = SUBMIT_ORDER_INDEX;
            updateSelectIndex();
            tv_submit_order.setSelected(true);
            // INVISIBLE hides the date filter but keeps its space in the title bar.
            tv_client_type.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 展示日期筛选弹窗
     */
    private void showSelectDateDialog() {
        // One dialog is reused across opens, but its confirm listener is set again on every open.
        if (dialog == null) {
            dialog = new SelectDateDialog();
        }
        dialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(), "");
        dialog.setConfirmOnClickListener(new SelectDateDialog.ConfimOnClickListener() {
            @Override
            public void getStartEndData(String startData, String endData) {
                startTimeDate = startData;
                endTimeDate = endData;
                // The range goes to the statistics child before the checks, so blank values are
                // stored too. The query runs only when both dates are non-blank. Otherwise a toast
                // appears and the dialog stays open.
                statisticsQueryFragment.setStartEndTime(startTimeDate, endTimeDate);
                Log.d("------------------", "getStartEndData: startTimeDate" + startTimeDate);
                Log.d("------------------", "getStartEndData: endTimeDate" + endTimeDate);
                if (CommonUtil.isBlank(startTimeDate)) {
                    ToastUtils.showToast(getContext(), "请输入开始时间");
                } else if (CommonUtil.isBlank(endTimeDate)) {
                    ToastUtils.showToast(getContext(), "请输入结束时间");
                } else {
                    dialog.dismiss();
                    // 查询指定时间内的数量统计
                    statisticsQueryFragment.getMealCountStatistics();
                }
            }
        });
    }

    private void clearButton() {
        tv_submit_order.setSelected(false);
        tv_statistics_query.setSelected(false);
    }

    @Override
    public void initData() {
        // Reuses a restored child when the tag is found, or else makes a new one.
        submitOrderFragment = (PharmacyManageSubmitOrderFragment) getChildFragmentManager().findFragmentByTag(TAG_SUBMIT_ORDER);
        if (submitOrderFragment == null) {
            submitOrderFragment = new PharmacyManageSubmitOrderFragment();
        }
        statisticsQueryFragment = (PharmacyManageStatisticsQueryFragment) getChildFragmentManager().findFragmentByTag(TAG_STATISTICS_QUERY);
        if (statisticsQueryFragment == null) {
            statisticsQueryFragment = new PharmacyManageStatisticsQueryFragment();
        }
        // The order here must match STATISTICS_QUERY_INDEX and SUBMIT_ORDER_INDEX.
        fragments = new Fragment[]{statisticsQueryFragment, submitOrderFragment};
        selectIndex = STATISTICS_QUERY_INDEX;
        currentTabIndex = STATISTICS_QUERY_INDEX;
        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
        // Only the statistics child is added here. The submit child is added on the first switch
        // in updateSelectIndex.
        if (!statisticsQueryFragment.isAdded()) {
            trx.add(R.id.fl_page, statisticsQueryFragment, TAG_STATISTICS_QUERY);
        }
        // After restoration the submit child may already be attached, so it is hidden to show only
        // the statistics tab.
        if (submitOrderFragment.isAdded()) {
            trx.hide(submitOrderFragment);
        }
        trx.show(statisticsQueryFragment).commit();
    }

    private void updateSelectIndex() {
        // Tapping the tab already shown starts no transaction.
        if (selectIndex != currentTabIndex) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[selectIndex].isAdded()) {
                // The tag follows the index so that findFragmentByTag in initData can find this
                // child later.
                trx.add(R.id.fl_page, fragments[selectIndex], selectIndex == SUBMIT_ORDER_INDEX ? TAG_SUBMIT_ORDER : TAG_STATISTICS_QUERY);
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }
}
