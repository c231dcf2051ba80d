/*
 * Searches patients by name and opens a chat with one. Nothing loads on open. The tv_search tap
 * and the keyboard's search action both call searchUser. It needs non-blank trimmed text, posts it
 * with the user's token, and on an "ok" result replaces the shared list and refreshes the adapter.
 * Rows reuse the address-list layout with its title strip hidden and show the name and a
 * Glide-loaded picture. Tapping a row passes that patient's user_HX, name, user id, picture and
 * category to CommonProxyImpl to open the chat screen.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.entity.EntityCategory;
import com.fenlalia.doctor.entity.EntityDiseaseSelect;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按姓名搜索患者，点击进入聊天
 */
public class DoctorSearchUserActivity extends BaseActivity {

    private TextView tv_base_title;
    private EditText et_search;
    private TextView tv_search;
    private RecyclerView rv_user_list;
    /**
     * Shared with the adapter and refilled in place by each search, so row positions index
     * straight into it.
     */
    private List<EntityCategory.DataBean.AgeUserListBean> list = new ArrayList<>();
    private SearchUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search_user);
        initView();
        initData();
    }

    public static void goSearchUserActivity(Context context) {
        context.startActivity(new Intent(context, DoctorSearchUserActivity.class));
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        rv_user_list = findViewById(R.id.rv_user_list);
        tv_base_title.setText("搜索患者");
        adapter = new SearchUserAdapter(list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_user_list.setAdapter(adapter);
        // The position comes from the adapter built on list, so list.get(position) is the tapped
        // patient.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EntityCategory.DataBean.AgeUserListBean bean = list.get(position);
            CommonProxyImpl.getCommonProxy().goChatActivity(activity, "1", bean.getUser_HX(), bean.getRealname(),
                    bean.getUser_id(), bean.getUser_picture(), bean.getUser_category(), "shopIds", "toUserId");
        });
        tv_search.setOnClickListener(v -> searchUser());
        // The keyboard's search key runs the same search as the button. Returning true consumes
        // it, and other actions return false so default handling still applies.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchUser();
                return true;
            }
            return false;
        });
    }

    /**
     * Empty on purpose here: results appear only after a search.
     */
    @Override
    public void initData() {

    }

    private void searchUser() {
        // Trimming means input of only spaces counts as empty and sends no request.
        String name = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入患者姓名");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("realname", name);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012/tadoctor/seek", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                EntityDiseaseSelect entity = JSONParser.fromJson(json, EntityDiseaseSelect.class);
                // This endpoint reports success as "ok", not the "10000" used by the drug list
                // request.
                if (entity.getResult().equals("ok")) {
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                    // An empty successful result still clears the old rows before the not-found
                    // toast, so stale matches never stay on screen.
                    if (list.isEmpty()) {
                        ToastUtils.showToast(activity, "未找到该患者");
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getContent());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private class SearchUserAdapter extends BaseQuickAdapter<EntityCategory.DataBean.AgeUserListBean, BaseViewHolder> {

        public SearchUserAdapter(@Nullable List<EntityCategory.DataBean.AgeUserListBean> data) {
            super(R.layout.item_address_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EntityCategory.DataBean.AgeUserListBean item) {
            helper.setText(R.id.tv_user_name, item.getRealname());
            // The shared item_address_list row has an ll_title section; it is hidden here so rows
            // show only the picture and name.
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
            ImageView iv_user_pic = helper.getView(R.id.iv_user_pic);
            // The stored picture path is appended to the image host. Glide shows the touxiang
            // drawable if loading fails.
            Glide.with(activity).load("http://images.example/" + item.getUser_picture()).error(R.drawable.touxiang).into(iv_user_pic);
        }
    }
}
