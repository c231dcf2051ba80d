/*
 * Binds YaoServiceModel rows to a RecyclerView in two layouts, for item view types 0 and 1. It
 * fills the type-specific fields from the item's order, then the fields both layouts share. Clicks
 * on the confirm button and on the expand row are not handled here; they go out through CallBack
 * with the row's current adapter position. The owner changes the model and refreshes the adapter,
 * and convert then redraws the row from the model's isopen, type and items_state values.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.YaoServiceModel;

import java.util.List;

public class YaoServiceAdapter extends BaseMultiItemQuickAdapter<YaoServiceModel, BaseViewHolder> {
    private CallBack callBack;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * Registers one layout per view type. BaseMultiItemQuickAdapter picks the layout from each
     * item's type: 0 gives the parent layout and 1 gives the child layout.
     */
    public YaoServiceAdapter(List<YaoServiceModel> data) {
        super(data);
        addItemType(0,R.layout.item_service_yao_parent);
        addItemType(1,R.layout.item_service_yao_child);

    }
    @Override
    protected void convert(BaseViewHolder helper, YaoServiceModel item) {
        // Both branches call getters on item.getOrder() directly, so a model in either layout
        // needs a non-null order.
        switch (helper.getItemViewType()) {
            case 0:
                 helper.setText(R.id.tv_doctor_name, item.getOrder().getDoctor_name())
                         .setText(R.id.tv_onset_time, item.getOrder().getOnset_time())
                         .setText(R.id.tv_create_date, item.getOrder().getCreate_date())
                         .setText(R.id.tv_period_date_next, item.getOrder().getPeriod_date_next())
                         .setText(R.id.tv_medicine_newPrice, "¥"+item.getOrder().getMedicine_newPrice())
                         .setText(R.id.tv_medicare_payments, "¥"+item.getOrder().getMedicare_payments())
                         .setText(R.id.tv_zf, "¥"+item.getOrder().getZf())
                         .setText(R.id.tv_subsidy_payments, "¥"+item.getOrder().getSubsidy_payments())
                         .setText(R.id.tv_medicine_payAmount, "¥"+item.getOrder().getMedicine_payAmount())
                         .setText(R.id.tv_medicine_payType_str, item.getOrder().getMedicine_payType_str());
                break;
            case 1:
                helper .setText(R.id.tv_doctor_name, item.getOrder().getDoctor_name())
                        .setText(R.id.tv_ps_name, item.getOrder().getPs_name())
                        .setText(R.id.tv_occurrence_datet, item.getOccurrence_date());
                break;
            default:
                break;
        }



        // These ids are set on every row whatever its type, so both layouts must contain them.
        // tv_sort shows a 1-based number: layout position 0 shows 1, and position 4 shows 5.
        helper .setText(R.id.tv_parent_name, item.getItems_subset_name())
                .setText(R.id.tv_parent_time, "("+item.getOccurrence_date()+")")
                .setText(R.id.tv_sort, ""+(helper.getLayoutPosition()+1));
        TextView tv_user_ok = helper.getView(R.id.tv_user_ok);
        // The listener is reattached on each bind and reads getAdapterPosition at click time, so a
        // recycled holder reports the row it currently shows.
        tv_user_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.userClick(helper.getAdapterPosition(),v);
                }
            }
        });
        // When type is "0" the button is never selected. For any other type it is selected only
        // while items_state is "1", so once the fragment sets items_state to "2" the next bind
        // clears the selection.
        if("0".equals(item.getType())){
            tv_user_ok.setText("医生确认完成");
            tv_user_ok.setSelected(false);
        }else{
            tv_user_ok.setText("客户确认完成");
            tv_user_ok.setSelected("1".equals(item.getItems_state()));
        }

        LinearLayout ll_open = helper.getView(R.id.ll_open);
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.open(helper.getAdapterPosition());
                }
            }
        });
        TextView tv_open_name = helper.getView(R.id.tv_open_name);
        ImageView img_open = helper.getView(R.id.img_open);
        View ll_content = helper.getView(R.id.ll_content);
        // isopen drives the content section, the label and the arrow together. When true, the
        // content is visible and the label reads 收起; when false, the content is hidden and the
        // label reads 展开.
        ll_content.setVisibility(item.isIsopen()?View.VISIBLE:View.GONE);
        tv_open_name.setText(item.isIsopen()?"收起":"展开");
        img_open.setImageResource(item.isIsopen()?R.drawable.icon_circle_sown:R.drawable.icon_circle_up);
    }

    /**
     * userClick receives the tapped view so the owner can check its selected state.
     */
    public interface CallBack{
        void userClick(int index,View v);
        void open(int index);
    }

}
