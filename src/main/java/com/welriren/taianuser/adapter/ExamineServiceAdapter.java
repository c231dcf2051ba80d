/*
 * Lists examination packages, each with its name, a one-line summary of its detail items and a
 * price. initExamineExplain builds the summary from the package's details. The price goes through
 * CommonUtil's initMoneyShow before the ¥ sign is added.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ExamineServiceExplainListEntity;
import com.welriren.taianuser.entity.ExamineServiceListEntity;
import com.welriren.taianuser.utils.CommonUtil;

import java.util.List;

public class ExamineServiceAdapter extends BaseQuickAdapter<ExamineServiceListEntity, BaseViewHolder> {
    public ExamineServiceAdapter(@Nullable List<ExamineServiceListEntity> data) {
        super(R.layout.item_examine_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineServiceListEntity item) {
        helper.setText(R.id.tv_item_examine_service_1,item.getName());
        helper.setText(R.id.tv_item_examine_service_2, initExamineExplain(item));
        // The price is turned into a string by concatenation before it is formatted.
        helper.setText(R.id.tv_item_examine_service_4,"¥ "+CommonUtil.getCommonUtil().initMoneyShow(item.getYh_price()+""));
    }
    /**初始化检查套餐说明**/
    private String initExamineExplain(ExamineServiceListEntity item) {
        StringBuffer sb = new StringBuffer();
        List<ExamineServiceExplainListEntity> details = item.getDetails();
        // A null details list gives an empty summary, and so does an empty one.
        if(details != null){
            int size = details.size();
            for(int i = 0;i<size;i++){
                sb.append(details.get(i).getDetail());
                if(i<size - 1){
                    sb.append("　");
                }

            }
        }

        return sb.toString();

    }
}
