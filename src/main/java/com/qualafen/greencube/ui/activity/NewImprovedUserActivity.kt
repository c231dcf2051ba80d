/*
 * Screen for completing a user's details, with a doctor list and choosers for hospital, department
 * and illness. initData saves the logged-in user, and both requests send that user's token.
 * Tapping the hospital chooser fetches the hospital list, fills the shared commonList with labels,
 * and shows them in a drop-down popup under the chooser. loadDoctorList fetches doctors into the
 * adapter built in initView.
 */
package com.qualafen.greencube.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.greencube.adapter.SelectSignDoctorsAdapter
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.DeskWorkEntity
import com.free.commonlibrary.entity.DoctorEntity
import com.free.commonlibrary.entity.HospitalEntity
import com.free.commonlibrary.entity.IllnessEntity
import com.free.commonlibrary.entity.UserInfo
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_new_improved_user.*
import org.jetbrains.anko.startActivity

class NewImprovedUserActivity : BaseActivity(), View.OnClickListener {
    private var userInfo: UserInfo? = null
    private var list: List<DoctorEntity> = ArrayList()
    private var signDoctorsAdapter: SelectSignDoctorsAdapter? = null
    private var type = "0"
    private var hospitalList: MutableList<HospitalEntity> = mutableListOf()
    private var deskWorkList: MutableList<DeskWorkEntity> = mutableListOf()
    private var illnessList: MutableList<IllnessEntity> = mutableListOf()
    private var hospitalStrings: MutableList<String> = mutableListOf()
    private var deskWorkStrings: MutableList<String> = mutableListOf()
    private var illnessStrings: MutableList<String> = mutableListOf()
    /**
     * This is the list the popup adapter displays; loadManager empties and refills it before each
     * popup is shown.
     */
    private var commonList: MutableList<String> = mutableListOf()
    /**
     * A new popup is created and stored here on every showPopupWindow call.
     */
    private var mPopWindow: PopupWindow? = null
    private var hospitalListAdapter: HospitalListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_improved_user)
        initView()
        initData()
    }

    override fun initView() {
        rv_select_sign_doctor.layoutManager = LinearLayoutManager(activity)
        signDoctorsAdapter = SelectSignDoctorsAdapter(list)
        rv_select_sign_doctor.adapter = signDoctorsAdapter

        tv_choose_hospital.setOnClickListener(this)
        tv_choose_department.setOnClickListener(this)
        tv_choose_illness.setOnClickListener(this)
    }

    override fun initData() {
        // Saved once here; loadDoctorList and loadManager both read the token from this value.
        userInfo = LoginApi.getInstance().userInfo

    }

    fun loadDoctorList() {
        val params = HashMap<String, String>()
        val token = userInfo!!.token
        params["token"] = token
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//hospital/v3/doctorList", params, object : NetWorkUtil.OnSuccessListener {

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onSuccess(json: String?) {
                val result = JSONParser.fromJson<BaseResult<List<DoctorEntity>>>(json, object : TypeToken<BaseResult<List<DoctorEntity>>>() {

                }.type)

                if (result!!.result == "10000") {
                    // The field is reassigned, not filled in place, so setNewData gives the
                    // adapter the new list directly.
                    list = result.data
                    signDoctorsAdapter!!.setNewData(result.data)
                } else {
                    ToastUtils.showToast(activity, result.content)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Only the hospital chooser's id has a branch, so taps on the department and illness views
        // reach here and do nothing.
        when (v!!.id) {
            R.id.tv_choose_hospital -> {
                loadManager()
            }
        }
    }

    private fun loadManager() {

        val params = HashMap<String, String>()
        val token = userInfo!!.token
        params["token"] = token
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//hospital/v3/hospitalList", params, object : NetWorkUtil.OnSuccessListener {

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onSuccess(json: String) {
                val result = JSONParser.fromJson<BaseResult<List<HospitalEntity>>>(json, object : TypeToken<BaseResult<List<HospitalEntity>>>() {

                }.type)

                // With any other result string nothing happens: no toast and no popup.
                if (result!!.result == "10000") {
                    // The parsed data is cast to MutableList to be stored in the mutable field.
                    hospitalList = result.data as MutableList<HospitalEntity>
                    hospitalStrings.clear()
                    // The range 0..10 is inclusive, giving eleven labels from "index =0" through
                    // "index =10"; hospitalList itself is not used to build them.
                    for (i in 0..10) {
                        hospitalStrings.add("index =" + i)
                    }
                    // removeAll with the list itself as the argument removes every element,
                    // leaving it empty before the new labels are added.
                    commonList.removeAll(commonList)
                    commonList.addAll(hospitalStrings)
                    // The popup is shown only after commonList is filled, because its adapter is
                    // created over that list.
                    showPopupWindow()
                }

            }


        })

    }

    private fun showPopupWindow() {
        //加载弹出框的布局
        val contentView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_condition_list, null)

        // The popup fills the screen width and is as tall as its content.
        mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Focus is set before showing, so the popup takes input while open.
        mPopWindow!!.isFocusable = true
        // Anchored to the hospital chooser, so the list opens directly below it.
        mPopWindow!!.showAsDropDown(tv_choose_hospital)

        val recyclerview = contentView.findViewById(R.id.rv_list) as RecyclerView

        // A new adapter is built for each popup, over the current contents of commonList.
        hospitalListAdapter = HospitalListAdapter(commonList)
        recyclerview.layoutManager = LinearLayoutManager(activity)
        recyclerview.adapter = hospitalListAdapter
    }

    private inner class HospitalListAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hospital_name, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_name, item)
        }

    }

    companion object {

        /**
         * Anko's startActivity starts the screen with no extras, because this screen reads nothing
         * from its Intent.
         */
        fun goNewImprovedUserActivity(context: Context) {
            context.startActivity<NewImprovedUserActivity>()
        }
    }
}
