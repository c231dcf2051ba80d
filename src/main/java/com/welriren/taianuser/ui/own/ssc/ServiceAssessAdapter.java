/*
 * Multi-type RecyclerView adapter for the service-evaluation list, binding parent rows (type 0),
 * child records (type 1) and expand/collapse rows (type 3) from a list that the activity owns and
 * changes. convert picks the binding by view type, and the instanceof checks leave a row unbound
 * if its model class does not match. Clicks on a child's user and doctor buttons are passed to the
 * activity through CallBack, while row clicks are handled by the activity's item listener.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ServiceAssessChildModel;
import com.welriren.taianuser.entity.ServiceAssessModel;

import java.util.List;

/**
 * callBack may be null, and the click handlers check for that before forwarding.
 */
public class ServiceAssessAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each item type maps to one layout. A model with any other item type has no layout registered
     * here.
     */
    public ServiceAssessAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0,R.layout.item_service_assess_parent); // 父类条目
        addItemType(1,R.layout.item_service_assess_child); // 子类条目
        addItemType(3,R.layout.item_service_assess_open); // 展开收起按钮
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case 0 : {
                if (item instanceof ServiceAssessModel) {
                    ServiceAssessModel assessModel = (ServiceAssessModel) item;
                    TextView tv_parent_name = helper.getView(R.id.tv_parent_name);
                    TextView tv_parent_name_right = helper.getView(R.id.tv_parent_name_right);
                    TextView tv_sort = helper.getView(R.id.tv_sort);
                    LinearLayout ll_header_content = helper.getView(R.id.ll_header_content);
                    tv_sort.setText(assessModel.getSort() + "");
                    tv_parent_name.setText(assessModel.getTitle());
                    // Type "1" parents show a signed or unsigned status from state, plus a
                    // validity in years and content. Other parents show usage as used/number, for
                    // example 2/5次.
                    if ("1".equals(assessModel.getType())) { // 类型1显示签约状态
                        String status = "1".equals(assessModel.getState()) ? "已签约" : "未签约";
                        tv_parent_name_right.setText(status);
                        ll_header_content.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_doctor_time,assessModel.getValidity() + "年")
                                .setText(R.id.tv_doctor_title_right,assessModel.getContent());
                    }else {
                        tv_parent_name_right.setText(assessModel.getUsed() + "/" + assessModel.getNumber() + "次");
                        ll_header_content.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 1 : { // 子类条目
                if (item instanceof ServiceAssessChildModel) {
                    final ServiceAssessChildModel serviceAssessChildModel = (ServiceAssessChildModel) item;
                    TextView tv_doctor_ok = helper.getView(R.id.tv_doctor_ok);
                    TextView tv_user_ok = helper.getView(R.id.tv_user_ok);
                    TextView tv_child_time = helper.getView(R.id.tv_child_time);
                    TextView tv_temp_name = helper.getView(R.id.tv_temp_name);
                    tv_temp_name.setText(serviceAssessChildModel.getItems_subset_name());
                    tv_child_time.setText(serviceAssessChildModel.getCreate_date());
                    // At most one of the two buttons is visible. The doctor button shows only when
                    // need_ys is "1" and need_yh is not "1".
                    if ("1".equals(serviceAssessChildModel.getNeed_yh())) { // 用户可点
                        tv_user_ok.setVisibility(View.VISIBLE);
                    }else {
                        tv_user_ok.setVisibility(View.GONE);
                    }
                    if ("1".equals(serviceAssessChildModel.getNeed_ys())) { // 医生可点
                        if ("1".equals(serviceAssessChildModel.getNeed_yh())) {
                            tv_doctor_ok.setVisibility(View.GONE);
                        }else {
                            tv_doctor_ok.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tv_doctor_ok.setVisibility(View.GONE);
                    }
                    // The user button looks selected while yh_state is "0", meaning it is still
                    // waiting for confirmation. After updateState sets it to "1", the next bind
                    // shows it unselected.
                    tv_user_ok.setSelected("0".equals(serviceAssessChildModel.getYh_state()));
                    tv_doctor_ok.setSelected(false);
                    // Listeners are set again on every bind because row views are recycled, and
                    // each listener has to capture the item that the row currently shows.
                    tv_user_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.userClick(serviceAssessChildModel);
                            }
                        }
                    });
                    tv_doctor_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.doctorClick(serviceAssessChildModel);
                            }
                        }
                    });
                }
            }
            break;
            case 3 : { // 展开或收起
                if (item instanceof ServiceAssessModel) {
                    ServiceAssessModel openModel = (ServiceAssessModel) item;
                    TextView tv_open_name = helper.getView(R.id.tv_open_name);
                    ImageView img_open = helper.getView(R.id.img_open);
                    // The text and icon follow isIsopen, which the activity flips before calling
                    // notifyDataSetChanged.
                    tv_open_name.setText(openModel.isIsopen() ? "收起" : "展开");
                    img_open.setImageResource(openModel.isIsopen() ? R.drawable.icon_circle_up : R.drawable.icon_circle_sown);
                }
            }
            break;
        }

    }

    /**
     * Implemented by the activity. userClick drives confirmation and rating, and doctorClick
     * receives the child of the clicked doctor button.
     */
    public interface CallBack {

        void userClick(ServiceAssessChildModel serviceAssessChildModel);
        void doctorClick(ServiceAssessChildModel serviceAssessChildModel);

    }
}
