/*
 * Lets the user rate a doctor with one to five stars plus a comment, then sends the rating and
 * ends the consultation. Every star handler rebuilds the list of checked stars, so the list's size
 * is the rating. A text watcher keeps a live character counter under the comment box. initSet
 * reads the doctor's IM id and the conversation id from the intent, and the submit handler sends
 * them with the star count and the trimmed comment. On an "ok" reply a dialog offers a way back to
 * the main screen that also closes the managed activities.
 */
package com.welriren.taianuser.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {

    private TextView tv_evaluate_doctor_name;
    private CustomCheckImage custom_evaluate_1;
    private CustomCheckImage custom_evaluate_2;
    private CustomCheckImage custom_evaluate_3;
    private CustomCheckImage custom_evaluate_4;
    private CustomCheckImage custom_evaluate_5;
    private TextView tv_evaluate_doctor_submit;
    private EditText et_evaluate_doctor_content;
    /**
     * Holds the currently checked stars in order, from the first star up; its size, 0 to 5, is the
     * rating sent to the server.
     */
    private ArrayList<CustomCheckImage> mCustomCheckImages = new ArrayList<>();
    private TextView tv_evaluate_doctor_cound;
    private MTextWatcher mMTextWatcher;
    /**
     * Filled in initSet and sent as hxNum; stays null if the intent lacked the extra.
     */
    private String doctorIMID;
    /**
     * Filled in initSet and sent as replyId.
     */
    private String conversationID;

    /**
     * The extras are read back in initSet under the same keys.
     */
    public static void actionStart(Context context,String type,String doctorName,String doctorIMID,String conversationID){
        Intent intent = new Intent(context,EvaluateActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("doctorName",doctorName);
        intent.putExtra("doctorIMID",doctorIMID);
        intent.putExtra("conversationID",conversationID);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {
        tv_evaluate_doctor_name = (TextView) findViewById(R.id.tv_evaluate_doctor_name);
        custom_evaluate_1 = (CustomCheckImage) findViewById(R.id.custom_evaluate_1);
        custom_evaluate_2 = (CustomCheckImage) findViewById(R.id.custom_evaluate_2);
        custom_evaluate_3 = (CustomCheckImage) findViewById(R.id.custom_evaluate_3);
        custom_evaluate_4 = (CustomCheckImage) findViewById(R.id.custom_evaluate_4);
        custom_evaluate_5 = (CustomCheckImage) findViewById(R.id.custom_evaluate_5);
        tv_evaluate_doctor_submit = (TextView) findViewById(R.id.tv_evaluate_doctor_submit);
        et_evaluate_doctor_content = (EditText) findViewById(R.id.et_evaluate_doctor_content);
        tv_evaluate_doctor_cound = (TextView) findViewById(R.id.tv_evaluate_doctor_cound);
    }

    @Override
    protected void initListener() {
        mMTextWatcher = new MTextWatcher(tv_evaluate_doctor_cound);
        et_evaluate_doctor_content.addTextChangedListener(mMTextWatcher);
        tv_evaluate_doctor_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Trimmed before sending. An empty comment is accepted, because only the star
                 // count is checked.
                 String namePart = et_evaluate_doctor_content.getText().toString().trim();
                 int size = mCustomCheckImages.size();
                  // Size 0 means no star was tapped yet, so the request is blocked with a toast
                  // asking for a rating.
                  if(size <= 0){
                      PopUpUtil.getPopUpUtil().showToast(mContext,"请选择服务星级");
                      return;
                  }else{
                      HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                      // Type is always "2" here. The rest are this conversation's ids and the
                      // rating.
                      hashMap.put("type","2");
                      hashMap.put("hxNum",doctorIMID);
                      // The star count is sent as text; three checked stars give "3".
                      hashMap.put("star", size+"");
                      hashMap.put("content", namePart);
                      hashMap.put("replyId", conversationID);
                      NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tauser/eds", hashMap,
                              new NetWorkUtil.OnSuccessListener() {
                                  @Override
                                  public void onStart() {

                                  }
                                  @Override
                                  public void onSuccess(String json) {
                                      // A body that cannot be parsed as JSON ends up in the empty
                                      // catch, so the screen stays as it is and no message
                                      // appears.
                                      try {
                                          JSONObject jsonObject = new JSONObject(json);
                                          String result = jsonObject.optString("result");
                                          String content = jsonObject.optString("content");
                                          // Any result other than "ok" shows the reply's content
                                          // field as a toast.
                                          if ("ok".equals(result)){
                                              // The dialog says "提交成功，本次咨询结束" (submitted, this
                                              // consultation is over) and its action "回到首页" (back
                                              // to home) is drawn in green.
                                              HintDialogStyleOne hintDialogStyleOne = HintDialogStyleOne.Build.getInstance().setHindTextContent("提交成功，本次咨询结束").setActionText("回到首页").setActionTextColor(Color.parseColor("#088c42")).build();
                                              hintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // This activity is taken out of the manager's list
                                                      // before finishAll runs, and the main screen is
                                                      // opened only after that.
                                                      ActivityManageUtil.getActivityManageUtil().removeActivity(EvaluateActivity.this);
                                                      ActivityManageUtil.getActivityManageUtil().finishAll();
                                                      JumpUtil.getJumpUtil().jumpMainActivity(mActivity, true);
                                                  }
                                              });
                                              hintDialogStyleOne.show(mContext);
                                          }else{
                                              PopUpUtil.getPopUpUtil().showToast(mContext, content);
                                          }
                                      } catch (JSONException e) {

                                      }
                                  }

                                  @Override
                                  public void onFinish() {

                                  }

                              });
                  }
            }
        });
        // Each star handler follows the same steps: uncheck the old selection, clear the list, add
        // stars 1 through n, then check them. Tapping star 4 and then star 2 unchecks stars 1 to 4
        // and leaves 1 and 2 checked, so the size becomes 2.
        custom_evaluate_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  for(int i = 0; i < mCustomCheckImages.size(); i++){
                      mCustomCheckImages.get(i).setChecked(false);
                  }
                  mCustomCheckImages.clear();
                  mCustomCheckImages.add(custom_evaluate_1);
                  for(int i = 0; i < mCustomCheckImages.size(); i++){
                      mCustomCheckImages.get(i).setChecked(true);
                  }
            }
        });
        // Same pattern with stars 1 and 2, for a rating of 2.
        custom_evaluate_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(false);
                }
                mCustomCheckImages.clear();
                mCustomCheckImages.add(custom_evaluate_1);
                mCustomCheckImages.add(custom_evaluate_2);
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(true);
                }
            }
        });
        // Same pattern with stars 1 to 3, for a rating of 3.
        custom_evaluate_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(false);
                }
                mCustomCheckImages.clear();
                mCustomCheckImages.add(custom_evaluate_1);
                mCustomCheckImages.add(custom_evaluate_2);
                mCustomCheckImages.add(custom_evaluate_3);
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(true);
                }
            }
        });
        // Same pattern with stars 1 to 4, for a rating of 4.
        custom_evaluate_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(false);
                }
                mCustomCheckImages.clear();
                mCustomCheckImages.add(custom_evaluate_1);
                mCustomCheckImages.add(custom_evaluate_2);
                mCustomCheckImages.add(custom_evaluate_3);
                mCustomCheckImages.add(custom_evaluate_4);
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(true);
                }
            }
        });
        // Same pattern with all five stars, for a rating of 5.
        custom_evaluate_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(false);
                }
                mCustomCheckImages.clear();
                mCustomCheckImages.add(custom_evaluate_1);
                mCustomCheckImages.add(custom_evaluate_2);
                mCustomCheckImages.add(custom_evaluate_3);
                mCustomCheckImages.add(custom_evaluate_4);
                mCustomCheckImages.add(custom_evaluate_5);
                for(int i = 0; i < mCustomCheckImages.size(); i++){
                    mCustomCheckImages.get(i).setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSet() {
        // Runs after the views exist, since the doctor's name goes straight into one of them.
        Intent intent = getIntent();
        doctorIMID = intent.getStringExtra("doctorIMID");
        conversationID = intent.getStringExtra("conversationID");
        tv_evaluate_doctor_name.setText(intent.getStringExtra("doctorName"));
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // The null checks cover a teardown before initListener has created and attached the
        // watcher.
        if(et_evaluate_doctor_content != null && mMTextWatcher != null)
            et_evaluate_doctor_content.removeTextChangedListener(mMTextWatcher);
    }

    /**
     * Only displays the count against 100. Nothing here cuts the text short.
     */
    private class MTextWatcher implements TextWatcher {
        TextView textView;
        public MTextWatcher(TextView textView){
            this.textView = textView;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
              // The counter shows the length after each change, so a 37-character comment reads
              // "37/100".
              int length = s.length();
              int finalLength = length;
              textView.setText(finalLength+"/100");
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
