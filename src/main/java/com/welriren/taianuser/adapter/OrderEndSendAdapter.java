/*
 * Binds each shipped order into one list row: a shipping-time header, the item count together with
 * the paid amount, a clickable action text, and product pictures. convert parses the count and
 * delivery date from strings, formats the money through CommonUtil, and registers the action text
 * so the host's item-child-click listener receives its taps. Layout depends on the number of
 * products: two or more show a strip of up to four thumbnails, otherwise a single row shows the
 * first product's name and picture. The constructor keeps the list for the last-row divider check,
 * and picture paths go to the image loader unchanged.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.OrderEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已发货Adapter
 */

public class OrderEndSendAdapter extends BaseQuickAdapter<OrderEntity.OrderEntityList, BaseViewHolder> {
    /**
     * Same list that is handed to the base adapter; only its size is read here, to decide which
     * row is last.
     */
    private List<OrderEntity.OrderEntityList> mData;

    /**
     * Every row inflates item_order_end_send.
     */
    public OrderEndSendAdapter(@Nullable List<OrderEntity.OrderEntityList> data) {
        super(R.layout.item_order_end_send, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.OrderEntityList item) {
        // Integer.parseInt throws NumberFormatException when the count string is null or not a
        // whole number.
        int countNumber = Integer.parseInt(item.getMedicne_count());
        LinearLayout ll_item_order_not_payment_1 = helper.getView(R.id.ll_item_order_end_send_1);
        LinearLayout ll_item_order_not_payment_2 = helper.getView(R.id.ll_item_order_end_send_2);
        ImageView iv_item_order_not_payment_1 = helper.getView(R.id.iv_item_order_end_send_1);
        ImageView iv_item_order_not_payment_2 = helper.getView(R.id.iv_item_order_end_send_2);
        ImageView iv_item_order_not_payment_3 = helper.getView(R.id.iv_item_order_end_send_3);
        ImageView iv_item_order_not_payment_4 = helper.getView(R.id.iv_item_order_end_send_4);
        ImageView iv_item_order_not_payment_5 = helper.getView(R.id.iv_item_order_end_send_5);

        View v_item_div=helper.getView(R.id.v_item_div);

        // Count and paid amount share one line, separated by a full-width space; the amount passes
        // through CommonUtil's initMoneyShow before being shown.
        helper.setText(R.id.tv_item_order_end_send_4, "共计" + countNumber + "件商品　实付款: ¥" + CommonUtil.getCommonUtil().initMoneyShow(item.getMedicne_payAmount()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // The delivery date is a string of epoch milliseconds: Long.valueOf parses it, throwing
        // NumberFormatException on non-digits, and the pattern prints it as date and 24-hour time
        // in the device's time zone.
        String str=simpleDateFormat.format(new Date(Long.valueOf(item.getMedicne_delivery_date())));
        helper.setText(R.id.tv_item_order_end_send_1, "发货时间: "+str);

        ArrayList<OrderEntity.OrderEntityList.OrderMedicineList> orderMedicineLists = item.getmOrderMedicineLists();

        // The adapter handles no tap on this text itself; registering its id routes taps to
        // whatever OnItemChildClickListener the host has set on the adapter.
        helper.addOnClickListener(R.id.tv_item_order_end_send_3);

        // Only the row whose layout position equals size minus one hides its divider; with two
        // orders, position 1 hides it. The else branch restores the divider on recycled holders.
        if(helper.getLayoutPosition()==mData.size()-1){
            v_item_div.setVisibility(View.GONE);
        }else {
            v_item_div.setVisibility(View.VISIBLE);
        }

        int size = orderMedicineLists.size();
        // Two or more products show the thumbnail strip and hide the single-product row;
        // thumbnails take products 0 to 3 in order, and unused slots become INVISIBLE so the
        // filled ones keep their places.
        if (size > 1) {
            ll_item_order_not_payment_1.setVisibility(View.VISIBLE);
            ll_item_order_not_payment_2.setVisibility(View.GONE);
            if (size == 1) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
            } else if (size == 2) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                // Picture values go to the loader exactly as the entity holds them, with no prefix
                // added here, and icon_def_square is the placeholder.
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);

            } else if (size == 3) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(2).getMedicine_pic(), iv_item_order_not_payment_4, R.drawable.icon_def_square);

            } else if (size >= 4) {
                // Four or more products fill all four slots; pictures past the fourth product are
                // not shown.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.VISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(0).getMedicine_pic(), iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(1).getMedicine_pic(), iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(2).getMedicine_pic(), iv_item_order_not_payment_4, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineLists.get(3).getMedicine_pic(), iv_item_order_not_payment_5, R.drawable.icon_def_square);

            }
        } else {
            // Zero or one product uses the single row with the first product's name and picture.
            // An empty product list leaves that row's name and picture unset by this bind.
            ll_item_order_not_payment_1.setVisibility(View.GONE);
            ll_item_order_not_payment_2.setVisibility(View.VISIBLE);
            if (orderMedicineLists.size() > 0) {
                OrderEntity.OrderEntityList.OrderMedicineList orderMedicineList = orderMedicineLists.get(0);
                helper.setText(R.id.tv_item_order_end_send_2, orderMedicineList.getMedicine_name());
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, orderMedicineList.getMedicine_pic(), iv_item_order_not_payment_1, R.drawable.icon_def_square);
            }
        }

    }
}
