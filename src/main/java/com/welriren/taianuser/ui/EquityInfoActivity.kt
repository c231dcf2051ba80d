/*
 * Shows a text document loaded from the server in tv_content. onCreate sets the layout and then
 * calls initData, which posts a single-field form request. A result of "10000" writes the returned
 * data content into the view; any other result shows the response's content message as a toast
 * instead. The companion object gives callers one entry point that starts the screen from a
 * Context.
 */
package com.welriren.taianuser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.qualafen.user.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.dialog.PopUpUtil
import com.welriren.taianuser.entity.AgreementInfosEntity
import com.welriren.taianuser.utils.JSONParser
import com.welriren.taianuser.utils.NetWorkUtil
import kotlinx.android.synthetic.main.activity_equity_info.*

/**
 * 权益说明
 */
class EquityInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equity_info)
        initView()
        initData()
    }

    override fun initView() {
    }

    override fun initData() {
        val map = HashMap<String, String>()
        // The only form field sent; the reply is parsed as AgreementInfosEntity, whose result is
        // checked against "10000" rather than the "ok" used by other screens.
        map["flag"] = "18"
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012//common/protocol", map, object : NetWorkUtil.OnSuccessListener {
            override fun onSuccess(response: String) {
                val entity = JSONParser.fromJson(response, AgreementInfosEntity::class.java)
                if (entity.result == "10000") {
                    tv_content.text = entity.data.content
                } else {
                    PopUpUtil.getPopUpUtil().showToast(activity, entity.content)
                }
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }
        })
    }

    companion object {

        fun goEquityInfoActivity(context: Context) {
            context.startActivity(Intent(context, EquityInfoActivity::class.java))
        }
    }
}
