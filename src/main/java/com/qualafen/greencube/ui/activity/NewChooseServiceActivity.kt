/*
 * Shows a two-column grid of service packages for one shop and opens a package's detail screen
 * when one is tapped. The companion launcher puts the shop id and type into the Intent, initView
 * reads them back and builds the grid, and initData then posts them with the user's token to fetch
 * the packages. A successful reply refills the list the adapter shares, so the grid redraws from
 * the same data the click handler reads. While the activity is registered with EventBus, a
 * RegisterSuccessEvent closes it.
 */
package com.qualafen.greencube.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.PackageInfo
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_new_choose_service.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewChooseServiceActivity : BaseActivity() {
    private var adapter: PackageAdapter? = null
    /**
     * The adapter is built over this same list, so it is refilled in place and never reassigned;
     * the click handler also reads packages from it by position.
     */
    private val list = ArrayList<PackageInfo>()
    /**
     * Both values come from the launch Intent in initView and are sent as the shopId and lmf form
     * fields; lmfType is also passed on to the detail screen.
     */
    private var shopId: String = ""
    private var lmfType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_choose_service)
        initView()
        // initView has to run first because the request reads shopId and lmfType, and the success
        // callback notifies the adapter created there.
        initData()

        //注册事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消注册事件
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish() runs there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        finish()
    }

    override fun initView() {
        val intent = intent
        shopId = intent.getStringExtra(SHOP_ID)
        lmfType = intent.getStringExtra(TYPE)

        adapter = PackageAdapter(list)
        val layoutManager = GridLayoutManager(activity, 2)
        rv_package_list.layoutManager = layoutManager
        rv_package_list.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position indexes list directly because the adapter shows exactly that list
                // in the same order.
                HomePackageDetailActivity.goHomePackageDetailActivity(activity, list[position], lmfType)
            }
        })
    }

    override fun initData() {
        loadPackageList()
    }

    private fun loadPackageList() {
        val params = HashMap<String, String>()
        // The token comes from the logged-in user's info held by LoginApi.
        val token = LoginApi.getInstance().userInfo.token
        params["token"] = token
        params["shopId"] = shopId
        params["lmf"] = lmfType
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/v3/comboList", params, object : NetWorkUtil.OnSuccessListener {

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onSuccess(json: String) {
                val result = JSONParser.fromJson<BaseResult<List<PackageInfo>>>(json, object : TypeToken<BaseResult<List<PackageInfo>>>() {

                }.type)
                // Only a result string of "10000" updates the grid; any other value shows the
                // reply's content text as a toast and leaves the current items as they are.
                if (result!!.result == "10000") {
                    // Clearing and adding keeps the adapter's list reference, so
                    // notifyDataSetChanged shows the new items, and an empty data list empties the
                    // grid.
                    list.clear()
                    list.addAll(result.data)
                    adapter!!.notifyDataSetChanged()
                } else {
                    ToastUtils.showToast(activity, result.content)
                }
            }
        })
    }

    private inner class PackageAdapter(list: List<PackageInfo>) : BaseQuickAdapter<PackageInfo, BaseViewHolder>(R.layout.item_new_choose_service, list) {

        override fun convert(helper: BaseViewHolder?, item: PackageInfo?) {
            helper?.run {
                item?.let {
                    helper.setText(R.id.tv_name, it.mealName)
                    // The price is shown with a yen sign in front, so a mealPrice of 99 shows as
                    // "¥99".
                    helper.setText(R.id.tv_price, "¥" + it.mealPrice)
                }
            }
        }

    }

    companion object {
        private const val SHOP_ID = "shopId"
        private const val TYPE = "type"

        /**
         * The extras use the same SHOP_ID and TYPE keys that initView reads, so callers must come
         * through here for the screen to get its shop and type.
         */
        fun goNewChooseServiceActivity(context: Context, shopId: String, type: String) {
            val intent = Intent(context, NewChooseServiceActivity::class.java)
            intent.putExtra(SHOP_ID, shopId)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }
}
