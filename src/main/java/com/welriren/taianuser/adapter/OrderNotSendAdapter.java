/*
 * Binds each unshipped-order row with the item count, the payment time, a divider that is hidden
 * on the last row, and one of two picture layouts. Orders with several medicines get a strip of up
 * to four thumbnails, and the others get a single layout with the medicine's name and picture. The
 * list given to the constructor is kept in mData so that convert can compare each row's position
 * against its size. Pictures load through ImageLoadUtil from a fixed base URL plus each medicine's
 * picture path, with a square placeholder drawable.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderNotSendAdapter extends BaseQuickAdapter<OrderEntity.OrderEntityList, BaseViewHolder> {
    /**
     * The same list reference that is handed to the superclass; it is read only to find the last
     * row.
     */
    private List<OrderEntity.OrderEntityList> mData;
    public OrderNotSendAdapter(@Nullable List<OrderEntity.OrderEntityList> data) {
        super(R.layout.item_order_not_send, data);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.OrderEntityList item) {
        // The count shown comes from the order's medicine count string, not from the size of the
        // medicine list. parseInt throws NumberFormatException if the string is not a decimal
        // integer.
        int size = Integer.parseInt(item.getMedicne_count());

        LinearLayout ll1 = helper.getView(R.id.ll_item_order_notsend_1);
        LinearLayout ll2 = helper.getView(R.id.ll_item_order_notsend_2);
        ImageView iv1 = helper.getView(R.id.iv_item_order_notsend_1);
        ImageView iv2 = helper.getView(R.id.iv_item_order_notsend_2);
        ImageView iv3 = helper.getView(R.id.iv_item_order_notsend_3);
        ImageView iv4 = helper.getView(R.id.iv_item_order_notsend_4);
        ImageView iv5 = helper.getView(R.id.iv_item_order_notsend_5);
        View v_item_div = helper.getView(R.id.v_item_div);

        helper.setText(R.id.tv_item_order_notsend_3, "共计" + size + "件商品");
        // The payment date string is treated as epoch milliseconds, so Long.valueOf throws
        // NumberFormatException on non-numeric text. The date is formatted in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        helper.setText(R.id.tv_item_order_notsend_1, "支付时间: " + sdf.format(new Date(Long.valueOf(item.getMedicne_pay_date()))));

        final ArrayList<OrderEntity.OrderEntityList.OrderMedicineList> lists = item.getmOrderMedicineLists();
        // With three rows, only position 2 (3 - 1) hides its divider. Every other row sets it
        // visible again, because a recycled view keeps its previous visibility.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            v_item_div.setVisibility(View.GONE);
        } else {
            v_item_div.setVisibility(View.VISIBLE);
        }

        // Two or more medicines show the thumbnail strip ll1 and hide the single-medicine layout
        // ll2.
        if (lists.size() > 1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            if (lists.size() == 1) {
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.INVISIBLE);
                iv5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(0).getMedicine_pic(), iv2, R.drawable.icon_def_square);
            } else if (lists.size() == 2) {
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.INVISIBLE);
                iv5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(0).getMedicine_pic(), iv2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(1).getMedicine_pic(), iv3, R.drawable.icon_def_square);
            } else if (lists.size() == 3) {
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.INVISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(0).getMedicine_pic(), iv2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(1).getMedicine_pic(), iv3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(2).getMedicine_pic(), iv4, R.drawable.icon_def_square);
            } else if (lists.size() >= 4) {
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(0).getMedicine_pic(), iv2, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(1).getMedicine_pic(), iv3, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(2).getMedicine_pic(), iv4, R.drawable.icon_def_square);
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + lists.get(3).getMedicine_pic(), iv5, R.drawable.icon_def_square);
            }
        } else {
            // Zero or one medicine uses the single layout. With an empty list only the layout
            // switch happens, and the name text and iv1 are not set.
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            if (lists.size() > 0) {
                final OrderEntity.OrderEntityList.OrderMedicineList orderMedicineList = lists.get(0);
                helper.setText(R.id.tv_item_order_notsend_2, orderMedicineList.getMedicine_name());
                ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://img.example/" + orderMedicineList.getMedicine_pic(), iv1, R.drawable.icon_def_square);
            }
        }
    }
}
