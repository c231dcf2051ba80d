/*
 * Screen for creating an assessment report about one user: the user attaches up to eight pictures,
 * writes a remark and submits both. mFeedBackEntitys backs the picture grid and ends with an
 * empty-url placeholder tile while fewer than eight images are present. Tapping that tile opens an
 * album-or-camera chooser. The result arrives in onActivityResult, is compressed and uploaded, and
 * the returned path is inserted before the tile. Submitting checks the remark and getImageUrls,
 * then posts a form, and closes the screen when the server answers ok.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAssessmentReportActivity extends BaseActivity {

    private TextView tv_base_title, tv_submit;
    private RecyclerView rv_imgs;
    private EditText et_remark;

    /**
     * Grid items: entries with a non-empty url are uploaded images, and the single entry with an
     * empty url is the add-picture tile.
     */
    private FeedBackAdapter mFeedBackAdapter;
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();

    /**
     * Filled from the launching intent's "userId" extra and sent as user_id on submit.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_report);
        initView();
        initData();
    }

    /**
     * Target of the current capture. onCamera creates it before the camera starts,
     * onActivityResult reuses it for camera results and overwrites it for album picks.
     */
    private File mImageFile;

    public static void goAddAssessmentReportActivity(Context context, String userId) {
        Intent intent = new Intent(context, AddAssessmentReportActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        rv_imgs = findViewById(R.id.rv_imgs);
        et_remark = findViewById(R.id.et_remark);
        tv_submit = findViewById(R.id.tv_submit);
        tv_base_title.setText("新建评估");

        // Four columns hold at most eight tiles, so the grid never exceeds two rows.
        rv_imgs.setLayoutManager(new GridLayoutManager(this, 4));

        // Seeds the add tile. Its empty url is how both click handlers and getImageUrls tell it
        // apart from real images.
        mFeedBackEntitys.add(new FeedBackEntity("", com.fenlalia.doctor.R.drawable.icon_select_picture));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        rv_imgs.setAdapter(mFeedBackAdapter);

        userId = getIntent().getStringExtra("userId");

        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After deleting, the tile is restored only if the list now ends with an image,
                // which happens when the cap had removed it. Example: with 8 images, deleting one
                // leaves 7 ending in an image, so the tile is appended again, giving 8 items.
                mFeedBackEntitys.remove(position);
                if (!"".equals(mFeedBackEntitys.get(mFeedBackEntitys.size() - 1).getUrl())) {
                    mFeedBackEntitys.add(mFeedBackEntitys.size(), new FeedBackEntity("", com.fenlalia.doctor.R.drawable.icon_select_picture));
                }
                mFeedBackAdapter.notifyDataSetChanged();
            }
        });

        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty url means the add tile was tapped, so the picture source chooser is
                // shown.
                if (TextUtils.isEmpty(mFeedBackEntitys.get(position).getUrl())) {
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(activity, new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            ImageLoadUtil.getImageLoadUtil().albumAction(activity);
                        }

                        @Override
                        public void onCamera() {
                            // The file must exist before cameraAction, because the camera result
                            // carries no file and upLoadImage reads mImageFile.
                            mImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                            ImageLoadUtil.getImageLoadUtil().cameraAction(activity, mImageFile);
                        }
                    });
                } else {
                    List<String> imageUrl = new ArrayList<>();
                    for (int i = 0; i < mFeedBackEntitys.size(); i++) {
                        String url = mFeedBackEntitys.get(i).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            imageUrl.add(url);
                        }
                    }
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the remark is checked first, then at least one uploaded
                // image. Each failure shows a toast and stops before any request is made.
                if (TextUtils.isEmpty(et_remark.getText().toString())) {
                    ToastUtils.showToast(activity, "请填写随访记录备注");
                    return;
                }
                if (TextUtils.isEmpty(getImageUrls())) {
                    ToastUtils.showToast(activity, "请添加相关图片");
                    return;
                }
                saveFollowRecord();
            }
        });

    }

    private void saveFollowRecord() {
        // Form fields: the session token, the submit time as occurrence_date, the target user, the
        // remark text and the ';'-joined picture paths.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("occurrence_date", DateUtils.getCurrentTime());
        params.put("user_id", userId);
        params.put("remark", et_remark.getText().toString());
        params.put("picture", getImageUrls());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//doctor/createAssessmentReport", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, new TypeToken<BaseResult>() {
                }.getType());
                // A null parse result or any result other than "ok" keeps the screen open with its
                // inputs, so the user can retry.
                if (baseResult != null && "ok".equals(baseResult.getResult())) {
                    finish();
                } else {
                    ToastUtils.showToast(activity, "提交失败，请重试");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取提交到接口的图片url字符串
     */
    private String getImageUrls() {
        // Joins every non-empty url with ';' and drops the trailing separator. Example: urls "a"
        // and "b" build "a;b;", which is trimmed to "a;b". The add tile adds nothing.
        String imageUrlStr = "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mFeedBackEntitys.size(); i++) {
            String url = mFeedBackEntitys.get(i).getUrl();
            if (!TextUtils.isEmpty(url)) {
                sb.append(url + ";");
            }
        }
        // With no images the buffer stays empty and "" is returned, which the submit check treats
        // as no pictures.
        if (sb.length() > 0) {
            imageUrlStr = sb.substring(0, sb.length() - 1);
        }
        return imageUrlStr;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album pick: the chosen file is resolved from the returned data. A null data intent skips
        // the upload.
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == RESULT_OK) {
            if (data != null) {
                mImageFile = PhotoUtils.getPhotoFile(this, data);
                upLoadImage();
            }
        }
        // Camera capture: no data is needed because the photo was written to the mImageFile
        // prepared in onCamera.
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == RESULT_OK) {
            upLoadImage();
        }
    }

    private void upLoadImage() {
        // The picture is compressed first, and only the compressed file from onEnd is uploaded.
        ImageLoadUtil.getImageLoadUtil().compressPicture(activity, mImageFile, new ImageLoadUtil.OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(File file) {
                NetWorkUtil.getNetWorkUtil().upLoadImage(activity, "请稍后...", "http://upload.example/UploadFileServlet", file, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            UpLoadImageEntity uploadImageEntity = new UpLoadImageEntity(new JSONObject(result));
                            // Inserts before the last item so the add tile stays at the end.
                            int size = mFeedBackEntitys.size() - 1;
                            mFeedBackEntitys.add(size, new FeedBackEntity(uploadImageEntity.getPath(), com.fenlalia.doctor.R.drawable.icon_select_picture));
                            // Caps the grid at eight images. Example: 7 images plus the tile is 8
                            // items, and one more upload makes 9, so index 8, the tile, is removed
                            // and no further pictures can be added.
                            if (mFeedBackEntitys.size() >= 9) {
                                mFeedBackEntitys.remove(8);
                            }
                            mFeedBackAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(activity, "图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

}
