/*
 * Runs a full-screen activity with no title bar, in which the user picks a province, then a city,
 * then a district, each list loaded by a form request. All three levels share one ListView:
 * tabIndex records which level it shows, and each tab text view switches the list back to that
 * level's adapter. Choosing a province fetches its cities, and choosing a city fetches its
 * districts. Those two results arrive as mHandler messages that swap the adapter, advance tabIndex
 * and restyle the tabs. Choosing a district posts an AreaInfoEvent on EventBus and closes the
 * activity.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.qualafen.medicinestore.R
import com.free.commonlibrary.adapter.AreaAdapter
import com.free.commonlibrary.adapter.CityAdapter
import com.free.commonlibrary.adapter.ProvinceAdapter
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.CityBean
import com.free.commonlibrary.entity.DistrictBean
import com.free.commonlibrary.entity.ProvinceBean
import com.free.commonlibrary.event.AreaInfoEvent
import com.free.commonlibrary.utils.CityParseHelper
import com.free.commonlibrary.utils.CityUtils
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LoginApi
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import kotlin.properties.Delegates

/**
 * 展示地址选择的对话框
 */
class ChooseAreaListDialog : Activity(),View.OnClickListener{
    /**
     * Created by initData, which fills its province data only while its province list is still
     * empty.
     */
    private var parseHelper: CityParseHelper? = null
    private var listener: ChooseAreaListDialog.OnSelectAreaListener? = null
    /**
     * Each list is cleared and refilled in place, and the same instance is sent in the handler
     * message, so the cast in mHandler hands back this very list.
     */
    private var provinceList: ArrayList<ProvinceBean> = ArrayList()//省列表
    private var cityList: ArrayList<CityBean> = ArrayList()//市列表
    private var areaList: ArrayList<DistrictBean> = ArrayList()//区域列表
    private var mProvinceAdapter: ProvinceAdapter? = null
    private var mCityAdapter: CityAdapter? = null
    private var mAreaAdapter: AreaAdapter? = null

    /**
     * 0 is province, 1 city and 2 district. It decides how selectedList reads a row click and
     * which tab updateIndicator slides under.
     */
    private var tabIndex: Int = 0//当前tab索引
    private var views: LinearLayout? = null
    /**
     * Both colours go through Color.parseColor: colorAlert marks the tab being chosen, and
     * colorSelected marks tabs already chosen.
     */
    private val colorSelected = "#020202"
    private val colorAlert = "#088c42"
    interface OnSelectAreaListener {
        fun getAreaInfo(provinceBean: ProvinceBean, cityBean: CityBean, districtBean: DistrictBean)
    }

    /**
     * requestWindowFeature must run before any content is set or Android throws; setLayout then
     * stretches the window to the full screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_area_list)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
    }
    /**
     * Views are bound first because the notNull fields throw IllegalStateException if read while
     * unset. The start state, style -1, shows only the province tab, and the province request is
     * issued last.
     */
    private fun initView() {
        tv_province = findViewById(R.id.tv_province)
        tv_city = findViewById(R.id.tv_city)
        tv_area = findViewById(R.id.tv_area)
        tv_cancel = findViewById(com.fenlalia.doctor.R.id.tv_cancel)
        mSelectedLine = findViewById(R.id.selected_line)
        mCityListView = findViewById(R.id.lv_list)
        views = findViewById(R.id.ll_data)

        tv_province.setOnClickListener(this)
        tv_city.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        // A row click is read through the current tabIndex, so the same position means a province,
        // a city or a district depending on the open tab.
        mCityListView.setOnItemClickListener{ view, view1, i, l ->  selectedList(i) }
        CityUtils.setBackgroundAlpha(this,0.5F)
        updateIndicator()
        updateTabsStyle(-1)
        setProvinceListData()
    }

    /**
     * A tab click only re-shows a level that is already loaded; if that adapter is still null, the
     * list keeps its current rows. The saved selectedPosition is scrolled into view, and tabs
     * whose lists are empty are then hidden.
     */
    override fun onClick(view: View) {
        when (view.id){
            R.id.tv_province->{
                tabIndex=0
                if (mProvinceAdapter != null) {
                    mCityListView.setAdapter(mProvinceAdapter)
                    if (mProvinceAdapter!!.selectedPosition != -1) {
                        mCityListView.setSelection(mProvinceAdapter!!.selectedPosition)
                    }
                }
                updateTabVisible()
                updateIndicator()
            }
            R.id.tv_city->{
                tabIndex=1
                if (mCityAdapter != null) {
                    mCityListView.setAdapter(mCityAdapter)
                    if (mCityAdapter!!.selectedPosition != -1) {
                        mCityListView.setSelection(mCityAdapter!!.selectedPosition)
                    }
                }
                updateTabVisible()
                updateIndicator()
            }
            R.id.tv_area->{
                tabIndex=2
                if (mAreaAdapter != null) {
                    mCityListView.setAdapter(mAreaAdapter)
                    if (mAreaAdapter!!.selectedPosition != -1) {
                        mCityListView.setSelection(mAreaAdapter!!.selectedPosition)
                    }
                }
                updateTabVisible()
                updateIndicator()
            }
            // Cancelling closes the activity without posting any event.
            com.fenlalia.doctor.R.id.tv_cancel->{
                finish()
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out)
            }
        }
    }

    /**
     * Example: picking the province at row 3 writes its pname on the province tab and resets the
     * city tab to 请选择. It highlights row 3, drops the district list and its adapter, hides the
     * district tab and requests that province's cities. The list itself only changes once mHandler
     * receives the result.
     */
    private fun selectedList(position: Int) {
        when (tabIndex) {
            0-> {
                val provinceBean = mProvinceAdapter!!.getItem(position)
                if (provinceBean != null) {
                    tv_province.setText("" + provinceBean!!.pname)
                    tv_city.setText("请选择")
                    mProvinceAdapter!!.updateSelectedPosition(position)
                    mProvinceAdapter!!.notifyDataSetChanged()
                    areaList.clear()
                    // With the adapter gone, a later district-tab click cannot re-show districts
                    // of the previous province.
                    mAreaAdapter = null
                    tv_area.setVisibility(View.GONE)
                    getCityList(provinceBean)
                }
            }
            1 ->{
                val cityBean = mCityAdapter!!.getItem(position)
                if (cityBean != null) {
                    tv_city.setText("" + cityBean!!.cname)
                    tv_area.setText("请选择")
                    mCityAdapter!!.updateSelectedPosition(position)
                    mCityAdapter!!.notifyDataSetChanged()
                    getAreaList(cityBean)
                }
            }

            // Only a district pick ends the flow; tabs 0 and 1 just load the next level.
            2->{
                val districtBean = mAreaAdapter!!.getItem(position)
                if (districtBean != null) {
                    callback(districtBean)
                }
            }
        }
    }
    /**
     * Delegates.notNull throws IllegalStateException if one of these is read before initView
     * assigns it.
     */
    private var tv_province: TextView  by Delegates.notNull()
    private var tv_city: TextView  by Delegates.notNull()
    private var tv_area: TextView  by Delegates.notNull()
    private var tv_cancel: TextView  by Delegates.notNull()
    private var mSelectedLine: View  by Delegates.notNull()
    private var mCityListView: ListView  by Delegates.notNull()

    /**
     * 刷新省市区列表
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                provinceList = msg.obj as ArrayList<ProvinceBean>
                mProvinceAdapter!!.notifyDataSetChanged()
                mCityListView.setAdapter(mProvinceAdapter)
            }
            -1 ->{
                provinceList = msg.obj as ArrayList<ProvinceBean>
                mProvinceAdapter!!.notifyDataSetChanged()
                mCityListView.setAdapter(mProvinceAdapter)
            }
            // The list switches to cities, and tabIndex moves to 1, only when at least one city
            // came back. With an empty result tabIndex stays 0, so the restyle below hides the
            // city tab again.
            1 ->{
                cityList = msg.obj as ArrayList<CityBean>
                mCityAdapter!!.notifyDataSetChanged()
                if(!(cityList.isEmpty())){
                    mCityListView.setAdapter(mCityAdapter)
                    tabIndex = 1
                }
            }

            // Districts follow the same rule: an empty result leaves tabIndex at 1 and the city
            // list on screen.
            2->{
                areaList = msg.obj as ArrayList<DistrictBean>
                mAreaAdapter!!.notifyDataSetChanged()
                if(!areaList.isEmpty()){
                    mCityListView.adapter=(mAreaAdapter)
                    tabIndex = 2
                }
            }

        }

        // Every message ends by restyling the tabs and moving the indicator to tabIndex; returning
        // true marks the message as handled.
        updateTabsStyle(tabIndex)
        updateIndicator()
        true
    })

    /**
     * Sends the token, with the province id as type. On result "10000" it refills cityList, builds
     * a fresh CityAdapter and passes the list to mHandler with what 1. Any other result only shows
     * result.content as a toast, leaving the list and tabs unchanged.
     */
    private fun getCityList(provinceBean: ProvinceBean) {

        val map = HashMap<String, String>()
        map["token"] = LoginApi.getInstance().userInfo.token
        map["type"] = provinceBean.id
            NetWorkUtil.getNetWorkUtil().requestForm(this,
                    "http://203.0.113.10:9012//common/city", map,
                    object : NetWorkUtil.OnSuccessListener {
                        override fun onStart() {

                        }

                        override fun onFinish() {

                        }

                        override fun onSuccess(json: String?) {

                            var result = JSONParser.fromJson<BaseResult<List<CityBean>>>(json, CityListTypeToken().type)!!
                            when(result.result){
                                "10000"->{
                                    cityList.clear()
                                    cityList.addAll(result.data)
                                    mCityAdapter = CityAdapter(this@ChooseAreaListDialog, cityList)
                                    mHandler.sendMessage(Message.obtain(mHandler, 1, cityList))
                                }else->{
                                    ToastUtils.showToast(this@ChooseAreaListDialog,result.content)
                                }
                            }
                        }
                    })

    }


    /**
     * Works like getCityList for a single city: type is the city id, and success refills areaList,
     * builds an AreaAdapter and sends what 2.
     */
    private fun getAreaList(cityBean: CityBean) {
        val map = HashMap<String, String>()
        map["token"] = LoginApi.getInstance().userInfo.token
        map["type"] = cityBean.id

        NetWorkUtil.getNetWorkUtil().requestForm(this,
                "http://203.0.113.10:9012//common/district", map,
                object : NetWorkUtil.OnSuccessListener {
                    override fun onStart() {

                    }

                    override fun onFinish() {

                    }

                    override fun onSuccess(json: String?) {

                        var result = JSONParser.fromJson<BaseResult<List<DistrictBean>>>(json, AreaListTypeToken().type)!!
                        when(result.result){
                            "10000"->{
                                areaList.clear()
                                areaList.addAll(result.data)
                                mAreaAdapter = AreaAdapter(this@ChooseAreaListDialog, areaList)
                                mHandler.sendMessage(Message.obtain(mHandler, 2, areaList))
                            }else->{
                                ToastUtils.showToast(this@ChooseAreaListDialog,result.content)
                            }
                        }
                    }
                })


    }

    /**
     * Province and city are read back by using each adapter's selectedPosition as an index into
     * provinceList and cityList. Each is null when its list is empty or nothing is selected; for
     * example, an empty cityList gives a null city in the event. After posting, the activity
     * closes with the action-sheet animation.
     */
    private fun callback(districtBean: DistrictBean) {
        val provinceBean = if (provinceList.isEmpty() || mProvinceAdapter!!.selectedPosition == -1) null else provinceList[mProvinceAdapter!!.selectedPosition]
        val cityBean = if (cityList.isEmpty() || mCityAdapter!!.selectedPosition == -1) null else cityList[mCityAdapter!!.selectedPosition]
        EventBus.getDefault().post(AreaInfoEvent(provinceBean,cityBean,districtBean))

        finish()
        overridePendingTransition(R.anim.actionsheet_dialog_in,R.anim.actionsheet_dialog_out)
    }

    fun setOnSelectAreaListener(listener: ChooseAreaListDialog.OnSelectAreaListener) {
        this.listener = listener
    }

    /**
     * Visibility follows list contents; for example, picking a new province clears areaList, so
     * this call then hides the district tab.
     */
    private fun updateTabVisible() {
        tv_province.setVisibility(if (provinceList.isEmpty()) View.GONE else View.VISIBLE)
        tv_city.setVisibility(if (cityList.isEmpty()) View.GONE else View.VISIBLE)
        tv_area.setVisibility(if (areaList.isEmpty()) View.GONE else View.VISIBLE)
    }

    /**
     * Province results are applied directly rather than through mHandler. The adapter is set, but
     * tabIndex, the tab styles and the indicator stay as initView left them.
     */
    private fun setProvinceListData() {


        var map = HashMap<String, String>()
        map["token"] = LoginApi.getInstance().userInfo.token
        NetWorkUtil.getNetWorkUtil().requestForm(this,
                "http://203.0.113.10:9012//common/province", map,
                object : NetWorkUtil.OnSuccessListener {
                    override fun onStart() {

                    }

                    override fun onFinish() {

                    }

                    override fun onSuccess(json: String?) {

                        var result = JSONParser.fromJson<BaseResult<List<ProvinceBean>>>(json,ProvinceListTypeToken().type)!!


                        when(result.result){
                            "10000"->{
                                provinceList.clear()
                                provinceList.addAll(result.data)
                                mProvinceAdapter = ProvinceAdapter(this@ChooseAreaListDialog, provinceList)
                                mCityListView.setAdapter(mProvinceAdapter)
                            }else->{
                                ToastUtils.showToast(this@ChooseAreaListDialog,result.content)
                            }
                        }
                    }
                })

    }

    /**
     * 更新tab的样式
     */
    private fun updateTabsStyle(tabIndex: Int) {
        // -1 is the start state and is styled like 0, showing only the province tab in colorAlert.
        // Each higher index turns earlier tabs to colorSelected and shows every tab up to itself.
        when (tabIndex) {
            -1->{
                tv_province.setTextColor(Color.parseColor(colorAlert))
                tv_province.setVisibility(View.VISIBLE)

                tv_city.setVisibility(View.GONE)
                tv_area.setVisibility(View.GONE)
            }
            0 -> {
                tv_province.setTextColor(Color.parseColor(colorAlert))
                tv_province.setVisibility(View.VISIBLE)

                tv_city.setVisibility(View.GONE)
                tv_area.setVisibility(View.GONE)
            }

            1 -> {
                tv_province.setTextColor(Color.parseColor(colorSelected))
                tv_city.setTextColor(Color.parseColor(colorAlert))

                tv_province.setVisibility(View.VISIBLE)
                tv_city.setVisibility(View.VISIBLE)
                tv_area.setVisibility(View.GONE)
            }

            2 -> {
                tv_province.setTextColor(Color.parseColor(colorSelected))
                tv_city.setTextColor(Color.parseColor(colorSelected))
                tv_area.setTextColor(Color.parseColor(colorAlert))
                tv_province.setVisibility(View.VISIBLE)
                tv_city.setVisibility(View.VISIBLE)
                tv_area.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * 更新指示器的位置
     */
    private fun updateIndicator() {
        // Posting to views defers the animation to a later main-loop turn, so the tab's X and
        // measured width are read after layout has had a chance to run.
        views!!.post(object :Runnable{
            override fun run() {
                // tabIndex is read when the runnable runs, not when it was posted.
                when (tabIndex) {
                    0 -> tabSelectedIndicatorAnimation(tv_province).start()
                    1 -> tabSelectedIndicatorAnimation(tv_city).start()
                    2 -> tabSelectedIndicatorAnimation(tv_area).start()
                }
            }

        })

    }

    /**
     * Moves and resizes the line together. For example, a 120 px line at X 0 heading for a tab at
     * X 200 that measures 90 px animates X from 0 to 200 and width from 120 to 90 on a
     * fast-out-slow-in curve. The caller must start the returned set.
     */
    private fun tabSelectedIndicatorAnimation(tab: TextView): AnimatorSet {
        val out = ObjectAnimator.ofFloat(mSelectedLine, "X", mSelectedLine.getX(), tab.getX())
        val params = mSelectedLine.getLayoutParams()
        val animate = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth())

        animate.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // The same params object is changed and then reassigned, so setLayoutParams
                // requests a layout that applies the new width.
                params.width = valueAnimator.animatedValue as Int
                mSelectedLine.layoutParams = params
            }
        })
        val set = AnimatorSet()
        set.interpolator = FastOutSlowInInterpolator()
        set.playTogether(out, animate)
        return set

    }

    /**
     * Creates the parse helper and has it load province data from this context only when its
     * province list is empty.
     */
    private fun initData() {
        parseHelper = CityParseHelper()
        if (parseHelper!!.getProvinceBeanArrayList().isEmpty()) {
            parseHelper!!.initData(this)
        }
    }

    /**
     * super finishes the activity first, and the transition is overridden afterwards so closing
     * uses the action-sheet animation pair.
     */
    override fun onBackPressed() {
        super.onBackPressed()
            overridePendingTransition(R.anim.actionsheet_dialog_in,R.anim.actionsheet_dialog_out)
    }

    companion object {
        /**
         * Starts the picker from the given activity and applies the same animation pair used when
         * the picker closes.
         */
        fun goChooseAreaListDialog(context: Activity){
            context.startActivity(Intent(context,ChooseAreaListDialog::class.java))
            context.overridePendingTransition(R.anim.actionsheet_dialog_in,R.anim.actionsheet_dialog_out)
        }
    }
}
