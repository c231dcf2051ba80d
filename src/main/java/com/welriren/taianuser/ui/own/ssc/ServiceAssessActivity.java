/*
 * Service-evaluation screen that shows a flat, multi-type list of service parents, their child
 * records and expand/collapse rows. initNetData loads the data, and MOnSuccessListener rebuilds
 * list with type-0 parents, each followed by a type-3 toggle row that holds that parent's
 * children. Clicking a toggle splices the children into list or removes them. A user click on a
 * child either opens AssessSelectDialog or submits directly through userPingjiaOk, and a
 * successful submit marks the child done in updateState. The same list instance is given to
 * ServiceAssessAdapter, so every change here is followed by notifyDataSetChanged.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.ServiceAssessChildModel;
import com.welriren.taianuser.entity.ServiceAssessModel;
import com.welriren.taianuser.entity.ServiceAssessModelEntity;
import com.welriren.taianuser.ui.dialog.AssessSelectDialog;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  服务评价
 */
public class ServiceAssessActivity extends BaseActivity {

    /**
     * Shared with assessAdapter as its data source. Item types are 0 for a parent, 1 for a child
     * and 3 for a toggle row, and these must match the types registered in ServiceAssessAdapter.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private ServiceAssessAdapter assessAdapter;

    private RecyclerView       rv_service_assess;
    HintDialogStyleOne    mHintDialogStyleOne;
    private TextView tv_service_name;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_assess);
    }

    @Override
    protected void initView() {
        rv_service_assess = findViewById(R.id.rv_service_assess);
    }

    @Override
    protected void initAdapter() {
        // The adapter wraps this same list object, so the field must never be reassigned. It is
        // only cleared and refilled.
        assessAdapter = new ServiceAssessAdapter(list);
        // tv_service_name lives in this header view, which is why it is looked up from headerView
        // and not from the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_service_assess, null);
        assessAdapter.addHeaderView(headerView);
        tv_service_name = headerView.findViewById(R.id.tv_service_name);
        rv_service_assess.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_service_assess.setAdapter(assessAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        // assessAdapter must already exist here, so initAdapter has to run before initListener.
        assessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position is used as an index into list. Only toggle rows (type 3) react to a row
                // click, while parent and child rows do nothing.
                if (list.get(position).getItemType() == 3) { // 展开或收起
                    if (list.get(position) instanceof ServiceAssessModel) {
                        ServiceAssessModel assessModel = (ServiceAssessModel) list.get(position);
                        if (assessModel.isIsopen()) { // 收起
                            assessModel.setIsopen(!assessModel.isIsopen());
                            if (assessModel.getList() != null) {
                                // Collapsing removes the children that were inserted in front of
                                // this toggle, so the toggle moves up by the number of children.
                                list.removeAll(assessModel.getList());
                            }
                            assessAdapter.notifyDataSetChanged();
                            //向上移动所要移动的位置
                            int moveP = assessModel.getList() == null ? position : position - assessModel.getList().size();
                            rv_service_assess.smoothScrollToPosition(moveP);
                        }else { // 显示
                            assessModel.setIsopen(!assessModel.isIsopen());
                            if (assessModel.getList() != null) {
                                // Inserting at position puts the children in front of the toggle
                                // and pushes the toggle down below them. The objects added are the
                                // same ones held in the toggle's list, so later changes to one
                                // show in the other.
                                list.addAll(position,assessModel.getList());
                            }
                            assessAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });

        assessAdapter.setCallBack(new ServiceAssessAdapter.CallBack() {
            @Override
            public void userClick(final ServiceAssessChildModel child) { // 用户点击
                // A yh_state of "0" means the user has not confirmed yet. Any other value only
                // shows the completion dialog.
                if ("0".equals(child.getYh_state())) {
                    if ("1".equals(child.getNeed_pj())) {
                        final AssessSelectDialog dialog = new AssessSelectDialog();
                        dialog.show(getSupportFragmentManager(),"");
                        dialog.setSubmitClickListener(new AssessSelectDialog.SubmitClickListener() {
                            @Override
                            public void submit(int key) {
                                // key -1 means nothing was chosen in the dialog. Otherwise the
                                // chosen entry of dialog.data is sent as the rating.
                                if (-1 != key){
                                    // 确定评估
                                    userPingjiaOk(child,dialog.data[key]);
                                }else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext,"请选择评价状态");
                                }
                            }
                        });
                    }else {
                        // Children that need no rating are confirmed with an empty rating value.
                        userPingjiaOk(child,"");
                    }
                }else {
                    // 提示已完成对话框
                    showFinishDialog(child);
                }
            }

            @Override
            public void doctorClick(ServiceAssessChildModel child) { // 医生点击
                if ("0".equals(child.getYs_state())) {
                }
            }
        });
    }

    /**
     * Each call builds a new dialog and stores it in mHintDialogStyleOne so that the close button
     * can dismiss that instance.
     */
    private void showFinishDialog(final ServiceAssessChildModel child) {
        mHintDialogStyleOne = HintDialogStyleOne.Build.getInstance()
                .setHindTextContent("已确定本次"+child.getItems_subset_name()+"完成")
                .setActionText("关闭").setActionTextColor(Color.parseColor("#088c42"))
                .build();

        mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintDialogStyleOne.Dismiss();
            }
        });
        mHintDialogStyleOne.show(mContext);
    }

    @Override
    protected void initData() {
        initNetData();
    }

    /**
     * Posts a form with type "0", the child's id as rid, and the rating as pjdj. The response is
     * parsed as a generic JSON map.
     */
    private void userPingjiaOk(final ServiceAssessChildModel child, String pjdj) {
        HashMap<String,String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("type","0");
        hashMap.put("rid",child.getId());
        hashMap.put("pjdj",pjdj);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//v1/user/userappraisal", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> dataMap = gson.fromJson(data, type);
                // Local state is updated only when result is "ok". The server's content message is
                // toasted in both cases.
                if ("ok".equals(dataMap.get("result"))) {
                    updateState(child);
                }
                PopUpUtil.getPopUpUtil().showToast(mContext,dataMap.get("content").toString());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Scans list for the child whose id matches pjChild, sets yh_state to "1" on that object, and
     * then refreshes the adapter so its button redraws unselected. The loop stops early only when
     * findIt is set.
     */
    private void updateState(ServiceAssessChildModel pjChild){
        for (int i = 0; i < list.size(); i++) {
            ServiceAssessChildModel updatedChild = null;
            // 修改主列表
            if(list.get(i) instanceof ServiceAssessChildModel){
                ServiceAssessChildModel child = (ServiceAssessChildModel) list.get(i);
                if (child.getId().equals(pjChild.getId())) {
                    child.setYh_state("1");
                    updatedChild = child;
                }
            }
            boolean findIt = false;
            // 修改子list
            if (updatedChild != null && list.get(i) instanceof ServiceAssessModel) {
                ServiceAssessModel assessModel = (ServiceAssessModel) list.get(i);
                if (assessModel.getList() != null && assessModel.getItemType() == 3) {
                    for (int j = 0; j < assessModel.getList().size(); j++) {
                        if (assessModel.getList().get(j).getId().equals(pjChild.getId())){
                            assessModel.getList().set(j,updatedChild);
                            findIt = true;
                            break;
                        }
                    }
                }
            }
            // 完成
            if (findIt){
                break;
            }
        }
        assessAdapter.notifyDataSetChanged();
    }

    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener{

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String data) {
            // A non-"ok" result leaves the current list unchanged and only shows the server
            // content.
            ServiceAssessModelEntity entity = JSONParser.fromJson(data,ServiceAssessModelEntity.class);
            if ("ok".equals(entity.getResult())) {
                // Clearing before rebuilding means that a reload drops any expanded children and
                // resets every toggle to collapsed.
                list.clear();
                if (entity.getData() != null) {
                    for (int i = 0; i < entity.getData().size(); i++) {
                        ServiceAssessModel serviceAssessModel = entity.getData().get(i);
                        // sort is 1-based and counts only parents. For example, the third parent
                        // in the response shows 3, however many rows come before it.
                        serviceAssessModel.setItemtype(0);
                        serviceAssessModel.setSort(i + 1);
                        list.add(serviceAssessModel);
                        // Parents of type "1" get no toggle row, so their children can never be
                        // shown.
                        if (!"1".equals(serviceAssessModel.getType())){ // 类型1不添加子条目
                            addChildData(serviceAssessModel.getList());
                            addOpenButton(serviceAssessModel.getList(), serviceAssessModel.getId());
                        }
                    }
                }
                assessAdapter.notifyDataSetChanged();
            }else {
                PopUpUtil.getPopUpUtil().showToast(mContext,entity.getContent());
            }
        }

        @Override
        public void onFinish() {

        }
    }

    private void initNetData(){
        HashMap<String,String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("type","0");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//v1/user/confirmEvalua",hashMap, new MOnSuccessListener());
    }

    /**
     * Creates the type-3 row that follows a parent. openid holds the parent's id, and the row
     * holds the parent's child list for later expanding.
     */
    private void addOpenButton(List<ServiceAssessChildModel> list, String openId){
        ServiceAssessModel openButton = new ServiceAssessModel();
        openButton.setOpenid(openId);
        openButton.setItemtype(3);
        // A null child list is replaced with an empty one so that expanding adds nothing. When the
        // parent already has a list, the toggle shares that same list object with it.
        if (list == null){
            list = new ArrayList<>();
        }
        openButton.setList(list);
        openButton.setIsopen(false);
        this.list.add(openButton);
    }

    /**
     * Only tags children as type 1. They are not added to list until their toggle is expanded.
     */
    private void addChildData(List<ServiceAssessChildModel> list){
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setItemtype(1);
            }
        }
    }
}
