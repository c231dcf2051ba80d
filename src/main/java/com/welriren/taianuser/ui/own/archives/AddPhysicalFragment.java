/*
 * Collects a physical-examination entry for the user's archive: a required date, an optional typed
 * inspection item and up to ten uploaded images. It posts them as a form, then closes the host
 * activity. Images are held in mFeedBackEntitys ahead of a trailing empty-url add tile. Tapping
 * the tile leads through onActivityResult to upLoadImage, which compresses and uploads the picture
 * and inserts the server path. Submission joins the stored paths with semicolons and, on an ok
 * reply, broadcasts a refresh that carries archivesType.
 */
package com.welriren.taianuser.ui.own.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.view.TimePickerDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPhysicalFragment extends BaseFragment {

    /**
     * Built in initAdapter and used by the listeners in initListener, so that order of setup is
     * required.
     */
    private FeedBackAdapter mFeedBackAdapter;
    /**
     * Uploaded image paths in upload order, followed by one empty-url add tile while fewer than
     * ten images are stored. Because the tile stays last, an image's position here matches its
     * index among the non-empty urls.
     */
    private List<FeedBackEntity> mFeedBackEntitys = new ArrayList<>();
    RecyclerView rv_add_physical;
    LinearLayout ll_add_physical;
    TextView tv_add_physical_1;
    TextView tv_add_physical_2;
    /**
     * File for the pending upload. It is assigned before the camera opens or from the album
     * result, and read by upLoadImage.
     */
    private File mImageFile;
    EditText et_add_physical;
    /**
     * Sent as user_record_type and put in the refresh broadcast. initView restores it from the
     * arguments.
     */
    private String archivesType;

    /**
     * Puts the type in the arguments as well as the field, so initView can recover it after the
     * fragment is rebuilt.
     */
    public static AddPhysicalFragment getInstance(String s) {
        AddPhysicalFragment addPhysicalFragment = new AddPhysicalFragment();
        addPhysicalFragment.archivesType = s;
        Bundle bundle = new Bundle();
        bundle.putString("type", s);
        addPhysicalFragment.setArguments(bundle);
        return addPhysicalFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        return inflater.inflate(R.layout.activity_add_physical_fragment, group, false);
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            archivesType = getArguments().getString("type");
        }
        rv_add_physical = view.findViewById(R.id.rv_add_physical);
        ll_add_physical = view.findViewById(R.id.ll_add_physical);
        tv_add_physical_1 = view.findViewById(R.id.tv_add_physical_1);
        tv_add_physical_2 = view.findViewById(R.id.tv_add_physical_2);
        et_add_physical = view.findViewById(R.id.et_add_physical);
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts the five-column grid with only the add tile.
     */
    @Override
    protected void initAdapter() {
        //给默认图片
        mFeedBackEntitys.add(new FeedBackEntity("", R.drawable.icon_select_picture));
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackEntitys);
        rv_add_physical.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_add_physical.setAdapter(mFeedBackAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

        // Submit builds the image string, checks the date and posts the record.
        tv_add_physical_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                String s2 = et_add_physical.getText().toString().trim();
                String s3 = tv_add_physical_1.getText().toString().trim();
                StringBuffer stringBuffer = new StringBuffer();
                // Empty urls, including the add tile's, are skipped. Paths x and y produce x;y;
                // and the trim below leaves x;y, while no images leave an empty string.
                for (int i = 0; i < mFeedBackEntitys.size(); i++) {
                    String url = mFeedBackEntitys.get(i).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        stringBuffer.append(url + ";");
                    }
                }
                String s4 = "";
                if (stringBuffer.length() > 0) {
                    s4 = stringBuffer.substring(0, stringBuffer.length() - 1);
                }
                // The date is the only required field; the inspection item and image list may be
                // empty.
                if (TextUtils.isEmpty(s3)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择检查时间");
                } else {
                    HashMap<String, String> mMap;
                    // Begins with NetWorkUtil's common map for this context, then adds the stored
                    // user name and the record fields.
                    mMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    mMap.put("parameter", SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName));
                    mMap.put("user_record_type", archivesType);
                    mMap.put("inspection_item", s2);
                    mMap.put("event_dateString", s3);
                    mMap.put("result_url", s4);
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tadoctor/saverecord", mMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String s) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(s);
                                String result = jsonObject.optString("result");
                                // Only ok closes the screen, after broadcasting so listeners can
                                // reload this archive type. Any other or missing result shows the
                                // server's content text, which optString gives as empty when
                                // absent.
                                if ("ok".equals(result)) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.welriren.taianuser.archivse.refresh");
                                    intent.putExtra("type", archivesType);
                                    mActivity.sendBroadcast(intent);
                                    mActivity.finish();
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                                }
                            } catch (JSONException e) {
                                // Unparseable replies leave the outcome unknown, so the user is
                                // asked to check later.
                                e.printStackTrace();
                                PopUpUtil.getPopUpUtil().showToast(mContext, "提交结果未知，请稍后查看");
                            }

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }
            }
        });


        // Opens the shared picker and writes the chosen day as zero-padded year-month-day in the
        // default time zone into the field that submit validates.
        ll_add_physical.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                PopUpUtil.getPopUpUtil().showSelectTimeTool(getActivity().getSupportFragmentManager(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long milliseconds) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String format = sdf.format(new Date(milliseconds));
                        tv_add_physical_1.setText(format);
                    }
                });
            }
        });
        // The add tile opens the picture source chooser; any other cell opens the viewer over the
        // uploaded paths.
        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = mFeedBackEntitys.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(mContext, new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            ImageLoadUtil.getImageLoadUtil().albumAction(mFragment);
                        }

                        @Override
                        public void onCamera() {
                            // The file is created and stored before the camera starts, because the
                            // camera returns no file and upLoadImage needs this one.
                            mImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                            ImageLoadUtil.getImageLoadUtil().cameraAction(mFragment, mImageFile);
                        }
                    });
                } else {
                    // With the tile last, position equals the tapped image's index in pic, which
                    // the viewer uses as its start.
                    List<String> pic = new ArrayList<>();
                    for (int i = 0; i < mFeedBackEntitys.size(); i++) {
                        String imageUrl = mFeedBackEntitys.get(i).getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            pic.add(imageUrl);
                        }
                    }
                    JumpUtil.getJumpUtil().jumpImageInfoActivity(mFragment, pic, position, false);
                }
            }
        });
        // Deletes the entry at the clicked child's position, then re-adds the add tile if it was
        // absent.
        mFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mFeedBackEntitys.remove(position);
                //判断当前集合中的数据
                int size = mFeedBackEntitys.size() - 1;
                // If the remaining last entry has a url, the list had been full without a tile.
                // Example: ten images, one removed, nine left, so a tile is appended. If the tile
                // is present, its url is empty and nothing is added.
                String url = mFeedBackEntitys.get(size).getUrl();
                if (!"".equals(url)) {
                    mFeedBackEntitys.add(mFeedBackEntitys.size(), new FeedBackEntity("", R.drawable.icon_select_picture));
                }
                mFeedBackAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Album picks resolve the file from the returned intent; camera shots reuse mImageFile from
     * onCamera, so data is not needed there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mImageFile = PhotoUtils.getPhotoFile(getActivity(), data);
                upLoadImage();
            }
        }
        if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            upLoadImage();
        }
    }

    /**
     * Compresses mImageFile, uploads the result, and adds the server path to the grid.
     */
    private void upLoadImage() {
        ImageLoadUtil.getImageLoadUtil()
                .compressPicture(mContext, mImageFile, new ImageLoadUtil.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(File file) {
                        NetWorkUtil.getNetWorkUtil()
                                .upLoadImage(mContext, "请稍后...", "http://upload.example/UploadFileServlet", file,
                                        new NetWorkUtil.OnSuccessListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    UpLoadImageEntity mUpLoadImageEntity =
                                                            new UpLoadImageEntity(jsonObject);
                                                    //判断集合中的数据
                                                    int size = mFeedBackEntitys.size() - 1;
                                                    // Places the new path just before the add tile,
                                                    // which is last whenever an upload could start.
                                                    mFeedBackEntitys.add(size,
                                                            new FeedBackEntity(mUpLoadImageEntity.getPath(), R.drawable.icon_select_picture));
                                                    // Holds the grid at ten images. From nine images
                                                    // plus the tile, the insert makes eleven entries and
                                                    // index ten is the tile, which is removed so no
                                                    // further picks can start.
                                                    if (mFeedBackEntitys.size() >= 11) {
                                                        mFeedBackEntitys.remove(10);
                                                    }
                                                    mFeedBackAdapter.notifyDataSetChanged();
                                                } catch (JSONException e) {
                                                    // On a reply that is not valid JSON, nothing is
                                                    // added and an upload-failure toast is shown.
                                                    e.printStackTrace();
                                                    PopUpUtil.getPopUpUtil().showToast(mContext, "图片上传失败");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                    }
                });
    }
}
