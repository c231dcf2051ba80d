/*
 * Lists the service channels available to the logged-in user and opens a channel's detail screen
 * when one is tapped. The list is requested with the stored user token, and a success response
 * replaces the list's contents. The adapter shares that same list, so one refresh call redraws it.
 * The screen also listens for a registration-success event and closes itself when one arrives.
 */
package com.qualafen.greencube.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.ServiceChannel
import com.free.commonlibrary.event.RegisterSuccessEvent
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_choose_service_channel.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

class ChooseServiceChannelActivity : BaseActivity() {
    /**
     * The adapter is built around this very instance, so it must be changed in place (clear and
     * addAll) and never reassigned.
     */
    private var list: ArrayList<ServiceChannel> = ArrayList()
    /**
     * Assigned in initView; initData's callback uses it, which is why onCreate calls initView
     * before initData.
     */
    private lateinit var adapter: DrugListAdapter

    companion object {
        fun goChooseServiceChannelActivity(context: Context){
            val intent = Intent(context,ChooseServiceChannelActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_service_channel)
        initView()
        initData()
        // Registration lasts until onDestroy unregisters it, so events reach the screen only while
        // it exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        finish()
    }

    override fun initView() {
        rv_drug_list.layoutManager = LinearLayoutManager(activity)
        adapter = DrugListAdapter(list)
        rv_drug_list.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val serviceChannel = list[position]
            val storeId = serviceChannel.id
            val lmf = serviceChannel.lmf
            // Passes the channel's id and lmf on as the store id and lmf of the next screen.
            NewChooseServiceActivity.goNewChooseServiceActivity(activity, storeId, lmf)
        }
    }

    override fun initData() {
        val params = HashMap<String,String>()
        // The token comes from the saved login state, so the request assumes a user is already
        // logged in.
        val userInfo = LoginApi.getInstance().getUserInfo()
        val token = userInfo.token
        params["token"] = token
        NetWorkUtil.getNetWorkUtil().requestForm(activity,"加载中","http://203.0.113.1:9012//consumer/headStoreList",params, object : NetWorkUtil.OnSuccessListener {
            override fun onSuccess(json: String?) {
                val baseResult: BaseResult<List<ServiceChannel>> = JSONParser.fromJson(json, object : TypeToken<BaseResult<List<ServiceChannel>>>() {}.type)
                // The code "10000" in result marks success; any other value is shown as-is in a
                // toast.
                if(baseResult.result == "10000"){
                    list.clear()
                    list.addAll(baseResult.data)
                    adapter.notifyDataSetChanged()
                }else{
                    ToastUtils.showToast(activity,baseResult.result)
                }
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }
        })
    }

    private inner class DrugListAdapter(data: List<ServiceChannel>?) : BaseQuickAdapter<ServiceChannel, BaseViewHolder>(R.layout.item_drug_list, data) {
        override fun convert(helper: BaseViewHolder, item: ServiceChannel) {
            // Each row shows only the channel's anotherName, in the tv_drug_name view.
            helper.setText(com.hyphenate.easeui.R.id.tv_drug_name, item.anotherName)
        }

    }
}
