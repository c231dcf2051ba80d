/*
 * Hosts two tabs in one activity, one showing a SubmitFeedbackFragment2 and one showing a
 * MyFeedbackFragment, both placed in the same container. Tab clicks and any String event from the
 * default EventBus all route into initButtonStatus, which marks the chosen tab's text and
 * underline view and shows its fragment while hiding the other. Fragments are created on first
 * selection and are tagged, so initSet can pick up ones the fragment manager kept across
 * recreation.
 */
package com.welriren.taianuser.ui.own.feedback;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {

    private TextView tv_feed_back_submit;
    private TextView tv_feed_back_my;
    private View v_feed_back_submit;
    private View v_feed_back_my;
    private LinearLayout ll_feed_back_submit;
    private LinearLayout ll_feed_back_my;
    /**
     * Selectors passed to initButtonStatus; any other value begins a transaction but changes and
     * commits nothing.
     */
    private final int FLAG_SUBMIT = 101;
    private final int FLAG_MY = 102;
    /**
     * Tags used both when adding fragments and when looking them up again, so the two uses must
     * stay equal.
     */
    private static final String TAG_SUBMIT = "feed_back_submit";
    private static final String TAG_MY = "feed_back_my";

    /**
     * Stay null until their tab is first selected or a tagged fragment is found in initSet.
     */
    private MyFeedbackFragment mMyFeedbackFragment;
    private SubmitFeedbackFragment2 mSubmitFeedbackFragment;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initView() {
        ll_feed_back_submit = this.findViewById(R.id.ll_feed_back_submit);
        ll_feed_back_my = this.findViewById(R.id.ll_feed_back_my);
        tv_feed_back_submit = this.findViewById(R.id.tv_feed_back_submit);
        tv_feed_back_my = this.findViewById(R.id.tv_feed_back_my);
        v_feed_back_submit = this.findViewById(R.id.v_feed_back_submit);
        v_feed_back_my = this.findViewById(R.id.v_feed_back_my);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSet() {
        EventBus.getDefault().register(this);
        // After the activity is recreated the fragment manager still holds the tagged fragments;
        // picking them up here keeps initButtonStatus from adding a second copy into the
        // container.
        mSubmitFeedbackFragment = (SubmitFeedbackFragment2) getSupportFragmentManager().findFragmentByTag(TAG_SUBMIT);
        mMyFeedbackFragment = (MyFeedbackFragment) getSupportFragmentManager().findFragmentByTag(TAG_MY);
        // The submit tab is the default selection.
        initButtonStatus(FLAG_SUBMIT);
    }

    @Override
    protected void initListener() {
        ll_feed_back_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initButtonStatus(FLAG_SUBMIT);
            }
        });
        ll_feed_back_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initButtonStatus(FLAG_MY);
            }
        });
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Pairs with the register call in initSet so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: a first call with FLAG_SUBMIT adds and shows the submit fragment; a later FLAG_MY
     * adds the my-feedback fragment and hides submit; switching back only shows submit again,
     * since its field is no longer null.
     */
    private void initButtonStatus(int flag){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (flag){
            case FLAG_SUBMIT:
                tv_feed_back_submit.setSelected(true);
                tv_feed_back_my.setSelected(false);
                v_feed_back_submit.setVisibility(View.VISIBLE);
                v_feed_back_my.setVisibility(View.INVISIBLE);
                if (mSubmitFeedbackFragment == null){
                    mSubmitFeedbackFragment = SubmitFeedbackFragment2.getInstance();
                    fragmentTransaction.add(R.id.fl_feed_back, mSubmitFeedbackFragment, TAG_SUBMIT);
                }
                fragmentTransaction.show(mSubmitFeedbackFragment);
                if (mMyFeedbackFragment != null){
                    fragmentTransaction.hide(mMyFeedbackFragment);
                }
                // Commits even after state has been saved, accepting that this switch may be lost
                // if the activity is restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case FLAG_MY:
                tv_feed_back_submit.setSelected(false);
                tv_feed_back_my.setSelected(true);
                v_feed_back_submit.setVisibility(View.INVISIBLE);
                v_feed_back_my.setVisibility(View.VISIBLE);
                if (mMyFeedbackFragment == null){
                    mMyFeedbackFragment = MyFeedbackFragment.getInstacce();
                    fragmentTransaction.add(R.id.fl_feed_back, mMyFeedbackFragment, TAG_MY);
                }
                fragmentTransaction.show(mMyFeedbackFragment);
                if (mSubmitFeedbackFragment != null){
                    fragmentTransaction.hide(mSubmitFeedbackFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Any String posted on the default bus, whatever its text, moves to the my-feedback tab on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message){
        initButtonStatus(FLAG_MY);
    }
}
