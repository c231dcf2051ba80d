/*
 * Shows the usage-application page with two sub-tabs, statistics query and order submission, in
 * the child container fl_page, plus a date-filter control that applies only to the statistics tab.
 * initView reads the logged-in user and wires the clicks. initData builds the child fragments, and
 * for one user type it hides the tab strip and keeps only the statistics fragment. The date dialog
 * passes the chosen range to StatisticsQueryFragment and, when both ends are filled, starts a new
 * query there.
 */
package com.qualafen.greencube.newui.provincemanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;

public class ApplyForDosageFragment extends BaseFragment {


    private View                   view;
    private LinearLayout           tab_apply_for;
    public static final int        STATISTICS_QUERY_INDEX = 0;
    public static final int        SUBMIT_ORDER_INDEX     = 1;
    private             UserInfo   userInfo;
    private             TextView   tv_statistics_query;//用量申请统计
    private             TextView   tv_submit_order;//用量申请下单
    private             TextView   tv_client_type;//日期筛选
    private             TextView   tv_role_title;//角色名称
    private String startTimeDate;
    private String endTimeDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first: initData reads userInfo and tab_apply_for, which initView sets.
        view = inflater.inflate(R.layout.fragment_apply_for_dosage, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_statistics_query = (TextView) view.findViewById(R.id.tv_statistics_query);
        tv_submit_order = (TextView) view.findViewById(R.id.tv_submit_order);
        tv_client_type = (TextView) view.findViewById(R.id.tv_client_type);
        tv_role_title = (TextView) view.findViewById(R.id.tv_base_title);
        tab_apply_for = (LinearLayout) view.findViewById(R.id.tab_apply_for);

        // userInfo is used without a null check, so this page needs a logged-in user.
        tv_role_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        tv_client_type.setText("日期筛选");
        tv_client_type.setVisibility(View.VISIBLE);
        tv_client_type.setOnClickListener((View view) -> {
            showSelectDateDialog();
        });

        tv_statistics_query.setSelected(true);
        tv_statistics_query.setOnClickListener((View)-> {
            clearButton();
            selectIndex = STATISTICS_QUERY_INDEX;
            updateSelectIndex();
            tv_statistics_query.setSelected(true);
            // The date filter reappears because only the statistics tab uses it.
            tv_client_type.setVisibility(View.VISIBLE);

        });
        tv_submit_order.setOnClickListener((View)-> {
            clearButton();
            selectIndex = SUBMIT_ORDER_INDEX;
            updateSelectIndex();
            tv_submit_order.setSelected(true);
            // INVISIBLE rather than GONE keeps the control's space, so the header layout does not
            // shift when switching tabs.
            tv_client_type.setVisibility(View.INVISIBLE);

        });
    }

    /**
     * Created on the first open and reused on every later open.
     */
    private SelectDateDialog dialog;

    private void showSelectDateDialog() {
        if(dialog == null){
            dialog = new SelectDateDialog();
        }
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(),"");
        dialog.setConfirmOnClickListener(new SelectDateDialog.ConfimOnClickListener() {
            @Override
            public void getStartEndData(String startTime, String endTime) {
                startTimeDate = startTime;
                endTimeDate = endTime;
                // The range is forwarded before the blank checks, so the statistics fragment keeps
                // whatever was picked even when the query is refused.
                statisticsQueryFragment.setStartEndTime(startTimeDate,endTimeDate);


                // A blank start or end shows a toast and returns without dismissing, so the dialog
                // stays open for correction.
                if(CommonUtil.isBlank(startTimeDate)){
                    ToastUtils.showToast(getContext(),"请输入开始时间");
                    return;
                }
                if(CommonUtil.isBlank(endTimeDate)){
                    ToastUtils.showToast(getContext(),"请输入结束时间");
                    return;
                }


                // Reached only with both dates filled: the dialog closes and the query runs with
                // the new range.
                dialog.dismiss();
                //查询数据
                statisticsQueryFragment.getMealCountStatistics();
            }
        });
    }

    private void clearButton() {
        tv_submit_order.setSelected(false);
        tv_statistics_query.setSelected(false);

    }


    private SubmitOrderFragment  submitOrderFragment;
    private Fragment[] fragments;
    private  int selectIndex = 0;
    private  StatisticsQueryFragment statisticsQueryFragment;
    private int currentTabIndex = 0;

    @Override
    public void initData() {
        submitOrderFragment = new SubmitOrderFragment();
        statisticsQueryFragment = new StatisticsQueryFragment();
        // For the user type matched here, fragments holds only the statistics fragment; the tab
        // strip is GONE, so index 1 is never requested.
        if(userInfo.getUserType().equals("区域管理端")) {
            tab_apply_for.setVisibility(View.GONE);
            fragments = new Fragment[]{statisticsQueryFragment};
        }else{
            tab_apply_for.setVisibility(View.VISIBLE);
            fragments = new Fragment[]{statisticsQueryFragment,submitOrderFragment};

        }
        // Only the statistics fragment is added at first; submitOrderFragment is added by
        // updateSelectIndex the first time its tab is chosen.
        getChildFragmentManager().beginTransaction().add(R.id.fl_page,statisticsQueryFragment).show(statisticsQueryFragment).commit();

    }

    /**
     * Uses the same hide/show scheme as the host activity, but in the child manager and without
     * tags. Example: from statistics (0), tapping submit hides 0, adds 1 to fl_page the first
     * time, shows it, and sets currentTabIndex to 1.
     */
    private void updateSelectIndex() {
        if (selectIndex != currentTabIndex) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[selectIndex].isAdded()) {
                trx.add(R.id.fl_page, fragments[selectIndex]);
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }
}
