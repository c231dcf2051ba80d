/*
 * Collects a past-history record and submits it as a form: history text, drug-allergy text and up
 * to ten uploaded images. The images live in mFeedBackEntitys and are shown in a five-column grid,
 * where the entry with an empty url is an add tile kept at the end. A picture taken from the album
 * or camera is compressed and uploaded, and the returned path is inserted before that tile. On
 * submit, the non-empty paths are joined with ";" and posted with the record type from the
 * arguments; an "ok" reply broadcasts a refresh action carrying the type and finishes the host
 * activity.
 */
package com.welriren.taianuser.ui.own.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.PhotoUtils;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病信息
 */
public class AddDiseaseFragment extends BaseFragment {
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    private FeedBackAdapter mFeedBackAdapter;

    RecyclerView rv_add_disease;
    TextView tv_add_disease_1;
    TextView tv_add_disease_2;
    EditText et_add_disease_1;
    EditText et_add_disease_2;
    TextView tv_add_disease_3;

    private String archivesType;
    private File mImageFile;


    /**
     * 获取对象
     */
    public static AddDiseaseFragment getInstance(String type) {
        AddDiseaseFragment addDiseaseFragment = new AddDiseaseFragment();
        addDiseaseFragment.archivesType = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        addDiseaseFragment.setArguments(bundle);
        return addDiseaseFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_add_disease_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            archivesType = getArguments().getString("type");
        }
        rv_add_disease = (RecyclerView) view.findViewById(R.id.rv_add_disease);
        tv_add_disease_1 = (TextView) view.findViewById(R.id.tv_add_disease_1);
        tv_add_disease_2 = (TextView) view.findViewById(R.id.tv_add_disease_2);
        tv_add_disease_3 = (TextView) view.findViewById(R.id.tv_add_disease_3);
        et_add_disease_1 = (EditText) view.findViewById(R.id.et_add_disease_1);
        et_add_disease_2 = (EditText) view.findViewById(R.id.et_add_disease_2);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        // The single entry with an empty url is the add tile. The click handlers treat an empty
        // url as "pick a picture" and a non-empty url as an uploaded image.
        mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        rv_add_disease.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_add_disease.setAdapter(mFeedBackAdapter);
    }

    /**
     * Each text field gets its own watcher, which updates the counter label next to it.
     */
    @Override
    protected void initListener() {
        //输入时监听
        et_add_disease_1.addTextChangedListener(new MTextWatcher(tv_add_disease_1));
        et_add_disease_2.addTextChangedListener(new MTextWatcher(tv_add_disease_2));
        //提交
        tv_add_disease_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Going by the toasts and form keys below, content is the history text and phone
                // is the drug-allergy text.
                String content = et_add_disease_1.getText().toString().trim();
                String phone = et_add_disease_2.getText().toString().trim();
                //图片
                StringBuffer stringBuffer = new StringBuffer();
                // Collects every non-empty url in list order, which skips the add tile.
                for (int index = 0; index < mFeedBackEntitys.size(); index++) {
                    String path = mFeedBackEntitys.get(index).getUrl();
                    if (!TextUtils.isEmpty(path)) {
                        stringBuffer.append(path + ";");
                    }
                }
                String images = "";
                // Drops the trailing separator: paths a and b give "a;b;" and then "a;b". With no
                // images, images stays empty.
                if (stringBuffer.length() > 0) {
                    images = stringBuffer.substring(0, stringBuffer.length() - 1);
                }

                // History is checked before allergy, so only the first missing field is reported
                // and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请填写详细的既往病史情况");
                } else if (TextUtils.isEmpty(phone)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请填写详细的药物过敏情况");
                } else {
                    // Starts from the common parameters, then adds the stored user name under
                    // "parameter", the type from the arguments, the joined image paths and both
                    // texts.
                    HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    hashMap.put("parameter", SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName));
                    hashMap.put("user_record_type", archivesType);
                    hashMap.put("result_url", images);
                    hashMap.put("anamnesis", content);
                    hashMap.put("drug_allergy_history", phone);
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//tadoctor/saverecord", hashMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only a result of "ok" counts as success. Any other reply shows
                                // its content field. A reply that cannot be parsed shows a notice
                                // that the outcome is unknown.
                                if ("ok".equals(jsonObject.optString("result"))) {
                                    //通知
                                    Intent mIntent = new Intent();
                                    // Carries the type so receivers of this action can tell which
                                    // archive type changed before this screen closes.
                                    mIntent.setAction("com.welriren.taianuser.archivse.refresh");
                                    mIntent.putExtra("type", archivesType);
                                    mActivity.sendBroadcast(mIntent);
                                    //关闭
                                    mActivity.finish();
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopUpUtil.getPopUpUtil().showToast(mContext, "提交结果未知，请稍后查看");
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
        });
        //点击图片：选择或查看
        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty url means the add tile was tapped, so the picture-source dialog opens;
                // otherwise the image viewer opens.
                String path = mFeedBackEntitys.get(position).getUrl();
                if (TextUtils.isEmpty(path)) {
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(mContext, new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            ImageLoadUtil.getImageLoadUtil().albumAction(mFragment);
                        }

                        @Override
                        public void onCamera() {
                            // The camera writes into this file, and onActivityResult later uploads
                            // mImageFile, so the file must be set before cameraAction is called.
                            mImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                            ImageLoadUtil.getImageLoadUtil().cameraAction(mFragment, mImageFile);
                        }
                    });
                } else {
                    // The viewer gets only image urls. New images are inserted before the add
                    // tile, which stays last, so the adapter position is also the index in this
                    // list.
                    List<String> mList = new ArrayList<>();
                    for (int index = 0; index < mFeedBackEntitys.size(); index++) {
                        String url = mFeedBackEntitys.get(index).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            mList.add(url);
                        }
                    }
                    JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, mList, position, false);
                }
            }
        });
        //删除图片
        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After the removal, the add tile is appended only when the last entry is an
                // image, which happens when the list was full with ten images and no tile.
                // Example: ten images, delete one, nine remain with an image last, so the tile
                // comes back.
                mFeedBackEntitys.remove(position);
                String url = mFeedBackEntitys.get(mFeedBackEntitys.size() - 1).getUrl();
                if (!"".equals(url)) {
                    mFeedBackEntitys.add(mFeedBackEntitys.size(), new FeedBackEntity("", R.drawable.icon_select_picture));
                }
                mFeedBackAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选图
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            // For album picks, the file is resolved from the returned data. Camera results carry
            // no file here, so the upload reuses the mImageFile set in onCamera.
            mImageFile = PhotoUtils.getPhotoFile(getActivity(), data);
            //压缩图片
            upLoadImage();
        }
        //拍照
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            //压缩图片
            upLoadImage();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示输入字数
     */
    private class MTextWatcher implements TextWatcher {
        /**
         * The counter label this watcher writes to.
         */
        TextView textView;

        public MTextWatcher(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The count uses the trimmed text, so leading and trailing spaces are not counted; for
            // example "  ab " shows 2/200.
            String content = charSequence.toString().trim();
            if (TextUtils.isEmpty(content)) {
                textView.setText("0/200");
            } else {
                textView.setText(content.length() + "/200");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // Compresses mImageFile first, then uploads the compressed file handed to onEnd; the
        // upload reply is parsed for the stored path.
        ImageLoadUtil.getImageLoadUtil().compressPicture(mContext, mImageFile, new ImageLoadUtil.OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(File file) {
                NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.example/UploadFileServlet", file, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(new JSONObject(result));
                            //插入到添加按钮之前
                            int index = mFeedBackEntitys.size() - 1;
                            mFeedBackEntitys.add(index, new FeedBackEntity(upLoadImageEntity.getPath(), R.drawable.icon_select_picture));
                            //最大10张
                            if (mFeedBackEntitys.size() >= 11) {
                                mFeedBackEntitys.remove(10);
                            }
                            mFeedBackAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON leaves the list unchanged and shows
                            // an upload-failure toast.
                            PopUpUtil.getPopUpUtil().showToast(mContext, "图片上传失败");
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
