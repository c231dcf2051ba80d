/*
 * Shows the user's submitted feedback as a pull-to-refresh list. initNetData is the single loader:
 * it runs on the first data load, on each swipe, and whenever a String arrives on the default
 * EventBus, and each parsed response replaces the whole list. The request callbacks drive the
 * refresh spinner, turning it on at start if it is not already spinning and off at finish.
 */
package com.welriren.taianuser.ui.own.feedback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.MyFeedBackAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.MyFeedBackEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackFragment extends BaseFragment {

    RecyclerView rv_my_feedback;
    SwipeRefreshLayout srl_my_feedback;
    private MyFeedBackAdapter mMyFeedBackAdapter;
    /**
     * Filled in place and handed to the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<MyFeedBackEntity.MyFeedBackEntityList> mMyFeedBackEntitys = new ArrayList<>();

    /**
     * Plain factory; no arguments are set on the new fragment.
     */
    public static MyFeedbackFragment getInstacce(){
        MyFeedbackFragment myFeedbackFragment = new MyFeedbackFragment();
        return myFeedbackFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_my_feedback_fragment, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        rv_my_feedback = view.findViewById(R.id.rv_my_feedback);
        srl_my_feedback = view.findViewById(R.id.srl_my_feedback);
    }

    @Override
    protected void initSet() {
        EventBus.getDefault().register(this);
        srl_my_feedback.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mMyFeedBackAdapter = new MyFeedBackAdapter(mMyFeedBackEntitys);
        rv_my_feedback.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        rv_my_feedback.setAdapter(mMyFeedBackAdapter);
        // Shown in place of rows whenever the list is empty, for example when a response yields
        // zero entries.
        mMyFeedBackAdapter.setEmptyView(R.layout.nothave_archives, rv_my_feedback);
    }

    @Override
    protected void initListener() {
        srl_my_feedback.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNetData();
            }
        });
    }

    @Override
    protected void initData() {
        initNetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initSet so events stop reaching this fragment once its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String event reloads the list, whatever its text; FeedBackActivity reacts to the same
     * event by switching to this tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message){
        initNetData();
    }

    /**
     * 加载数据
     */
    private void initNetData() {
        HashMap<String, String> netWorkUtil = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/myfeedback", netWorkUtil, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                // A swipe has already started the spinner, so only loads from initData or events
                // turn it on here.
                if (!srl_my_feedback.isRefreshing()){
                    srl_my_feedback.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    MyFeedBackEntity myFeedBackEntity = new MyFeedBackEntity(new JSONObject(responseData));
                    // No result check is made: any parseable response replaces the rows, so an
                    // empty entry list clears the screen down to the empty view.
                    mMyFeedBackEntitys.clear();
                    mMyFeedBackEntitys.addAll(myFeedBackEntity.getMyFeedBackEntityLists());
                    mMyFeedBackAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Stops the spinner however it was started.
                if (srl_my_feedback.isRefreshing()){
                    srl_my_feedback.setRefreshing(false);
                }
            }
        });
    }
}
