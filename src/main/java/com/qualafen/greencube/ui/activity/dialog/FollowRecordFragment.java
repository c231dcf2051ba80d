/*
 * Shows one person's follow-up records as a list, one row per FollowEntity returned by the server
 * for the id the host UserProfilesActivity gives through getUserId_2. onAttach keeps the host;
 * onCreateView wires views in initView and then starts the request in initData. Requests send flag
 * "1", and a successful reply refills showList in place, notifies the adapter and lets refreshUI
 * show or hide the no-data panel. The add button appears only for user type "1" and opens the add
 * screen with the profile id, while a row tap opens the detail screen with that row's entity.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.ui.activity.AddFollowRecordActivity;
import com.qualafen.greencube.ui.activity.FollowRecordDetailActivity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.entity.FollowEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

//随访记录
public class FollowRecordFragment extends BaseFragment {
    private View view;
    private RecyclerView rv_archives_history;
    private ArchivesListAdapter adapter;
    /**
     * Host activity cast in onAttach; read at request and click time for the profile id.
     */
    private UserProfilesActivity activity;
    /**
     * Shared by the adapter and the row-click handler; reloads clear and refill this same list so
     * both stay in step.
     */
    private List<FollowEntity> showList=new ArrayList<>();

    /**
     * No-data panel toggled only by refreshUI; this fragment sets no adapter empty view, so it is
     * the only empty-state indicator.
     */
    private LinearLayout ll_not_data;
    private Button btn_add;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not UserProfilesActivity, so the fragment
        // depends on that host.
        activity = (UserProfilesActivity) getActivity();
    }

    /**
     * initView runs before initData because the response callback needs adapter and ll_not_data to
     * exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_follow_record, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        rv_archives_history = view.findViewById(R.id.rv_archives_history);
        btn_add = view.findViewById(R.id.btn_add_data);
        ll_not_data = view.findViewById(R.id.ll_not_data);
        // Built on showList itself, so later refills show up after notifyDataSetChanged.
        adapter = new ArchivesListAdapter(showList);
        rv_archives_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_archives_history.setAdapter(adapter);

        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        // A null or empty type is caught by isEmpty before equals runs; anything but exactly "1"
        // hides the add button.
        if (TextUtils.isEmpty(userInfo.getUserType()) || !userInfo.getUserType().equals("1")) {
            btn_add.setVisibility(View.GONE);
        } else {
            btn_add.setVisibility(View.VISIBLE);
        }


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFollowRecordActivity.goAddFollowRecordActivity(getActivity(), activity.getUserId_2());
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position maps straight into showList because the adapter displays that list in
                // order.
                FollowRecordDetailActivity.goFollowRecordDetailActivity(getActivity(),showList.get(position));
            }
        });
    }

    @Override
    public void initData() {
        // Loads the consumer-side records once per view creation.
        GetMyInfo();
    }

    /**
     * 得到用户的随访记录
     */
    private void GetUserInfo() {
        // Adds token, flag "1" and the profile id as consumerId to the base form, then posts to
        // the doctor-side list endpoint with an extra message argument.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(getActivity());
        hashMap.put("token", LoginApi.getInstance().getUserInfo().getToken());
        hashMap.put("flag", "1");
        hashMap.put("consumerId",activity.getUserId_2());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(),"加载中", "http://203.0.113.10:9012//doctor/consumerRecordList", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("------------------", "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Anything other than a present "result" equal to "ok" toasts the server's
                    // "content" text and keeps the current rows.
                    if (jsonObject.has("result") && jsonObject.getString("result").equals("ok")) {
                        Gson gson = new Gson();
                        // Converts the "data" array back to text so Gson can build a FollowEntity
                        // list through the TypeToken's generic type.
                        List<FollowEntity> juZhus = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<FollowEntity>>() {}.getType());
                        showList.clear();
                        showList.addAll(juZhus);
                        adapter.notifyDataSetChanged();
                        refreshUI();
                    } else
                    PopUpUtil.getPopUpUtil().showToast(getActivity(),jsonObject.getString("content"));
                } catch (JSONException e) {
                    // Bad JSON or a missing "data" or "content" key is only logged; the screen
                    // keeps its previous state.
                    e.printStackTrace();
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
     * 得到我的随访记录
     */
    private void GetMyInfo() {
        // Same fields as GetUserInfo, flag "1" included, but sent to the consumer-side endpoint
        // without the message argument.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(getActivity());
        hashMap.put("token", LoginApi.getInstance().getUserInfo().getToken());
        hashMap.put("flag", "1");
        hashMap.put("consumerId", activity.getUserId_2());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//consumer/myRecordList", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("------------------", "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("result") && jsonObject.getString("result").equals("ok")) {
                        Gson gson = new Gson();
                        List<FollowEntity> juZhus = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<FollowEntity>>() {
                        }.getType());
                        // Clearing first keeps a repeat load from appending duplicate rows.
                        showList.clear();
                        showList.addAll(juZhus);
                        adapter.notifyDataSetChanged();
                        refreshUI();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(getActivity(), jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Start and finish need no handling; all updates happen in onSuccess.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 更新UI
     */
    private void refreshUI() {
        // Visible for a null or empty list, hidden otherwise; size() cannot be negative, so this
        // is a zero check.
        ll_not_data.setVisibility(showList == null || showList.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills one item_base_record row per FollowEntity.
     */
    public class ArchivesListAdapter extends BaseQuickAdapter<FollowEntity, BaseViewHolder> {

        public ArchivesListAdapter(List<FollowEntity> data) {
            super(com.fenlalia.doctor.R.layout.item_base_record
                    , data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowEntity item) {
            TextView tv_desc = (TextView) helper.getView(com.fenlalia.doctor.R.id.tv_desc);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_date = (TextView) helper.getView(com.fenlalia.doctor.R.id.tv_date);
            // Shows the subset name, plus the real name and occurrence date each after a fixed
            // label prefix.
            tv_desc.setText(item.getItems_subset_name());
            tv_name.setText("医生："+item.getRealname());
            tv_date.setText("时间："+item.getOccurrence_date());

        }
    }

}
