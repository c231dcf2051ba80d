/*
 * Shows a patient's service statistics. onCreateView inflates the layout, and initView binds the
 * widgets, sets up the toggle listeners and captures the host activity. initData then posts the
 * host's userId_2 as a form request. When the response code marks success, the parsed counts fill
 * the consultation, monitoring, exception and medicine-order views; any other code shows the
 * server message in a toast. The two detail sections expand and collapse when their header texts
 * are tapped, and the medicine-order row opens PharmacyRecordsActivity for the same user.
 */
package com.qualafen.greencube.ui.activity.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.qualafen.greencube.ui.activity.UserProfilesActivity
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseFragment
import com.free.commonlibrary.entity.ServiceStatisticEntity
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.LogUtil
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.welriren.taianuser.newui.PharmacyRecordsActivity

class ServiceStatisticFragment : BaseFragment() {

    private lateinit var tv_show_monitor_state: TextView
    private lateinit var tv_show_exceptional_state: TextView
    private lateinit var ll_exceptional_detail: LinearLayout
    private lateinit var ll_monitor_detail: LinearLayout
    private lateinit var tv_pharmacy_count: TextView
    private lateinit var ll_pharmacy_count: LinearLayout
    private var views: View? = null
    /**
     * Assigned in initView; initData and the click handlers read it, so initView must run first.
     */
    private lateinit var activitys: UserProfilesActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field so initView can look up widgets before the fragment's own view is
        // attached.
        views = inflater.inflate(R.layout.fragment_service_statistic, container, false)
        // Order matters: initView assigns activitys, which initData reads for the request
        // parameter.
        initView()
        initData()
        return views
    }

    override fun initData() {
        val params = HashMap<String, String>()
        // The host's userId_2 is the only form parameter sent.
        params["userId"] = activitys.userId_2
        NetWorkUtil.getNetWorkUtil().requestForm(activity,
            "http://203.0.113.10:9012/app/patient/side/customerFileServiceStatistics",
            params,
            object : NetWorkUtil.OnSuccessListener {
                override fun onFinish() {
                }

                override fun onStart() {
                }

                // Runs when the request succeeds at the network level; the body is parsed into
                // ServiceStatisticEntity before its code is checked.
                override fun onSuccess(json: String?) {
                    val entity = JSONParser.fromJson(json, ServiceStatisticEntity::class.java)
                    // Only code "10000" is treated as success; anything else falls through to the
                    // toast branch.
                    if ((entity as ServiceStatisticEntity).code == "10000") {
                        val statistic = entity.data
                        // Writes go through the fragment's attached view rather than views, so if
                        // the response arrives after that view is gone, nothing is updated.
                        if (statistic != null && view != null) {
                            view!!.findViewById<TextView>(R.id.tv_consult_count).text =
                                statistic.consultationsCount

                            view!!.findViewById<TextView>(R.id.tv_monitor_count).text =
                                statistic.normalCount

                            // Html.fromHtml renders the fixed label followed by the count inside a
                            // colored font span; a normalPressureCount of "3" shows the label,
                            // then a colored 3.
                            view!!.findViewById<TextView>(R.id.tv_monitor_blood_pressure_count).text =
                                Html.fromHtml(
                                    String.format(
                                        "正常血压次数 <font color=\"#088c42\">" + statistic.normalPressureCount
                                    )
                                )

                            view!!.findViewById<TextView>(R.id.tv_monitor_blood_glucose_count).text =
                                Html.fromHtml(
                                    String.format(
                                        "正常血糖次数 <font color=\"#088c42\">" + statistic.normalGlucoseCount
                                    )
                                )

                            view!!.findViewById<TextView>(R.id.tv_exceptional_count).text =
                                statistic.exceptionCount

                            view!!.findViewById<TextView>(R.id.tv_exceptional_blood_pressure_count).text =
                                Html.fromHtml(
                                    String.format(
                                        "异常血压次数 <font color=\"#088c42\">" + statistic.exceptionPressureCount
                                    )
                                )

                            view!!.findViewById<TextView>(R.id.tv_exceptional_blood_glucose_count).text =
                                Html.fromHtml(
                                    String.format(
                                        "异常血糖次数 <font color=\"#088c42\">" + statistic.exceptionGlucoseCount
                                    )
                                )

                            // The medicine-order count uses the field bound in initView instead of
                            // a fresh lookup.
                            tv_pharmacy_count.text =
                                statistic.medicineOrderCount
                        }
                    } else {
                        ToastUtils.showToast(activitys, entity.message)
                    }
                    // Logs the raw response whether or not the code matched.
                    LogUtil.e("MM", json)
                }
            })
    }

    override fun initView() {
        // Widgets are bound only if the layout was inflated; the listener setup below assumes
        // these lateinit fields were assigned.
        views?.let {
            tv_show_monitor_state = it.findViewById(R.id.tv_show_monitor_state)
            tv_show_exceptional_state = it.findViewById(R.id.tv_show_exceptional_state)
            ll_exceptional_detail = it.findViewById(R.id.ll_exceptional_detail)
            ll_monitor_detail = it.findViewById(R.id.ll_monitor_detail)
            tv_pharmacy_count = it.findViewById(R.id.tv_pharmacy_count)
            ll_pharmacy_count = it.findViewById(R.id.ll_pharmacy_count)
        }

        // The host must be UserProfilesActivity; any other host makes this cast throw.
        activitys = activity as UserProfilesActivity

        // Toggles the monitoring detail: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
        // VISIBLE.
        tv_show_monitor_state.setOnClickListener {
            if (ll_monitor_detail.visibility == View.VISIBLE) {
                ll_monitor_detail.visibility = View.GONE
            } else {
                ll_monitor_detail.visibility = View.VISIBLE
            }

        }

        tv_show_exceptional_state.setOnClickListener {
            if (ll_exceptional_detail.visibility == View.VISIBLE) {
                ll_exceptional_detail.visibility = View.GONE
            } else {
                ll_exceptional_detail.visibility = View.VISIBLE
            }

        }

        ll_pharmacy_count.setOnClickListener {
            // Passes the same userId_2 used for the statistics request.
            PharmacyRecordsActivity.goPharmacyRecordsActivity(activitys, activitys.userId_2)
        }

    }

}
