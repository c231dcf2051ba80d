/*
 * Collects a user's name, ID card number, region and disease choices, checks them, and sends them
 * in a form request before moving to the next screen. The region arrives as an EventBus
 * AddressDetailEvent from the address dialog, and the disease ids come back through a listener on
 * ChooseDiseaseListDialog. Both are kept in fields that validateInputData and perfectUserInfo read
 * later. A tap on tv_choose_package runs validateInputData first, which copies the inputs into the
 * user fields, and perfectUserInfo sends them only when every check passes. A RegisterSuccessEvent
 * closes the screen, and back presses open an exit dialog instead.
 */
package com.qualafen.greencube.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.greencube.entity.DrugShopEntity
import com.qualafen.greencube.entity.MasterDrugShopEntity
import com.qualafen.greencube.ui.activity.dialog.ChooseDiseaseListDialog
import com.qualafen.greencube.ui.activity.dialog.ExitDialog
import com.qualafen.greencube.ui.activity.dialog.InputAddressInfoDialog
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.DiseaseInfo
import com.free.commonlibrary.event.AddressDetailEvent
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.free.commonlibrary.utils.Utils

import kotlinx.android.synthetic.main.activity_input_user_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputUserInfoActivity : BaseActivity() {

    /**
     * userName, userIdCard and userAddress are filled only by validateInputData, so they stay
     * empty until the submit button is first tapped.
     */
    private var userName = ""
    private var userIdCard = ""
    private var userAddress = ""
    /**
     * Comma-joined ids of the checked diseases; for example, checked ids 3 and 7 give "3,7". It is
     * sent as "ids" and must be non-empty for validation to pass.
     */
    private var userDiseaseInfo = ""
    private val list: ArrayList<MasterDrugShopEntity> = ArrayList()
    /**
     * Request code that onActivityResult matches to read a returned shop.
     */
    private val SUBBRANCH_CODE = 1
    private var drugId = ""
    private var headOfficeName = ""
    private var drugName = ""
    /**
     * The region ids are empty until an AddressDetailEvent sets them, and they are sent unchanged
     * in the request.
     */
    var mProvinceId = ""
    var mCityId = ""
    var mCountyId = ""
    var ids = ""
    /**
     * Holds the same text shown in tv_address; validateInputData copies it into userAddress.
     */
    var mAddressDetail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_user_info)
        initView()
        initData()
        // Registers after the views are set up so the event handlers can write to them; onDestroy
        // unregisters so the bus stops delivering to this finished activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressDetailEvent) {
        // The address and its detail are joined with a space, so "A" and "B" show as "A B".
        // Copying that text into mAddressDetail lets the region check pass.
        tv_address.text = event.address + " " + event.addressDetail
        mProvinceId = event.provinceId
        mCityId = event.cityId
        mCountyId = event.countyId
        mAddressDetail = tv_address.text.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        // Closes this screen when a registration success is posted elsewhere.
        activity.finish()
    }

    override fun initData() {

    }

    override fun initView() {
        //选择签约套餐
        tv_choose_package.setOnClickListener {
            // The request is sent only when every field passes; otherwise validateInputData has
            // already shown a toast.
            if (validateInputData()) {
                perfectUserInfo()
            }

        }
        tv_address.setOnClickListener {
           addAddressDialog()
        }

        tv_disease_info.setOnClickListener {
            showDiseaseDialog()
        }
        // The title bar's back arrow behaves like the system back key and opens the exit dialog.
        title_bar.backView.setOnClickListener {
            showExitDialog()
        }
    }

    private fun showDiseaseDialog() {
        val chooseDiseaseListDialog = ChooseDiseaseListDialog()
        // 0 = DialogFragment.STYLE_NORMAL
        chooseDiseaseListDialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim)
        chooseDiseaseListDialog.show(supportFragmentManager, "")
        // The listener is set after show; it runs only when the dialog reports a selection.
        chooseDiseaseListDialog.setOnSelectDiseaseListener(object : ChooseDiseaseListDialog.OnSelectDiseaseListener {
            override fun onSelect(list: List<DiseaseInfo>) {
                val result = StringBuffer()
                val pageIdResult = StringBuffer()
                // Each checked item appends its description plus "、" to the label and its id plus
                // "," to the id string, keeping the two in the same order.
                list.mapIndexed { i, diseaseInfo ->
                   if(diseaseInfo.isCheck){
                       result.append(diseaseInfo.description+"、")
                       pageIdResult.append(diseaseInfo.id+",")
                   }
                }
                // If nothing is checked, the previous label and userDiseaseInfo stay as they were.
                // The substring drops the trailing separator, so "3,7," becomes "3,7".
                if(result.isNotEmpty()){
                    tv_disease_info.text = result.toString().substring(0,result.toString().length-1)
                    userDiseaseInfo = pageIdResult.toString().substring(0,pageIdResult.toString().length-1)
                }
            }

        })
    }

    private fun addAddressDialog() {
        InputAddressInfoDialog.goInputAddressInfoDialog(activity)
    }


    /**
     * Back never closes the screen directly; leaving always goes through ExitDialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    //退出的弹框
    private fun showExitDialog() {
        val exitDialog = ExitDialog()
        // 0 = DialogFragment.STYLE_NORMAL
        exitDialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim)
        exitDialog.show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                SUBBRANCH_CODE->{
                    // Reads the "shop" extra as a DrugShopEntity and keeps its id and pharmacy
                    // name.
                    val drugShopEntity = data!!.getSerializableExtra("shop") as DrugShopEntity
                    drugId = drugShopEntity.id
                    drugName = drugShopEntity.pharmacy_name
                }
            }
        }
    }





    private inner class DrugListAdapter(data: List<MasterDrugShopEntity>?
    ) : BaseQuickAdapter<MasterDrugShopEntity, BaseViewHolder>(R.layout.item_drug_list, data) {

        var selectPosition = -1

        override fun convert(helper: BaseViewHolder, item: MasterDrugShopEntity) {
            val tv_line: TextView = helper.getView(R.id.tv_line)
            val tv_drug = helper.getView<TextView>(com.hyphenate.easeui.R.id.tv_drug_name)
            helper.setText(com.hyphenate.easeui.R.id.tv_drug_name, Utils.masterToString(item.pharmacy_name))
            if (helper.layoutPosition == itemCount - 1) {
                tv_line.visibility = View.INVISIBLE
            } else {
                tv_line.visibility = View.VISIBLE
            }
            if (selectPosition == helper.layoutPosition) {
                tv_drug.setTextColor(Color.parseColor("#088c42"))
            } else {
                tv_drug.setTextColor(Color.parseColor("#020202"))
            }
        }
    }


    /**
     * Sends the current login token together with the fields set by validateInputData and the
     * event handlers. The "address" value is the display text built in onEvent, not a separate
     * field.
     */
    private fun perfectUserInfo() {
        var params = HashMap<String,String>()
        params["token"] = LoginApi.getInstance().userInfo.token
        params["realname"] = userName
        params["idcard"] = userIdCard
        params["address"] = userAddress
        params["provinceId"] = mProvinceId
        params["cityId"] = mCityId
        params["countyId"] = mCountyId
        params["ids"] = userDiseaseInfo

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//hospital/v3/perfectUser", params, object : NetWorkUtil.OnSuccessListener{
            override fun onStart() {
            }

            override fun onSuccess(json: String?) {
                var result = JSONParser.fromJson(json, BaseResult::class.java)
                // On result "10000", the stored login user is written back. It routes by userType:
                // "5" opens PackageDetailForCodeActivity, "0" opens ChooseServiceChannelActivity,
                // and any other value only closes this screen. Any other result shows the server's
                // content text as a toast.
                if(result.result == "10000"){
                    val userInfo = LoginApi.getInstance().userInfo
                    LoginApi.getInstance().updateCurrentLoginUser(userInfo)
                    if(userInfo.userType == "5"){
                        PackageDetailForCodeActivity.goPackageDetailForCodeActivity(activity)
                    }else if(userInfo.userType == "0"){
                        ChooseServiceChannelActivity.goChooseServiceChannelActivity(activity)
                    }
                    activity.finish()

                }else{
                    ToastUtils.showToast(activity,result.content)
                }
            }


            override fun onFinish() {
            }
        })
    }


    /**
     * The fields are assigned before any check, so even a failed attempt updates them. The checks
     * run in a fixed order and stop at the first failure with its own toast. The result is true
     * only when the name, the ID card (non-empty and accepted by Utils.isIDNumber), the region
     * text and the disease ids are all present.
     */
    private fun validateInputData(): Boolean {
        userName = et_user_name.text.toString().trim()
        userIdCard = et_user_id_card.text.toString().trim()
        userAddress = mAddressDetail
        return if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(activity, "请输入姓名")
            false
        } else if (TextUtils.isEmpty(userIdCard)) {
            ToastUtils.showToast(activity, "请输入身份证号")
            false
        } else if (!Utils.isIDNumber(userIdCard)) {
            ToastUtils.showToast(activity, "请输入正确的身份证号码")
            false
        } else if (TextUtils.isEmpty(userAddress)) {
            ToastUtils.showToast(activity, "请输入所在地区")
            false
        } else if (TextUtils.isEmpty(userDiseaseInfo)) {
            ToastUtils.showToast(activity, "请输入疾病信息")
            false
        } else {
            true
        }
    }

    private fun showBtnEnabledState() {
        val enable = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userAddress) && !TextUtils.isEmpty(userDiseaseInfo)
        if(enable){
            tv_choose_package.setBackgroundColor(Color.parseColor("#088c42"))
        }else{
            tv_choose_package.setBackgroundColor(Color.parseColor("#79bb96"))
        }
        tv_choose_package.isEnabled = enable
    }


}
