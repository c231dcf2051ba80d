/*
 * Shows one drug pickup record passed in the "data" extra: its dates, the person, the cost
 * breakdown and a list of the drugs. initUI reads the extra and initView uses it to fill every
 * view, so initUI has to run first. Each money field goes through DoubleUtils.keepSecondNumber and
 * gets a "¥" prefix. The drug list is drawn by ChildContentAdapter, one row per child entity.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugSuggestedDetailEntity;
import com.welriren.taianuser.entity.DurgSuggestChildEntity;
import com.free.commonlibrary.utils.DoubleUtils;

import java.util.List;

public class DrugSuggestedDetailActivity extends BaseActivity {
    RecyclerView rvSuggest;
    /**
     * 取药时间
     */
    TextView tv_now_date;
    /**
     * 下次就医时间
     */
    TextView tv_next_date;

    TextView tv_get_drug_name;

    TextView tv_start_date;
    /**
     * 药品数量及价格
     */
    TextView tv_drug_count_price;
    /**
     * 保险支付
     */
    TextView tv_bx_price;
    /**
     * 自费
     */
    TextView tv_zf_price;

    TextView tv_syfwqy;

    TextView tv_khzf_price;

    private DrugSuggestedDetailEntity detailEntity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.drug_suggested_form_act);
        // Read here, next to the layout, because initView builds the adapter and fills the texts
        // from it.
        detailEntity = (DrugSuggestedDetailEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rvSuggest = findViewById(R.id.rv_drug_suggest);
        tv_now_date = findViewById(R.id.tv_now_date);
        tv_next_date = findViewById(R.id.tv_next_date);
        tv_get_drug_name = findViewById(R.id.tv_get_drug_name);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_drug_count_price = findViewById(R.id.tv_drug_count_price);
        tv_bx_price = findViewById(R.id.tv_bx_price);
        tv_zf_price = findViewById(R.id.tv_zf_price);
        tv_syfwqy = findViewById(R.id.tv_syfwqy);
        tv_khzf_price = findViewById(R.id.tv_khzf_price);

        rvSuggest.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created on the entity's drug list.
        ChildContentAdapter adapter = new ChildContentAdapter(detailEntity.getDrugDetail());
        rvSuggest.setAdapter(adapter);

        tv_start_date.setText(detailEntity.getStart_date());
        tv_next_date.setText(detailEntity.getPeriod_date_next());
        tv_now_date.setText(detailEntity.getCreate_date());
        tv_get_drug_name.setText(detailEntity.getRealname());
        // Total drug price. This and the four amounts below share the same "¥" plus
        // keepSecondNumber format.
        tv_drug_count_price.setText("¥"+ DoubleUtils.keepSecondNumber(detailEntity.getMedicine_newPrice()));
        tv_bx_price.setText("¥"+DoubleUtils.keepSecondNumber(detailEntity.getMedicare_payments()));
        tv_zf_price.setText("¥"+DoubleUtils.keepSecondNumber(detailEntity.getUser_money()));
        tv_syfwqy.setText("¥"+DoubleUtils.keepSecondNumber(detailEntity.getSubsidy_payments()));
        tv_khzf_price.setText("¥"+DoubleUtils.keepSecondNumber(detailEntity.getMedicine_payAmount()));
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Binds one drug row: name, count, usage and dose, and price.
     */
    class ChildContentAdapter extends BaseQuickAdapter<DurgSuggestChildEntity, BaseViewHolder> {
        public ChildContentAdapter(@Nullable List<DurgSuggestChildEntity> data) {
            super(R.layout.item_drug_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DurgSuggestChildEntity item) {
            helper.setText(R.id.tv_drug_name, item.getMedicine_name());
            helper.setText(R.id.tv_drug_count, "数量：" + item.getNum());
            // Usage and dose are joined with a comma, so "口服" and "每日一次" become "口服,每日一次".
            helper.setText(R.id.tv_instructions_info, item.getMedical_use() + "," + item.getMedical_dose());
            // The price is turned into a string with "" + before formatting.
            helper.setText(R.id.tv_drug_price, "¥" + DoubleUtils.keepSecondNumber("" + item.getMedicine_newPrice()));
        }
    }
}
