/*
 * Shows one package passed in through the launching intent and lets the user pick a service
 * equity, a signed doctor and a delivery branch by opening other screens whose results come back
 * through onActivityResult. Each pick is stored in a choose* field, and the buy button reads those
 * fields. If validateInputState passes, buyPackage posts them as a form, fills packageOrderDetail
 * from the reply and the labels on screen, and opens ShowPackageOrderDetailActivity. Any
 * MessageEvent or RegisterSuccessEvent posted on the default EventBus while the screen is alive
 * closes it.
 */
package com.qualafen.greencube.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.qualafen.greencube.entity.DrugShopEntity
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.entity.BuyPackageEntity
import com.free.commonlibrary.entity.DoctorEntity
import com.free.commonlibrary.entity.ItemPackage
import com.free.commonlibrary.entity.PackageInfo
import com.free.commonlibrary.entity.PackageOrderDetail
import com.free.commonlibrary.event.MessageEvent
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_home_package_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePackageDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * False means the content is collapsed to 3 lines; showPackageContentState flips it on each
     * tap.
     */
    private var isExpandState: Boolean = false

    lateinit var packageInfo: PackageInfo
    private var itemPackage: ItemPackage? = null
    private var drugShopEntity: DrugShopEntity? = null
    private var doctorEntity: DoctorEntity? = null

    private var payType: Int = 0

    /**
     * Read from the intent's TYPE extra; the value "1" hides the drug-detail row in initView.
     */
    private var lmfType = ""


    /**
     * Starts as packageInfo.shopId unless lmfType is "1", is replaced by the doctor result's
     * shopId, and scopes the branch list that chooseDrug opens.
     */
    private var chooseShopId = ""
    private var chooseComboId = ""

    /**
     * 套餐权益ID
     */
    private var chooseMealEquityId = ""
    /**
     * These stay empty until their result arrives, and validateInputState refuses to buy while the
     * doctor or branch id is empty.
     */
    private var chooseDoctorId = ""
    private var chooseSubId = ""
    private var orderId = ""

    private var token = ""

    /**
     * One instance is kept for the screen's lifetime, and each successful purchase overwrites its
     * fields before it is handed on.
     */
    private var packageOrderDetail = PackageOrderDetail()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_package_detail)
        // initView runs before registering, so the views are filled before an event can call
        // paySuccess.
        initView()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both subscribers are delivered on the main thread and do the same thing, which is to finish
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        paySuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        paySuccess()
    }

    override fun initView() {
        // Requires the PACKAGE_INFO extra that goHomePackageDetailActivity puts in; the cast fails
        // if it is absent.
        packageInfo = intent.getSerializableExtra(PACKAGE_INFO) as PackageInfo
        lmfType = intent.getStringExtra(TYPE)
        token = LoginApi.getInstance().userInfo.token

        tv_package_name.text = packageInfo.mealName
        tv_package_content.text = packageInfo.mealContent
        chooseComboId = packageInfo.mealId

        // Any lmfType other than "1", including an empty one, shows the package's pharmacy and
        // seeds chooseShopId.
        if (lmfType != "1"){
            tv_master_drug_name.text = packageInfo.pharmacyName
            chooseShopId = packageInfo.shopId
            ll_drug_detail.visibility = View.VISIBLE
            tv_drug_line.visibility = View.VISIBLE
        }else{
            ll_drug_detail.visibility = View.GONE
            tv_drug_line.visibility = View.GONE
        }

        // The price is appended as it is, with no formatting.
        tv_package_money.text = "套餐金额：¥" + packageInfo.mealPrice

        tv_content_state.setOnClickListener(this)
        tv_service_content.setOnClickListener(this)
        tv_doctor_name.setOnClickListener(this)
        tv_drug_name.setOnClickListener(this)
        tv_choose_package.setOnClickListener(this)

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        // The id picks the action, and the buy button only submits after validation succeeds.
        when (v!!.id) {
            R.id.tv_content_state -> showPackageContentState()
            R.id.tv_service_content -> chooseEquityInfo()
            R.id.tv_doctor_name -> chooseDoctor()
            R.id.tv_drug_name -> chooseDrug()
            R.id.tv_choose_package -> {
                if (validateInputState())buyPackage()
            }
            else -> {

            }
        }
    }

    /**
     * 展开/收起 内容
     */
    private fun showPackageContentState() {
        // From collapsed, a tap sets maxLines to 20 and the label to 收起; the next tap goes back to
        // 3 and 展开.
        if (!isExpandState){
            tv_package_content.maxLines = 20
            tv_content_state.text = "收起"
        }else{
            tv_package_content.maxLines = 3
            tv_content_state.text = "展开"
        }
        isExpandState = !isExpandState
    }

    /**
     * 选择套餐权益
     */
    private fun chooseEquityInfo() {
        PackageEquityListActivity.goPackageEquityListActivity(activity,packageInfo.mealId)

    }

    /**
     * 签约医生
     */
    private fun chooseDoctor() {
        // kqDCount is converted with toInt, so it must hold an integer string or this throws.
        ImprovedUserActivity.goImprovedUserActivity(activity, packageInfo.shopId, lmfType, packageInfo.kqDCount.toInt())
    }

    /**
     * 配送药店
     */
    private fun chooseDrug() {
        // Request code 3 here matches the branch of onActivityResult that reads the "shop" extra.
        SubbranchListActivity.goSubbranchListActivity(activity, chooseShopId, 3)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so earlier selections stay in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                /**
                 * 选择服务内容
                 */
                1 -> {
                    // The equity's id becomes chooseMealEquityId, which validateInputState checks
                    // first.
                    itemPackage = data?.getSerializableExtra("data") as ItemPackage
                    tv_service_content.text = itemPackage?.commonTitle
                    chooseMealEquityId = itemPackage!!.id
                }
                /**
                 * 选择签约医生
                 */
                2 -> {
                    // The doctor result also carries a shop, so the drug-detail row is shown even
                    // when lmfType "1" hid it.
                    if (data != null) {
                        tv_doctor_name.text = data.getStringExtra("doctorName")
                        tv_master_drug_name.text = data.getStringExtra("shopName")
                        ll_drug_detail.visibility = View.VISIBLE
                        tv_drug_line.visibility = View.VISIBLE
                        // Replacing chooseShopId changes which branches chooseDrug lists next.
                        chooseShopId = data.getStringExtra("shopId")
                        chooseDoctorId = data.getStringExtra("doctorId")
                    }
                }
                /**
                 * 选择药店
                 */
                3 -> {
                    // The picked branch's id becomes chooseSubId, which is sent as subId.
                    drugShopEntity = data?.getSerializableExtra("shop") as DrugShopEntity
                    tv_drug_name.text = drugShopEntity?.pharmacy_name
                    chooseSubId = drugShopEntity!!.id
                }

            }
        }
    }

    /**
     * 购买套餐 生成订单
     */
    private fun buyPackage() {
        // comboId comes from the package, the other ids from the result handlers, and vipCard is
        // the trimmed text the user typed, which may be empty.
        val params = HashMap<String, String>()
        params["token"] = token
        params["subId"] = chooseSubId
        params["comboId"] = chooseComboId
        params["mealEquityId"] = chooseMealEquityId
        params["doctorId"] = chooseDoctorId
        params["vipCard"] = et_user_card.text.toString().trim()
        NetWorkUtil.getNetWorkUtil().requestForm(activity,
                "http://203.0.113.10:9012//consumer/v3/vaddPharmacyInfo",
                params, object : NetWorkUtil.OnSuccessListener {

            override fun onStart() {
            }

            override fun onSuccess(response: String?) {
                val responseEntity: BuyPackageEntity = JSONParser.fromJson(response, BuyPackageEntity::class.java)
                // Only the result "10000" is treated as success; any other result shows the
                // reply's content as a toast.
                if (responseEntity.result == "10000"){
                    orderId = responseEntity.data.orderNum

                    // The order summary is built from the visible labels at response time, so it
                    // shows what was on screen, not the ids that were sent.
                    packageOrderDetail.orderNum = orderId
                    packageOrderDetail.doctorName = tv_doctor_name.text.toString()
                    packageOrderDetail.drugstoreName = tv_master_drug_name.text.toString()
                    packageOrderDetail.equityName = tv_service_content.text.toString()
                    packageOrderDetail.packageName = packageInfo.mealName
                    packageOrderDetail.packagePrice = packageInfo.mealPrice
                    packageOrderDetail.lmfType = lmfType
                    packageOrderDetail.userCard = et_user_card.text.toString().trim()

                    ShowPackageOrderDetailActivity.goShowPackageOrderDetailActivity(activity,packageOrderDetail)
                }else{
                    ToastUtils.showToast(activity, responseEntity.content)
                }

            }

            override fun onFinish() {
            }

        })

    }



    /**
     * Checks run in this order and stop at the first empty id, so only one toast appears per tap.
     */
    private fun validateInputState(): Boolean {
        if (TextUtils.isEmpty(chooseMealEquityId)) {
            ToastUtils.showToast(activity, "请选择套餐组合")
            return false
        }
        if (TextUtils.isEmpty(chooseDoctorId)) {
            ToastUtils.showToast(activity, "请选择签约医生")
            return false
        }
        if (TextUtils.isEmpty(chooseSubId)) {
            ToastUtils.showToast(activity, "请选择配送分店")
            return false
        }
        return true
    }

    /**
     * Called by both event handlers, it just closes this activity.
     */
    private fun paySuccess(){
        activity.finish()
    }


    companion object {
        const val PACKAGE_INFO = "PackageInfo"
        const val TYPE = "lmfType"

        /**
         * Use this to start the screen, because initView expects both extras under these keys.
         */
        fun goHomePackageDetailActivity(context: Context, packageInfo: PackageInfo, lmfType: String) {
            val intent = Intent(context, HomePackageDetailActivity::class.java)
            intent.putExtra(PACKAGE_INFO, packageInfo)
            intent.putExtra(TYPE, lmfType)
            context.startActivity(intent)
        }
    }
}
