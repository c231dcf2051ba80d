/*
 * Collects a savings application: a head picture, name, ID number, mobile number, handling method,
 * and, for home visits, an address. The head picture goes through album or camera, then UCrop
 * cropping, then upload; the returned server path is stored in mHeadPath. The bottom sheet sets
 * transactType and shows or hides the address row. On submit, the fields are checked in a fixed
 * order before appluBank posts them. On success, the app jumps to a waiting screen with a request
 * code chosen by the handling method.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SavingApplyActivity extends BaseActivity {

    /**
     * These views are bound in initView and read by the listeners, the bottom sheet and the upload
     * callback.
     */
    ImageView iv_saving_apply_select_head;
    LinearLayout ll_saving_apply_transact_type;
    TextView tv_saving_apply_transact_type;
    LinearLayout ll_saving_apply_family_address;
    EditText et_saving_apply_address;
    TextView tv_saving_apply_submit;

    EditText et_saving_apply_name;
    EditText et_saving_apply_id;
    EditText et_saving_apply_mobile;



    @Override
    protected void initUI() {
        setContentView(R.layout.activity_saving_apply);
    }

    @Override
    protected void initView() {
        iv_saving_apply_select_head = findViewById(R.id.iv_saving_apply_select_head);
        ll_saving_apply_transact_type = findViewById(R.id.ll_saving_apply_transact_type);
        tv_saving_apply_transact_type = findViewById(R.id.tv_saving_apply_transact_type);
        ll_saving_apply_family_address = findViewById(R.id.ll_saving_apply_family_address);
        tv_saving_apply_submit = findViewById(R.id.tv_saving_apply_submit);

        et_saving_apply_name = findViewById(R.id.et_saving_apply_name);
        et_saving_apply_id = findViewById(R.id.et_saving_apply_id);
        et_saving_apply_mobile = findViewById(R.id.et_saving_apply_mobile);
        et_saving_apply_address = findViewById(R.id.et_saving_apply_address);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

        tv_saving_apply_submit.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
               String name = et_saving_apply_name.getText().toString().trim();
               String idCard = et_saving_apply_id.getText().toString().trim();
               String mobile = et_saving_apply_mobile.getText().toString().trim();
               String address = et_saving_apply_address.getText().toString().trim();

               // The checks run in order, and only the first failing one shows a toast. The ID
               // must be exactly 18 characters after trimming. If isMobileNo returns false, this
               // handler does nothing further itself.
               if (TextUtils.isEmpty(mHeadPath)) {
                   PopUpUtil.getPopUpUtil().showToast(mContext, "请选择您的头像");
               } else if (TextUtils.isEmpty(name)) {
                   PopUpUtil.getPopUpUtil().showToast(mContext, "请输入姓名");
               } else if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
                   PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的证件号");
               } else if (CommonUtil.getCommonUtil().isMobileNo(mContext, mobile)) {
                   // An empty transactType means no method has been picked yet. The value "1"
                   // (home visit) also requires a non-empty address before anything is sent.
                   if ("".equals(transactType)) {
                       PopUpUtil.getPopUpUtil().showToast(mContext, "请选择办理方式");
                   } else {
                       if (transactType.equals("1")) {
                           if (TextUtils.isEmpty(address)) {
                               PopUpUtil.getPopUpUtil().showToast(mContext, "请输入您的住址");
                               return;
                           }
                       }
                       appluBank(name, mHeadPath, mobile, idCard, transactType, address);
                   }
               }
            }
        });

        et_saving_apply_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only when characters were inserted, so deletions pass through
                // untouched.
                if (count > 0) {
                    String idResult = CommonUtil.getCommonUtil().userIDCheck(s, null);
                    if (TextUtils.isEmpty(idResult)) {
                        // Removing the watcher around setText stops the programmatic text change
                        // from calling onTextChanged again. Placing the selection at the end keeps
                        // the cursor after the new text.
                        et_saving_apply_id.removeTextChangedListener(this);//移除监听
                        et_saving_apply_id.setText(idResult);
                        et_saving_apply_id.setSelection(idResult.length());//定位焦点
                        et_saving_apply_id.addTextChangedListener(this);//添加监听
                        PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的证件号");
                    }
                    // When the checker returns exactly 18 characters, the field is replaced with
                    // that result, using the same remove-set-re-add sequence.
                    if (idResult.length() == 18) {
                        et_saving_apply_id.removeTextChangedListener(this);//移除监听
                        et_saving_apply_id.setText(idResult);
                        et_saving_apply_id.setSelection(idResult.length());//定位焦点
                        et_saving_apply_id.addTextChangedListener(this);//添加监听
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_saving_apply_transact_type.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                showTransactTypeSelectDialog();
            }
        });

        iv_saving_apply_select_head.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                PopUpUtil.getPopUpUtil().showSelectPictureDialog(mActivity, new PopUpUtil.OnSelectPictureListener() {
                    @Override
                    public void onPhoto() {
                        ImageLoadUtil.getImageLoadUtil().albumAction(mActivity);
                    }

                    @Override
                    public void onCamera() {
                        // The camera target file is created and stored before the camera starts,
                        // so the REQUEST_CAMERA branch of onActivityResult can crop from it.
                        mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                        ImageLoadUtil.getImageLoadUtil().cameraAction(mActivity, mCameraImageFiel);
                    }
                });
            }
        });


    }

    @Override
    protected void initSet() {

    }

    /**
     * Stays null until an upload succeeds; submit refuses to continue while it is empty.
     */
    private String mHeadPath;
    /**
     * Holds the file currently being worked on. It is reassigned at each step, from camera or
     * album, to crop target, to the cropped output that gets uploaded.
     */
    private File mCameraImageFiel;

    /**
     * These codes are compared with transactType as strings; for example, 1 + "" gives "1".
     */
    private final int TRANSACT_TYPE_CALL = 1;
    private final int TRANSACT_TYPE_COUNTER = 0;
    /**
     * An empty string means no handling method has been chosen.
     */
    private String transactType = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This method chains three results. An album pick is cropped into a new file. A camera
        // shot is cropped from the stored camera file into a new file. A finished crop is
        // uploaded.
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO) {
            // The album branch checks only that data is non-null, not resultCode.
            if (data != null) {
                Uri albumUri = data.getData();
                mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, albumUri, mCameraImageFiel);
            }
        } else if (requestCode == ImageLoadUtil.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                File file = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, mCameraImageFiel, file);
                // The field now points at the crop target, so it follows the file through the next
                // step.
                mCameraImageFiel = file;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri uri = UCrop.getOutput(data);
            mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().uriParseFile(uri, mActivity);
            // On success, the returned path is stored in mHeadPath and the image is loaded from
            // the image host followed by that path. A JSON error shows a toast and leaves
            // mHeadPath unchanged.
            NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.app.example/UploadFileServlet", mCameraImageFiel, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        UpLoadImageEntity entity = new UpLoadImageEntity(obj);
                        mHeadPath = entity.getPath();
                        ImageLoadUtil.getImageLoadUtil().loadImage(mActivity, "http://image.app.example/" + mHeadPath, iv_saving_apply_select_head, R.drawable.icon_def_head_user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PopUpUtil.getPopUpUtil().showToast(mContext, "头像上传失败，请重试");
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    private void showTransactTypeSelectDialog() {
        View child = LayoutInflater.from(mContext).inflate(R.layout.show_bottom_saving_apply, null);
        TextView tv_transact_type_call = child.findViewById(R.id.tv_transact_type_call);
        TextView tv_transact_type_counter = child.findViewById(R.id.tv_transact_type_counter);
        // The sheet opens with the current choice highlighted; with no choice yet, both options
        // are unselected.
        if (transactType.equals(TRANSACT_TYPE_CALL+"")) {
            tv_transact_type_call.setSelected(true);
        } else if (transactType.equals(TRANSACT_TYPE_COUNTER+"")) {
            tv_transact_type_counter.setSelected(true);
        } else {
            tv_transact_type_call.setSelected(false);
            tv_transact_type_counter.setSelected(false);
        }
        // The dialog is final so the two click handlers can dismiss it after recording the choice.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(child);
        mBottomSheetDialog.show();

        tv_transact_type_call.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                transactType = TRANSACT_TYPE_CALL+"";
                tv_saving_apply_transact_type.setText("上门办理");
                // The address row is shown only for the home-visit choice.
                ll_saving_apply_family_address.setVisibility(View.VISIBLE);
                mBottomSheetDialog.dismiss();
            }
        });

        tv_transact_type_counter.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                transactType = TRANSACT_TYPE_COUNTER+"";
                tv_saving_apply_transact_type.setText("柜台办理");
                // INVISIBLE hides the row but keeps its space. Any address already typed is not
                // cleared, so a counter application still sends it if the field is non-empty.
                ll_saving_apply_family_address.setVisibility(View.INVISIBLE);
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Posts the application form. bank_name is always "1", and user_address is added only when it
     * is non-empty.
     */
    private void appluBank(String user_name, String user_pic, String user_mobile, String user_idcard, final String transact_type, String user_address) {
        final String url = "http://203.0.113.10:9012//tauser/savings";
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        map.put("bank_name", "1");
        map.put("user_name", user_name);
        map.put("user_pic", user_pic);
        map.put("user_mobile", user_mobile);
        map.put("user_idcard", user_idcard);
        map.put("transact_type", transact_type);
        if (!TextUtils.isEmpty(user_address)) {
            map.put("user_address", user_address);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "提交中...", url, map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("result");
                    String content = jsonObject.optString("content");
                    JSONObject obj = jsonObject.optJSONObject("data");
                    // With "ok" and a data object, bank_phone is read and the waiting screen is
                    // opened with code 101 for "1" or 102 for "0". A missing data object leads to
                    // no navigation. Any other result shows the server content, and a parse error
                    // shows a retry toast.
                    if ("ok".equals(result)) {
                        if (obj != null) {
                            String bank_phone = obj.optString("bank_phone");
                            if (transact_type.equals("1")) { //上门办理
                                JumpUtil.getJumpUtil().jumpSavingApplyLoadWaitActivity(mActivity, 101, bank_phone, true);
                            }
                            if (transact_type.equals("0")) { //柜台办理
                                JumpUtil.getJumpUtil().jumpSavingApplyLoadWaitActivity(mActivity, 102, bank_phone, true);
                            }

                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "提交失败，请重试");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });


    }

}
