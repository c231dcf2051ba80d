/*
 * Drives a sign-in screen where a user activates an account with a phone number, an SMS
 * verification code and an activation code. Typing in the phone field turns the login and get-code
 * buttons on or off. Starting the countdown button requests a code. The login button checks the
 * three inputs, copies them into fields and then posts them together. A success response closes
 * the screen; any other response shows the server's message.
 */
package com.qualafen.greencube.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.qualafen.medicinestore.R
import com.free.commonlibrary.base.BaseActivity
import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.utils.CommonUtil
import com.free.commonlibrary.utils.JSONParser
import com.free.commonlibrary.utils.NetWorkUtil
import com.free.commonlibrary.utils.ToastUtils
import com.welriren.taianuser.custom.CustomDownTimeBtn
import com.welriren.taianuser.entity.SendCheckNumEntity
import com.free.commonlibrary.dialog.PopUpUtil
import kotlinx.android.synthetic.main.activity_activation_code_login.*
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class ActivationCodeLoginActivity : BaseActivity() {

    /**
     * Holds the trimmed verification code; it is filled by validationData and then read by
     * activateUser, so it stays empty until the login button has been pressed once.
     */
    var codeNum = ""
    /**
     * Holds the phone number the last code was sent to; it is set on a successful send and cleared
     * when the countdown finishes.
     */
    var register = ""
    var passWord = ""
    var mobile = ""
    var activationCode = ""

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    companion object {
        fun goActivationCodeLoginActivity(context: Context) {
            val intent = Intent(context, ActivationCodeLoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_code_login)
        initView()
    }

    override fun initView() {

        edt_Phone_number.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each edit re-checks the whole trimmed text, so both buttons follow the field's
            // current validity rather than the last keystroke.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (CommonUtil.getCommonUtil().isMobileNo(s.toString().trim())) {
                    btn_login.isEnabled = true
                    btn_get_auth_code.isEnabled = true
                } else {
                    btn_login.isEnabled = false
                    btn_get_auth_code.isEnabled = false
                }
            }

        })

        iv_custom_login_pwd.setOnClickListener { iv_custom_login_pwd.toggle() }

        btn_login.setOnClickListener{ validationData() }

        // The countdown's start triggers the code request and its finish clears register, so the
        // stored number lasts at most one countdown.
        btn_get_auth_code.setOnCountDownTimeListener(object : CustomDownTimeBtn.OnCountDownTimeListener {
            override fun onStart() {
                sendVerificationCode(edt_Phone_number.text.toString().trim())
            }

            override fun onFinish() {
                register = ""
            }
        })
    }

    override fun initData() {

    }

    /**
     * Re-validates the number even though the buttons were gated, because the text can change
     * between enabling and clicking.
     */
    private fun sendVerificationCode(phoneNum: String) {
        if (CommonUtil.getCommonUtil().isMobileNo(phoneNum)) {
            val params = HashMap<String, String>()
            params["phoneNum"] = phoneNum
            NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012//sendnote/sendnum", params, object : NetWorkUtil.OnSuccessListener {
                override fun onStart() {

                }

                override fun onSuccess(json: String) {
                    try {
                        val jsonObject = JSONObject(json)
                        val entity = SendCheckNumEntity(jsonObject)
                        // Only the literal result "ok" counts as sent; any other result shows the
                        // entity's content as the error text.
                        if (entity.result == "ok") {
                            register = phoneNum
                            btn_get_auth_code.startTime()
                            PopUpUtil.getPopUpUtil().showToast(activity, "发送成功")
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(activity, entity.content)
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        PopUpUtil.getPopUpUtil().showToast(activity, "发送失败,请重试")

                    }

                }

                override fun onFinish() {

                }
            })

        } else {
            PopUpUtil.getPopUpUtil().showToast(activity, "手机号码格式错误,请重新输入")
        }

    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears per press.
     */
    private fun validationData() {
        mobile = edt_Phone_number.text.toString().trim()
        codeNum = et_auth_code.text.toString().trim()
        activationCode = et_activation_code.text.toString().trim()


        // Requires at least 11 characters. A 10-digit entry is rejected here even though the text
        // watcher does its own format check.
        if(TextUtils.isEmpty(mobile) || mobile.length < 11){
            ToastUtils.showToast(activity, "请输入有效的手机号")
            return
        }

        if(TextUtils.isEmpty(codeNum)){
            ToastUtils.showToast(activity, "请输入验证码")
            return
        }

        if(TextUtils.isEmpty(activationCode)){
            ToastUtils.showToast(activity, "请输入激活码")
            return
        }

        // Runs only after all three fields pass, since activateUser sends the fields filled above.
        activateUser()
    }

    private fun activateUser() {
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["activationCode"] = activationCode
        params["code"] = codeNum
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012//common/activationCodeActive", params, object : NetWorkUtil.OnSuccessListener {
            override fun onStart() {
                // The loading dialog opened here is closed in onFinish.
                NetWorkUtil.getNetWorkUtil().showLoadingDialog(activity, "正在登录中")
            }

            override fun onSuccess(json: String) {
                val parser = JSONParser.fromJson(json,BaseResult::class.java)
                // Success is the string "200" in code; the screen finishes so the user can log in
                // again.
                if(parser.code == "200"){
                    ToastUtils.showToast(activity, "激活成功，请重新登录")
                    activity.finish()
                }else{
                    ToastUtils.showToast(activity, parser.message)
                }
            }

            override fun onFinish() {
                NetWorkUtil.getNetWorkUtil().dialogDismiss()
            }
        })
    }

}
