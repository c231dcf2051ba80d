/*
 * Shows the user's submitted feedback entries, each with the question, the creation and end times,
 * up to two attached images and the service answer. Every bind resets the answer to expanded. A
 * click handler on the toggle text then flips between expanded and collapsed by reading the
 * toggle's own label, so that label is the only record of the state. The whole answer block is
 * hidden when there is no answer text.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.MyFeedBackEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackAdapter extends BaseQuickAdapter<MyFeedBackEntity.MyFeedBackEntityList, BaseViewHolder> {

    public MyFeedBackAdapter(@Nullable List<MyFeedBackEntity.MyFeedBackEntityList> data) {
        super(R.layout.item_my_feedback, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyFeedBackEntity.MyFeedBackEntityList item) {

        final TextView tv_item_my_feedback_display = helper.getView(R.id.tv_item_my_feedback_display); //展开 收起
        final TextView tv_item_my_feedback_answer = helper.getView(R.id.tv_item_my_feedback_answer); //回答内容
        LinearLayout ll_answer = helper.getView(R.id.tv_item_my_feedback_da);
        LinearLayout iv_item_my_feedback_img = helper.getView(R.id.tv_item_my_feedback_img);
        ImageView iv_1 = helper.getView(R.id.iv_item_my_feedback_img_1);
        ImageView iv_2 = helper.getView(R.id.iv_item_my_feedback_img_2);


        tv_item_my_feedback_answer.setText(item.getOpinion_anwser());
        // Forcing the expanded state on each bind stops a recycled row from keeping another
        // entry's collapsed state, though a row scrolled away and back also reopens.
        tv_item_my_feedback_display.setText("收起");
        tv_item_my_feedback_answer.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_item_my_feedback_wen, item.getOpinion());
        helper.setText(R.id.tv_item_my_feedback_end_time, item.getCustomer_service_feedback_dateString()); //结束时间
        helper.setText(R.id.tv_item_my_feedback_create_time, item.getCreate_dateString()); //开始时间

        //图片url
        ArrayList<String> urls = item.getUrls();
        // getUrls() is used without a null check, so the entity must supply a list, which may be
        // empty.
        int all_num = urls.size(); //图片数量
        if (all_num > 0) {
            iv_item_my_feedback_img.setVisibility(View.VISIBLE);
            // With one image the second slot is INVISIBLE rather than GONE, so the first keeps its
            // place; with two or more only the first two paths are shown, e.g. three urls load
            // urls 0 and 1.
            if (all_num == 1) {
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + urls.get(0), iv_1, R.drawable.icon_def_square);
            } else {
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + urls.get(0), iv_1, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + urls.get(1), iv_2, R.drawable.icon_def_square);
            }
        } else {
            // No urls hides the whole image row.
            iv_item_my_feedback_img.setVisibility(View.GONE);
        }

        String opinion_anwser = item.getOpinion_anwser();
        // TextUtils.isEmpty treats null and empty alike, so either one hides the answer container
        // even though the answer text was already set.
        if (TextUtils.isEmpty(opinion_anwser)) {
            ll_answer.setVisibility(View.GONE);
        } else {
            ll_answer.setVisibility(View.VISIBLE);
        }

        tv_item_my_feedback_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is trimmed before comparison; any text other than the two known labels
                // falls back to the collapsed state.
                String trim = tv_item_my_feedback_display.getText().toString().trim();

                if ("展开".equals(trim)) {
                    tv_item_my_feedback_display.setText("收起");
                    tv_item_my_feedback_answer.setVisibility(View.VISIBLE);
                } else if ("收起".equals(trim)) {
                    tv_item_my_feedback_display.setText("展开");
                    tv_item_my_feedback_answer.setVisibility(View.GONE);
                } else {
                    tv_item_my_feedback_display.setText("展开");
                    tv_item_my_feedback_answer.setVisibility(View.GONE);
                }
            }
        });
    }
}
