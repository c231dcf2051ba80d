/*
 * Shows one package order passed in by intent, fetches its current price from the server, and lets
 * the user pay for it by WeChat, Alipay or an offline route. onCreate fills the views from the
 * intent extra and then requests the price, which updates the screen and is kept for the pay-type
 * dialog. The type chosen in the dialog starts one of three form requests, each keyed by the order
 * number. Alipay success and any MessageEvent from the event bus both lead to paySuccess, which
 * shows a toast and half a second later requests the user info again. The offline route instead
 * opens the permission page and closes this screen.
 */
package com.qualafen.greencube.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.dialog.PopUpUtil
import com.free.commonlibrary.dialog.ShowPayTypeDialog
import com.free.commonlibrary.entity.PackageOrderDetail
import com.free.commonlibrary.entity.PackageOrderEntity
import com.free.commonlibrary.entity.PayResult
import com.free.commonlibrary.entity.UserInfoEntity
import com.free.commonlibrary.event.MessageEvent
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.PayUtil
import com.free.commonlibrary.utils.ToastUtils
import com.free.commonlibrary.utils.Utils

import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_show_package_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Must be started through goShowPackageOrderDetailActivity, which supplies the serialized order
 * that every request here reads its order number from.
 */
class ShowPackageOrderDetailActivity : BaseActivity() {

    /**
     * Set in initView from the intent extra; because it is lateinit, reading it before initView
     * runs throws.
     */
    lateinit var packageOrderDetail:PackageOrderDetail
    /**
     * Holds the last type reported by the pay-type dialog callback, even a type that no branch
     * handles.
     */
    private var payType = 0
    //套餐的实际购买价格
    private var orderPrice = ""

    /**
     * Built when the activity is constructed on the main thread, so the delayed getUserInfo in
     * paySuccess also runs on the main thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_package_order_detail)
        // initView must run first: it sets packageOrderDetail and the order-number text that
        // initData sends as comboId.
        initView()
        initData()
        //在Activity注册定义的通用Event
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册通用Event事件
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every MessageEvent posted while the activity is registered,
     * whatever the event holds, and treats it as a finished payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent){
        paySuccess()
    }

    //默认方法
    override fun initView() {
        // The cast throws if the extra is missing or is not a PackageOrderDetail.
        packageOrderDetail = intent.getSerializableExtra(PACKAGE_ORDER_DETAIL)as PackageOrderDetail
        srl_refresh.setColorSchemeResources(com.qualafen.user.R.color.newColorMain)
        // Pull-to-refresh repeats only the price request; every other field keeps the value read
        // from the intent.
        srl_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initData()
            }
        })

        tv_order_number.text = packageOrderDetail.orderNum
        tv_user_name.text = packageOrderDetail.userName
        tv_package_name.text = packageOrderDetail.packageName
        // Shows the price carried in the intent until a successful initData replaces it with the
        // server's mealMoney.
        tv_package_price.text = "¥" +packageOrderDetail.packagePrice
        tv_doctor_name.text = packageOrderDetail.doctorName
        tv_drug_name.text = packageOrderDetail.drugstoreName
        tv_equity_name.text = packageOrderDetail.equityName
        // A null or empty card number hides the card row, its divider and the id view; otherwise
        // all three are shown with the number.
        if (packageOrderDetail.userCard.isNullOrEmpty()){
            ll_card.visibility = View.GONE
            tv_card_line.visibility = View.GONE
            tv_card_id.visibility = View.GONE
        }else{
            ll_card.visibility = View.VISIBLE
            tv_card_line.visibility = View.VISIBLE
            tv_card_id.visibility = View.VISIBLE
            tv_card_id.text = packageOrderDetail.userCard
        }
        tv_pay_package.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showPayType()
            }

        })
    }

    //默认方法
    override fun initData() {
        // Sends whatever tv_order_number shows as comboId, so this request depends on initView
        // having filled that text.
        var map = HashMap<String, String>()
        map.put("token", LoginApi.getInstance().userInfo.token)
        map.put("comboId", tv_order_number.text.toString())
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//meal/selectByNumber", map, object : NetWorkUtil.OnSuccessListener {
            override fun onSuccess(json: String?) {
                val packageOrderEntity = JSONParser.fromJson(json, PackageOrderEntity::class.java)
                // Only result "ok" updates the shown price and orderPrice; any other result keeps
                // the previous price and shows the server's content message.
                if (packageOrderEntity.result == "ok") {
                    tv_package_price.text = "¥" +packageOrderEntity.data.mealMoney
                    orderPrice = packageOrderEntity.data.mealMoney
                } else {
                    ToastUtils.showToast(activity, packageOrderEntity?.content)
                }
            }

            override fun onStart() {

            }

            override fun onFinish() {
                // Stops the spinner that a pull-to-refresh started; without this the indicator
                // keeps spinning after the reply.
                srl_refresh.isRefreshing = false
            }
        })
    }

    //跳转到该页面 方法
    companion object {
        /**
         * The same key writes the extra in goShowPackageOrderDetailActivity and reads it back in
         * initView.
         */
        private val PACKAGE_ORDER_DETAIL = "packageOrderDetail"

        fun goShowPackageOrderDetailActivity(context: Context, packageOrderDetail: PackageOrderDetail) {
            val intent = Intent(context, ShowPackageOrderDetailActivity::class.java)
            intent.putExtra(PACKAGE_ORDER_DETAIL, packageOrderDetail)
            context.startActivity(intent)
        }
    }

    //显示支付方式
    private fun showPayType() {
        val dialogFragment = ShowPayTypeDialog()
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim)
        val bundle = Bundle()
        // The dialog receives orderPrice as "packagePrice"; it holds the server price only after
        // an initData request has succeeded.
        bundle.putString("packagePrice", orderPrice)
        dialogFragment.setArguments(bundle)
        //判断此套餐是否支持线下
        dialogFragment.hidden_offline = packageOrderDetail.lmfType == "1"
        dialogFragment.show(supportFragmentManager, "")
        // The listener is attached after show(); each handled type starts its request and then
        // dismisses the dialog, while any other type only updates payType and leaves the dialog
        // open.
        dialogFragment.setPayTypeClickListener(object : ShowPayTypeDialog.PayTypeClickListener {
            override fun getPayType(type: Int) {
                payType = type
                when (type) {
                    //微信
                    0 -> {
                        requestWxPayEncrypt()
                        dialogFragment.dismiss()
                    }
                    //支付宝
                    1 -> {
                        requestAlipayEncrypt()
                        dialogFragment.dismiss()
                    }
                    //线下
                    2 -> {
                        offlinePay()
                        dialogFragment.dismiss()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 微信加密接口
     */
    private fun requestWxPayEncrypt() {
        val map = HashMap<String, String>()
        map.put("token", LoginApi.getInstance().userInfo.token)
        map.put("orderId", packageOrderDetail.orderNum)

        NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", map, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {

            }

            override fun onSuccess(json: String) {
                try {
                    val jsonObject = JSONObject(json)
                    val result = jsonObject.optString("result")
                    // Only result "ok" with a data object calls the WeChat pay helper with the
                    // seven signing fields from the reply, and "ok" without data does nothing. No
                    // payment-result callback is set here; apart from the Alipay listener, onEvent
                    // is the only caller of paySuccess in this class.
                    if ("ok" == result) {
                        val dataObject = jsonObject.optJSONObject("data")
                        dataObject?.let {
                            PayUtil().payWxPay(activity,
                                    dataObject?.optString("appid"),
                                    dataObject?.optString("partnerid"),
                                    dataObject?.optString("prepayid"),
                                    dataObject?.optString("package"),
                                    dataObject?.optString("noncestr"),
                                    dataObject?.optString("timestamp"),
                                    dataObject?.optString("sign"))
                        }
                    } else {
                        // A non-"ok" result and malformed JSON both end in the same generic
                        // failure toast.
                        PopUpUtil.getPopUpUtil().showToast(activity, "套餐购买失败")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    PopUpUtil.getPopUpUtil().showToast(activity, "套餐购买失败")
                }
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * 支付宝加密接口
     */
    private fun requestAlipayEncrypt() {
        val map = HashMap<String, String>()
        map.put("token", LoginApi.getInstance().userInfo.token)
        map.put("orderId", packageOrderDetail.orderNum)

        NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo", map, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {

            }

            override fun onSuccess(json: String) {
                try {
                    val jsonObject = JSONObject(json)
                    val result = jsonObject.optString("result")
                    // Unlike the WeChat path, a non-"ok" result shows the server's own content
                    // message, and only a JSON parse error gets the generic failure text.
                    if ("ok" == result) {
                        val dataObject = jsonObject.optJSONObject("data")
                        if (dataObject != null) {
                            val orderStr = dataObject.optString("orderStr")
                            // The Alipay result comes back through this listener: success runs
                            // paySuccess, and an error shows the content it returns.
                            PayUtil().payALiPay(orderStr, activity, object : PayUtil.OnALiPayResultListener {
                                override fun onSuccess(content: String) {
                                    paySuccess()
                                }

                                override fun onError(content: String) {
                                    PopUpUtil.getPopUpUtil().showToast(activity, content)
                                }
                            })
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(activity, jsonObject.optString("content"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    PopUpUtil.getPopUpUtil().showToast(activity, "套餐购买失败")
                }
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * 线下支付
     */
    private fun offlinePay() {
        val map = HashMap<String, String>()
        map.put("token", LoginApi.getInstance().userInfo.token)
        map.put("orderId", packageOrderDetail.orderNum)

        NetWorkUtil.getNetWorkUtil().requestForm(activity,"正在加载", "http://203.0.113.10:9012//consumer/registerPharmacypay", map, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {

            }

            override fun onSuccess(json: String) {
                val baseResult: BaseResult<PayResult> = JSONParser.fromJson(json, object : TypeToken<BaseResult<PayResult>>() {}.type)
                // This endpoint reports success as "10000", not the "ok" the other requests check
                // for; any other code shows the server's content.
                if (baseResult.result == "10000") {
                    //跳转到去服务页面
                    OpenPermissionActivity.goOpenPermissionActivity(activity, 2)
                    EventBus.getDefault().post(RegisterSuccessEvent())
                    activity?.finish()
                } else {
                    ToastUtils.showToast(activity, baseResult.content)
                }
            }

            override fun onFinish() {

            }
        })
    }


    /**
     * Called by the Alipay success listener and by onEvent; the user info is requested 500 ms
     * after the success toast through the main-thread handler.
     */
    internal fun paySuccess() {
        ToastUtils.showToast(activity, "支付成功")
        //延时获取个人信息
        handler.postDelayed({ getUserInfo() }, 500)
    }

    //支付成功之后重新获取个人信息
    private fun getUserInfo() {
        // Sends the stored phone and token with the device id, model, brand, app version, type
        // "android" and types "2" to the login endpoint to reload the user after payment.
        val map = HashMap<String, String>()
        map.put("mobile", LoginApi.getInstance().userInfo.phone)
        map.put("type", "android")
        map.put("imei", Utils.getPhoneID(activity))
        map.put("mtype", android.os.Build.MODEL)
        map.put("mtyb", Build.BRAND);
        map.put("version", Utils.getVersion(activity))
        map.put("types", "2")
        map.put("token", LoginApi.getInstance().userInfo.token)
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//common/login", map, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {
            }

            override fun onSuccess(json: String) {
                val userInfoEntity = JSONParser.fromJson(json, UserInfoEntity::class.java)
            }

            override fun onFinish() {
            }

        })
    }

    /**
     * 支付成功跳转page
     */
    private fun startServicePage() {
        OpenPermissionActivity.goOpenPermissionActivity(activity, payType)
        activity?.finish()
    }
}
