/*
 * Binds each completed order into one list row: a completion-time header, a total item count, a
 * feedback action, and either a single-product row or a strip of up to four product thumbnails.
 * convert parses the order's count and sign date from strings, then picks one of two layouts from
 * the number of products in the order. The constructor keeps the list it is given so each row can
 * tell whether it is the last one and hide its bottom divider. Rows are recycled, so every branch
 * sets the visibility of each view it owns instead of relying on defaults.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.OrderEntity;
import com.welriren.taianuser.ui.trade.order.OrderFeedBackActivity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易完成Adapter
 */

public class OrderEndFinishAdapter extends BaseQuickAdapter<OrderEntity.OrderEntityList, BaseViewHolder> {
    /**
     * Same list that is handed to the base adapter; only its size is read here, to find the last
     * row, so it must stay the list the adapter actually shows.
     */
    private List<OrderEntity.OrderEntityList> mData;

    /**
     * Every row inflates item_order_end_finish.
     */
    public OrderEndFinishAdapter(@Nullable List<OrderEntity.OrderEntityList> data) {
        super(R.layout.item_order_end_finish, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.OrderEntityList item) {
        // The count arrives as a string; Integer.parseInt throws NumberFormatException when it is
        // null or not a whole number, so the data must carry plain digits, e.g. "3" gives the text
        // 共计3件商品.
        int countNumber = Integer.parseInt(item.getMedicne_count());
        LinearLayout ll_item_order_not_payment_1 = helper.getView(R.id.ll_item_order_end_finish_1);
        LinearLayout ll_item_order_not_payment_2 = helper.getView(R.id.ll_item_order_end_finish_2);
        ImageView iv_item_order_not_payment_1 = helper.getView(R.id.iv_item_order_end_finish_1);
        ImageView iv_item_order_not_payment_2 = helper.getView(R.id.iv_item_order_end_finish_2);
        ImageView iv_item_order_not_payment_3 = helper.getView(R.id.iv_item_order_end_finish_3);
        ImageView iv_item_order_not_payment_4 = helper.getView(R.id.iv_item_order_end_finish_4);
        ImageView iv_item_order_not_payment_5 = helper.getView(R.id.iv_item_order_end_finish_5);
        TextView _tv_item_order_feed_back=helper.getView(R.id.tv_item_order_feed_back);
        View _v_item_div=helper.getView(R.id.v_item_div);

        helper.setText(R.id.tv_item_order_end_finish_4, "共计" + countNumber + "件商品");
        // The pattern prints year, month and day with Chinese unit characters, followed by a
        // 24-hour time, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // The sign date is a string of epoch milliseconds: Long.valueOf parses it, throwing
        // NumberFormatException on non-digits, and Date wraps it as that instant for formatting.
        String str=simpleDateFormat.format(new Date(Long.valueOf(item.getMedicne_sign_date())));
        helper.setText(R.id.tv_item_order_end_finish_1, "完成时间: "+str );

        ArrayList<OrderEntity.OrderEntityList.OrderMedicineList> orderMedicineLists = item.getmOrderMedicineLists();


        // Hides the divider under the last row only. With three orders, positions 0 and 1 keep it
        // and position 2 (equal to 3 - 1) hides it; both branches are needed because a recycled
        // holder may still carry the other state.
        if(helper.getLayoutPosition()==mData.size()-1){
            _v_item_div.setVisibility(View.GONE);
        }else {
            _v_item_div.setVisibility(View.VISIBLE);
        }


        int size = orderMedicineLists.size();

        // A new listener is attached on every bind and replaces whatever a recycled holder had; it
        // opens the feedback screen through its static helper with mContext and the fixed argument
        // 0, whatever the item is.
        _tv_item_order_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderFeedBackActivity.goOrderFeedBackActivity(mContext, 0);

            }
        });

        // Two or more products switch to the thumbnail strip and hide the single-product row.
        // Thumbnails fill from products 0 to 3 in order; spare slots become INVISIBLE rather than
        // GONE, so the filled ones keep their positions.
        if (size > 1) {
            ll_item_order_not_payment_1.setVisibility(View.VISIBLE);
            ll_item_order_not_payment_2.setVisibility(View.GONE);
            if (size == 1) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
            } else if (size == 2) {
                // Two products: slots 2 and 3 get images, slots 4 and 5 stay blank but keep their
                // space.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                // Each image address is a fixed host prefix followed by the product's relative
                // picture path, with icon_def_square as the placeholder.
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);

            } else if (size == 3) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(2).getMedicine_pic(), iv_item_order_not_payment_4, R.drawable.icon_def_square);

            } else if (size >= 4) {
                // With four or more products only the first four pictures appear; any further
                // products are reflected only in the count text.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.VISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(2).getMedicine_pic(), iv_item_order_not_payment_4, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineLists.get(3).getMedicine_pic(), iv_item_order_not_payment_5, R.drawable.icon_def_square);

            }
        } else {
            // Zero or one product uses the single row, which shows the first product's name and
            // picture. If the product list is empty, this bind writes no name or picture into that
            // row.
            ll_item_order_not_payment_1.setVisibility(View.GONE);
            ll_item_order_not_payment_2.setVisibility(View.VISIBLE);
            if (orderMedicineLists.size() > 0) {
                OrderEntity.OrderEntityList.OrderMedicineList orderMedicineList = orderMedicineLists.get(0);
                helper.setText(R.id.tv_item_order_end_finish_2, orderMedicineList.getMedicine_name());
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + orderMedicineList.getMedicine_pic(), iv_item_order_not_payment_1, R.drawable.icon_def_square);
            }
        }

    }
}
