/*
 * Lets the user pick a feedback category and hands it back to the caller. actionStart launches it
 * from a fragment for a result; initData fetches the category list over the network and fills the
 * list backing the RecyclerView adapter, and tapping a qualifying row returns its title and id and
 * closes the screen.
 */
package com.welriren.taianuser.ui.own.feedback;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.FeedbackQueryTypeListAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.FeedbackQueryTypeEntity;
import com.welriren.taianuser.entity.FeedbackQueryTypeListEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackQueryTypeActivity extends BaseActivity {

    private RecyclerView rv_feedback_query_type;
    private FeedbackQueryTypeListAdapter mFeedbackQueryTypeListAdapter;
    /**
     * Shared by the adapter and the click handler, so adapter positions index into it directly; it
     * is filled in place rather than replaced so the adapter keeps seeing it.
     */
    private ArrayList<FeedbackQueryTypeListEntity> mFeedbackQueryTypeListEntitys = new ArrayList<>();

    /**
     * The result arrives in that fragment's onActivityResult with the given requestCode.
     */
    public static void actionStart(Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), FeedbackQueryTypeActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_feedback_query_type);
    }

    @Override
    protected void initView() {
        rv_feedback_query_type = this.findViewById(R.id.rv_feedback_query_type);
    }

    @Override
    protected void initAdapter() {
        mFeedbackQueryTypeListAdapter = new FeedbackQueryTypeListAdapter(mFeedbackQueryTypeListEntitys);
        rv_feedback_query_type.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        rv_feedback_query_type.setAdapter(mFeedbackQueryTypeListAdapter);
    }

    @Override
    protected void initListener() {
        mFeedbackQueryTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose item type equals 102 produce a result; taps on any other row are
                // ignored and the screen stays open.
                if (mFeedbackQueryTypeListEntitys.get(position).getItemType() == 102){
                    Intent intent = new Intent();
                    // Result extras: "title" holds the row's opinion type and "id" its id.
                    intent.putExtra("title", mFeedbackQueryTypeListEntitys.get(position).getOpinion_type());
                    intent.putExtra("id", mFeedbackQueryTypeListEntitys.get(position).getId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Base request parameters come from NetWorkUtil; nothing is added for this request.
        HashMap<String, String> netWorkUtil = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/formopinion", netWorkUtil, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    FeedbackQueryTypeEntity feedbackQueryTypeEntity = new FeedbackQueryTypeEntity(new JSONObject(responseData));
                    // A result of exactly "ok" replaces the list; any other result leaves the old
                    // rows and shows the response content as a toast.
                    if ("ok".equals(feedbackQueryTypeEntity.getResult())){
                        mFeedbackQueryTypeListEntitys.clear();
                        mFeedbackQueryTypeListEntitys.addAll(feedbackQueryTypeEntity.getFeedbackQueryTypeListEntities());
                        mFeedbackQueryTypeListAdapter.notifyDataSetChanged();
                    }else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, feedbackQueryTypeEntity.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initSet() {

    }
}
