/*
 * Shows the service package loaded for the logged-in user and walks them through picking an equity
 * combination, a signing doctor and a delivery branch before paying. initData loads the package
 * and stores its meal id, which later goes to the equity picker and to the purchase request.
 * Picker screens send their choices back through onActivityResult under request codes 1, 2 and 3.
 * Purchase runs as a chain: validateInputState gates buyPackage, whose order number feeds
 * requestWxPayEncrypt, which starts payment and then calls getUserInfo. The screen closes when a
 * MessageEvent or RegisterSuccessEvent arrives on the main thread.
 */
package com.qualafen.greencube.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.qualafen.greencube.entity.DrugShopEntity
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.dialog.PopUpUtil
import com.free.commonlibrary.entity.BuyPackageEntity
import com.free.commonlibrary.entity.DoctorEntity
import com.free.commonlibrary.entity.ItemPackage
import com.free.commonlibrary.entity.PackageDetailForCode
import com.free.commonlibrary.entity.PackageDetailForCodeEntity
import com.free.commonlibrary.entity.UserInfoEntity
import com.free.commonlibrary.event.MessageEvent
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.PayUtil
import com.free.commonlibrary.utils.ToastUtils
import com.free.commonlibrary.utils.Utils

import kotlinx.android.synthetic.main.activity_package_detail_for_code.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PackageDetailForCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only by a request code 2 result; while it is empty, chooseDrug refuses to open the
     * branch list, so the doctor has to be picked before the branch.
     */
    private var chooseShopId = "" //选择的药店id
    private var chooseComboId = "" //选择的套餐组合Id
    private var chooseMealEquityId = "" //选择的医疗权益包
    private var chooseDoctorId = "" //选择的医生id
    private var chooseSubId = "" // 配送药店的id
    private var orderId = "" //套餐购买时返回的订单id
    private var token = ""
    private var userId = ""
    /**
     * Filled by initData from the loaded package and sent as comboId by buyPackage, so it stays
     * empty until the package detail request succeeds.
     */
    private var mealIds = "" // 套餐id
    private var agentIds = ""
    private var payType = 0
    /**
     * False means the package content is collapsed to 3 lines; only showPackageContentState flips
     * it.
     */
    private var isExpandState = false //套餐内容是否展开的标志
    private var doctorEntity:DoctorEntity?=null //医疗专家实体
    private var drugShopEntity: DrugShopEntity? = null //配送药店实体
    private var itemPackage: ItemPackage? = null //选择的套餐实体
    /**
     * Assigned only when initData gets code "200"; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var packageOrderDetail: PackageDetailForCode //套餐实体

    companion object {
        const val PACKAGE_INFO = "PackageInfo"
        const val TYPE = "lmfType"
        /**
         * Passes no extras; the screen finds its package from the stored login token and user id
         * instead.
         */
        fun goPackageDetailForCodeActivity(context: Context) {
            context.startActivity(Intent(context, PackageDetailForCodeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_detail_for_code)
        // initView must run before initData, because it fills the token and userId that the
        // package detail request sends.
        initView()
        initData()
        // Registration comes last in onCreate, so events posted before this point are not
        // delivered to this screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // The event's content is not read; any MessageEvent closes the screen.
        paySuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        paySuccess()
    }

    override fun initView() {
        // Token and userId are read once here; later changes to the login state are not seen by
        // initData or buyPackage, though requestWxPayEncrypt and getUserInfo read the token again.
        val userInfo = LoginApi.getInstance().userInfo
        token = userInfo.token
        userId = LoginApi.getInstance().userInfo.id
        tv_content_state.setOnClickListener(this)
        tv_choose_package.setOnClickListener(this)
        tv_service_content.setOnClickListener(this)
        tv_doctor_name.setOnClickListener(this)
        tv_drug_name.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The non-null assertion throws if a null view is passed in.
        when (v!!.id) {
            R.id.tv_service_content -> //套餐组合
                chooseEquityInfo()
            R.id.tv_doctor_name //服务专家
            -> chooseDoctor()
            R.id.tv_choose_package -> //确认支付
                if (validateInputState()) buyPackage()
            R.id.tv_drug_name -> //配送药店
                chooseDrug()
            R.id.tv_content_state -> //套餐内容展开收起
                showPackageContentState()
            else -> {
            }
        }
    }

    /**
     * 购买服务套餐
     */
    private fun buyPackage() {
        var params = HashMap<String, String>()
        params["token"] = token //登录用户凭证
        params["subId"] = chooseSubId //采购药店id
        // The combo id sent here is the package meal id loaded in initData.
        params["comboId"] = mealIds //套餐id
        params["mealEquityId"] = chooseMealEquityId //选择医疗权益包Id
        params["doctorId"] = chooseDoctorId //签约医生id
        // The card number is trimmed but not checked, so an empty value is sent as is.
        params["vipCard"] = et_user_card.text.toString().trim()
        var url = "http://203.0.113.10:9012//consumer/v3/vaddPharmacyInfo"
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, params,
                object : NetWorkUtil.OnSuccessListener {
                    override fun onSuccess(json: String?) {
                        val subBeanEntity = JSONParser.fromJson(json, BuyPackageEntity::class.java) as BuyPackageEntity
                        // This endpoint reports success with result "10000"; any other result
                        // shows the server's content text.
                        if (subBeanEntity.result == "10000") {
                            val data: BuyPackageEntity.DataBean = subBeanEntity.data
                            // The returned order number is kept in orderId, which is the only
                            // value the payment request needs besides the token.
                            orderId = data.orderNum
                            requestWxPayEncrypt()
                        } else {
                            ToastUtils.showToast(activity, subBeanEntity.content)
                        }
                    }

                    override fun onStart() {

                    }

                    override fun onFinish() {

                    }
                })

    }

    /**
     * 提交套餐订单完成购买
     */
    private fun requestWxPayEncrypt() {
        val params = HashMap<String, String>()
        val userInfo = LoginApi.getInstance().userInfo
        // This local token shadows the field and is read again from LoginApi at call time.
        val token = userInfo.token
        params["token"] = token //登录的用户凭证
        params["orderId"] = orderId //购买套餐返回的订单Id
        NetWorkUtil.getNetWorkUtil()
                .requestForm(activity,
                        R.string.submit,
                        "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo",
                        params, object : NetWorkUtil.OnSuccessListener {
                    override fun onSuccess(json: String) {
                        try {
                            val optString = JSONObject(json).optString("result")
                            // This endpoint reports success with result "ok", unlike "10000" in
                            // buyPackage and code "200" in initData.
                            if ("ok" == optString) {
                                val data = JSONObject(json).optJSONObject("data")
                                // Payment starts only when a data object is present, and its
                                // signed fields are passed by name; getUserInfo is called after
                                // this in either case.
                                if (data != null) PayUtil().payWxPay(activity, data.optString("appid"), data.optString("partnerid"), data.optString("prepayid"),
                                        data.optString("package"), data.optString("noncestr"), data.optString("timestamp"), data.optString("sign"))
                                getUserInfo()
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(activity, "套餐购买失败")
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON is only printed; the user gets no message.
                            e.printStackTrace()
                        }

                    }

                    override fun onStart() {}
                    override fun onFinish() {}
                })
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // Builds a login form from the stored phone, device id, model, brand, app version and
        // current token, and parses the reply into a UserInfoEntity.
        val params = HashMap<String, String>()
        val userInfo = LoginApi.getInstance().userInfo
        val phone = userInfo.phone
        params["mobile"] = phone
        params["type"] = "android"
        val phoneID = Utils.getPhoneID(activity)
        params["imei"] = phoneID
        params["mtype"] = Build.MODEL
        params["mtyb"] = Build.BRAND
        val version = Utils.getVersion(activity)
        params["version"] = version
        params["types"] = "2"
        val userInfo1 = LoginApi.getInstance().userInfo
        val token1 = userInfo1.token
        params["token"] = token1
        NetWorkUtil.getNetWorkUtil()
                .requestForm(activity, "http://203.0.113.10:9012//common/login", params, object : NetWorkUtil.OnSuccessListener {
                    override fun onSuccess(json: String) {
                        val userInfoEntity: UserInfoEntity = JSONParser.fromJson(json, UserInfoEntity::class.java) as UserInfoEntity
                    }

                    override fun onStart() {}
                    override fun onFinish() {}
                })
    }

    /**
     * 验证输入值是否为空
     */
    private fun validateInputState(): Boolean {
        // Checks run in a fixed order: equity package, then doctor, then branch. Only the first
        // missing one is reported, so at most one toast appears per tap.
        if (TextUtils.isEmpty(chooseMealEquityId)) {
            ToastUtils.showToast(activity,"请选择套餐组合")
            return false
        } else if (TextUtils.isEmpty(chooseDoctorId)) {
            ToastUtils.showToast(activity,"请选择签约医生")
            return false
        } else if (TextUtils.isEmpty(chooseSubId)) {
            ToastUtils.showToast(activity,"请选择配送分店")
            return false
        } else return true
    }

    /**
     * 展开或收起套餐详情内容
     */
    private fun showPackageContentState() {
        // First tap: the flag is false, so the content gets 20 lines, the label switches, and the
        // flag becomes true; the second tap goes back to 3 lines.
        if (!isExpandState) {
            tv_package_content.maxLines = 20
            tv_content_state.text = "收起"
        } else {
            tv_package_content.maxLines = 3
            tv_content_state.text = "展开"
        }
        isExpandState = !isExpandState
    }

    private fun chooseEquityInfo() {
        // onActivityResult reads an ItemPackage under request code 1, the branch that sets
        // chooseMealEquityId.
        PackageEquityListActivity.goPackageEquityListActivity(activity, mealIds)
    }

    private fun chooseDoctor() {
        // The doctor choice is read under request code 2, which also supplies the shop id that the
        // branch picker needs.
        ImprovedUserActivity.goImprovedUserActivity(activity, userId, "0", 1)
    }


    private fun chooseDrug() {
        if (TextUtils.isEmpty(chooseShopId)) {
            ToastUtils.showToast(activity, "请先选择医生，再选择分店")
        } else {
            // The 3 passed here matches the request code 3 branch, which reads the chosen "shop"
            // and sets chooseSubId.
            SubbranchListActivity.goSubbranchListActivity(activity, chooseShopId, 3)
        }
    }

    override fun initData() {
        val params = HashMap<String, String>()
        params["token"] = token //用户登录凭证
        params["userId"] = userId //用户id
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/mealDetail", params, object : NetWorkUtil.OnSuccessListener {
            override fun onSuccess(json: String) {
                val subBeanEntity: PackageDetailForCodeEntity = JSONParser.fromJson(json, PackageDetailForCodeEntity::class.java) as PackageDetailForCodeEntity
                // Only code "200" loads the package; otherwise the server message is shown and
                // mealIds stays empty.
                if (subBeanEntity.code == "200") {
                    packageOrderDetail = subBeanEntity.data
                    mealIds = packageOrderDetail.mealId
                    agentIds = packageOrderDetail.agentId
                    tv_package_name.text = packageOrderDetail.mealName
                    tv_package_content.text = packageOrderDetail.mealContent
                } else {
                    ToastUtils.showToast(activity, subBeanEntity.message)
                }
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker leaves the earlier selection in place.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        // The cast to a non-null ItemPackage needs the Intent to carry a "data"
                        // extra; a null Intent makes it throw.
                        itemPackage = data?.getSerializableExtra("data") as ItemPackage
                        tv_service_content.text = itemPackage?.commonTitle
                        chooseMealEquityId = itemPackage!!.id
                    }

                    2 -> {
                        if (data != null) {
                            // One doctor result fills both the doctor and the master shop, and it
                            // shows the drug detail rows that stay hidden until then.
                            tv_doctor_name.text = data.getStringExtra("doctorName")
                            tv_master_drug_name.text = data.getStringExtra("shopName")
                            ll_drug_detail.visibility = View.VISIBLE
                            tv_drug_line.visibility = View.VISIBLE
                            // Storing shopId here unlocks chooseDrug; doctorId satisfies the
                            // second check in validateInputState.
                            chooseShopId = data.getStringExtra("shopId")
                            chooseDoctorId = data.getStringExtra("doctorId")
                        }
                    }

                    3 -> {
                        // As in case 1, the cast needs a "shop" extra; its id becomes the subId
                        // sent by buyPackage.
                        drugShopEntity = data?.getSerializableExtra("shop") as DrugShopEntity
                        tv_drug_name.text = drugShopEntity?.pharmacy_name
                        chooseSubId = drugShopEntity!!.id
                    }

                    else -> {
                    }
                }

            }

            else -> {
            }
        }

    }

    private fun  paySuccess(){
        // Both event handlers call this, so a success event from anywhere closes the screen.
        activity.finish()
    }

}
