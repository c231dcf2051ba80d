/*
 * A feedback form screen: the user picks a question type in another screen, types a comment,
 * attaches pictures and submits it as a form request. Attached pictures are compressed and
 * uploaded one by one as they are picked, and only their returned paths are kept in
 * mFeedBackEntitys, which also drives the picture grid. Entries with an empty url act as the "add
 * picture" tile and are kept at the end of the list. A successful submit shows a dialog whose
 * close button resets the form and posts an event on the default EventBus.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.FeedBackAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.PhotoUtils;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFeedbackFragment extends BaseFragment {

    EditText et_feed_back;
    TextView tv_feed_back_1;
    TextView tv_feed_back_2;
    RecyclerView rv_feed_back;
    TextView tv_submit_feedback_user, tv_submit_feedback_phone;
    LinearLayout ll_submit_feedback_query_type;
    TextView tv_submit_feedback_query_type;

    /**
     * typeID stays empty until a type is returned from FeedbackQueryTypeActivity; submit refuses
     * to send while it is empty.
     */
    private String userName, userPhone, typeID;

    /**
     * Shared between picking and uploading: the camera branch fills it before launching the
     * camera, and onActivityResult's camera branch uploads whatever file it then holds.
     */
    private File mImageFile;

    /**
     * Request code used to tell the question-type result apart from the album and camera results
     * in onActivityResult.
     */
    private final int STAT_QUERY_REQUEST = 201;

    private FeedBackAdapter mFeedBackAdapter;
    /**
     * Grid backing list; an entry with an empty url is the add-picture tile and all others hold
     * uploaded image paths.
     */
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();

    public static SubmitFeedbackFragment getInstance() {

        return new SubmitFeedbackFragment();

    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_submit_feedback_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        et_feed_back = view.findViewById(R.id.et_feed_back);
        tv_feed_back_1 = view.findViewById(R.id.tv_feed_back_1);
        tv_feed_back_2 = view.findViewById(R.id.tv_feed_back_2);
        rv_feed_back = view.findViewById(R.id.rv_feed_back);
        tv_submit_feedback_user = view.findViewById(R.id.tv_submit_feedback_user);//获取用户名
        tv_submit_feedback_phone = view.findViewById(R.id.tv_submit_feedback_phone);//获取联系电话
        ll_submit_feedback_query_type = view.findViewById(R.id.ll_submit_feedback_query_type);//点击查询反馈类型
        tv_submit_feedback_query_type = view.findViewById(R.id.tv_submit_feedback_query_type);//显示反馈类型
    }

    @Override
    protected void initSet() {
        // Name and phone are read from stored preferences, not entered in this form, and are sent
        // unchanged as the contact fields on submit.
        userName = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserName);
        userPhone = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserPhone);

        String tmpPhone = userPhone;

        tv_submit_feedback_user.setText(userName);

        // Only an 11-character value is masked, e.g. "12345678901" becomes "123****8901"; any
        // other length is shown as stored, and the masked text is display only.
        if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
            // mask the middle four digits
            tmpPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
        }

        tv_submit_feedback_phone.setText(tmpPhone);

    }

    @Override
    protected void initAdapter() {

        // Starts the grid with a single add-picture tile so the user has something to tap.
        mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));

        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        // Four columns per row.
        rv_feed_back.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_feed_back.setAdapter(mFeedBackAdapter);
    }

    @Override
    protected void initListener() {
        ll_submit_feedback_query_type.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The chosen title and id come back through onActivityResult with
                // STAT_QUERY_REQUEST.
                FeedbackQueryTypeActivity.actionStart(mFragment, STAT_QUERY_REQUEST);
            }
        });

        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Removes the tapped picture; a placeholder is re-added below only when the new
                // last entry is a real image, so the add tile never appears twice. E.g. [A,B]
                // minus A gives [B], then [B,tile]; [A,tile] minus A gives just [tile].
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

                // Trimmed, so a comment of only spaces counts as empty.
                final String mFeedBackText = et_feed_back.getText().toString().trim();//获取反馈的意见

                // Checks run in this order, so a missing type is reported before a missing comment
                // and only one toast is shown per tap.
                if (TextUtils.isEmpty(typeID)) {

                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择问题类型");

                } else if (TextUtils.isEmpty(mFeedBackText)) {

                    PopUpUtil.getPopUpUtil().showToast(mContext, "请用简短的文字描述您要反馈的内容");

                } else {

                    // Joins every non-empty url with ";" and then drops the trailing separator,
                    // e.g. urls a and b give "a;b;" and then "a;b"; the placeholder tile is
                    // skipped.
                    StringBuffer stringBuffer = new StringBuffer();

                    for (int i = 0; i < mFeedBackEntitys.size(); i++) {

                        String url = mFeedBackEntitys.get(i).getUrl();

                        if (!TextUtils.isEmpty(url)) {
                            stringBuffer.append(url + ";");
                        }

                    }

                    String file = "";
                    if (stringBuffer.length() > 0) {
                        file = stringBuffer.substring(0, stringBuffer.length() - 1);
                    }

                    // Starts from the common parameter map supplied by NetWorkUtil and adds the
                    // feedback fields to it.
                    HashMap<String, String> parameters = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    parameters.put("user_type", "0");
                    parameters.put("opinion", mFeedBackText);
                    parameters.put("opinion_type", typeID);
                    parameters.put("contact", userName);
                    parameters.put("contact_phone", userPhone);

                    // opinion_url is left out entirely when no picture was attached.
                    if (!TextUtils.isEmpty(file)) {
                        parameters.put("opinion_url", file);
                    }

                    final String url = "http://203.0.113.10:9012//tamine/opinion";

                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, url, parameters, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String mResult = jsonObject.optString("result");
                                String mContent = jsonObject.optString("content");

                                // Only a result of "ok" counts as success; any other result shows
                                // the server's content text as a toast.
                                if ("ok".equals(mResult)) {

                                    final HintDialogStyleOne mHintDialogStyleOne = HintDialogStyleOne.Build.getInstance()
                                            .setHindTextContent("感谢您反馈的意见")
                                            .setActionText("关闭")
                                            .build();
                                    mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            mHintDialogStyleOne.Dismiss();

                                            // Clears the comment, the chosen type and the
                                            // pictures, leaving one add tile as in initAdapter, so
                                            // the next submit starts from the same state as a
                                            // fresh screen.
                                            et_feed_back.setText("");
                                            typeID = "";
                                            tv_submit_feedback_query_type.setText("");
                                            mFeedBackEntitys.clear();
                                            mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));
                                            mFeedBackAdapter.notifyDataSetChanged();
                                            // Posts an empty string to the default EventBus; any
                                            // subscriber for String events receives it.
                                            EventBus.getDefault().post("");
                                        }
                                    });

                                    mHintDialogStyleOne.show(mContext);
                                } else {

                                    PopUpUtil.getPopUpUtil().showToast(mContext, mContent);

                                }

                            } catch (JSONException e) {
                                // A response that is not valid JSON is only logged, so the user
                                // sees neither the dialog nor a toast.
                                e.printStackTrace();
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
        });


        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // An empty url means the add tile was tapped, which offers album or camera; any
                // other entry opens the image viewer.
                if (TextUtils.isEmpty(mFeedBackEntitys.get(i).getUrl())) {

                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(mContext, new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            ImageLoadUtil.getImageLoadUtil().albumAction(mFragment);
                        }

                        @Override
                        public void onCamera() {

                            // The target file is created and stored before the camera starts
                            // because the camera result carries no file, and upLoadImage later
                            // reads mImageFile.
                            mImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                            ImageLoadUtil.getImageLoadUtil().cameraAction(mFragment, mImageFile);

                        }
                    });
                } else {

                    // Collects only real image urls; because the add tile is always last, position
                    // i in the grid is also index i in this list, e.g. tapping B in [A,B,tile]
                    // opens index 1.
                    List<String> mImageIndex = new ArrayList<>();

                    for (int j = 0; j < mFeedBackEntitys.size(); j++) {
                        String url = mFeedBackEntitys.get(j).getUrl();

                        if (!TextUtils.isEmpty(url)) {
                            mImageIndex.add(url);
                        }
                    }

                    JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, mImageIndex, i, false);
                }
            }
        });


        et_feed_back.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted; the 200 limit is only displayed here.
                String mFeedBackContent = s.toString().trim();
                if (TextUtils.isEmpty(mFeedBackContent)) {
                    tv_feed_back_1.setText("0/200");
                } else {
                    tv_feed_back_1.setText(mFeedBackContent.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100: picture picked from the album
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null) {

            // The album result gives its picture through the returned Intent, so this branch needs
            // data to be non-null, while the camera branch below does not.
            mImageFile = PhotoUtils.getPhotoFile(getActivity(), data);

            upLoadImage();
        }

        // 101: picture taken with the camera
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Uploads the file created in onCamera before the camera was launched.
            upLoadImage();
        }

        // The result code is not checked here; any returned Intent with data updates the type id
        // and title.
        if (requestCode == STAT_QUERY_REQUEST && data != null) {
            String title = data.getStringExtra("title");
            typeID = data.getStringExtra("id");
            tv_submit_feedback_query_type.setText(title);
        }

    }

    /**
     * Compresses mImageFile, uploads the compressed file and, on success, puts the returned path
     * into the grid in front of the add tile.
     */
    private void upLoadImage() {
        ImageLoadUtil.getImageLoadUtil().compressPicture(mContext, mImageFile, new ImageLoadUtil.OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(File file) {
                NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.example/UploadFileServlet", file, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {

                        try {

                            // The server response is parsed into UpLoadImageEntity; a JSON parse
                            // failure leads to the retry toast below.
                            UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(new JSONObject(response));

                            // Inserting at size-1 keeps the add tile at the end, e.g. [tile]
                            // becomes [A,tile].
                            int index = mFeedBackEntitys.size() - 1;
                            mFeedBackEntitys.add(index, new FeedBackEntity(upLoadImageEntity.getPath(), R.drawable.icon_select_picture));

                            // With three or more entries the one at index 2 is removed: [A,tile]
                            // plus B gives [A,B,tile], which then becomes [A,B]. The add tile is
                            // gone, so no further picture can be picked from the grid.
                            if (mFeedBackEntitys.size() >= 3) {
                                mFeedBackEntitys.remove(2);
                            }

                            mFeedBackAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // On a parse failure the grid is left unchanged and the user is asked
                            // to try again.
                            e.printStackTrace();
                            PopUpUtil.getPopUpUtil().showToast(mContext, "图片上传失败，请重试");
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
        });
    }
}
