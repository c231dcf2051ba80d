/*
 * Shows doctors available for signing, with each one's name, title, avatar and whether their
 * sign-up slots are full. Each cell is sized to a third of a width given at construction.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.custom.CustomHeadPictureView;
import com.welriren.taianuser.entity.DoctorEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class SignLoadAdapter extends BaseQuickAdapter<DoctorEntity.DoctorEntityList, BaseViewHolder> {
    /**
     * Cell width, derived once from ww by integer division; for example, ww 1080 gives 360 and ww
     * 1000 gives 333.
     */
    private final int itemWidth;

    public SignLoadAdapter(@Nullable List<DoctorEntity.DoctorEntityList> data, int ww) {
        super(R.layout.item_show_sign_doctor, data);
        itemWidth = ww / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorEntity.DoctorEntityList item) {
        helper.setText(R.id.ic_item_sign_load_1, item.getRealname());
        helper.setText(R.id.ic_item_sign_load_2, item.getDoctor_titleString());

        CustomHeadPictureView customHeadPictureView = helper.getView(R.id.custom_item_sign_load);
        LinearLayout ll_item_sign_load_1 = helper.getView(R.id.ll_item_sign_load_1);

        // The avatar is loaded from a fixed base URL joined with getUser_picture, with
        // icon_def_head_user as the default image.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://images.example/" + item.getUser_picture(), customHeadPictureView, R.drawable.icon_def_head_user);
        TextView textView = helper.getView(R.id.tv_item_sign_load_isfull);
        // Slots count as full when sign_count reaches sign_sumcount: 10 of 10 shows "已约满" and
        // selects the label, while 9 of 10 shows "未约满".
        if (item.getSign_count() >= item.getSign_sumcount()) {
            textView.setText("已约满");
            textView.setSelected(true);
        } else {
            textView.setText("未约满");
            textView.setSelected(false);
        }
        // The width is reapplied on every bind, so recycled cells always get the same width.
        ViewGroup.LayoutParams layoutParams = ll_item_sign_load_1.getLayoutParams();
        layoutParams.width = itemWidth;
        ll_item_sign_load_1.setLayoutParams(layoutParams);
    }
}
