/*
 * Binds feedback-type entries to a multi-type list, where each entry's item type picks one of
 * three row layouts: title, content or divider. Only content rows receive text, namely the opinion
 * type and its explanation.
 */
package com.welriren.taianuser.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.FeedbackQueryTypeListEntity;

import java.util.List;

/**
 * 意见反馈类型
 */
public class FeedbackQueryTypeListAdapter extends BaseMultiItemQuickAdapter<FeedbackQueryTypeListEntity, BaseViewHolder> {

    public FeedbackQueryTypeListAdapter(List<FeedbackQueryTypeListEntity> data) {
        super(data);
        addItemType(101, R.layout.item_feedback_query_type_title);
        addItemType(102, R.layout.item_feedback_query_type_content);
        addItemType(103, R.layout.item_feedback_query_type_div);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackQueryTypeListEntity item) {
        // Types 101 and 103 match no case, so title and divider rows show only what their layouts
        // already hold.
        switch (helper.getItemViewType()) {
            case 102:
                helper.setText(R.id.tv_feedback_query_type_title, item.getOpinion_type());
                helper.setText(R.id.tv_feedback_query_type_explain, item.getOpinion_context());
                break;
        }
    }
}
