/*
 * Shows the user's health-savings summary and a bottom sheet for browsing doctors by hospital and
 * by department. Data loads as a chain. initHospityData loads hospitals and preselects the first.
 * initDepartment then loads that hospital's departments and preselects the first. initDoctor loads
 * the doctors for the chosen hospital and department pair. Each step starts the next one only from
 * its success callback. onResume refreshes the summary: remaining quota, service values, validity
 * period and customer service number. The lists, the current ids and names, and the sheet's
 * adapter are fields shared between the network callbacks, the bottom sheet and its two drop-down
 * pickers.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.adapter.SignLoadAdapter;
import com.welriren.taianuser.adapter.SignLoadPopAdapterDepartment;
import com.welriren.taianuser.adapter.SignLoadPopAdapterHospital;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DepartmentEntity;
import com.welriren.taianuser.entity.DoctorEntity;
import com.welriren.taianuser.entity.HospityEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SignLoadActivity extends BaseActivity {
    /**
     * Opens the bottom sheet. initDepartment enables it once a department response has been
     * parsed.
     */
    TextView tv_sign_load;
    TextView tv_sign_load_3;
    TextView tv_sign_load_2;
    /**
     * Filled in place by initHospityData. The hospital picker indexes it by the tapped position.
     */
    private ArrayList<HospityEntity.HospityEntityList> mHospityEntityLists = new ArrayList<>();
    TextView tv_sign_load_1;
    /**
     * Current hospital. It is set to the first hospital on load and overwritten by the hospital
     * picker, and every doctor request sends it as hospital_id.
     */
    private String mHospitalID;
    private String mHospitalName;
    /**
     * Current department name. It is set to null when the chosen hospital has no departments.
     */
    private String mDeparmentName;
    private String mDeparmentID;
    private ArrayList<DepartmentEntity.DepartmentEntityList> mDepartmentEntityLists = new ArrayList<>();
    /**
     * Shared by reference with each SignLoadAdapter the sheet creates, so doctor loads replace its
     * contents in place.
     */
    private ArrayList<DoctorEntity.DoctorEntityList> mDoctorEntityLists = new ArrayList<>();
    /**
     * Non-null only while a bottom sheet is open. The load callbacks check it before refreshing.
     */
    private SignLoadAdapter mSignLoadAdapter;
    /**
     * Remaining quota, computed as sumSignCount minus alreadySignCount from the summary. For
     * example, a total of 5 with 3 already used gives 2. It stays 0 until a summary succeeds.
     */
    private int residue = 0;
    /**
     * Customer service number from the summary. The sheet's call option passes it to the call
     * dialog.
     */
    private String customerservice;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_sign_load);
        statusColorModel = 203;
    }

    @Override
    protected void initView() {
        tv_sign_load = findViewById(R.id.tv_sign_load);
        tv_sign_load_1 = findViewById(R.id.tv_sign_load_1);
        tv_sign_load_2 = findViewById(R.id.tv_sign_load_2);
        tv_sign_load_3 = findViewById(R.id.tv_sign_load_3);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {
    }

    @Override
    protected void initListener() {
        tv_sign_load.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Each tap builds a new sheet view and adapter. The labels and quota are copied
                // from the fields as they are when the sheet opens.
                View mShowSignLoad = LayoutInflater.from(mContext).inflate(R.layout.show_sign_load, null);

                RecyclerView rv_show_sign_load = mShowSignLoad.findViewById(R.id.rv_show_sign_load);

                LinearLayout ll_show_sign_load_1 = mShowSignLoad.findViewById(R.id.ll_show_sign_load_1);
                LinearLayout ll_show_sign_load_2 = mShowSignLoad.findViewById(R.id.ll_show_sign_load_2);

                TextView tv_show_sign_load_1 = mShowSignLoad.findViewById(R.id.tv_show_sign_load_1);
                TextView tv_show_sign_load_2 = mShowSignLoad.findViewById(R.id.tv_show_sign_load_2);
                TextView tv_show_sign_load_3 = mShowSignLoad.findViewById(R.id.tv_show_sign_load_3);
                TextView tv_show_sign_load_4 = mShowSignLoad.findViewById(R.id.tv_show_sign_load_4);

                tv_show_sign_load_3.setText("您当前可签约" + residue + "人");
                tv_show_sign_load_1.setText(mHospitalName);
                tv_show_sign_load_2.setText(mDeparmentName);


                CustomCheckImage custom_show_sign_load_1 = mShowSignLoad.findViewById(R.id.custom_show_sign_load_1);
                CustomCheckImage custom_show_sign_load_2 = mShowSignLoad.findViewById(R.id.custom_show_sign_load_2);

                // Hands the adapter the current doctor list and the display width.
                mSignLoadAdapter = new SignLoadAdapter(mDoctorEntityLists, getWindowManager().getDefaultDisplay().getWidth());


                rv_show_sign_load.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                rv_show_sign_load.setAdapter(mSignLoadAdapter);

                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_no_data, null);
                // The empty view appears whenever the doctor list has no entries, for example when
                // a hospital has no departments.
                mSignLoadAdapter.setEmptyView(emptyView);

                BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.DialogStyleAnim);
                dialog.setContentView(mShowSignLoad);
                dialog.show();
                // Clearing the field stops later doctor or department callbacks from refreshing
                // the adapter of a sheet that is already closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mSignLoadAdapter = null;
                    }
                });

                // One drop-down height, read from the dp_165 dimension, is used by both pickers.
                final int showHeight = (int) getResources().getDimension(R.dimen.dp_165);

                ll_show_sign_load_1.setOnClickListener(new OnCheckClickListener() {
                    @Override
                    protected void onCheckClick(View v) {
                        // Flips the arrow image as the picker opens. The popup's dismiss listener
                        // flips it back, so each open-and-close pair leaves it as it was.
                        custom_show_sign_load_1.toggle();
                        // The department label is passed along so that picking a new hospital can
                        // update it once that hospital's departments have loaded.
                        showPopupwinHospity(v, custom_show_sign_load_1, tv_show_sign_load_1, tv_show_sign_load_2, showHeight);
                    }
                });

                ll_show_sign_load_2.setOnClickListener(new OnCheckClickListener() {
                    @Override
                    protected void onCheckClick(View v) {
                        custom_show_sign_load_2.toggle();
                        showPopupwinDeparment(v, custom_show_sign_load_2, tv_show_sign_load_2, showHeight);
                    }
                });

                mSignLoadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the shared doctor list directly. This works because
                        // the adapter renders that same list.
                        DoctorEntity.DoctorEntityList mDoctorEntityList = mDoctorEntityLists.get(position);
                        JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity, mDoctorEntityList.getId(), "", false);
                    }
                });

                tv_show_sign_load_4.setOnClickListener(new OnCheckClickListener() {
                    @Override
                    protected void onCheckClick(View v) {
                        PopUpUtil.getPopUpUtil().showTellDialog(mActivity, customerservice);
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        initHospityData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initTermTime();
    }

    private void initTermTime() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/sd", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultString = jsonObject.optString("result");
                    // A non-ok result or a missing data object leaves the previous values and
                    // labels as they are.
                    if ("ok".equals(resultString)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null != data) {
                            int alreadySignCount = data.optInt("alreadySignCount");
                            int sumSignCount = data.optInt("sumSignCount");
                            // optInt gives 0 for a missing count, so with both counts missing the
                            // quota becomes 0.
                            residue = sumSignCount - alreadySignCount;
                            customerservice = data.optString("customerservice");
                            tv_sign_load_2.setText(data.optInt("service_value") + "");
                            tv_sign_load_3.setText(data.optInt("service_integral") + "");

                            // The validity label joins the start date string and the due date
                            // string.
                            tv_sign_load_1.setText("健康储蓄有效期" + data.optString("create_timeString") + "至" + data.optString("due_dateString"));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initHospityData() {
        HashMap<String, String> mstringStringHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/hospital", mstringStringHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    HospityEntity mHospityEntity = new HospityEntity(jsonObject);
                    LinkedList<HospityEntity.HospityEntityList> getmHospityEntityLists = mHospityEntity.getmHospityEntityLists();
                    // The shared list is refilled in place, so a hospital picker built later sees
                    // the new entries.
                    mHospityEntityLists.clear();
                    mHospityEntityLists.addAll(getmHospityEntityLists);

                    // Preselect the first hospital and load its departments
                    if (getmHospityEntityLists.size() > 0) {
                        mHospitalID = mHospityEntityLists.get(0).getId();
                        mHospitalName = mHospityEntityLists.get(0).getHospital_name();
                        // The label argument is null here because no sheet exists during the first
                        // load, so there is no department label to update. With no hospitals at
                        // all, this call never happens, and tv_sign_load is not enabled by this
                        // path.
                        initDepartment(mHospitalID, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Requests the departments of hospital s, sent as "id". The label is optional and is only
     * passed from the hospital picker.
     */
    private void initDepartment(String s, TextView tv_show_sign_load_2) {
        HashMap<String, String> mstringStringHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        mstringStringHashMap.put("id", s);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/dapt", mstringStringHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    DepartmentEntity mDepartmentEntity = new DepartmentEntity(jsonObject);
                    mDepartmentEntityLists.clear();
                    mDepartmentEntityLists.addAll(mDepartmentEntity.getHospityEntityLists());


                    // Any parsed department response enables the sheet button, even one with no
                    // departments.
                    if (!tv_sign_load.isEnabled()) {
                        tv_sign_load.setEnabled(true);
                    }

                    // Preselects the first department and requests its doctors. The current doctor
                    // list stays until that response replaces it.
                    if (mDepartmentEntityLists.size() > 0) {
                        mDeparmentID = mDepartmentEntityLists.get(0).getId();
                        initDoctor(mHospitalID, mDeparmentID);
                        mDeparmentName = mDepartmentEntityLists.get(0).getTname();

                    } else {
                        // When the hospital has no departments, the selection and the doctor list
                        // are cleared, and an open sheet is refreshed so it shows its empty view.
                        mDeparmentID = null;
                        mDeparmentName = null;
                        mDoctorEntityLists.clear();
                        if (mSignLoadAdapter != null) {
                            mSignLoadAdapter.notifyDataSetChanged();
                        }
                    }

                    // Updates the label only when the caller passed one. In the no-department case
                    // it sets null text.
                    if (tv_show_sign_load_2 != null) {
                        tv_show_sign_load_2.setText(mDeparmentName);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replaces the doctor list for the given hospital and department. It runs after every
     * department change, whether automatic or picked by the user.
     */
    private void initDoctor(String hospital_id, String dept_id) {
        HashMap<String, String> mstringStringHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        mstringStringHashMap.put("hospital_id", hospital_id);
        mstringStringHashMap.put("dept_id", dept_id);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/doctor", mstringStringHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("------------------", "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    DoctorEntity mDoctorEntity = new DoctorEntity(jsonObject);
                    mDoctorEntityLists.clear();
                    mDoctorEntityLists.addAll(mDoctorEntity.getDoctorEntityLists());
                    // The sheet is refreshed only if it is open. Otherwise the next sheet reads
                    // the list when it is created.
                    if (mSignLoadAdapter != null) {
                        mSignLoadAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the hospital list in a popup placed under the tapped row, as wide as that row and
     * showHeight tall.
     */
    private void showPopupwinHospity(View view, CustomCheckImage custom_show_sign_load_1, TextView tv_show_sign_load_1, TextView tv_show_sign_load_2, int showHeight) {
        View mShowSignLoadPop = LayoutInflater.from(mContext).inflate(R.layout.show_sign_load_pop, null);
        RecyclerView rv_show_sign_load_pop = mShowSignLoadPop.findViewById(R.id.rv_show_sign_load_pop);

        SignLoadPopAdapterHospital mSignLoadPopAdapter = new SignLoadPopAdapterHospital(mHospityEntityLists);
        rv_show_sign_load_pop.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_show_sign_load_pop.setAdapter(mSignLoadPopAdapter);

        final PopupWindow mPopupWindow = new PopupWindow(mShowSignLoadPop, view.getWidth(), (showHeight));
        // Outside-touchable, focusable and a background drawable together let a tap outside or the
        // back key close the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view);

        // Runs on every dismissal, whether from picking an item or from an outside tap, so the
        // arrow is always flipped back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                custom_show_sign_load_1.toggle();
            }
        });

        mSignLoadPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a hospital updates the current id, name and label, closes the popup, and
                // reloads departments. That reload then preselects the first department and
                // reloads the doctors.
                HospityEntity.HospityEntityList hospityEntityList = mHospityEntityLists.get(position);
                mHospitalName = hospityEntityList.getHospital_name();
                mHospitalID = hospityEntityList.getId();
                tv_show_sign_load_1.setText(mHospitalName);

                mPopupWindow.dismiss();

                initDepartment(mHospitalID, tv_show_sign_load_2);
            }
        });
    }

    private void showPopupwinDeparment(View view, CustomCheckImage custom_show_sign_load_2, TextView tv_show_sign_load_2, int showHeight) {
        View mShowSignLoadPop = LayoutInflater.from(mContext).inflate(R.layout.show_sign_load_pop, null);
        RecyclerView rv_show_sign_load_pop = mShowSignLoadPop.findViewById(R.id.rv_show_sign_load_pop);

        // Shows the department list the last load left. If that list is empty, the popup has no
        // rows.
        SignLoadPopAdapterDepartment mSignLoadPopAdapter = new SignLoadPopAdapterDepartment(mDepartmentEntityLists);
        rv_show_sign_load_pop.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_show_sign_load_pop.setAdapter(mSignLoadPopAdapter);

        final PopupWindow mPopupWindow = new PopupWindow(mShowSignLoadPop, view.getWidth(), (showHeight));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                custom_show_sign_load_2.toggle();
            }
        });

        mSignLoadPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Changes only the department and keeps the current hospital, then reloads the
                // doctors for the new pair.
                DepartmentEntity.DepartmentEntityList departmentEntityList = mDepartmentEntityLists.get(position);
                mDeparmentName = departmentEntityList.getTname();
                mDeparmentID = departmentEntityList.getId();
                tv_show_sign_load_2.setText(mDeparmentName);

                mPopupWindow.dismiss();

                initDoctor(mHospitalID, mDeparmentID);
            }
        });
    }
}
