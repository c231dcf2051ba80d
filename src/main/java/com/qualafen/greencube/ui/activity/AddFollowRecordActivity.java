/*
 * Screen for creating a follow-up record for the user whose id arrives in the "userId" extra. The
 * screen collects a type picked from a server-fetched list, a remark with a live length counter,
 * and images taken from the album or the camera, which are compressed and uploaded one by one.
 * mFeedBackEntitys holds the uploaded image paths followed by an entry with an empty url that
 * serves as the add slot, and getImageUrls reads that list back at submit time. Submit only posts
 * the record once the type dialog has set items_id, and the screen closes only when the server
 * answers "ok".
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.greencube.ui.activity.dialog.FollowTypeListDialog;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.FollowTypeEntity;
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

public class AddFollowRecordActivity extends BaseActivity{

    private RecyclerView rv_imgs;
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    private FeedBackAdapter mFeedBackAdapter;
    private File mImageFile;
    private TextView tv_base_title;
    private TextView tv_type;
    private EditText et_remark;
    private TextView tv_ui_base_number;
    private TextView tv_submit;

    /**
     * Type entries from the last successful type request; a dialog position indexes both this list
     * and list.
     */
    private List<FollowTypeEntity> followList;
    /**
     * Stays null until a type is picked in the dialog, and submit refuses to post while it is
     * empty.
     */
    private String items_id;
    private String userId;
    /**
     * Type names built in the same order as followList, so the same position refers to the same
     * type in both.
     */
    List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_record);
        initView();
        initData();
    }

    /**
     * Launch helper; initView reads the "userId" extra it stores and later sends it as user_id.
     */
    public static void goAddFollowRecordActivity(Context context,String userId){
        Intent intent = new Intent(context, AddFollowRecordActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        tv_type = findViewById(R.id.tv_type);
        rv_imgs = findViewById(R.id.rv_images);
        et_remark = findViewById(R.id.et_remark);
        tv_ui_base_number = findViewById(R.id.tv_ui_base_number);
        tv_submit = findViewById(R.id.tv_submit);

        tv_base_title.setText("新建随访");

        rv_imgs.setLayoutManager(new GridLayoutManager(this, 4));
        // The single starting entry has an empty url, and the click and delete handlers rely on
        // that to tell the add slot apart from an uploaded image.
        mFeedBackEntitys.add(new FeedBackEntity("", com.fenlalia.doctor.R.drawable.icon_select_picture));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        rv_imgs.setAdapter(mFeedBackAdapter);
        userId = getIntent().getStringExtra("userId");

        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After a deletion the add slot is restored if the list now ends with a real
                // image. For example, with 8 images and no add slot, deleting one leaves 7 images,
                // so an add slot is appended, giving 8 entries.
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
                // An empty url means the add slot was tapped, so the album or camera choice is
                // offered.
                if (TextUtils.isEmpty(mFeedBackEntitys.get(position).getUrl())) {
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(activity, 
                            new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            ImageLoadUtil.getImageLoadUtil().
                                    albumAction(activity);
                        }

                        @Override
                        public void onCamera() {
                            // The file is created and kept in mImageFile before the camera starts,
                            // because onActivityResult uploads that same field when the camera
                            // returns.
                            mImageFile = ImageLoadUtil.getImageLoadUtil().
                                    createImageFile();
                            ImageLoadUtil.getImageLoadUtil()
                                    .cameraAction(activity, mImageFile);
                        }
                    });
                } else {
                    List<String> showImages = new ArrayList<>();
                    for (int i = 0; i < mFeedBackEntitys.size(); i++) {
                        String url = mFeedBackEntitys.get(i).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            showImages.add(url);
                        }
                    }
                }

            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the trimmed length, so "  ab " shows "2/200", and blank input
                // shows "0/200".
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)){
                    tv_ui_base_number.setText("0/200");
                }else
                    tv_ui_base_number.setText(trim.length()+"/200");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (type, remark, then at least one uploaded image), and
                // the first one that fails shows its toast and stops the submit.
                if (TextUtils.isEmpty(items_id)){
                    ToastUtils.showToast(activity,"请选择随访类型");
                    return;
                }
                if (TextUtils.isEmpty(et_remark.getText().toString())){
                    ToastUtils.showToast(activity,"请填写随访记录备注");
                    return;
                }
                if (TextUtils.isEmpty(getImageUrls())){
                    ToastUtils.showToast(activity,"请添加相关图片");
                    return;
                }
                saveFollowRecord();
            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeList();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Joins every non-empty url with ";" and then cuts the final separator. For example, "a" and
     * "b" give "a;b;", which becomes "a;b"; when only the add slot exists, the result is "". The
     * add slot is skipped because its url is empty.
     */
    private String getImageUrls() {
        String url = "";

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mFeedBackEntitys.size(); i++) {
            String url1 = mFeedBackEntitys.get(i).getUrl();
            if (!TextUtils.isEmpty(url1)) {
                stringBuffer.append(url1+";");
            }
        }
        return stringBuffer.length()> 0 ? stringBuffer.substring(0,stringBuffer.length()-1):url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches end in upLoadImage, which reads mImageFile, so that field must point at
        // the picture before the call.
        super.onActivityResult(requestCode, resultCode, data);
        // 100: 相册选图返回
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == RESULT_OK && null !=
                data) {
            // For an album pick, the file comes from the returned intent data.
            mImageFile = PhotoUtils.getPhotoFile(this, data);
            upLoadImage();
        }

        // 101: 拍照返回
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // For a camera shot, the returned data is not used; the file set in onCamera is
            // uploaded.
            upLoadImage();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // The picture is compressed first, and only the compressed file passed to onEnd is
        // uploaded.
        ImageLoadUtil.getImageLoadUtil().compressPicture(activity,
                mImageFile, new ImageLoadUtil.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd(File file) {
                        NetWorkUtil.getNetWorkUtil().upLoadImage(activity, "请稍后...", "http://upload.files.example/UploadFileServlet", file,
                                new NetWorkUtil.OnSuccessListener() {
                                    @Override
                                    public void onSuccess(String json) {
                                        try {
                                            UpLoadImageEntity upLoadImageEntity =
                                                    new UpLoadImageEntity(new JSONObject(json));
                                            // 新图片插入到最后一项（添加按钮）之前
                                            int position = mFeedBackEntitys.size() - 1;
                                            mFeedBackEntitys.add(position, new FeedBackEntity(upLoadImageEntity.getPath(), com.fenlalia.doctor.R.drawable.icon_select_picture));
                                            if (mFeedBackEntitys.size() >= 9){
                                                mFeedBackEntitys.remove(8);
                                            }
                                            mFeedBackAdapter.notifyDataSetChanged();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // If the upload reply is not valid JSON, the list is
                                            // left unchanged and the user is asked to retry.
                                            ToastUtils.showToast(activity, "图片上传失败，请重试");
                                        }
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }
                        );
                    }
                });
    }

    /**
     * 获取随访分类
     */
    private void getTypeList() {
        HashMap<String,String> map = new HashMap<>();
        // The request sends only the token of the logged-in user.
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());
        NetWorkUtil.getNetWorkUtil().
                requestForm(activity, "正在加载", "http://203.0.113.10:9012/doctor/getSmellItem", map,
                        new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResult<List<FollowTypeEntity>> result = JSONParser.fromJson(json, new TypeToken<BaseResult<List<FollowTypeEntity>>>(){}.getType());
                        // On any result other than "ok", nothing happens, so no dialog appears and
                        // the current type stays.
                        if (result.getResult().equals("ok")){
                            followList = result.getData();
                            final FollowTypeListDialog dialog = new FollowTypeListDialog();
                            list = new ArrayList<>();
                            for (int i = 0; i < followList.size(); i++) {
                                // Names are added in server order so that a dialog position maps
                                // straight back to followList.
                                list.add(followList.get(i).getItems_subset_name());
                            }
                            final List<String> content = list;
                            dialog.setContentList(content);
                            dialog.setStyle(DialogFragment.STYLE_NORMAL, com.fenlalia.doctor.R.style.DialogStyle);
                            dialog.show(getSupportFragmentManager(),"");
                            dialog.setOnClickListener(new FollowTypeListDialog.OnClickListener() {
                                @Override
                                public void onCLick(int position) {
                                    dialog.dismiss();
                                    // The chosen position sets both the id that is sent and the
                                    // label shown, and the label colour changes from its
                                    // placeholder look.
                                    items_id = followList.get(position).getId();
                                    tv_type.setText(list.get(position));
                                    tv_type.setTextColor(Color.parseColor("#020202"));
                                }
                            });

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

    private void saveFollowRecord() {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());
        // The occurrence date is the current time at submit, not the time the screen opened.
        map.put("occurrence_date", DateUtils.getCurrentTime());
        map.put("items_id", items_id);
        map.put("user_id", userId);
        map.put("remark", et_remark.getText().toString());
        // Pictures are sent as the ";"-joined path string built by getImageUrls.
        map.put("picture", getImageUrls());
        NetWorkUtil.getNetWorkUtil().
                requestForm(activity, "正在加载", "http://203.0.113.10:9012//doctor/createNewRecord", map,
                        new NetWorkUtil.OnSuccessListener() {
                            @Override
                            public void onSuccess(String json) {
                                BaseResult result = JSONParser.fromJson(json, new TypeToken<BaseResult>(){}.getType());
                                // The screen closes only on an "ok" result; other results leave
                                // the form as filled in.
                                if (result.getResult().equals("ok")){
                                 finish();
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

}
