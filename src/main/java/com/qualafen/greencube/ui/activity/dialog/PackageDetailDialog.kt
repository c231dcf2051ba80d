/*
 * Shows one package, passed in through the arguments, in a full-screen dialog, loads its
 * selectable equities from the server, and runs the purchase from equity choice through order
 * creation to payment. onCreateView binds the views in initView and then calls initData, which
 * fills the shared list that the inner adapter displays. Binding the selected row writes its id
 * into equity_id, and the choose button needs that id before uploadOrderInfo creates an order. The
 * returned order number feeds the pay-type dialog, whose choice starts the WeChat, Alipay or
 * offline request.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.greencube.entity.ComboEntity
import com.qualafen.greencube.ui.activity.OpenPermissionActivity
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.dialog.PopUpUtil
import com.free.commonlibrary.dialog.ShowPayTypeDialog
import com.free.commonlibrary.entity.BuyResult
import com.free.commonlibrary.entity.ItemPackage
import com.free.commonlibrary.entity.ItemPackageEntity
import com.free.commonlibrary.entity.PayResult
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.PayUtil
import com.free.commonlibrary.utils.ToastUtils
import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

/**
 * 套餐详细信息
 * */
class PackageDetailDialog : DialogFragment() {

    /**
     * Root view inflated in onCreateView. It must be set before initView runs, because every
     * findViewById call goes through it.
     */
    private var views: View? = null
    private var tv_package_name: TextView? = null
    private var tv_package_content: TextView? = null
    private var tv_package_money: TextView? = null
    private var rv_package_detail: RecyclerView? = null
    private var btn_close: ImageButton? = null
    private var tv_content_state: TextView? = null
    private var tv_choose_package: TextView? = null

    /**
     * Read from the "packageDetail" argument. initData dereferences it with !!, so the dialog must
     * be created with that argument.
     */
    private var packageDetail: ComboEntity? = null
    /**
     * The same list instance is handed to the adapter, so initData refills it in place rather than
     * replacing it.
     */
    private var list = arrayListOf<ItemPackage>()
    private var adapter: PackageDetailAdapter? = null
    /**
     * False means the content text is collapsed to 3 lines. Each tap on the state label flips it.
     */
    private var isExpandState = false
    /**
     * packageId and packagePrice are copied from packageDetail in initView and later sent with the
     * order request.
     */
    private var packageId = ""
    private var shop_id = ""//商家id
    private var packagePrice = ""//套餐价格
    /**
     * Read once in initView. Every request in this dialog sends it.
     */
    private var token = ""

    /**
     * Stays empty until the adapter binds a selected row. The choose button refuses to order while
     * it is empty.
     */
    private var equity_id = ""//选中的权益id

    /**
     * initView must run before initData, because initData reads the token and packageDetail that
     * initView sets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_package_detail, container, false);
        initView()
        initData()
        return views
    }

    private fun initView() {
        val arguments = arguments
        if (arguments != null) {
            // These are non-null casts, so a missing or differently typed argument throws here
            // instead of leaving the fields empty.
            packageDetail = arguments.get("packageDetail") as ComboEntity
            shop_id = arguments.get("shopId") as String
        }
        token = LoginApi.getInstance().userInfo.token

        views?.let {
            tv_package_name = views!!.findViewById(R.id.tv_package_name)
            tv_package_content = views!!.findViewById(R.id.tv_package_content)
            tv_package_money = views!!.findViewById(R.id.tv_package_price)
            rv_package_detail = views!!.findViewById(R.id.rv_package_detail)
            btn_close = views!!.findViewById(R.id.btn_close)
            tv_content_state = views!!.findViewById(R.id.tv_content_state)
            tv_choose_package = views!!.findViewById(R.id.tv_choose_package)
        }

        // Copies the package fields into the views and into packageId and packagePrice. The price
        // is shown with a yuan sign prefix.
        packageDetail?.run{
            tv_package_name?.text = meal_name
            tv_package_content?.text = meal_content
            tv_package_money?.text = "套餐金额: ¥$meal_price"
            packageId = id
            packagePrice = meal_price
        }

        // The adapter starts over the still-empty list. Rows appear only after initData's response
        // arrives.
        adapter = PackageDetailAdapter(list)
        rv_package_detail?.layoutManager = LinearLayoutManager(activity)
        rv_package_detail?.adapter = adapter

        //关闭
        btn_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        //展开收起
        tv_content_state?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Worked case: the first tap sets maxLines to 20 and the label to collapse, and
                // the flag becomes true. The next tap restores 3 lines.
                if (!isExpandState){//展开内容
                    tv_package_content?.maxLines = 20
                    tv_content_state?.text = "收起"
                }else{//收起内容
                    tv_package_content?.maxLines = 3
                    tv_content_state?.text = "展开"
                }
                isExpandState = !isExpandState
            }
        })

        //选择套餐
        tv_choose_package?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // No order request is sent until an equity row has been selected and bound.
                if (TextUtils.isEmpty(equity_id)){
                    ToastUtils.showToast(activity,"请选择权益")
                }else{
                    uploadOrderInfo()
                }
            }
        })
    }

    /**
     * 获取权益
     */
    private fun initData() {
        // Posts the token and package id. When the result equals "10000" (marked as success), the
        // list content is replaced and the adapter refreshed. Any other result shows the server's
        // content message.
        val parma = HashMap<String, String>()
        parma.put("token", token)
        parma.put("comboId", packageDetail!!.id)

        NetWorkUtil.getNetWorkUtil().requestForm(activity,"http://203.0.113.1:9012//meal/equities",parma,object : NetWorkUtil.OnSuccessListener{
            override fun onSuccess(json: String?) {
                // Parsed into ItemPackageEntity. A null data field there would make addAll throw.
                val result = JSONParser.fromJson(json, ItemPackageEntity::class.java) as ItemPackageEntity
                if (result.result == "10000"){//请求成功
                    list.clear()
                    list.addAll(result.data)
                    adapter?.notifyDataSetChanged()
                }else{
                    ToastUtils.showToast(activity,result.content)
                }
            }
            override fun onFinish() {
            }
            override fun onStart() {
            }
        })
    }

    /**
     * The dialog window exists by this point, so it is stretched to match the parent in both
     * dimensions to fill the screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    //套餐列表adapter
    inner class PackageDetailAdapter(list: List<ItemPackage>) : BaseQuickAdapter<ItemPackage, BaseViewHolder>(R.layout.item_item_package_info, list){
        /**
         * -1 means no row is selected. Otherwise it holds the layout position last tapped.
         */
        private var selectPosition = -1

        /**
         * Selection is drawn on every bind. Binding the selected row is also what stores its id in
         * the dialog's equity_id. Example: tapping row 2 sets selectPosition to 2, and the full
         * refresh rebinds row 2 as selected and writes its item id.
         */
        override fun convert(helper: BaseViewHolder?, item: ItemPackage?) {
            val iv_state = helper?.getView<ImageButton>(R.id.iv_state)
            helper?.setText(R.id.tv_title,item?.commonTitle)
            if (selectPosition == helper?.layoutPosition){//当前被选中
                iv_state?.setImageResource(com.qualafen.user.R.drawable.icon_select_package)
                equity_id = item!!.id
            }else{
                iv_state?.setImageResource(com.qualafen.user.R.drawable.icon_unselect_package)
            }

            // The listener is reattached on each bind and reads the holder's layoutPosition when
            // clicked, so it follows the row's current position.
            iv_state?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    setSelectPosition(helper!!.layoutPosition)
                }
            })
        }

        /**
         * A full refresh is used so the previously selected row is redrawn as unselected too.
         */
        fun setSelectPosition(position:Int){
            selectPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * Set from the order-creation response. All three payment requests send it, so they only make
     * sense after uploadOrderInfo has succeeded.
     */
    private var orderId = ""//订单id
    /**
     * 支付流程
     */
    //生成订单
    private fun uploadOrderInfo() {
        // Sends the shop id, package id, price and chosen equity. On the "10000" result the order
        // number is kept and the pay-type dialog opens; otherwise the server message is shown.
        val parma = HashMap<String, String>()
        parma.put("token", token)
        parma.put("subId",shop_id)
        parma.put("comboId",packageId)
        parma.put("meal_money",packagePrice)
        parma.put("meal_equity_id",equity_id)

        NetWorkUtil.getNetWorkUtil().requestForm(activity,"正在加密","http://203.0.113.1:9012//consumer/addPharmacyInfo",parma,object : NetWorkUtil.OnSuccessListener{
            override fun onSuccess(json: String) {
                // The anonymous TypeToken keeps the generic BuyResult type, so data is parsed as
                // BuyResult rather than left untyped.
                val resultData = JSONParser.fromJson(json,object :TypeToken<com.free.commonlibrary.base.BaseResult<BuyResult>>(){}.type) as BaseResult<BuyResult>
                if (resultData.result == "10000"){
                    orderId = resultData.data.orderNum
                    showPayType()
                }else{
                    ToastUtils.showToast(activity,resultData.content)
                }
            }

            override fun onFinish() {
            }

            override fun onStart() {
            }
        })
    }

    //支付方式选择
    private fun showPayType(){
        // The price goes to the pay dialog under "packagePrice". The click listener is set after
        // show, on the same dialog instance.
        val payDialog = ShowPayTypeDialog()
        payDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim)
        val bundle = Bundle()
        bundle.putString("packagePrice",packagePrice)
        payDialog.arguments = bundle

        payDialog.show(fragmentManager,"")
        payDialog.setPayTypeClickListener(object : ShowPayTypeDialog.PayTypeClickListener{
            // payType is stored before dispatch so that paySuccess can forward it. A type other
            // than 0, 1 or 2 starts nothing and leaves the pay dialog open.
            override fun getPayType(type: Int) {
                payType = type
                when(type){
                    0->{//微信
                        requestWxPayEncrypt()
                        payDialog.dismiss()
                    }
                    1->{//支付宝
                        requestAlipayEncrypt()
                        payDialog.dismiss()
                    }
                    2->{//线下
                        offlinePay()
                        payDialog.dismiss()
                    }
                }
            }

        })
    }

    //微信支付
    private fun requestWxPayEncrypt() {
        // This endpoint signals success with the string "ok" rather than "10000". The data fields
        // are passed unchanged to PayUtil.payWxPay. Null data does nothing, and a JSON error is
        // only printed.
        val map = HashMap<String, String>()
        map.put("token",token)
        map.put("orderId",orderId)
        NetWorkUtil.getNetWorkUtil()
                .requestForm(activity, R.string.submit,"http://203.0.113.1:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", map, object : NetWorkUtil.OnSuccessListener{
                    override fun onSuccess(json: String) {
                        try {
                            val jsonObject = JSONObject(json)
                            if ("ok" == jsonObject.optString("result")) {//请求成功
                                val optJSONObject = jsonObject.optJSONObject("data")
                                if (optJSONObject != null) {
                                    val payUtil = PayUtil()
                                    payUtil.payWxPay(activity,
                                            optJSONObject.optString("appid"),
                                            optJSONObject.optString("partnerid"),
                                            optJSONObject.optString("prepayid"),
                                            optJSONObject.optString("package"),
                                            optJSONObject.optString("noncestr"),
                                            optJSONObject.optString("timestamp"),
                                            optJSONObject.optString("sign"))
                                }
                            }else{
                                PopUpUtil.getPopUpUtil().showToast(activity, jsonObject.optString("content"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    override fun onFinish() {

                    }

                    override fun onStart() {

                    }

                })
    }

    //支付宝支付
    private fun requestAlipayEncrypt() {
        // On "ok", the returned orderStr is handed to PayUtil.payALiPay. Its success callback runs
        // paySuccess, and its error callback shows the message as a toast.
        val map = HashMap<String, String>()
        map.put("token",token)
        map.put("orderId",orderId)
        NetWorkUtil.getNetWorkUtil()
                .requestForm(activity, R.string.submit, "http://203.0.113.1:9012//ThreeInOneAlipay/v3/registerBuyCombo", map, object : NetWorkUtil.OnSuccessListener{
                    override fun onSuccess(json: String) {
                        try {
                            val jsonObject = JSONObject(json)
                            if ("ok" == jsonObject.optString("result")) {//请求成功
                                val optJSONObject = jsonObject.optJSONObject("data")
                                if (optJSONObject != null) {
                                    val orderStr = optJSONObject.optString("orderStr")//传递给支付宝使用
                                    //支付宝
                                    val payUtil = PayUtil()
                                    payUtil.payALiPay(orderStr,activity, object : PayUtil.OnALiPayResultListener {
                                        override fun onSuccess(content: String) {
                                            paySuccess()
                                        }
                                        override fun onError(content: String) {
                                            PopUpUtil.getPopUpUtil().showToast(activity,content)
                                        }
                                    })
                                }
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(activity, jsonObject.optString("content"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {

                    }

                    override fun onStart() {

                    }

                })
    }

    /**
     * 线下支付
     */
    private fun offlinePay() {
        // On the "10000" result, this opens OpenPermissionActivity with type 2 and finishes the
        // host activity at once, without paySuccess's toast or delay.
        val map = HashMap<String, String>()
        map.put("token",token)
        map.put("orderId",orderId)
        NetWorkUtil.getNetWorkUtil()
                .requestForm(activity, "正在加载","http://203.0.113.1:9012//consumer/registerPharmacypay", map, object : NetWorkUtil.OnSuccessListener{
                    override fun onSuccess(json: String) {
                        val resultData = JSONParser.fromJson(json,object :TypeToken<BaseResult<PayResult>>(){}.type) as BaseResult<PayResult>
                        if (resultData.result == "10000"){
                            OpenPermissionActivity.goOpenPermissionActivity(activity,2)
                            activity?.finish()
                        }else{
                            ToastUtils.showToast(activity,resultData.content)
                        }
                    }
                    override fun onFinish() {
                    }
                    override fun onStart() {
                    }
                })
    }

    /**
     * Holds the type last chosen in the pay dialog. It stays 0 until a choice is made.
     */
    private var payType = 0
    /**
     * Handler() binds to the Looper of the thread that constructs this fragment. paySuccess's
     * delayed runnable runs on that thread.
     */
    private val handler = Handler()
    /**
     * 支付成功后跳转开通权益页面
     */
    fun paySuccess(){
        ToastUtils.showToast(activity,"支付成功")
        val act = activity
        handler.postDelayed(object : Runnable{
            override fun run() {
                OpenPermissionActivity.goOpenPermissionActivity(act,payType)
                act?.finish()
            }

        },500)
    }
}
