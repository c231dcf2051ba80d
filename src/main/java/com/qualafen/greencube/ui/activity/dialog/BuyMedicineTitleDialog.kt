/*
 * Shows a dialog with no title bar, built from its own layout, whose only wired control, the
 * confirm text, closes it.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.qualafen.medicinestore.R

class BuyMedicineTitleDialog : DialogFragment() {

    private lateinit var tv_sure: TextView
    private var views: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removes the dialog's title bar so only the inflated layout shows; this is done here,
        // before the fragment attaches the view to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        views = inflater.inflate(R.layout.dialog_buy_medicine_title, container, false)
        initView()
        return views

    }

    private fun initView() {
        tv_sure = views!!.findViewById(com.qualafen.user.R.id.tv_sure)
        tv_sure.setOnClickListener { dismiss() }

    }

}
