/*
 * Shows one of three child measurement lists (blood pressure, blood glucose, temperature) for the
 * user picked in the hosting UserProfilesActivity, switched by three tab labels. onCreateView
 * inflates the layout and wires the tabs in initView. initData then reads the user id and phone
 * from the host and builds the child fragments once. Each tab click clears all highlights, marks
 * the tapped tab, records its index and calls updateSelectIndex, which hides the visible child and
 * shows the chosen one in the same container.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.medicinestore.R;
import com.welriren.taianuser.ui.BloodGlucoseFragment;
import com.welriren.taianuser.ui.BloodPressureFragment;
import com.welriren.taianuser.ui.MeasureTemperatureListFragment;

public class InspectionRecordFragment extends Fragment implements View.OnClickListener {

    private View view;
    //显示血压
    private TextView tv_show_blood_pressure;
    //显示血糖
    private TextView tv_show_blood_glucose;
    //显示体温
    private TextView tv_show_temperature;

    private FrameLayout fl_main;

    private String userId;
    /**
     * These values are used both for selectIndex and as positions in the fragments array, so they
     * must stay in step with the array order. Pressure must stay 0 because it is the child shown
     * first.
     */
    public static final int BLOOD_PRESSURE = 0;
    public static final int BLOOD_GLUCOSE = 1;
    public static final int SHOW_TEMPERATURE = 2;

    /**
     * selectIndex is the tab just chosen; currentTaBindViewex is the child now visible. Both start
     * at 0 to match the pressure child that initData adds.
     */
    private int selectIndex = 0;
    private int currentTaBindViewex = 0;

    private BloodPressureFragment bloodPressureFragment;
    private BloodGlucoseFragment bloodGlucoseFragment;
    private MeasureTemperatureListFragment measureTemperatureListFragment;
    private Fragment[] fragments;
    private String userPhone;
    private UserProfilesActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inspection_record_info, container, false);
        initView();
        initData();
        return view;
    }


    /**
     * Packs the two values into the fragment's arguments; the userId and userPhone fields
     * themselves are filled in initData from the host activity.
     */
    public static InspectionRecordFragment getInstance(String userId, String userPhone) {
        InspectionRecordFragment fragment = new InspectionRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userPhone", userPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initView() {
        tv_show_blood_pressure = (TextView) view.findViewById(R.id.tv_show_blood_pressure);
        tv_show_blood_glucose = (TextView) view.findViewById(R.id.tv_show_blood_glucose);
        tv_show_temperature = (TextView) view.findViewById(R.id.tv_show_temperature);
        fl_main = (FrameLayout) view.findViewById(R.id.fl_main);
        tv_show_blood_pressure.setOnClickListener(this);
        tv_show_blood_glucose.setOnClickListener(this);
        tv_show_temperature.setOnClickListener(this);
        // The pressure tab starts highlighted to match the pressure child that initData shows
        // first.
        tv_show_blood_pressure.setSelected(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UserProfilesActivity, or this cast throws ClassCastException.
        // initData relies on this reference for the user id and phone, so attach has to happen
        // before onCreateView.
        activity = (UserProfilesActivity) getActivity();
    }

    public void initData() {
        userId = activity.getUserId_2();
        userPhone = activity.getUserPhone();
        // The fragment instance and its fields can outlive its view, so when onCreateView runs
        // again this guard keeps a second set of children from being created and added.
        if (fragments != null) {
            return;
        }
        bloodGlucoseFragment = BloodGlucoseFragment.getInstance(userId);
        bloodPressureFragment = BloodPressureFragment.getInstance(userId);
        measureTemperatureListFragment = MeasureTemperatureListFragment.getInstance(userPhone);
        // The order here must match BLOOD_PRESSURE, BLOOD_GLUCOSE and SHOW_TEMPERATURE, since
        // updateSelectIndex indexes this array with those values.
        fragments = new Fragment[]{
                bloodPressureFragment,
                bloodGlucoseFragment,
                measureTemperatureListFragment};
        // Only the pressure child is added now; glucose and temperature are added the first time
        // they are selected in updateSelectIndex.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_main, bloodPressureFragment)
                .show(bloodPressureFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Deselects every tab first so only the tapped one stays highlighted after the switch
        // below.
        clearState();
        switch (v.getId()) {
            case R.id.tv_show_blood_pressure:
                tv_show_blood_pressure.setSelected(true);
                selectIndex = BLOOD_PRESSURE;
                break;
            case R.id.tv_show_blood_glucose:
                tv_show_blood_glucose.setSelected(true);
                selectIndex = BLOOD_GLUCOSE;
                break;
            case R.id.tv_show_temperature:
                tv_show_temperature.setSelected(true);
                selectIndex = SHOW_TEMPERATURE;
                break;
            default:
                break;
        }
        updateSelectIndex();
    }

    private void clearState() {
        tv_show_blood_glucose.setSelected(false);
        tv_show_blood_pressure.setSelected(false);
        tv_show_temperature.setSelected(false);
    }

    private void updateSelectIndex() {
        // Tapping the already visible tab commits nothing. Example: pressure visible (0), glucose
        // tapped (1): fragments[0] is hidden, fragments[1] is added to fl_main because it was
        // never added, shown and committed, and current becomes 1. Tapping pressure afterwards
        // only hides 1 and shows 0.
        if (selectIndex != currentTaBindViewex) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(fragments[currentTaBindViewex]);
            // Children are only hidden, never removed, so they keep their state; the isAdded check
            // stops the same fragment from being added twice.
            if (!fragments[selectIndex].isAdded()) {
                ft.add(R.id.fl_main, fragments[selectIndex]);
            }
            ft.show(fragments[selectIndex]).commit();
        }
        currentTaBindViewex = selectIndex;
    }

}
