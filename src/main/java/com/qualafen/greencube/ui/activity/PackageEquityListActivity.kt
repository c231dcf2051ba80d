/*
 * Shows the equities of one combo as a tappable list and returns the chosen one to the caller. A
 * caller opens it through the companion helper with a combo id. onCreate wires the RecyclerView to
 * the shared list, reads that id, then requests the equities with the user's token and the id. The
 * response refills the list, and a tap on an item with a usable id sends it back as the "data"
 * extra with RESULT_OK.
 */
package com.qualafen.greencube.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.entity.ItemPackage
import com.free.commonlibrary.entity.ItemPackageEntity
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils

class PackageEquityListActivity : BaseActivity() {

    companion object {
        const val COMBO_ID = "comboId"

        /**
         * Starts the screen with request code 1, so the caller's onActivityResult receives the
         * picked item under that code.
         */
        fun goPackageEquityListActivity(context: Activity, comboId: String) {
            val intent = Intent(context, PackageEquityListActivity::class.java)
            intent.putExtra(COMBO_ID, comboId)
            context.startActivityForResult(intent, 1)
        }

    }

    /**
     * This same list instance is handed to the adapter, so clearing and refilling it and then
     * calling notifyDataSetChanged is what updates the rows.
     */
    private val list = ArrayList<ItemPackage>()
    private lateinit var adapter: EquityListAdapter
    private var comboId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_equity_list)
        // initView must run first, because it creates the adapter and reads comboId, and
        // initData's request and callback use both.
        initView()
        initData()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_equity_list).layoutManager =
                LinearLayoutManager(activity)
        adapter = EquityListAdapter(list)
        findViewById<RecyclerView>(R.id.rv_equity_list).adapter = adapter
        comboId = intent.getStringExtra(COMBO_ID)

        // Items whose id is null or empty are refused with a toast, and the screen stays open.
        adapter.setOnItemClickListener { _, _, position ->
            if (list[position].id == null || list[position].id.isEmpty()) {
                ToastUtils.showToast(activity, "请选择其他权益")
            } else {
                val intent = Intent()
                intent.putExtra("data", list[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
        val map = HashMap<String, Any?>()
        map["token"] = LoginApi.getInstance().userInfo.token
        map[COMBO_ID] = comboId

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//meal/equities", map, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {
            }

            override fun onSuccess(json: String?) {
                val itemPackageEntity = JSONParser.fromJson(json, ItemPackageEntity::class.java)
                // Only a result equal to "10000" replaces the list; any other result shows the
                // response's content as a toast and leaves the rows unchanged.
                if (itemPackageEntity.result == "10000") {
                    list.clear()
                    list.addAll(itemPackageEntity.data)
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showToast(activity, itemPackageEntity.content)
                }
            }

            override fun onFinish() {
            }
        })
    }

    private inner class EquityListAdapter(data: List<ItemPackage>) : BaseQuickAdapter<ItemPackage, BaseViewHolder>(R.layout.item_equity_list, data) {
        override fun convert(helper: BaseViewHolder?, item: ItemPackage?) {
            helper!!.setText(R.id.tv_equity_name, item!!.commonTitle)
        }
    }
}
