/*
 * Collects a user profile: an uploaded head image, real name and an 18-character ID number, plus
 * the birth date and sex derived from that number. It posts them and opens the bank service screen
 * on success. The head image goes through pick or capture, then crop, then upload in
 * onActivityResult, and only the server path returned by the upload is kept for submit. The ID
 * watcher fills two text views that submit later reads back, so those views, not separate inputs,
 * carry the birth date and sex.
 */
package com.welriren.taianuser.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Image state spans several separate activity results (pick, crop, upload), so the files and the
 * uploaded path live in fields rather than locals.
 */
@Deprecated
public class RegisterInfoActivity extends BaseActivity {

    TextView tv_regishter_info_1, tv_regishter_info_2, tv_regishter_info_3;
    EditText et_regishter_info_1, et_regishter_info_2;
    ImageView iv_regishter_info;

    /**
     * Server path of the uploaded head image. It is null until an upload succeeds, and submit
     * stops with a toast while it is empty.
     */
    private String mHeadPath;
    /**
     * File of the current image step: the camera target, then the crop output, then the file
     * parsed from the crop result, which is the one uploaded.
     */
    private File mCameraImageFiel;
    /**
     * Crop output for a captured photo; it is copied into mCameraImageFiel right after cropping is
     * launched.
     */
    private File newCameraImageFile;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_register_info);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_regishter_info_1 = findViewById(R.id.tv_regishter_info_1);
        tv_regishter_info_2 = findViewById(R.id.tv_regishter_info_2);
        tv_regishter_info_3 = findViewById(R.id.tv_regishter_info_3);
        et_regishter_info_1 = findViewById(R.id.et_regishter_info_1);
        et_regishter_info_2 = findViewById(R.id.et_regishter_info_2);
        iv_regishter_info = findViewById(R.id.iv_regishter_info);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        tv_regishter_info_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Birth date and sex are read from the text views the ID watcher filled, so they
                // are empty unless an 18-character ID was accepted.
                String userName = et_regishter_info_1.getText().toString().trim();
                String userID = et_regishter_info_2.getText().toString().trim();
                String year = tv_regishter_info_1.getText().toString().trim();
                String sex = tv_regishter_info_2.getText().toString().trim();

                if (TextUtils.isEmpty(mHeadPath)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择头像");
                    return;
                }

                if (TextUtils.isEmpty(userName)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请输入您的真实姓名");
                    return;
                }

                // Only the length is checked here; the content is checked by the watcher as the
                // user types.
                if (TextUtils.isEmpty(userID) || userID.length() != 18) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的身份证号");
                    return;
                }

                // Both checks return without a message. These views are empty only when the
                // watcher did not accept the ID.
                if (TextUtils.isEmpty(year)) {
                    return;
                }

                if (TextUtils.isEmpty(sex)) {
                    return;
                }

                // Starts from the map NetWorkUtil provides for this context and adds the profile
                // fields to it.
                HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                map.put("user_picture", mHeadPath);
                map.put("realname", userName);
                map.put("idcard", userID);
                // Sex is sent as "1" when the label ends with 男 and "0" otherwise, matching the
                // two labels the watcher sets.
                map.put("sex", sex.endsWith("男") ? "1" : "0");
                // Birth date in the watcher's yyyy-MM-dd form, e.g. "1990-01-01".
                map.put("birthdateString", year);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext,
                        "请稍后...",
                        "http://203.0.113.10:9012//taianlogin/usercompletematerial",
                        map,
                        new NetWorkUtil.OnSuccessListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject obj = new JSONObject(data);
                                    String result = obj.optString("result");
                                    String content = obj.optString("content");
                                    // An ok result opens the bank service screen; any other result
                                    // shows the server's content.
                                    if ("ok".equals(result)) {
                                        JumpUtil.getJumpUtil().jumpBankServiceActivity(mActivity, true);
                                    } else {
                                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    PopUpUtil.getPopUpUtil().showToast(mContext, "提交失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });

        iv_regishter_info.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                PopUpUtil.getPopUpUtil().showSelectPictureDialog(mActivity, new PopUpUtil.OnSelectPictureListener() {
                    @Override
                    public void onPhoto() {
                        ImageLoadUtil.getImageLoadUtil().albumAction(mActivity);
                    }

                    @Override
                    public void onCamera() {
                        // The capture file is created before the camera is launched and kept in
                        // the field, so the REQUEST_CAMERA result can crop it.
                        mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                        ImageLoadUtil.getImageLoadUtil().cameraAction(mActivity, mCameraImageFiel);
                    }
                });
            }
        });

        et_regishter_info_2.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Pure deletions skip all of this
                // and leave the labels as they were.
                if (count > 0) {
                    // The text goes through userIDCheck together with the date view; an empty
                    // result means rejection.
                    String idCard = CommonUtil.getCommonUtil().userIDCheck(s, tv_regishter_info_1);
                    // On rejection the field is cleared. The listener is removed around each
                    // setText so the rewrite does not re-enter this method, and is then added
                    // back.
                    if (TextUtils.isEmpty(idCard)) {
                        et_regishter_info_2.removeTextChangedListener(this);
                        et_regishter_info_2.setText(idCard);
                        et_regishter_info_2.setSelection(idCard.length());
                        et_regishter_info_2.addTextChangedListener(this);
                        PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的证件号");
                    }

                    // An 18-character result is written back with the cursor at the end.
                    // Characters 7 to 14 give the birth date; character 17 gives the sex, odd for
                    // 男 and even for 女.
                    if (idCard.length() == 18) {
                        et_regishter_info_2.removeTextChangedListener(this);
                        et_regishter_info_2.setText(idCard);
                        et_regishter_info_2.setSelection(idCard.length());
                        et_regishter_info_2.addTextChangedListener(this);

                        // For an ID whose characters 7 to 14 are 19900101, substring(6,10),
                        // (10,12) and (12,14) give "1990-01-01".
                        tv_regishter_info_1.setText(idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14));
                        // Index 16 is the second-to-last character. For example, '3' is odd and
                        // gives 男; parseInt needs this character to be a digit.
                        int number = Integer.parseInt(idCard.substring(16, 17));
                        if (number % 2 == 0) {
                            tv_regishter_info_2.setText("女");
                        } else {
                            tv_regishter_info_2.setText("男");
                        }

                        tv_regishter_info_1.setVisibility(View.VISIBLE);
                        tv_regishter_info_2.setVisibility(View.VISIBLE);
                    } else {
                        // Any other length hides and clears both labels, which makes submit return
                        // without a message.
                        tv_regishter_info_1.setVisibility(View.INVISIBLE);
                        tv_regishter_info_1.setText("");
                        tv_regishter_info_2.setVisibility(View.INVISIBLE);
                        tv_regishter_info_2.setText("");
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the chosen image is cropped into a new file. Only a non-null intent is
        // required; resultCode is not checked here.
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO) {//相册
            if (data != null) {
                Uri uri = data.getData();
                mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, uri, mCameraImageFiel);
            }
        } else if (requestCode == ImageLoadUtil.REQUEST_CAMERA) {//拍照
            // Camera result: the captured file is cropped into a fresh file, and the field then
            // points to that crop output.
            if (resultCode == RESULT_OK) {
                newCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, mCameraImageFiel, newCameraImageFile);
                mCameraImageFiel = newCameraImageFile;
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {//裁剪
            // Crop result: the output URI is turned into a file and uploaded. On success the
            // returned path is stored and the image is shown.
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().uriParseFile(resultUri, mActivity);
                NetWorkUtil.getNetWorkUtil().upLoadImage(mContext,
                        "请稍后...",
                        "http://upload.example/UploadFileServlet",
                        mCameraImageFiel,
                        new NetWorkUtil.OnSuccessListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject obj = new JSONObject(data);
                                    UpLoadImageEntity entity = new UpLoadImageEntity(obj);

                                    // The path is stored before the image loads, so submit can
                                    // proceed as soon as this runs. The image is fetched from the
                                    // image host plus this path, with the default head icon as
                                    // placeholder.
                                    mHeadPath = entity.getPath();
                                    ImageLoadUtil.getImageLoadUtil().loadImage(
                                            mActivity,
                                            "http://image.example/" + mHeadPath, iv_regishter_info,
                                            R.drawable.icon_def_head_user
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    PopUpUtil.getPopUpUtil().showToast(mContext, "头像上传失败，请重新选择");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    /**
     * Returns true when all four strings are digits only, the month is at most 12 and the day at
     * most 31. For example, month "13" gives false.
     */
    private boolean isIDCard(String num, String month, String day, String order) {
        boolean isIDCard = TextUtils.isDigitsOnly(num);
        boolean isMonth = TextUtils.isDigitsOnly(month);
        boolean isDay = TextUtils.isDigitsOnly(day);
        boolean isOrder = TextUtils.isDigitsOnly(order);

        if (!isIDCard || !isMonth || !isDay || !isOrder) {
            return false;
        }

        if (Integer.parseInt(month) > 12) {

            return false;
        }

        if (Integer.parseInt(day) > 31) {

            return false;
        }
        return true;
    }
}
