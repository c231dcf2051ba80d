/*
 * Presents a full-screen dialog with five role labels and reports the chosen label to a listener
 * set by the caller. onCreateView inflates the layout, sets up the views in init, then fills the
 * labels in initData. That order matters because initData notifies the adapter, which init
 * creates. Tapping the background view dismisses the dialog, and tapping a row calls the listener
 * with that row's string.
 */
package com.qualafen.greencube.newui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.medicinestore.R

class ChooseLoginRoleDialog : DialogFragment() {

    private lateinit var views: View
    private lateinit var tv_bg: TextView
    private lateinit var adapter: LoginRoleAdapter

    private val list = ArrayList<String>()
    private lateinit var rv_list: RecyclerView
    /**
     * Lateinit and set only through setOnClickListener, so the caller must register it before any
     * row can be tapped.
     */
    private lateinit var listener: OnClickListener


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = inflater.inflate(R.layout.dialog_choose_login_role, container, false)
        // Done before the view is returned, as window features must be requested before the
        // dialog's content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        init()
        initData()
        return views
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //使dialog充满全屏
        val dialog = dialog
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun init() {
        tv_bg = views.findViewById(R.id.tv_bg)
        rv_list = views.findViewById(com.hyphenate.easeui.R.id.rv_list)

        adapter = LoginRoleAdapter(list)
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter

        tv_bg.setOnClickListener {
            dialog.dismiss()
        }

        // Position i maps straight into the field list, so tapping the third row (index 2) passes
        // "药店端" to the listener.
        adapter.setOnItemClickListener { adapter, view, i ->
            listener.onClick(list[i])
        }

    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * The order of the add calls sets the row order and the position-to-label mapping used by the
     * item click handler.
     */
    private fun initData() {
        list.add("客户端")
        list.add("医生端")
        list.add("药店端")
        list.add("连锁端")
        list.add("代理端")
        adapter.notifyDataSetChanged()
    }

    private class LoginRoleAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_login_role, list) {

        /**
         * When the holder is null, nothing is written.
         */
        override fun convert(viewHolder: BaseViewHolder?, item: String?) {
            viewHolder?.setText(R.id.tv_login_role, item)

        }
    }

    interface OnClickListener {
        fun onClick(loginRole: String)
    }
}
