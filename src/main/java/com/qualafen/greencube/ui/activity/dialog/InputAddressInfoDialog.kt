/*
 * Collects a postal address in a full-screen sheet: the area comes from ChooseAreaListDialog, and
 * the street detail is typed by the user. The chosen area arrives back through an EventBus
 * AreaInfoEvent, which fills the area text and the three ids. Save is enabled only when the area
 * text is no longer "选择地区" and the trimmed detail is non-empty. The same check runs on both the
 * area event and each text change. Saving posts an AddressDetailEvent and closes the activity.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window

import com.qualafen.medicinestore.R
import com.free.commonlibrary.event.AddressDetailEvent
import com.free.commonlibrary.event.AreaInfoEvent

import kotlinx.android.synthetic.main.dialog_input_address_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputAddressInfoDialog : Activity() {

    /**
     * Stays null until an AreaInfoEvent arrives, and is sent unchanged in the AddressDetailEvent.
     */
    var provinceId: String? = null
    var cityId: String? = null
    var countyId: String? = null

    companion object {
        /**
         * Callers get the result only by subscribing to AddressDetailEvent, not through an
         * activity result.
         */
        fun goInputAddressInfoDialog(context: Activity) {
            context.startActivity(Intent(context, InputAddressInfoDialog::class.java))
            context.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_address_info)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        initView()
        // Registered after initView, so the event handler never runs before the listeners and
        // initial disabled state are set up.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivered on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AreaInfoEvent) {
        tv_area.text = event.provinceBean.pname + event.cityBean.cname + event.districtBean.dname

        provinceId = event.provinceBean.id
        cityId = event.cityBean.id
        countyId = event.districtBean.id

        val content: String = et_address_detail.text.toString().trim()
        // A detail made only of spaces trims to empty and keeps save disabled.
        tv_save.isEnabled = ((tv_area.text != "选择地区" && content.isNotEmpty()))
        tv_save.background = resources.getDrawable(if (tv_save.isEnabled) R.drawable.btn_save_bg_se else R.drawable.btn_save_bg_df)
    }

    fun initView() {

        tv_save.isEnabled = false
        tv_area.setOnClickListener {
            showAreaDialog()
        }

        tv_save.setOnClickListener {
            val detail = et_address_detail.text.toString().trim()
            val area = tv_area.text.toString()

            EventBus.getDefault()
                .post(AddressDetailEvent(area, detail, provinceId, cityId, countyId))

            finish()
        }

        et_address_detail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This check reads the area text, so typing before an area is chosen leaves save
                // disabled.
                if (s.toString().trim().isNotEmpty() && tv_area.text != "选择地区") {
                    tv_save.isEnabled = true
                    tv_save.background = resources.getDrawable(R.drawable.btn_save_bg_se)
                } else {
                    tv_save.isEnabled = false
                    tv_save.background = resources.getDrawable(R.drawable.btn_save_bg_df)
                }
            }

        })


    }

    /**
     * 选择显示的地区
     */
    private fun showAreaDialog() {
        ChooseAreaListDialog.goChooseAreaListDialog(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the sheet animation on back, matching the one used at launch.
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out)

    }
}
