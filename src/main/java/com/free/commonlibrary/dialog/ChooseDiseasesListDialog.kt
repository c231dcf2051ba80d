/*
 * Shows a full-screen dialog that lists diseases with a check mark each and reports the user's
 * choice through OnSelectDiseaseListener. On creation it inflates the layout and binds a
 * DiseaseListAdapter to the shared data list. If data is still empty, it then fetches the list
 * over the network. diseaseList holds the entries to pre-check: setDiseasesList applies it to data
 * that is already loaded, and the fetch callback applies it after loading. In single-choose mode a
 * tap reports the tapped item and closes the dialog; otherwise OK reports the whole data list with
 * each item's isCheck flag.
 */
package com.free.commonlibrary.dialog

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
import com.free.commonlibrary.R
import com.free.commonlibrary.entity.DiseaseList
import com.free.commonlibrary.entity.DiseaseListEntity
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils

class ChooseDiseasesListDialog : DialogFragment() {
    private lateinit var tv_cancel: TextView
    private lateinit var tv_ok: TextView
    private var adapter: DiseaseListAdapter? = null
    private lateinit var rv_disease_list: RecyclerView

    /**
     * Backs the adapter, which is built on this same list instance, so clearing and refilling it
     * followed by notifyDataSetChanged updates the screen.
     */
    var data = arrayListOf<DiseaseList>()
    /**
     * Entries to pre-check, matched against data by diseaseName rather than by object identity.
     */
    var diseaseList = arrayListOf<DiseaseList>()
    val CHOOSE_TYPE = "chooseType"
    val SINGLE_CHOOSE = "1"
    val MULTPLE_CHOOSE = "2"
    /**
     * initView overwrites this from the arguments bundle; a missing CHOOSE_TYPE argument yields
     * "", which matches neither mode, so taps only toggle items.
     */
    var chooseType = SINGLE_CHOOSE
    var listener: OnSelectDiseaseListener? = null
    var selectedIndex = arrayListOf<Int>()
    private var views: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_choose_disease_list, container, false)
        // initView must run before initData because the fetch callback uses adapter!!.
        initView()
        // 打开数据的接口
        if (data?.isNullOrEmpty()!!)
            // The network call happens only when no data was supplied beforehand.
            initData()
        return views
    }

    /**
     *使用该方法也可以设置数据
     */
    fun setDiseasesList(diseaseLists: ArrayList<DiseaseList>) {
        // Stored even when data is empty, so the fetch callback can apply it once the list
        // arrives.
        this@ChooseDiseasesListDialog.diseaseList = diseaseLists
        if (!data.isNullOrEmpty()) {
            if (!this@ChooseDiseasesListDialog.diseaseList.isNullOrEmpty()) {

                for (pData in data) {
                    // Flags are cleared first so entries missing from the new selection end up
                    // unchecked: with data A, B, C and a selection of [B], only B stays checked.
                    pData.isCheck = false
                }

                for (pList in this@ChooseDiseasesListDialog.diseaseList) {
                    for (pData in data) {
                        if (pData.diseaseName == pList.diseaseName) {
                            pData.isCheck = true
                        }
                    }
                }
            }
            // Runs only when data is non-empty; the adapter must already exist by then.
            adapter!!.notifyDataSetChanged()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val window = dialog.window
        // The window exists only after the dialog is created, so the full-screen size is set here
        // rather than in onCreateView.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        views?.apply {
            rv_disease_list = findViewById(R.id.rv_disease_list)
            tv_cancel = findViewById(R.id.tv_cancel)
            tv_ok = findViewById(R.id.tv_ok)
        }
        // Requires the caller to have set an arguments bundle before the dialog is shown.
        chooseType = arguments!!.getString(CHOOSE_TYPE, "")
        rv_disease_list.layoutManager = LinearLayoutManager(activity)
        adapter = DiseaseListAdapter(data)
        rv_disease_list.adapter = adapter
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_ok.setOnClickListener {
            // Requires a listener to be set through setOnSelectDiseaseListener before OK is
            // pressed; the full data list is passed, not only checked items.
            listener!!.onSelect(data)
            dismiss()
        }
    }

    fun setOnSelectDiseaseListener(listener: OnSelectDiseaseListener) {
        this.listener = listener
    }

    private fun initData() {
        val httpMap = HashMap<String, String>()
        // The request sends an empty id and an empty name with diseaseType "1".
        httpMap["id"] = ""// 疾病编号
        httpMap["diseaseName"] = ""// 疾病名称
        httpMap["diseaseType"] = "1"
        val json = JSONParser.parseJson(httpMap)
        NetWorkUtil.getNetWorkUtil()
            .requestFormJson(
                activity,
                "",
                "http://203.0.113.1:9012/app/common/side/getDiseaseListNotPageHelper",
                json,
                object : NetWorkUtil.OnSuccessListener {
                    override fun onSuccess(json: String?) {
                        val entity = JSONParser.fromJson(json, DiseaseListEntity::class.java)
                        // Only code "10000" replaces data; any other code leaves the list
                        // unchanged and shows entity.message as a toast.
                        if (entity.code == "10000") {
                            // Clearing and refilling, rather than reassigning, keeps the list
                            // instance the adapter already holds.
                            data.clear()
                            data.addAll(entity.data)
                            if (!diseaseList.isNullOrEmpty()) {
                                for (pList in diseaseList) {
                                    for (pData in data) {
                                        if (pData.diseaseName == pList.diseaseName) {
                                            pData.isCheck = true
                                        }
                                    }
                                }
                            }
                            adapter!!.notifyDataSetChanged()
                        } else {
                            ToastUtils.showToast(activity, entity.message)
                        }
                    }

                    override fun onFinish() {
                    }

                    override fun onStart() {
                    }

                })
    }

    fun setSelect(selectIndex: ArrayList<Int>) {
        this.selectedIndex = selectIndex
    }

    inner class DiseaseListAdapter(list: List<DiseaseList>) : BaseQuickAdapter<DiseaseList, BaseViewHolder>(
        R.layout.item_diseases_list,
        list
    ) {


        /**
         * Mirrors isCheck by position; convert rewrites each entry from item.isCheck on every
         * bind, so the item flag decides what is shown after scrolling.
         */
        var stateList: SparseBooleanArray = SparseBooleanArray()

        init {
            // Seeds false for each index present when the adapter is constructed.
            for (i in 0..list.lastIndex) {
                stateList.put(i, false)
            }
        }


        override fun convert(helper: BaseViewHolder?, item: DiseaseList?) {
            helper?.apply {

                setText(R.id.tv_name, item!!.diseaseName)
                val iv_choose_state = helper.getView<ImageView>(R.id.iv_choose_state)
                val ll_item = helper.getView<LinearLayout>(R.id.ll_item)

                if (item.isCheck) {
                    // The bound item's isCheck flag is copied into stateList before the icon is
                    // chosen.
                    stateList.put(helper.position, true)
                } else {
                    stateList.put(helper.position, false)
                }
                if (!stateList.get(helper.layoutPosition)) {
                    iv_choose_state.setImageResource(R.drawable.icon_diseaes_df)
                } else {
                    iv_choose_state.setImageResource(R.drawable.icon_diseaes_se)
                }

                ll_item.setOnClickListener {
                    // The toggle writes both the model and stateList, so a later rebind shows the
                    // same state: tapping an unchecked row sets isCheck true and shows
                    // icon_diseaes_se.
                    data[helper.layoutPosition].isCheck = !stateList[helper.layoutPosition]
                    stateList.put(helper.layoutPosition, !stateList[helper.layoutPosition])
                    if (!stateList.get(helper.layoutPosition)) {
                        iv_choose_state.setImageResource(R.drawable.icon_diseaes_df)
                    } else {
                        iv_choose_state.setImageResource(R.drawable.icon_diseaes_se)
                    }

                    // In single mode the tapped item is reported as a one-element list whatever
                    // its new check state, and the dialog closes.
                    if (chooseType == SINGLE_CHOOSE) {
                        val listDiseases = arrayListOf<DiseaseList>()
                        listDiseases.add(item!!)
                        if (listener != null) {
                            listener?.onSelect(listDiseases)
                        }
                        this@ChooseDiseasesListDialog.dismiss()
                    }
                }
            }
        }
    }


    /**
     * Receives either the single tapped item or the whole data list, depending on chooseType.
     */
    interface OnSelectDiseaseListener {
        fun onSelect(list: List<DiseaseList>)
    }
}
