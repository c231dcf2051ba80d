/*
 * Fills a navigation grid where each entry supplies a title, an icon resource and an
 * unread-message count. When the cached user info allows, the signing icon and the personal-info
 * icon are replaced by a circular image loaded with Glide from the image host. The user info is
 * read from LoginApi once at construction and afterwards only through updateUserInfo.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.view.GlideCircleTransform;
import com.welriren.taianuser.entity.NavigationEntity;

import java.util.List;

public class NavigationAdapter extends BaseQuickAdapter<NavigationEntity, BaseViewHolder> {
    private  UserInfo userInfo;
    public NavigationAdapter(@Nullable List<NavigationEntity> data) {
        super(R.layout.item_navigation, data);
        userInfo = LoginApi.getInstance().getUserInfo();
    }
    public void updateUserInfo(){
        userInfo = LoginApi.getInstance().getUserInfo();
        // Only positions 0 and 4 are redrawn, so the two user-dependent icons must sit at those
        // positions for a refresh to reach them.
        notifyItemChanged(0);
        notifyItemChanged(4);

    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationEntity item) {
        helper.setText(R.id.tv_item_navigation, item.getResourceTitle());
        ImageView imageView = helper.getView(R.id.iv_item_navigation);
        // The stock icon is set first so that a row without a picture still shows it, and Glide's
        // error drawable is that same icon if a load fails.
        imageView.setImageResource(item.getResource());
        //默认签约的图形
        if (item.getResource()== R.drawable.icon_navigation_1&&userInfo.getDoctorList()!=null&&userInfo.getDoctorList().size()>0){
            Glide.with(mContext).load("http://image.example/"+userInfo.getDoctorList().get(0).getUserPicture())
                    .bitmapTransform(new GlideCircleTransform(mContext))
                    .error(R.drawable.icon_navigation_1)
                    .into(imageView);
        }

        //默认个人信息图形
        if (item.getResource()== R.drawable.icon_navigation_5&&!TextUtils.isEmpty(userInfo.getUserPicture())){
            Glide.with(mContext).load("http://image.example/"+userInfo.getUserPicture())
                    .bitmapTransform(new GlideCircleTransform(mContext))
                    .error(R.drawable.icon_navigation_5)
                    .into(imageView);
        }
        Log.e("Tag","position"+helper.getLayoutPosition()+"----"+item.getResource());
        TextView tv = helper.getView(R.id.tv_item_navigation_msg);
        // The badge text caps at 99+, e.g. 150 shows "99+" and 7 shows "7"; zero makes the badge
        // INVISIBLE, so it still keeps its space in the layout.
        int i = item.getMessageCount();
        if (i == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            if (i > 99) {
                tv.setText("99+");
            } else {
                tv.setText(i + "");
            }
            tv.setVisibility(View.VISIBLE);
        }
    }
}
