/*
 * A full-screen multi-select dialog loads entries from the network, ticks those whose names match
 * a caller-supplied selection, and lets the user toggle rows. On confirm it passes the whole list
 * to the listener. `data` backs the adapter, and each entry's isCheck flag is the selection.
 * `diseaseList` holds the preselection. Both setDiseasesList and the network success path apply
 * that preselection, so it takes effect whether it is set before or after loading. Cancel closes
 * the dialog without a callback.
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
import android.view.WindowManager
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

class ChooseSubHealthListDialog : DialogFragment() {



    private var views: View? = null
    private lateinit var tv_cancel:TextView
    private lateinit var tv_ok:TextView
    private lateinit var rv_disease_list:RecyclerView

    /**
     * The adapter holds this exact list, so it is only cleared and refilled and never reassigned.
     */
    var data: ArrayList<DiseaseList> = ArrayList()

    /**
     * Kept so a selection given before the network reply arrives can still be applied when the
     * data comes in.
     */
    var diseaseList:ArrayList<DiseaseList> = ArrayList()




    private var adapter: DiseaseListAdapter? = null
    var listener:OnSelectDiseaseListener?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_choose_health_list, container,false)
        initView()
        // Fetching only when the list is empty means reopening the same instance keeps the loaded
        // entries and their ticks.
        if(data!=null && data.size==0){
            initData()
        }
        return views

    }

    // Re-marks the loaded entries whose names appear in the given selection
    fun setDiseasesList(diseaseLists : ArrayList<DiseaseList>){
        diseaseList = diseaseLists
        // If nothing is loaded yet, only the selection is stored; the success handler in initData
        // applies it later.
        if(data!=null && data.size>0){
            if(diseaseList!=null && diseaseList.size>0){
                // Every flag is reset first, so entries missing from the new selection come out
                // unchecked. An empty selection skips this block and leaves the flags as they
                // were.
                for(i in 0..data.lastIndex){
                    data[i].isCheck=false
                }
                for(i in 0..diseaseList.lastIndex){
                    for(j in 0..data.lastIndex){
                        // Matching is by name, not id. For example, selection [B] over data [A, B,
                        // C] ticks only B.
                        if(data[j].diseaseName.equals(diseaseList[i].diseaseName))
                        data[j].isCheck=true
                    }
                }
            }
            adapter!!.notifyDataSetChanged()
        }


    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        views?.run {
            tv_cancel=findViewById(R.id.tv_cancel)
            tv_ok=findViewById(R.id.tv_ok)
            rv_disease_list=findViewById(R.id.rv_disease_list)
        }

        rv_disease_list.layoutManager = LinearLayoutManager(activity)
        adapter = DiseaseListAdapter(data)
        rv_disease_list.adapter = adapter

        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_ok.setOnClickListener {
            // The full list is passed, checked and unchecked entries alike, so the receiver has to
            // read isCheck to find the chosen ones.
            listener?.onSelect(data)
            dismiss()
        }

    }

    fun setOnSelectDiseaseListener(listener: OnSelectDiseaseListener) {
        this.listener = listener
    }


    private fun initData(){

        val param = HashMap<String, String>()
        param["diseaseType"] = "2"
        val strJson = JSONParser.parseJson(param)
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity,"", "http://203.0.113.10:9012/app/common/side/getDiseaseListNotPageHelper", strJson, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onSuccess(json: String?) {
                val entity = JSONParser.fromJson(json, DiseaseListEntity::class.java)
                // On any other code the server's message is shown as a toast and `data` is left
                // unchanged.
                if(entity.code == "10000"){
                    data.clear()
                    data.addAll(entity.data)
                    // This applies the stored preselection to the freshly loaded entries; it only
                    // sets flags and never clears them.
                    if(diseaseList!=null && diseaseList.size>0){

                        for(i in 0..diseaseList.lastIndex){
                            for(j in 0..data.lastIndex){
                                if(data[j].diseaseName.equals(diseaseList[i].diseaseName))
                                    data[j].isCheck=true
                            }
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                }else{
                    ToastUtils.showToast(activity,entity.message)
                }

            }

        })

    }






    inner class DiseaseListAdapter(list: List<DiseaseList>) : BaseQuickAdapter<DiseaseList, BaseViewHolder>(R.layout.item_diseases_list, list) {

        /**
         * This mirrors isCheck by position for drawing. convert rewrites it from the item on every
         * bind, so the entry's isCheck stays the source of truth.
         */
        var stateList: SparseBooleanArray = SparseBooleanArray()

        init {
            // The adapter is built while `data` is usually still empty, so this often adds
            // nothing; the puts in convert fill in positions later.
            for (i in 0..list.lastIndex){
                stateList.put(i,false)
            }

        }


        override fun convert(helper: BaseViewHolder?, item: DiseaseList?) {
            helper?.run {
                setText(R.id.tv_name, item!!.diseaseName)
                val iv_choose_state = getView<ImageView>(R.id.iv_choose_state)
                val ll_item = getView<LinearLayout>(R.id.ll_item)
                if(item!!.isCheck){
                    stateList.put(helper.position,true)
                }else{
                    stateList.put(helper.position,false)
                }

                // Chooses the icon from the flag just synced.
                if (!stateList.get(helper.layoutPosition)) {
                    iv_choose_state.setImageResource(R.drawable.icon_diseaes_df)
                } else {
                    iv_choose_state.setImageResource(R.drawable.icon_diseaes_se)
                }


                // A tap flips the model flag and stateList together, then swaps the icon directly
                // without notifying the adapter. For example, tapping an unchecked row sets
                // isCheck to true and shows icon_diseaes_se.
                ll_item.setOnClickListener {

                    data[helper.layoutPosition].isCheck=!stateList.get(helper.layoutPosition)

                    stateList.put(helper.layoutPosition, !stateList.get(helper.layoutPosition))
                    if (!stateList.get(helper.layoutPosition)) {
                        iv_choose_state.setImageResource(R.drawable.icon_diseaes_df)
                    } else {
                        iv_choose_state.setImageResource(R.drawable.icon_diseaes_se)
                    }

                }


            }
        }
    }


    interface OnSelectDiseaseListener {

        /**
         * Receives the whole backing list, with each entry's isCheck showing whether it was
         * chosen.
         */
        fun onSelect(list : List<DiseaseList>)

    }




}
