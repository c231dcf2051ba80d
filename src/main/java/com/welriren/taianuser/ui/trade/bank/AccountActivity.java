/*
 * Keeps four header tabs over one container and shows exactly one of four fragments in it. Each
 * header click, and the first setup, calls initAccountStatus with a flag. That method highlights
 * the chosen header, adds its fragment on first use, shows it and hides whichever of the other
 * three exist, all in one transaction. Fragments are looked up by tag before any are created, so
 * ones the fragment manager has restored are reused. initView must run before initSet and
 * initListener, because both use the views it looks up.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.ui.UserConsumptionDetailActivity;
import com.welriren.taianuser.ui.own.ssc.MyHealthyServiceFragment;

// 个人账户
public class AccountActivity extends BaseActivity {


    RelativeLayout ll_account_all;
    RelativeLayout ll_account_right;
    RelativeLayout ll_account_integral;
    RelativeLayout ll_jiankang;
    TextView tv_account_all;
    View v_account_all;
    TextView tv_account_right;
    View v_account_right;
    TextView tv_account_integral;
    View v_account_integral;
    private TextView btn_consumption_detail; //消费详情

    /**
     * Tab identifiers passed to initAccountStatus. They are only used as switch case labels, so
     * the only thing that matters is that they differ.
     */
    private final int FLAG_ALL = 101;
    private final int FLAG_RIGHT = 102;
    private final int FLAG_INTEGRAL = 103;
    private final int FLAG_JIANKANG =104;

    /**
     * Cached tab fragments. Each stays null until its tab is first chosen or it is found by tag,
     * and once set it is reused instead of being rebuilt.
     */
    private AccountIntegral mAccountIntegral;
    private AccountAllFragment mAccountAllFragment;
    private NewAccountRightFragment mNewAccountRightFragment;
    private MyHealthyServiceFragment myHealthyServiceFragment;
    private String userType;
    TextView tv_jiankang;
    View v_jiankang;

    @Override
    protected void initUI() {
        // This layout supplies the fl_account container that every tab fragment is added to, plus
        // each header view looked up in initView.
        setContentView(R.layout.activity_account);
    }

    @Override
    protected void initView() {
        userType = LoginApi.getInstance().getUserInfo().getUserType();
        ll_account_all = findViewById(R.id.ll_account_all);
        ll_account_right = findViewById(R.id.ll_account_right);
        ll_account_integral = findViewById(R.id.ll_account_integral);

        tv_account_all = findViewById(R.id.tv_account_all);
        v_account_all = findViewById(R.id.v_account_all);
        tv_account_right = findViewById(R.id.tv_account_right);
        v_account_right = findViewById(R.id.v_account_right);
        tv_account_integral = findViewById(R.id.tv_account_integral);
        v_account_integral = findViewById(R.id.v_account_integral);

        btn_consumption_detail = (TextView)findViewById(R.id.btn_consumption_detail);
        btn_consumption_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the consumption detail screen with this activity as the context; the tab
                // state is not involved.
                UserConsumptionDetailActivity.Companion.goUserConsumptionDetailActivity(AccountActivity.this);
            }
        });

        // The fourth header gets a plain View.OnClickListener in initListener, while the other
        // three get an OnCheckClickListener.
        ll_jiankang = findViewById(R.id.ll_jiankang);
        tv_jiankang = findViewById(R.id.tv_jiankang);
        v_jiankang = findViewById(R.id.v_jiankang);


    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSet() {
        // Opens on the FLAG_ALL tab, so AccountAllFragment is the first fragment created. The
        // other three are only built when their tab is picked.
        initAccountStatus(FLAG_ALL);
    }

    @Override
    protected void initListener() {
        // Clicking the tab already shown runs initAccountStatus again. The same header is
        // re-selected and the existing fragment is shown again; no second fragment is added,
        // because the field is already set.
        ll_account_all.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initAccountStatus(FLAG_ALL);
            }
        });
        ll_account_right.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initAccountStatus(FLAG_RIGHT);
            }
        });
        ll_account_integral.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initAccountStatus(FLAG_INTEGRAL);
            }
        });
        ll_jiankang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAccountStatus(FLAG_JIANKANG);
            }
        });
    }


    /**
     * Updates the headers and builds one transaction for the given flag. In each case the text of
     * the chosen header is selected and its underline is VISIBLE, while the other three are
     * deselected and INVISIBLE. The chosen fragment is added under its tag if it is still null,
     * then shown, and each other fragment that is non-null is hidden. For example, with
     * FLAG_INTEGRAL on first use and only the "all" fragment existing, the transaction adds and
     * shows AccountIntegral and hides AccountAllFragment.
     */
    private void initAccountStatus(int flag) {
        FragmentTransaction beginTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Fills still-null fields from the fragment manager by the tag each fragment was added
        // under. This covers fragments restored by the manager while the fields are empty. Without
        // it, a new fragment would be added next to the restored one, and the restored one,
        // unknown to the fields, would never be hidden.
        if (mAccountAllFragment == null) mAccountAllFragment = (AccountAllFragment) getSupportFragmentManager().findFragmentByTag("account_all");
        if (mNewAccountRightFragment == null) mNewAccountRightFragment = (NewAccountRightFragment) getSupportFragmentManager().findFragmentByTag("account_right");
        if (mAccountIntegral == null) mAccountIntegral = (AccountIntegral) getSupportFragmentManager().findFragmentByTag("account_integral");
        if (myHealthyServiceFragment == null) myHealthyServiceFragment = (MyHealthyServiceFragment) getSupportFragmentManager().findFragmentByTag("account_jiankang");
        // A flag that matches no case leaves the headers unchanged and commits an empty
        // transaction.
        switch (flag) {
            case FLAG_ALL:
                tv_account_all.setSelected(true);
                v_account_all.setVisibility(View.VISIBLE);
                tv_account_right.setSelected(false);
                v_account_right.setVisibility(View.INVISIBLE);
                tv_account_integral.setSelected(false);
                v_account_integral.setVisibility(View.INVISIBLE);
                tv_jiankang.setSelected(false);
                v_jiankang.setVisibility(View.INVISIBLE);

                // First selection of this tab. The fragment is added with the "account_all" tag,
                // so the lookups at the top of this method can find it later.
                if (mAccountAllFragment == null) {
                    mAccountAllFragment = new AccountAllFragment();
                    beginTransaction.add(R.id.fl_account, mAccountAllFragment, "account_all");
                }
                // show is called even right after add. For a fragment that was already added, it
                // undoes an earlier hide.
                beginTransaction.show(mAccountAllFragment);

                // A null field means that fragment was never created or found, so there is nothing
                // to hide.
                if (mNewAccountRightFragment != null) {
                    beginTransaction.hide(mNewAccountRightFragment);
                }
                if (mAccountIntegral != null) {
                    beginTransaction.hide(mAccountIntegral);
                }
                if (myHealthyServiceFragment != null) {
                    beginTransaction.hide(myHealthyServiceFragment);
                }
                break;
            case FLAG_RIGHT:
                 tv_account_right.setSelected(true);
                 v_account_right.setVisibility(View.VISIBLE);
                 tv_account_all.setSelected(false);
                 v_account_all.setVisibility(View.INVISIBLE);
                 tv_account_integral.setSelected(false);
                 v_account_integral.setVisibility(View.INVISIBLE);
                tv_jiankang.setSelected(false);
                v_jiankang.setVisibility(View.INVISIBLE);
                if (mNewAccountRightFragment == null) {
                    // Built through the static factory with the argument 1 rather than a
                    // constructor; what the argument does lies in that class.
                    mNewAccountRightFragment = NewAccountRightFragment.getInstacce(1);
                    beginTransaction.add(R.id.fl_account, mNewAccountRightFragment, "account_right");
                }
                beginTransaction.show(mNewAccountRightFragment);

                if (mAccountAllFragment != null) {
                    beginTransaction.hide(mAccountAllFragment);
                }
                if (mAccountIntegral != null) {
                    beginTransaction.hide(mAccountIntegral);
                }
                if (myHealthyServiceFragment != null) {
                    beginTransaction.hide(myHealthyServiceFragment);
                }
                break;
            case FLAG_INTEGRAL:
                 tv_account_integral.setSelected(true);
                 v_account_integral.setVisibility(View.VISIBLE);
                 tv_account_all.setSelected(false);
                 v_account_all.setVisibility(View.INVISIBLE);
                 tv_account_right.setSelected(false);
                 v_account_right.setVisibility(View.INVISIBLE);
                 tv_jiankang.setSelected(false);
                 v_jiankang.setVisibility(View.INVISIBLE);

                if (mAccountIntegral == null) {
                    mAccountIntegral = new AccountIntegral();
                    beginTransaction.add(R.id.fl_account,mAccountIntegral, "account_integral");
                }
                beginTransaction.show(mAccountIntegral);

                if (mAccountAllFragment != null) {
                    beginTransaction.hide(mAccountAllFragment);
                }
                if (mNewAccountRightFragment != null) {
                    beginTransaction.hide(mNewAccountRightFragment);
                }
                if (myHealthyServiceFragment != null) {
                    beginTransaction.hide(myHealthyServiceFragment);
                }
                break;

            case FLAG_JIANKANG:
                // The order of the header updates differs from the other cases, but the result is
                // the same: only the jiankang header is selected and underlined.
                tv_account_integral.setSelected(false);
                v_account_integral.setVisibility(View.INVISIBLE);
                tv_account_all.setSelected(false);
                v_account_all.setVisibility(View.INVISIBLE);
                tv_account_right.setSelected(false);
                v_account_right.setVisibility(View.INVISIBLE);
                tv_jiankang.setSelected(true);
                v_jiankang.setVisibility(View.VISIBLE);
                if (myHealthyServiceFragment == null){
                    myHealthyServiceFragment = new MyHealthyServiceFragment();
                    beginTransaction.add(R.id.fl_account,myHealthyServiceFragment, "account_jiankang");
                }
                beginTransaction.show(myHealthyServiceFragment);
                if (mAccountAllFragment != null){
                    beginTransaction.hide(mAccountAllFragment);
                }
                if (mNewAccountRightFragment != null){
                    beginTransaction.hide(mNewAccountRightFragment);
                }
                if (mAccountIntegral != null) {
                    beginTransaction.hide(mAccountIntegral);
                }
                break;
        }
        // Commits even if the activity state has already been saved, instead of throwing
        // IllegalStateException. A tab switch made then may not survive a later restore.
        beginTransaction.commitAllowingStateLoss();
    }

}
