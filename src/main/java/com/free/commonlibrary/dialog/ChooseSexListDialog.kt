/*
 * A full-screen dialog that lists two fixed entries in a RecyclerView and hands the tapped entry
 * to a listener before closing. onCreateView calls initView, which builds the adapter over the
 * shared `data` list. It then calls initData, which fills that list and refreshes the adapter, so
 * initView has to run first. Tapping the background layout closes the dialog without any callback.
 */
package com.free.commonlibrary.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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

class ChooseSexListDialog : DialogFragment() {
    private lateinit var rv_disease_list: RecyclerView
    private var views: View? = null
    /**
     * The adapter is built over this same list object, so entries added in initData appear once
     * notifyDataSetChanged runs.
     */
    var data: ArrayList<DiseaseList> = ArrayList()
    private var adapter: DiseaseListAdapter? = null
    var listener:OnSelectDiseaseListener?=null
    private lateinit var ll_bg: LinearLayout
    private var tv_ok: TextView?=null
    private var tv_cancel:TextView?=null

    private lateinit var sex:DiseaseList



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A title feature must be requested before the dialog's content is set, so it is done here
        // before returning the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_choose_sex_list, container, false)
        initView()
        // initData calls adapter!!, so it depends on initView having created the adapter first.
        initData()
        return views

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        // The window exists by this point, and stretching it to MATCH_PARENT makes the background
        // layout cover the whole screen.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        views?.run {
            rv_disease_list=findViewById(R.id.rv_disease_list)
            ll_bg=findViewById(R.id.ll_bg)
        }

        ll_bg.setOnClickListener {
            dismiss()
        }

        rv_disease_list.layoutManager = LinearLayoutManager(activity)
        adapter = DiseaseListAdapter(data)
        rv_disease_list.adapter = adapter

        adapter!!.setOnItemClickListener { adapter, view, i ->
            sex = data[i]
            listener!!.onSelect(sex)
            dismiss()
        }


    }

    fun setOnSelectDiseaseListener(listener: OnSelectDiseaseListener) {
        this.listener = listener
    }




    private fun initData(){

        // Clearing first keeps the list at exactly two entries if the view is created again for
        // the same fragment.
        data.clear()

        DiseaseList().run {
            diseaseName="男"
            id=1
            data.add(this)
        }



        DiseaseList().run {
            diseaseName="女"
            id=0
            data.add(this)
        }


        adapter!!.notifyDataSetChanged()

    }





    /**
     * Only the entry name is bound; lastPosition is stored but does not affect what convert draws.
     */
    inner class DiseaseListAdapter(list: List<DiseaseList>) : BaseQuickAdapter<DiseaseList, BaseViewHolder>(R.layout.item_sex_list, list) {

        var lastPosition = -1

        fun setChooseState(position: Int) {
            lastPosition = position
        }

        override fun convert(helper: BaseViewHolder?, item: DiseaseList?) {
            helper?.run {
                setText(R.id.tv_name, item!!.diseaseName)
                val iv_choose_state = getView<ImageView>(R.id.iv_choose_state)
                val ll_item = getView<LinearLayout>(R.id.ll_item)

            }
        }
    }


    interface OnSelectDiseaseListener {

        fun onSelect(sex: DiseaseList)

    }







}
