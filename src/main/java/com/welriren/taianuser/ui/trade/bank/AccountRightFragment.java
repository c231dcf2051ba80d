/*
 * Loads a list of service items from the server and shows it in an expandable list whose behaviour
 * depends on an int passed through the fragment arguments. getInstacce stores the int in the
 * arguments, initSet reads it into show_type, initAdapter hands it to the adapter, and the success
 * callback in initData uses it again to expand every group or to collapse them and allow toggling.
 * initView must run before initAdapter, because the adapter is set on the view initView looks up.
 * initSet must also run before initAdapter, so that the adapter receives the value that was read.
 * Until the request succeeds, the list stays empty.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welriren.taianuser.adapter.ServiceProjectAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.MyExpandableListView;
import com.welriren.taianuser.entity.ServiceMessageModelEntity;
import com.welriren.taianuser.entity.ServiceProjectPartentModel;
import com.welriren.taianuser.entity.ServiceProjectPartentModelEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountRightFragment extends BaseFragment {

    /**
     * Bundle key that getInstacce writes and initSet reads back.
     */
    private static final String PARAM_TYPE = "param_type";

    /**
     * Zero means the groups start collapsed and the user can toggle them. Any other value expands
     * every group and swallows group taps. The field stays 0 when no arguments were set.
     */
    private int show_type;

    MyExpandableListView elv_service_project;
    ServiceProjectAdapter adapter;
    /**
     * Starts as an empty list in initAdapter and is replaced by the server's list on success, so
     * openList and closeList walk the same groups the adapter shows.
     */
    List<ServiceProjectPartentModel> list;

    /**
     * Passing type through setArguments keeps it when the system re-creates the fragment, which a
     * constructor parameter would not.
     */
    public static AccountRightFragment getInstacce(int type) {
        AccountRightFragment accountRightFragment;
        accountRightFragment = new AccountRightFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        accountRightFragment.setArguments(args);
        return accountRightFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_service_project, container, false);
    }

    @Override
    protected void initView(View view) {
        elv_service_project =  view.findViewById(R.id.elv_service_project);
        // Returning true consumes every group tap, so groups cannot be toggled by touch. initData
        // replaces this listener only when show_type is 0.
        elv_service_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {
        // Without arguments, show_type keeps its default of 0, which is the collapsed,
        // tap-to-toggle mode.
        if (getArguments() != null) {
            show_type = getArguments().getInt(PARAM_TYPE);
        }
    }

    @Override
    protected void initAdapter() {
        list = new ArrayList<>();
        adapter = new ServiceProjectAdapter();
        elv_service_project.setAdapter(adapter);

        adapter.setOpenAllState(true);

        // Reads show_type, so initSet has to have run before this method.
        adapter.setShow_type(show_type);
    }

    @Override
    protected void initData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tanewitem/servicemessage", hashMap,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        Gson ss = new Gson();
                        ServiceMessageModelEntity serviceMessageModelEntity;
                        // Malformed JSON or a null parse result ends the callback silently and
                        // leaves the list as it was.
                        try {
                            serviceMessageModelEntity = ss.fromJson(json, ServiceMessageModelEntity.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (serviceMessageModelEntity == null) {
                            return;
                        }
                        if ("ok".equals(serviceMessageModelEntity.getResult())) {
                            ServiceProjectPartentModelEntity data = serviceMessageModelEntity.getData();
                            if (data != null) {
                                list.clear();
                                // The field is rebound to the server's list, so openList and
                                // closeList receive the same object the adapter now holds.
                                list = data.getTaUserServiceItemsList();
                                adapter.setList(list);
                                // This runs after setList, so the loop indices match the adapter's
                                // groups. For a list of three, show_type 2 calls expandGroup with
                                // 0, 1 and 2.
                                if (show_type != 0) {
                                    openList(list);
                                } else {
                                    closeList(list);
                                    // Returning false lets the list view handle group taps itself,
                                    // so in this mode the user can open and close groups.
                                    elv_service_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                                            return false;
                                        }
                                    });
                                }
                            }
                        } else {
                            // Any result other than ok shows the server's content text as a toast
                            // and leaves the list unchanged.
                            PopUpUtil.getPopUpUtil().showToast(mContext, serviceMessageModelEntity.getContent());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 全部打开列表
     *
     * @param list
     */
    private void openList(List<ServiceProjectPartentModel> list) {
        // A null list expands nothing. Otherwise groups 0 through size-1 are expanded.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                elv_service_project.expandGroup(i);
            }
        }
    }

    /**
     * 全部关闭列表
     *
     * @param list
     */
    private void closeList(List<ServiceProjectPartentModel> list) {
        // A null list leaves the view untouched. Otherwise groups 0 through size-1 are collapsed.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                elv_service_project.collapseGroup(i);
            }
        }
    }

}
