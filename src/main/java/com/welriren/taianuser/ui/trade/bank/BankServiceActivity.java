/*
 * Lists bank services fetched from the server in a horizontal RecyclerView and, when one is
 * tapped, opens a bottom sheet form to apply for it. initAdapter builds the adapter over
 * mBankServiceEntituyLists, which initData fills later. initListener attaches the item click to
 * that adapter, so initAdapter must run before initListener. The click handler reads the tapped
 * entry, ties the radio group to bankType, validates the form and hands the values to appluBank,
 * which posts them and reacts to the reply. Both the back key and backFinish open the login
 * screen.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.BankServiceAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.BankServiceEntituy;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
@Deprecated
public class BankServiceActivity extends BaseActivity {

    RecyclerView rv_bank_service;

    private BankServiceAdapter mBankServiceAdapter;
    /**
     * The adapter is built on this list. initData clears and refills it in place so the adapter
     * keeps seeing the same object, and the click handler indexes into it by the tapped position.
     */
    private ArrayList<BankServiceEntituy.BankServiceEntituyList> mBankServiceEntituyLists = new ArrayList<>();
    /**
     * Created on the first tap and reused afterwards; each tap gives it a newly inflated content
     * view.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Transact type sent to the server: "0" for the first radio option and "1" for the second.
     */
    String bankType = "0";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_bank_service);
    }

    @Override
    protected void initView() {
        rv_bank_service = findViewById(R.id.rv_bank_service);
    }

    @Override
    protected void initListener() {
        mBankServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh view is inflated on every tap, so each sheet starts with empty fields
                // and its own listeners.
                View v = LayoutInflater.from(mContext).inflate(R.layout.show_bank_service, null);

                TextView tv_show_bank_service_1 = v.findViewById(R.id.tv_show_bank_service_1);
                TextView tv_show_bank_service_2 = v.findViewById(R.id.tv_show_bank_service_2);
                final RadioGroup rg_bank_service = v.findViewById(R.id.rg_bank_service);

                final EditText et_show_bank_service_1 = v.findViewById(R.id.et_show_bank_service_1);
                final EditText et_show_bank_service_2 = v.findViewById(R.id.et_show_bank_service_2);
                final EditText et_show_bank_service_3 = v.findViewById(R.id.et_show_bank_service_3);
                final EditText et_show_bank_service_4 = v.findViewById(R.id.et_show_bank_service_4);

                final LinearLayout ll_show_bank_service_1 = v.findViewById(R.id.ll_show_bank_service_1);

                tv_show_bank_service_1.setText(mBankServiceEntituyLists.get(position).getDescription());
                // Captured as final for the submit listener and sent as bank_name. An empty value
                // stops submission with a retry toast.
                final String mFieldvalue = mBankServiceEntituyLists.get(position).getFieldvalue();
                // Reset on every tap, so a choice made in an earlier sheet does not carry over to
                // this one.
                bankType = "0";

                if (mBottomSheetDialog == null) {
                    mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.DialogStyleAnim);
                }

                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }

                mBottomSheetDialog.setContentView(v);
                mBottomSheetDialog.show();

                // Option 1 sets bankType to "0" and hides ll_show_bank_service_1 while keeping its
                // space (INVISIBLE). Option 2 sets "1" and shows that row.
                rg_bank_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_bank_service_1) {
                            bankType = "0";
                            ll_show_bank_service_1.setVisibility(View.INVISIBLE);
                        } else if (checkedId == R.id.rb_bank_service_2) {
                            bankType = "1";
                            ll_show_bank_service_1.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The checks run in order and stop at the first empty value: the field value, then
                // the first text field (sent as user_name), the second (user_mobile), the third
                // (user_idcard) and bankType. The fourth field is optional and only passed along.
                // The sheet is dismissed before the request starts.
                tv_show_bank_service_2.setOnClickListener(new OnCheckClickListener() {
                    @Override
                    protected void onCheckClick(View v) {
                        String bankName = mFieldvalue;
                        String userMoney = et_show_bank_service_1.getText().toString().trim();
                        String userNimber = et_show_bank_service_2.getText().toString().trim();
                        String userID = et_show_bank_service_3.getText().toString().trim();

                        if (TextUtils.isEmpty(bankName)) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, "请重试");
                        } else if (TextUtils.isEmpty(userMoney)) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, "请输入办理用户姓名");
                        } else if (TextUtils.isEmpty(userNimber)) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, "请输入办理用户手机号");
                        } else if (TextUtils.isEmpty(userID)) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, "请输入办理用户身份证号");
                        } else if (TextUtils.isEmpty(bankType)) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, "请选择办理方式");
                        } else {
                            mBottomSheetDialog.dismiss();
                            appluBank(bankName, userMoney, userNimber, userID, bankType, et_show_bank_service_4.getText().toString().trim());
                        }

                    }
                });

                et_show_bank_service_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only insertions (count > 0) are checked, so deleting characters never
                        // triggers a rewrite or a toast.
                        if (count > 0) {
                            String userIDCheck = CommonUtil.getCommonUtil().userIDCheck(s, null);
                            if (TextUtils.isEmpty(userIDCheck)) {
                                // The watcher is removed around setText so that rewriting the
                                // field does not call onTextChanged again and loop. When
                                // userIDCheck returns an empty string, the field is emptied and a
                                // toast asks for a valid ID.
                                et_show_bank_service_3.removeTextChangedListener(this);
                                et_show_bank_service_3.setText(userIDCheck);
                                et_show_bank_service_3.setSelection(userIDCheck.length());
                                et_show_bank_service_3.addTextChangedListener(this);
                                PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的证件号");
                            }

                            // When the checked text is 18 characters long, the field is replaced
                            // with it and the cursor moves to the end, again with the watcher
                            // detached.
                            if (userIDCheck.length() == 18) {
                                et_show_bank_service_3.removeTextChangedListener(this);
                                et_show_bank_service_3.setText(userIDCheck);
                                et_show_bank_service_3.setSelection(userIDCheck.length());
                                et_show_bank_service_3.addTextChangedListener(this);
                                userIDCheck.substring(16, 17);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Loads the service list with a loading message. The list is filled only on an ok result;
        // any other result shows the server's content as a toast.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "正在加载...", "http://203.0.113.1:9012//tauser/bank", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // Invalid JSON leaves the old list in place and shows a load-failure toast.
                try {
                    BankServiceEntituy bankServiceEntituy = new BankServiceEntituy(new JSONObject(json));
                    if ("ok".equals(bankServiceEntituy.getResult())) {
                        // Clearing and adding keeps the same list object the adapter holds.
                        // Reassigning the field would leave the adapter on the old list, and
                        // notifyDataSetChanged would show nothing new.
                        mBankServiceEntituyLists.clear();
                        mBankServiceEntituyLists.addAll(bankServiceEntituy.getmBankServiceEntituyLists());
                        mBankServiceAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, bankServiceEntituy.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "数据加载失败，请重试");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initAdapter() {
        // Besides the shared list, the adapter is given the display width in pixels.
        mBankServiceAdapter = new BankServiceAdapter(mBankServiceEntituyLists, getWindowManager().getDefaultDisplay().getWidth());
        rv_bank_service.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_bank_service.setAdapter(mBankServiceAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    public void backFinish(View view) {
        JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, true);
        }
        return false;
    }

    /**
     * 提交数据
     */
    private void appluBank(String bankName, String userMoney, String userNimber, String userID, String transact_type, String address) {
        // Starts from the common parameters and adds the form fields. user_address is added only
        // when it is non-empty, so an empty fourth field leaves that key out of the request.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("bank_name", bankName);
        hashMap.put("user_name", userMoney);
        hashMap.put("user_mobile", userNimber);
        hashMap.put("user_idcard", userID);
        hashMap.put("transact_type", transact_type);

        if (!TextUtils.isEmpty(address)) {
            hashMap.put("user_address",address);
        }
        // On an ok result, jumpBankHndingActivity is called; otherwise the server's content is
        // toasted. If the reply cannot be parsed, a toast says the submission outcome is unknown
        // and asks the user to check the records later.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "提交中...", "http://203.0.113.1:9012//tauser/savings", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.optString("result");
                    String content = jsonObject.optString("content");
                    if ("ok".equals(result)) {
                        JumpUtil.getJumpUtil().jumpBankHndingActivity(mActivity, true);
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "提交结果未知，请稍后查看办理记录");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
