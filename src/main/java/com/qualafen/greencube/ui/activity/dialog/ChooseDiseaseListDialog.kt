/*
 * Presents a full-screen dialog that lists diseases fetched from the server, lets the user toggle
 * each row, and hands the whole list back on confirm. onCreateView inflates the layout, binds the
 * views and adapter, then starts the request; a matching result refills the shared data list and
 * refreshes the adapter. Each row's tick state lives in the adapter's SparseBooleanArray, keyed by
 * position, and is mirrored onto the item through setCheck. The listener therefore receives every
 * item, ticked or not, and reads the selection from each item's check flag. Cancel dismisses
 * without calling the listener.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualafen.user.R
import com.free.commonlibrary.entity.DiseaseInfo
import com.free.commonlibrary.entity.DiseaseInfoEntity
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils

class ChooseDiseaseListDialog : DialogFragment() {
    private var views: View? = null
    private var listener: OnSelectDiseaseListener? = null
    private lateinit var tv_ok: TextView
    private lateinit var tv_cancel: TextView
    private lateinit var rv_disease_list: RecyclerView
    private var adapter: DiseaseListAdapter? = null

    /**
     * This list backs the adapter, so initData refills it in place; it is also exactly what
     * onSelect receives.
     */
    var data = ArrayList<DiseaseInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_choose_disease_list, container, false)
        initView()
        initData()
        return views
    }

    /**
     * Stretches the dialog window to match the parent in both width and height, which gives a
     * full-screen list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {

        if (views != null) {
            tv_cancel = views!!.findViewById(com.fenlalia.doctor.R.id.tv_cancel)
            tv_ok = views!!.findViewById(com.fenlalia.doctor.R.id.tv_ok)
            rv_disease_list = views!!.findViewById(com.fenlalia.doctor.R.id.rv_disease_list)
        }

        rv_disease_list.layoutManager = LinearLayoutManager(activity)

        adapter = DiseaseListAdapter(data)
        rv_disease_list.adapter = adapter
        tv_cancel.setOnClickListener { dismiss() }

        tv_ok.setOnClickListener {
            listener!!.onSelect(data)
            dismiss()
        }
    }

    /**
     * Must be set before the user presses confirm, since the confirm handler calls the listener
     * unconditionally.
     */
    fun setOnSelectDiseaseListener(listener: OnSelectDiseaseListener) {
        this.listener = listener
    }

    interface OnSelectDiseaseListener {
        fun onSelect(list: List<DiseaseInfo>)
    }

    private fun initData() {
        val token = LoginApi.getInstance().userInfo.token
        val map: MutableMap<String, Any?> = HashMap()
        map["token"] = token
        NetWorkUtil.getNetWorkUtil().requestForm(
                activity,
                "加载中",
                "http://203.0.113.10:9012//consumer/diseaseList",
                map,
                object : NetWorkUtil.OnSuccessListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(json: String?) {
                        val diseaseInfoEntity = JSONParser.fromJson(json, DiseaseInfoEntity::class.java)
                        // Any result other than "10000" leaves the list untouched and shows the
                        // response's content as a toast.
                        if (diseaseInfoEntity.result == "10000") {
                            data.clear()
                            data.addAll(diseaseInfoEntity.data)
                            adapter!!.notifyDataSetChanged()

                        } else ToastUtils.showToast(activity, diseaseInfoEntity.content)

                    }

                    override fun onFinish() {

                    }

                })
    }

    class DiseaseListAdapter(list: List<DiseaseInfo>) :
        BaseQuickAdapter<DiseaseInfo, BaseViewHolder>(
            com.fenlalia.doctor.R.layout.item_disease, list
        ) {

        /**
         * Holds the tick state for each row position; SparseBooleanArray.get returns false for a
         * missing key, so rows added after construction start unticked.
         */
        var stateList = SparseBooleanArray()

        /**
         * Marks each row present at construction as unticked; for an empty list, 0..-1 is an empty
         * range and nothing is put.
         */
        init {
            for (i in 0..list.lastIndex) {
                stateList.put(i, false)
            }
        }

        override fun convert(helper: BaseViewHolder?, item: DiseaseInfo?) {
            helper?.let {
                it.setText(com.qualafen.medicinestore.R.id.tv_name, item!!.description)
                val ivChooseState = it.getView<ImageView>(R.id.iv_choose_state)
                val llItem = it.getView<LinearLayout>(com.hyphenate.easeui.R.id.ll_item)

                // The icon is set on every bind, in both branches, so a recycled view never keeps
                // the previous row's icon.
                if (!stateList.get(it.layoutPosition)) {
                    ivChooseState.setImageResource(R.drawable.icon_diseaes_df)
                } else {
                    ivChooseState.setImageResource(R.drawable.icon_diseaes_se)
                }

                // Worked example: the first tap on row 2 reads false, sets that item's check to
                // true, stores true and shows the selected icon; a second tap reverses all three.
                // The position is read at click time through layoutPosition rather than captured
                // at bind.
                llItem.setOnClickListener { _ ->
                    data[it.layoutPosition].setCheck(!stateList.get(it.layoutPosition))
                    stateList.put(it.layoutPosition, !stateList.get(it.layoutPosition))
                    if (!stateList.get(it.layoutPosition)) {
                        ivChooseState.setImageResource(R.drawable.icon_diseaes_df)
                    } else {
                        ivChooseState.setImageResource(R.drawable.icon_diseaes_se)
                    }
                }
            }
        }
    }
}
