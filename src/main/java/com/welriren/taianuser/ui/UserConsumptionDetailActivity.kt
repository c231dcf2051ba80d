/*
 * Shows the current user's consumption records in a RecyclerView. onCreate sets the layout, then
 * initView binds the adapter to a shared list, and only then initData sends the form request. Its
 * success callback appends the parsed records to that list and refreshes the adapter, so initView
 * must run first or the lateinit adapter would still be unset. A code other than "200" shows the
 * server message as a toast, and the inner adapter turns each record into a time, a type label and
 * a signed amount.
 */
package com.welriren.taianuser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.user.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.dialog.PopUpUtil
import com.welriren.taianuser.entity.UserConsumption
import com.welriren.taianuser.entity.UserConsumptionEntity
import com.welriren.taianuser.utils.JSONParser
import com.welriren.taianuser.utils.NetWorkUtil
import kotlinx.android.synthetic.main.activity_user_consumption_detail.*

class UserConsumptionDetailActivity : BaseActivity() {
    // The adapter is given this same list object, so the callback's additions appear once it calls
    // notifyDataSetChanged; until a successful response the list stays empty.
    private val list = ArrayList<UserConsumption>()
    private lateinit var adapter: ConsumptionAdapter
    private var userId = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_consumption_detail)
        initView()
        initData();
    }

    override fun initView() {
        adapter = ConsumptionAdapter(list)
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter
    }

    override fun initData() {
        val hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(activity);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//user/meal/equityDetailList", hashMap, object : NetWorkUtil.OnSuccessListener {
            override fun onSuccess(data: String) {
                val entity = JSONParser.fromJson(data, UserConsumptionEntity::class.java)
                // Success is judged only by the string code "200"; for any other code the data
                // field is ignored.
                if (entity.code == "200") {
                    // Appends rather than replaces, so the rows from each successful response add
                    // to any already shown.
                    list.addAll(entity.data)
                    adapter.notifyDataSetChanged()
                } else {
                    PopUpUtil.getPopUpUtil().showToast(activity , entity.message)

                }
            }

            override fun onStart() {

            }

            override fun onFinish() {
            }

        })
    }

    inner class ConsumptionAdapter(list: List<UserConsumption>?) : BaseQuickAdapter<UserConsumption, BaseViewHolder>(R.layout.item_consumption_detail, list) {
        override fun convert(helper: BaseViewHolder , item : UserConsumption) {
            helper.setText(R.id.tv_consumption_time, item.createTime )
            val tv_consumption_name :TextView = helper.getView(R.id.tv_consumption_name)
            val tv_consumption_money :TextView = helper.getView(R.id.tv_consumption_money)

            // Type codes "0" to "5" pick a fixed label; any other value, null included, matches no
            // branch and keeps this default.
            var consumptionType = "其他"
            when(item.consumptionType){
                "0" -> consumptionType = "全部明细"
                "1" -> consumptionType = "购药补贴"
                "2" -> consumptionType = "体检补贴"
                "3" -> consumptionType = "服务权益充值"
                "4" -> consumptionType = "用户购买套餐"
                "5" -> consumptionType = "海量补贴"
            }

            tv_consumption_name.text = consumptionType
            // Only "0" counts as incoming; any other value gets a minus sign, so a sum of 12.5
            // shows as "+12.5元" for "0" and "-12.5元" otherwise.
            if(item.directionType == "0"){
                tv_consumption_money.setText("+" + item.consumptionSum + "元")
            }else{
                tv_consumption_money.setText("-" + item.consumptionSum + "元")
            }
        }

    }

    companion object {

        /**
         * Opens this screen from any Context with an Intent that carries no extras.
         */
        fun goUserConsumptionDetailActivity(context: Context) {
            val function = Intent(context, UserConsumptionDetailActivity::class.java)
            context.startActivity(function)
        }
    }
}
