/*
 * Shows a list of doctors for the user to pick for signing, narrowed by a text search or by one of
 * three filters: title, department or disease. On start, initData reads a saved form object from
 * the cache dir, uses it to fetch the filter lists and the doctor list, and fills the list and the
 * remaining sign quota from the response. Picks are toggled per row up to maxSignCount and kept in
 * two lists, the static ID list and the entity list, which onResume brings back into step. The
 * confirm button passes the picked entities on, and destroying the screen clears the static IDs.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.SelectSignDoctorAdapter;
import com.welriren.taianuser.adapter.ShowSelectFilterDeptAdapter;
import com.welriren.taianuser.adapter.ShowSelectFilterDiseaseAdapter;
import com.welriren.taianuser.adapter.ShowSelectFilterTitleAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.PerfectSignDataEntity;
import com.welriren.taianuser.entity.SelectDoctorFilterDeptListEntity;
import com.welriren.taianuser.entity.SelectDoctorFilterDiseaseListEntity;
import com.welriren.taianuser.entity.SelectDoctorFilterEntity;
import com.welriren.taianuser.entity.SelectDoctorFilterTitleListEntity;
import com.welriren.taianuser.entity.SelectSignDoctorEntity;
import com.welriren.taianuser.entity.SelectSignDoctorListEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the selection state, the current query fields sent with each doctor request,
 * and one popup reused by all three filters.
 */
@Deprecated
public class SelectSignDoctorActivity extends BaseActivity {

    /**
     * One of these three flags goes with a doctor ID to the detail screen when a row is tapped,
     * telling it whether that doctor is full, already picked or not picked.
     */
    public static final String DOCTOR_FLAG_NO_SELECT = "未选择";
    public static final String DOCTOR_FLAG_SELECT = "已选择";
    public static final String DOCTOR_FLAG_FULL = "已约满";

    LinearLayout ll_select_sign_doctor_back;
    TextView tv_select_sign_doctor_explain;
    RecyclerView rv_select_sign_doctor;
    ImageView iv_select_sign_doctor_service;
    View v_select_sign_doctor;
    LinearLayout ll_filter_title;
    LinearLayout ll_filter_dept;
    LinearLayout ll_filter_disease;
    TextView tv_filter_title;
    TextView tv_filter_dept;
    TextView tv_filter_disease;
    ImageView iv_filter_title;
    ImageView iv_filter_dept;
    ImageView iv_filter_disease;
    EditText et_select_sign_doctor_search;
    TextView tv_select_sign_doctor_max;
    LinearLayout ll_select_sign_doctor_navigation;
    TextView tv_select_sign_doctor_select;
    TextView tv_select_sign_doctor_config;


    /**
     * Static quota of doctors that may still be picked. Each doctor response sets it to the total
     * minus the already-signed count, clamped to 0. It stays 0 until the first response arrives,
     * so until then every pick is refused.
     */
    public static int maxSignCount;

    private PopupWindow mPopupWindow;
    private PerfectSignDataEntity mPerfectSignDataEntity;
    private SelectSignDoctorAdapter mSelectSignDoctorAdapter;
    /**
     * Backing list of the adapter. Each doctor response clears and refills this same instance, so
     * a list position maps straight to an entry here.
     */
    private ArrayList<SelectSignDoctorListEntity> mSelectSignDoctorListEntitys = new ArrayList<>();
    /**
     * Static, so it outlives this instance and is readable from the class. It holds the IDs of
     * picked doctors in pick order, and onBaseDestroy clears it.
     */
    public static ArrayList<String> selectDoctorID = new ArrayList<>();
    /**
     * Picked doctor entities handed to the confirm screen. They follow selectDoctorID, but only
     * doctors found in the shown list can be added.
     */
    private ArrayList<SelectSignDoctorListEntity> mSelectSignDoctorSelect = new ArrayList<>();
    /**
     * Cached selectDoctorID.size(). The row toggle and onResume refresh it, and the confirm button
     * and the counter label read it.
     */
    private int selectCount = 0;

    /**
     * Query fields that initDoctorData sends on every request. An empty string means that filter
     * or search is not set.
     */
    private String hospityID;
    private String selectTitleID = "";
    private String selectDeptID = "";
    private String selectDiseaseID = "";
    private String searchContent = "";
    /**
     * Mode code sent as-is with the request. Search sets it to 0 or 1, each filter header sets it
     * to 2, 3 or 4 when tapped, and each "all" option sets it back to 0.
     */
    private String parameter = "0";

    /**
     * Filter choices filled only by a successful dept request. While null or empty, the matching
     * show*Dialog does nothing.
     */
    private ArrayList<SelectDoctorFilterTitleListEntity> mSelectDoctorFilterTitleListEntity;
    private ArrayList<SelectDoctorFilterDeptListEntity> mSelectDoctorFilterDeptListEntity;
    private ArrayList<SelectDoctorFilterDiseaseListEntity> mSelectDoctorFilterDiseaseListEntity;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_select_sign_doctor);
    }

    @Override
    protected void initView() {
        tv_select_sign_doctor_explain = findViewById(R.id.tv_select_sign_doctor_explain);
        rv_select_sign_doctor = findViewById(R.id.rv_select_sign_doctor);
        iv_select_sign_doctor_service = findViewById(R.id.iv_select_sign_doctor_service);
        v_select_sign_doctor = findViewById(R.id.v_select_sign_doctor);

        ll_filter_title = findViewById(R.id.ll_filter_title);
        ll_filter_dept = findViewById(R.id.ll_filter_dept);
        ll_filter_disease = findViewById(R.id.ll_filter_disease);
        tv_filter_title = findViewById(R.id.tv_filter_title);
        tv_filter_dept = findViewById(R.id.tv_filter_dept);
        tv_filter_disease = findViewById(R.id.tv_filter_disease);
        iv_filter_title = findViewById(R.id.iv_filter_title);
        iv_filter_dept = findViewById(R.id.iv_filter_dept);
        iv_filter_disease = findViewById(R.id.iv_filter_disease);
        et_select_sign_doctor_search = findViewById(R.id.et_select_sign_doctor_search);
        tv_select_sign_doctor_max = findViewById(R.id.tv_select_sign_doctor_max);
        ll_select_sign_doctor_navigation = findViewById(R.id.ll_select_sign_doctor_navigation);
        tv_select_sign_doctor_select = findViewById(R.id.tv_select_sign_doctor_select);
        tv_select_sign_doctor_config = findViewById(R.id.tv_select_sign_doctor_config);
        ll_select_sign_doctor_back = findViewById(R.id.ll_select_sign_doctor_back);
    }

    @Override
    protected void initSet() {
        // INVISIBLE rather than GONE, so the back control keeps its space in the header while it
        // can't be tapped.
        if (getIntent().getBooleanExtra("isLoopSign", false)) {
            ll_select_sign_doctor_back.setVisibility(View.INVISIBLE);
        } else {
            ll_select_sign_doctor_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter shares mSelectSignDoctorListEntitys by reference, which is why later
        // responses refill the list in place instead of making a new adapter.
        mSelectSignDoctorAdapter = new SelectSignDoctorAdapter(mSelectSignDoctorListEntitys);
        rv_select_sign_doctor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_select_sign_doctor.setAdapter(mSelectSignDoctorAdapter);
    }

    @Override
    protected void initListener() {
        tv_select_sign_doctor_config.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Both counts are checked because selectCount comes from the ID list and the other
                // from the entity list, and they can differ. For example, IDs picked for doctors
                // not in the shown list get no entity in onResume, so IDs can exist while the
                // entity list is empty.
                if (selectCount <= 0) { // 若选择的医生个数不大于0
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择签约医生");
                } else { // 若选择的医生个数大于0
                    if (mSelectSignDoctorSelect.size() > 0) { // 若选择的数组大于0
                        // 跳转至选择的列表
                        JumpUtil.getJumpUtil().jumpConfigSignDoctorActivity(mActivity, mSelectSignDoctorSelect, false);
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, "请选择签约医生");
                    }
                }
            }
        });
        // 设置点击卡片事件监听
        mSelectSignDoctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转至医生详情页面
                SelectSignDoctorListEntity mSelectSignDoctorListEntity = mSelectSignDoctorListEntitys.get(position);
                String mDoctorID = mSelectSignDoctorListEntity.getId();
                // Full is checked first, so a doctor that is both full and picked opens with the
                // full flag.
                if (mSelectSignDoctorListEntity.isSignFull()) {
                    JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity, mDoctorID, DOCTOR_FLAG_FULL, false);
                } else if (selectDoctorID.contains(mDoctorID)) {
                    // 已选择
                    JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity, mDoctorID, DOCTOR_FLAG_SELECT, false);
                } else {
                    // 未选择
                    JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity, mDoctorID, DOCTOR_FLAG_NO_SELECT, false);
                }
            }
        });
        // 设置选择医生按钮
        mSelectSignDoctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                SelectSignDoctorListEntity mSelectSignDoctorListEntity = mSelectSignDoctorListEntitys.get(position);
                String mDoctorID = mSelectSignDoctorListEntity.getId();
                // The row button toggles a pick. If the ID is already picked, the matching entity
                // is removed from the entity list and then the ID from the static list.
                if (selectDoctorID.contains(mDoctorID)) {
                    for (int i = 0; i < mSelectSignDoctorSelect.size(); i++) {
                        SelectSignDoctorListEntity doctorListEntity = mSelectSignDoctorSelect.get(i);
                        if (mDoctorID.equals(doctorListEntity.getId())) {
                            mSelectSignDoctorSelect.remove(i);
                        }
                    }
                    selectDoctorID.remove(mDoctorID);
                } else {
                    // Adding is refused once the picked count reaches the quota. For example, with
                    // maxSignCount 2 and two IDs already picked, a third tap shows the limit toast
                    // and changes nothing.
                    int availableSign = maxSignCount;
                    if (selectDoctorID.size() >= availableSign) {
                        PopUpUtil.getPopUpUtil().showToast(mContext, "所选医生不能超出上限");
                    } else {
                        // 选择
                        mSelectSignDoctorSelect.add(mSelectSignDoctorListEntity);
                        selectDoctorID.add(mDoctorID);
                    }
                }
                // Only the tapped row is redrawn. The counter label is rebuilt from the ID list,
                // so it also shows the right count after a refused add.
                mSelectSignDoctorAdapter.notifyItemChanged(position);

                selectCount = selectDoctorID.size();
                tv_select_sign_doctor_select.setText("当前已选择（" + selectCount + "人）");
            }
        });
        et_select_sign_doctor_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    IBinder binder = getWindow().getDecorView().getWindowToken();
                    if (binder != null && imm != null) {
                        imm.hideSoftInputFromWindow(binder, 0);
                    }
                    // A search clears all three filter IDs. The filter labels are reset only when
                    // the search text is empty.
                    selectDiseaseID = "";
                    selectDeptID = "";
                    selectTitleID = "";
                    // searchContent is the trimmed text from the TextWatcher, so text made only of
                    // spaces counts as empty and sends mode 0 with the default labels.
                    if (TextUtils.isEmpty(searchContent)) {
                        parameter = "0";
                        tv_filter_title.setText("按职称");
                        tv_filter_dept.setText("按科室");
                        tv_filter_disease.setText("按所选病种");
                    } else {
                        parameter = "1";
                    }
                    initDoctorData();
                    return true;
                }
                return false;
            }
        });
        et_select_sign_doctor_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept up to date on every keystroke, so any later request sends the current
                // trimmed text, including requests started by a filter choice.
                searchContent = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_filter_title.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Set before the popup opens, so if the title list isn't loaded yet, the mode
                // still changes and goes out with the next request.
                parameter = "2";
                showTitleDialog();
            }
        });
        ll_filter_dept.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Same as the title header: mode 3 is set even if the department popup doesn't
                // open.
                parameter = "3";
                showDeptDialog();
            }
        });
        ll_filter_disease.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Same pattern: mode 4 is set before the disease popup is tried.
                parameter = "4";
                showDiseaseDialog();
            }
        });
        tv_select_sign_doctor_explain.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Opens the agreement screen with the code "5", passed on unchanged.
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity, "5", false);
            }
        });
        iv_select_sign_doctor_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog works only after the cached form has loaded. It is shown as not
                // cancelable, using the name and number taken from that form.
                if (mPerfectSignDataEntity != null) {
                    DialHintDialog instance = DialHintDialog.getInstance(mPerfectSignDataEntity.getDiseaseName(), mPerfectSignDataEntity.getDiseaseMoble());
                    instance.setCancelable(false);
                    instance.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
                    instance.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The form data is read back from a serialized object in the cache dir. If it is missing
        // or unreadable, neither request is made, the list stays empty and the filter popups never
        // open.
        // 从缓存目录中获取填写的数据
        File file = new File(getCacheDir(), "perfect_sign_data.txt");
        // try-with-resources closes the file stream. The object stream wraps it and reads one
        // serialized PerfectSignDataEntity.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            mPerfectSignDataEntity = (PerfectSignDataEntity) objectInputStream.readObject();
            // 医院ID
            hospityID = mPerfectSignDataEntity.getDiseaseID();
            // 初始化科室等数据
            initFilterData(hospityID);
            initDoctorData();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the adapter exists. Otherwise all rows are redrawn, because the static ID
        // list may have changed while the screen was paused.
        if (mSelectSignDoctorAdapter != null) {
            mSelectSignDoctorAdapter.notifyDataSetChanged();
            // 全局选择数组 和 本页面选择数组 数量不一致时，向本页面赋值
            selectCount = selectDoctorID.size();
            tv_select_sign_doctor_select.setText("当前已选择（" + selectCount + "人）");
            int selectSize = mSelectSignDoctorSelect.size();
            // With fewer IDs than entities, entities whose ID is gone are dropped, and i--
            // rechecks the index that moved into place. For example, entities [A,B,C] with IDs
            // {A,C}: B is removed at index 1, and C is then checked at index 1 and kept.
            if (selectCount < selectSize) {
                for (int i = 0; i < mSelectSignDoctorSelect.size(); i++) {
                    SelectSignDoctorListEntity listEntity = mSelectSignDoctorSelect.get(i);
                    if (!selectDoctorID.contains(listEntity.getId())) {
                        mSelectSignDoctorSelect.remove(i);
                        i--;
                    }
                }
            } else if (selectCount > selectSize) {
                for (int i = 0; i < mSelectSignDoctorListEntitys.size(); i++) {
                    SelectSignDoctorListEntity listEntity = mSelectSignDoctorListEntitys.get(i);
                    if (selectDoctorID.contains(listEntity.getId())) {
                        if (!mSelectSignDoctorSelect.contains(listEntity)) {
                            mSelectSignDoctorSelect.add(listEntity);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Clearing the static IDs on destroy makes the next instance start with no picks.
        selectDoctorID.clear();
    }

    /**
     * 功能描述: 获取科室等数据
     *
     * @param hospitalId
     * @return void
     */
    private void initFilterData(String hospitalId) {
        // The base map from getHashMap gets the hospital "id" added. This request has no
        // loading-text argument, unlike the doctor request.
        HashMap<String, String> filterDeptHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        filterDeptHashMap.put("id", hospitalId);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/dept", filterDeptHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    SelectDoctorFilterEntity mSelectDoctorFilterEntity = new SelectDoctorFilterEntity(jsonObject);
                    // The three filter lists are stored only when the result is "ok". Otherwise
                    // they keep their earlier values, which are null on first load, so the popups
                    // stay closed.
                    if ("ok".equals(mSelectDoctorFilterEntity.getResult())) {
                        mSelectDoctorFilterDeptListEntity = mSelectDoctorFilterEntity.getSelectDoctorFilterDeptListEntity();
                        mSelectDoctorFilterTitleListEntity = mSelectDoctorFilterEntity.getSelectDoctorFilterTitleListEntity();
                        mSelectDoctorFilterDiseaseListEntity = mSelectDoctorFilterEntity.getSelectDoctorFilterDiseaseListEntity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 功能描述: 获取医生数据
     *
     * @return void
     */
    private void initDoctorData() {
        // All six fields are sent on every call. Unset filters and an empty search go out as empty
        // strings.
        HashMap<String, String> filterDeptHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        filterDeptHashMap.put("hospital_id", hospityID);
        filterDeptHashMap.put("parameter", parameter);
        filterDeptHashMap.put("realname", searchContent);
        filterDeptHashMap.put("doctor_title", selectTitleID);
        filterDeptHashMap.put("dept_id", selectDeptID);
        filterDeptHashMap.put("disease_id", selectDiseaseID);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/doctor", filterDeptHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    SelectSignDoctorEntity mSelectSignDoctorEntity = new SelectSignDoctorEntity(jsonObject);
                    if ("ok".equals(mSelectSignDoctorEntity.getResult())) {
                        // The navigation row and the divider are shown only when the search text
                        // is empty, and hidden during a search. The divider is also the view the
                        // filter popups drop down from.
                        if (TextUtils.isEmpty(searchContent)) {
                            ll_select_sign_doctor_navigation.setVisibility(View.VISIBLE);
                            v_select_sign_doctor.setVisibility(View.VISIBLE);
                        } else {
                            ll_select_sign_doctor_navigation.setVisibility(View.GONE);
                            v_select_sign_doctor.setVisibility(View.GONE);
                        }
                        // The same list instance the adapter holds is cleared and refilled, then
                        // the whole list is redrawn. Picks stay in the static list and don't
                        // depend on this list.
                        mSelectSignDoctorListEntitys.clear();
                        mSelectSignDoctorListEntitys.addAll(mSelectSignDoctorEntity.getSelectSignDoctorListEntity());
                        mSelectSignDoctorAdapter.notifyDataSetChanged();
                        // 返回可签约的次数
                        maxSignCount = mSelectSignDoctorEntity.getSumSignCount() - mSelectSignDoctorEntity.getAlreadySignCount();
                        maxSignCount = maxSignCount <= 0 ? 0 : maxSignCount;
                        // selectCount isn't recomputed here. The label shows the count already
                        // held.
                        tv_select_sign_doctor_select.setText("当前已选择（" + selectCount + "人）");
                        tv_select_sign_doctor_max.setText("可签约" + maxSignCount + "人");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 功能描述: 职称筛选
     *
     * @return void
     */
    private void showTitleDialog() {
        // Does nothing until the title list has loaded with at least one entry.
        if (mSelectDoctorFilterTitleListEntity != null && mSelectDoctorFilterTitleListEntity.size() > 0) {
            // One popup is created lazily and shared by all three filters. Later calls reuse it
            // and only swap its content and dismiss listener.
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(mContext);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                // Besides outside-touchable, a background drawable is set, which lets outside
                // touches dismiss the popup on older platform versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Dismissing an already open popup runs the listener still installed, which resets
            // that filter's arrow before this filter's listener replaces it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // New content is inflated on every call with a null parent, so each opening builds a
            // fresh list and adapter.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_select_filter, null);
            RecyclerView rv_show_select_filter = inflate.findViewById(R.id.rv_show_select_filter);
            TextView tv_show_select_filter_all = inflate.findViewById(R.id.tv_show_select_filter_all);
            View v_show_select_filter = inflate.findViewById(R.id.v_show_select_filter);
            tv_show_select_filter_all.setText("全部职称");
            rv_show_select_filter.setFocusable(false);
            // The "all" row shows as selected when no title filter is set.
            if ("".equals(selectTitleID)) {
                tv_show_select_filter_all.setSelected(true);
            } else {
                tv_show_select_filter_all.setSelected(false);
            }

            // The adapter gets the current title ID so it can mark the matching entry.
            ShowSelectFilterTitleAdapter showSelectFilterTitleAdapter = new ShowSelectFilterTitleAdapter(mSelectDoctorFilterTitleListEntity, selectTitleID);
            rv_show_select_filter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_show_select_filter.setAdapter(showSelectFilterTitleAdapter);
            mPopupWindow.setContentView(inflate);
            mPopupWindow.showAsDropDown(v_select_sign_doctor);
            iv_filter_title.setImageResource(R.drawable.icon_down_show);

            // This replaces the previous dismiss listener, so closing the popup now resets only
            // the title arrow.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_filter_title.setImageResource(R.drawable.icon_down);
                }
            });
            // Tapping the v_show_select_filter view closes the popup without changing the filter.
            v_show_select_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            showSelectFilterTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the same title list the adapter was built from. Its field
                    // value becomes the filter ID and its description becomes the label.
                    SelectDoctorFilterTitleListEntity selectDoctorFilterTitleListEntity = mSelectDoctorFilterTitleListEntity.get(position);
                    mPopupWindow.dismiss();
                    dismissTitle(selectDoctorFilterTitleListEntity.getFieldvalue(), selectDoctorFilterTitleListEntity.getDescription());
                }
            });
            // Choosing "all" sets mode 0 and an empty title ID, which dismissTitle then applies.
            tv_show_select_filter_all.setOnClickListener(new OnCheckClickListener() {
                @Override
                protected void onCheckClick(View v) {
                    parameter = "0";
                    dismissTitle("", "按职称");
                }
            });
        }
    }

    /**
     * Applies one title filter and clears the other two, since only one filter is active at a
     * time. The search text is kept and sent too. For example, picking a title sets selectTitleID,
     * empties the dept and disease IDs, resets their labels and reloads the list.
     */
    private void dismissTitle(String fieldValue, String description) {
        selectTitleID = fieldValue;
        selectDeptID = "";
        selectDiseaseID = "";
        tv_filter_title.setText(description);
        tv_filter_dept.setText("按科室");
        tv_filter_disease.setText("按所选病种");
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        initDoctorData();
    }

    /**
     * 功能描述: 科室筛选
     *
     * @return void
     */
    private void showDeptDialog() {
        // Department version of showTitleDialog. It does nothing until the department list has
        // loaded with entries, and it shares the same popup.
        if (mSelectDoctorFilterDeptListEntity != null && mSelectDoctorFilterDeptListEntity.size() > 0) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(mContext);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Closing an open popup first resets the arrow of whichever filter owned it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_select_filter, null);
            RecyclerView rv_show_select_filter = inflate.findViewById(R.id.rv_show_select_filter);
            TextView tv_show_select_filter_all = inflate.findViewById(R.id.tv_show_select_filter_all);
            View v_show_select_filter = inflate.findViewById(R.id.v_show_select_filter);
            tv_show_select_filter_all.setText("全部科室");
            rv_show_select_filter.setFocusable(false);
            // The "all departments" row shows as selected when no department filter is set.
            if ("".equals(selectDeptID)) {
                tv_show_select_filter_all.setSelected(true);
            } else {
                tv_show_select_filter_all.setSelected(false);
            }

            // The adapter gets the current department ID so it can mark the matching entry.
            ShowSelectFilterDeptAdapter showSelectFilterDeptAdapter = new ShowSelectFilterDeptAdapter(mSelectDoctorFilterDeptListEntity, selectDeptID);
            rv_show_select_filter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_show_select_filter.setAdapter(showSelectFilterDeptAdapter);
            mPopupWindow.setContentView(inflate);
            mPopupWindow.showAsDropDown(v_select_sign_doctor);
            iv_filter_dept.setImageResource(R.drawable.icon_down_show);

            // Replaces the previous listener, so closing the popup resets only the department
            // arrow.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_filter_dept.setImageResource(R.drawable.icon_down);
                }
            });
            v_show_select_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            showSelectFilterDeptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unlike the title list, this click doesn't dismiss the popup first.
                    // dismissDept closes it because it is still showing.
                    SelectDoctorFilterDeptListEntity selectDoctorFilterDeptListEntity = mSelectDoctorFilterDeptListEntity.get(position);
                    dismissDept(selectDoctorFilterDeptListEntity.getId(), selectDoctorFilterDeptListEntity.getName());
                }
            });
            tv_show_select_filter_all.setOnClickListener(new OnCheckClickListener() {
                @Override
                protected void onCheckClick(View v) {
                    // "All departments" sets mode 0 and clears the department ID.
                    parameter = "0";
                    dismissDept("", "按科室");
                }
            });
        }
    }

    /**
     * Applies one department filter, clears the title and disease IDs, and resets their labels. It
     * dismisses the popup only if it is showing, then reloads the list.
     */
    private void dismissDept(String id, String name) {
        selectDeptID = id;
        selectDiseaseID = "";
        selectTitleID = "";
        tv_filter_dept.setText(name);
        tv_filter_disease.setText("按所选病种");
        tv_filter_title.setText("按职称");
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        initDoctorData();
    }

    /**
     * 功能描述: 病种筛选
     *
     * @return void
     */
    private void showDiseaseDialog() {
        // Disease version of the filter popup. It does nothing until the disease list has loaded
        // with entries.
        if (mSelectDoctorFilterDiseaseListEntity != null && mSelectDoctorFilterDiseaseListEntity.size() > 0) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(mContext);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Same reuse rule: an open popup is closed first, resetting the arrow of whichever
            // filter owned it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_select_filter, null);
            RecyclerView rv_show_select_filter = inflate.findViewById(R.id.rv_show_select_filter);
            TextView tv_show_select_filter_all = inflate.findViewById(R.id.tv_show_select_filter_all);
            View v_show_select_filter = inflate.findViewById(R.id.v_show_select_filter);
            tv_show_select_filter_all.setText("全部病种");
            rv_show_select_filter.setFocusable(false);
            // The "all diseases" row shows as selected when no disease filter is set.
            if ("".equals(selectDiseaseID)) {
                tv_show_select_filter_all.setSelected(true);
            } else {
                tv_show_select_filter_all.setSelected(false);
            }

            // The adapter gets the current disease ID so it can mark the matching entry.
            ShowSelectFilterDiseaseAdapter showSelectFilterDiseaseAdapter = new ShowSelectFilterDiseaseAdapter(mSelectDoctorFilterDiseaseListEntity, selectDiseaseID);
            rv_show_select_filter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_show_select_filter.setAdapter(showSelectFilterDiseaseAdapter);
            mPopupWindow.setContentView(inflate);
            mPopupWindow.showAsDropDown(v_select_sign_doctor);
            iv_filter_disease.setImageResource(R.drawable.icon_down_show);

            // Replaces the previous listener, so closing the popup resets only the disease arrow.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_filter_disease.setImageResource(R.drawable.icon_down);
                }
            });
            v_show_select_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            showSelectFilterDiseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The entry's id and getDisease_name value become the filter ID and the label,
                    // and dismissDisease closes the popup.
                    SelectDoctorFilterDiseaseListEntity selectDoctorFilterDiseaseListEntity = mSelectDoctorFilterDiseaseListEntity.get(position);
                    dismissDisease(selectDoctorFilterDiseaseListEntity.getId(), selectDoctorFilterDiseaseListEntity.getDisease_name());
                }
            });
            tv_show_select_filter_all.setOnClickListener(new OnCheckClickListener() {
                @Override
                protected void onCheckClick(View v) {
                    // "All diseases" sets mode 0 and clears the disease ID.
                    parameter = "0";
                    dismissDisease("", "按所选病种");
                }
            });
        }
    }

    /**
     * Applies one disease filter and clears the department and title IDs and labels. The search
     * text stays in the request, and the popup is closed before the reload.
     */
    private void dismissDisease(String id, String name) {
        selectDiseaseID = id;
        selectDeptID = "";
        selectTitleID = "";
        tv_filter_disease.setText(name);
        tv_filter_dept.setText("按科室");
        tv_filter_title.setText("按职称");
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        initDoctorData();
    }
}
