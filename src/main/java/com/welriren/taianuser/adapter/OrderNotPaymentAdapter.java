/*
 * Binds each order awaiting payment into one list row: a total item count and either a single
 * product with its name or a strip of up to four product thumbnails. convert parses the count from
 * a string, then picks the layout from the number of products in the order. The constructor keeps
 * the list it is given so each row can tell whether it is last and hide its divider. Because rows
 * are recycled, every branch sets the visibility of the views it controls.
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
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待交易Adapter
 */

public class OrderNotPaymentAdapter extends BaseQuickAdapter<OrderEntity.OrderEntityList, BaseViewHolder> {
    /**
     * Same list that is handed to the base adapter; only its size is read here, for the last-row
     * divider check.
     */
    private List<OrderEntity.OrderEntityList> mData;

    /**
     * Every row inflates item_order_not_payment.
     */
    public OrderNotPaymentAdapter(@Nullable List<OrderEntity.OrderEntityList> data) {
        super(R.layout.item_order_not_payment, data);
        mData = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.OrderEntityList item) {
        // Integer.parseInt throws NumberFormatException when the count string is null or not a
        // whole number; "5", for example, produces 共计5件商品.
        int countNumber = Integer.parseInt(item.getMedicne_count());
        LinearLayout ll_item_order_not_payment_1 = helper.getView(R.id.ll_item_order_notpayment_1);
        LinearLayout ll_item_order_not_payment_2 = helper.getView(R.id.ll_item_order_notpayment_2);
        ImageView iv_item_order_not_payment_1 = helper.getView(R.id.iv_item_order_notpayment_1);
        ImageView iv_item_order_not_payment_2 = helper.getView(R.id.iv_item_order_notpayment_2);
        ImageView iv_item_order_not_payment_3 = helper.getView(R.id.iv_item_order_notpayment_3);
        ImageView iv_item_order_not_payment_4 = helper.getView(R.id.iv_item_order_notpayment_4);
        ImageView iv_item_order_not_payment_5 = helper.getView(R.id.iv_item_order_notpayment_5);

        View v_item_div = helper.getView(R.id.v_item_div);

        helper.setText(R.id.tv_item_order_notpayment_3, "共计" + countNumber + "件商品");


        ArrayList<OrderEntity.OrderEntityList.OrderMedicineList> orderMedicineLists = item.getmOrderMedicineLists();

        int size = orderMedicineLists.size();

        // Only the last position hides the divider: with four orders, position 3 (equal to 4 - 1)
        // hides it and positions 0 to 2 show it. The else branch restores it on recycled holders.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            v_item_div.setVisibility(View.GONE);
        } else {
            v_item_div.setVisibility(View.VISIBLE);
        }

        // Two or more products show the thumbnail strip and hide the single-product row; spare
        // slots are INVISIBLE rather than GONE, so filled thumbnails keep fixed positions.
        if (size > 1) {
            ll_item_order_not_payment_1.setVisibility(View.VISIBLE);
            ll_item_order_not_payment_2.setVisibility(View.GONE);

            if (size == 1) {
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(0).getMedicine_pic(),
                        iv_item_order_not_payment_2, R.drawable.icon_def_square);
            } else if (size == 2) {
                // Two products: slots 2 and 3 get pictures for products 0 and 1, while slots 4 and
                // 5 stay blank but keep their space.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.INVISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                // The two literals join into one host prefix, and the image address is that prefix
                // followed by the product's relative picture path; icon_def_square shows until
                // loading finishes or if it fails.
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(0).getMedicine_pic(),
                        iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(1).getMedicine_pic(),
                        iv_item_order_not_payment_3, R.drawable.icon_def_square);

            } else if (size == 3) {
                // Three products fill slots 2 to 4 and leave slot 5 blank.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(0).getMedicine_pic(),
                        iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(1).getMedicine_pic(),
                        iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(2).getMedicine_pic(),
                        iv_item_order_not_payment_4, R.drawable.icon_def_square);

            } else if (size >= 4) {
                // Four or more products fill all four slots; products past the fourth appear only
                // in the count.
                iv_item_order_not_payment_2.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_3.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_4.setVisibility(View.VISIBLE);
                iv_item_order_not_payment_5.setVisibility(View.VISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(0).getMedicine_pic(),
                        iv_item_order_not_payment_2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(1).getMedicine_pic(),
                        iv_item_order_not_payment_3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(2).getMedicine_pic(),
                        iv_item_order_not_payment_4, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineLists.get(3).getMedicine_pic(),
                        iv_item_order_not_payment_5, R.drawable.icon_def_square);

            }
        } else {
            // Zero or one product uses the single row, which shows the first product's name and
            // picture. When the product list is empty, this bind sets neither.
            ll_item_order_not_payment_1.setVisibility(View.GONE);
            ll_item_order_not_payment_2.setVisibility(View.VISIBLE);
            if (orderMedicineLists.size() > 0) {
                OrderEntity.OrderEntityList.OrderMedicineList orderMedicineList = orderMedicineLists.get(0);
                helper.setText(R.id.tv_item_order_notpayment_1, orderMedicineList.getMedicine_name());
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image" +
                        ".example/" + orderMedicineList.getMedicine_pic(),
                        iv_item_order_not_payment_1, R.drawable.icon_def_square);
            }
        }

    }
}
