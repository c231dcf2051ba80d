/*
 * Builds a feedback form with five selectable category tags, a text box with a live character
 * counter, and a four-column image grid, then posts it all as one form request. The image list
 * `mFeedBackEntitys` is shared state: uploaded pictures sit before a trailing picker entry whose
 * URL is empty. Picking from the album or camera returns through `onActivityResult`, which
 * compresses and uploads the file and inserts the returned path. `initAdapter` must run before
 * `initListener`, because the listeners are attached to `mFeedBackAdapter`. A successful submit
 * shows a thank-you dialog; closing it resets the whole form.
 */
package com.welriren.taianuser.ui.own.feedback;

import android.app.Activity;
import android.content.Intent;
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
import com.free.commonlibrary.view.FlowGroupView;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.PhotoUtils;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：提交反馈
 */
public class SubmitFeedbackFragment2 extends BaseFragment {

    /**
     * Image currently being handled: set before the camera starts so `onActivityResult` can find
     * the shot, or taken from the album result; `upLoadImage` reads it.
     */
    private File mImageFile;
    private String userName, userPhone;
    private FeedBackAdapter mFeedBackAdapter;
    FlowGroupView fgv_type;//标签
    EditText et_feed_back;//输入框
    TextView tv_feed_back_1;//字数
    TextView tv_feed_back_2;//提交反馈
    RecyclerView rv_feed_back;//回显图片容器
    /**
     * Entries with a non-empty URL are uploaded images; an entry with an empty URL is the "add
     * picture" tile, kept as the last element.
     */
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    /**
     * One clickable tag is built per entry, in this order; the chosen text itself is sent as the
     * feedback type.
     */
    String[] typeNames = {"健康档案", "客户随访", "药事服务", "年度评估报告", "预约服务"};
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Text of the selected tag, or null/empty when none is chosen; submit is refused while it is
     * empty.
     */
    private String typeID;

    public static SubmitFeedbackFragment2 getInstance() {
        return new SubmitFeedbackFragment2();
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_submit_feedback_fragment2, container, false);
    }

    @Override
    protected void initView(View view) {
        fgv_type = (FlowGroupView) view.findViewById(R.id.fgv_type);
        et_feed_back = (EditText) view.findViewById(R.id.et_feed_back);
        tv_feed_back_1 = (TextView) view.findViewById(R.id.tv_feed_back_1);
        tv_feed_back_2 = (TextView) view.findViewById(R.id.tv_feed_back_2);
        rv_feed_back = (RecyclerView) view.findViewById(R.id.rv_feed_back);
        // The tags are created here, so `textViews` only holds them once the view is set up.
        for (int i = 0; i < typeNames.length; i++) {
            addTextView(typeNames[i]);
        }
    }

    /**
     * Builds one tag, starts it in the unselected look, and records it in `textViews` so it can be
     * reset later.
     */
    private void addTextView(String content) {
        TextView textView = new TextView(getActivity());
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.
                MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins go only on the left and bottom (15dp), spacing tags apart both across and
        // between rows of the flow layout.
        mlp.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, 0, DensityUtil.dip2px(getActivity(), 15));
        textView.setPadding(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 5));
        textView.setLayoutParams(mlp);
        textView.setBackgroundResource(R.drawable.bg_check_false);
        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.colorDiv));
        // The listener is attached before the view is added to `fgv_type`, so every tag is
        // clickable as soon as it shows.
        initEvents(textView);//事件
        fgv_type.addView(textView);
        textViews.add(textView);
    }

    /**
     * 事件
     */
    private void initEvents(final TextView textView) {
        // Single choice: clear every tag first, then highlight only this one. Only the text colour
        // changes; the background stays in the unselected drawable.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFgvTypeView();
                textView.setTextColor(getResources().getColor(R.color.colorMain));
                // Storing the display text means a later tap on another tag simply replaces the
                // value.
                typeID = textView.getText().toString();
            }
        });
    }

    /**
     * 还原tv
     */
    private void initFgvTypeView() {
        // Resets all tags to the unselected background and colour; used both before a new
        // selection and after a successful submit.
        for (int v = 0; v < textViews.size(); v++) {
            textViews.get(v).setBackgroundResource(R.drawable.bg_check_false);
            textViews.get(v).setTextColor(getResources().getColor(R.color.colorDiv));
        }
    }

    @Override
    protected void initSet() {
        // Name and phone come from saved preferences and are sent as the contact fields with every
        // submission.
        userName = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserName);
        userPhone = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserPhone);
    }

    @Override
    protected void initAdapter() {
        // Seeds the list with the picker tile alone, so an empty form shows just the "add picture"
        // cell.
        mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        rv_feed_back.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_feed_back.setAdapter(mFeedBackAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Child clicks are deletions. After removing an entry, a picker tile is appended only if
        // the new last entry is a real image. For example, [img1, img2] minus img1 gives [img2,
        // picker], while [img1, picker] minus img1 gives [picker].
        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mFeedBackEntitys.remove(position);
                if (!"".equals(mFeedBackEntitys.get(mFeedBackEntitys.size() - 1).getUrl())) {
                    mFeedBackEntitys.add(mFeedBackEntitys.size(), new FeedBackEntity("", R.drawable.icon_select_picture));
                }
                mFeedBackAdapter.notifyDataSetChanged();
            }
        });

        tv_feed_back_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                String opinion = et_feed_back.getText().toString().trim();
                if (TextUtils.isEmpty(typeID)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择问题类型");
                } else if (TextUtils.isEmpty(opinion)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请用简短的文字描述您要反馈的内容");
                } else {
                    // Joins all non-empty URLs with ";" and drops the trailing one. For example,
                    // "a" and "b" give "a;b;" and then "a;b". The picker tile is skipped because
                    // its URL is empty.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int s = 0; s < mFeedBackEntitys.size(); s++) {
                        String url = mFeedBackEntitys.get(s).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            stringBuffer.append(url + ";");
                        }
                    }
                    String opinion_url = "";
                    if (stringBuffer.length() > 0) {
                        opinion_url = stringBuffer.substring(0, stringBuffer.length() - 1);
                    }
                    // Starts from the shared base parameter map from `NetWorkUtil`, then adds this
                    // form's fields.
                    HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    hashMap.put("user_type", "0");
                    hashMap.put("opinion", opinion);
                    hashMap.put("opinion_type", typeID);
                    hashMap.put("contact", userName);
                    hashMap.put("contact_phone", userPhone);
                    // The image field is sent only when at least one picture was uploaded.
                    if (!TextUtils.isEmpty(opinion_url)) {
                        hashMap.put("opinion_url", opinion_url);
                    }
                    // The request posts the form; `onStart` and `onFinish` are left empty, and all
                    // handling happens in `onSuccess`.
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//tamine/opinion", hashMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onSuccess(String result1) {
                            try {
                                JSONObject jsonObject = new JSONObject(result1);
                                String result = jsonObject.optString("result");
                                String content = jsonObject.optString("content");
                                // Only a "result" of "ok" counts as success; otherwise the
                                // server's "content" text is shown as the message.
                                if ("ok".equals(result)) {
                                    final HintDialogStyleOne mHintDialogStyleOne = HintDialogStyleOne.Build.getInstance().setHindTextContent("感谢您反馈的意见").setActionText("关闭").build();
                                    mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closing the dialog clears the text, the selected
                                            // type and the images, and puts back a lone picker
                                            // tile, returning the form to its starting state.
                                            mHintDialogStyleOne.Dismiss();
                                            et_feed_back.setText("");
                                            typeID = "";
                                            initFgvTypeView();
                                            mFeedBackEntitys.clear();
                                            mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));
                                            mFeedBackAdapter.notifyDataSetChanged();
                                            // Posts an empty string on the default EventBus to
                                            // notify any subscribers that feedback was sent.
                                            EventBus.getDefault().post("");
                                        }
                                    });
                                    mHintDialogStyleOne.show(mContext);
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, content);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopUpUtil.getPopUpUtil().showToast(mContext, "提交失败，请稍后重试");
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

        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty URL means the picker tile was tapped, so a source dialog opens; a tap
                // on an image opens the preview instead.
                if (TextUtils.isEmpty(mFeedBackEntitys.get(position).getUrl())) {
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(mContext, new PopUpUtil.OnSelectPictureListener() {
                                @Override
                                public void onPhoto() {
                                    ImageLoadUtil.getImageLoadUtil().albumAction(mFragment);
                                }

                                @Override
                                public void onCamera() {
                                    // The target file is created and kept in `mImageFile` before
                                    // the camera starts, because the camera result carries no file
                                    // back.
                                    mImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                                    ImageLoadUtil.getImageLoadUtil().cameraAction(mFragment, mImageFile);
                                }
                            });
                } else {
                    // Images always come before the picker tile, so the tapped adapter position
                    // equals the index in this URL-only list.
                    List<String> stringList = new ArrayList<>();
                    for (int s = 0; s < mFeedBackEntitys.size(); s++) {
                        String url = mFeedBackEntitys.get(s).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            stringList.add(url);
                        }
                    }
                    JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, stringList, position, false);
                }
            }
        });

        et_feed_back.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, so text made only of spaces counts as 0.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    tv_feed_back_1.setText("0/" + 200);
                } else {
                    tv_feed_back_1.setText(content.length() + "/" + 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            // The album result carries the picked image in its intent; without data nothing is
            // uploaded.
            if (data != null) {
                mImageFile = PhotoUtils.getPhotoFile(getActivity(), data);
                upLoadImage();
            }
        }
        //拍照
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the `mImageFile` prepared before launch, so it can be uploaded
            // directly.
            upLoadImage();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // Compresses first, then uploads the compressed file that `onEnd` receives rather than the
        // original.
        ImageLoadUtil.getImageLoadUtil().compressPicture(mContext, mImageFile, new ImageLoadUtil.OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(File file) {
                NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.example/UploadFileServlet", file, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result1) {
                        try {
                            UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(new JSONObject(result1));
                            // Inserts the new path just before the last element, keeping the
                            // picker tile at the end.
                            int size = mFeedBackEntitys.size() - 1;
                            mFeedBackEntitys.add(size, new FeedBackEntity(upLoadImageEntity.getPath(), R.drawable.icon_select_picture));
                            // Caps the grid at two images. For example, [img1, picker] plus img2
                            // becomes [img1, img2, picker] with size 3, so index 2 (the picker) is
                            // removed, leaving [img1, img2] with no add tile.
                            if (mFeedBackEntitys.size() >= 3) {
                                mFeedBackEntitys.remove(2);
                            }
                            mFeedBackAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Unparseable upload responses leave the list unchanged and show a
                            // retry message.
                            e.printStackTrace();
                            PopUpUtil.getPopUpUtil().showToast(mContext, "图片上传失败，请重试");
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
