/*
 * Shows the user's pharmacy service items in a refreshable RecyclerView and lets the user confirm
 * items. initNetData posts to the pharmacyService endpoint and refills the shared list, both on
 * first load and on pull-to-refresh. Adapter callbacks use adapter positions as indexes into that
 * list. Expanding toggles isopen. Confirming an eligible item may first ask for a rating in
 * AssessSelectDialog, then posts through userPingjiaOk, which marks the item state "2" on success.
 * initListener uses the adapter built in initAdapter, so initAdapter must run first.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.YaoServiceModel;
import com.welriren.taianuser.entity.YaoServiceModelEntity;
import com.welriren.taianuser.ui.dialog.AssessSelectDialog;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaoServiceFragment extends BaseFragment {

    /**
     * A single list instance is handed to the adapter and cleared and refilled rather than
     * reassigned. Callback positions index straight into it, so it must stay in the order the
     * adapter shows.
     */
    private List<YaoServiceModel> list = new ArrayList<>();
    private YaoServiceAdapter yaoServiceAdapter;

    private SwipeRefreshLayout srl_service_yao;
    private RecyclerView rv_service_yao;
    HintDialogStyleOne mHintDialogStyleOne;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_service_yao,container,false);
    }

    @Override
    protected void initView(View view) {
        srl_service_yao = (SwipeRefreshLayout) view.findViewById(R.id.srl_service_yao);
        rv_service_yao = (RecyclerView) view.findViewById(R.id.rv_service_yao);
    }

    @Override
    protected void initSet() {
        srl_service_yao.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        yaoServiceAdapter=new YaoServiceAdapter(list);
        rv_service_yao.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_service_yao.setAdapter(yaoServiceAdapter);
    }



    @Override
    protected void initListener() {
        srl_service_yao.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initNetData();
            }
        });
        yaoServiceAdapter.setCallBack(new YaoServiceAdapter.CallBack() {
            @Override
            public void userClick(int index,View v) {
                // The button's selected state acts as the first gate. Only rows whose type is not
                // "0" and whose items_state is "1" are bound as selected, so other rows do nothing
                // here.
                if(v.isSelected()){
                    YaoServiceModel yaoServiceModel = list.get(index);
                    // Rechecks the model itself, since the view's state only reflects the last
                    // bind.
                    if("1".equals(yaoServiceModel.getItems_state())){
                        // When need_pj is "1", a rating is needed first: the index chosen in the
                        // dialog picks a text from dialog.data, and that text is sent as pjdj. Any
                        // other value confirms at once with an empty rating.
                        if("1".equals(yaoServiceModel.getNeed_pj())){
                            AssessSelectDialog dialog=new AssessSelectDialog();
                            dialog.show(getChildFragmentManager(),"");
                            dialog.setSubmitClickListener(new AssessSelectDialog.SubmitClickListener() {
                                @Override
                                public void submit(int indexs) {
                                    userPingjiaOk(index,dialog.data[indexs]);

                                }
                            });
                        }else{
                            userPingjiaOk(index,"");
                        }
                    }
                }


            }

            @Override
            public void open(int index) {
                YaoServiceModel yaoServiceModel = list.get(index);
                // Both branches flip isopen and redraw every row. Only collapsing also
                // smooth-scrolls to that row's position.
                if(yaoServiceModel.isIsopen()){
                    yaoServiceModel.setIsopen(!yaoServiceModel.isIsopen());
                    yaoServiceAdapter.notifyDataSetChanged();
                    rv_service_yao.smoothScrollToPosition(index);
                }else{
                    yaoServiceModel.setIsopen(!yaoServiceModel.isIsopen());
                    yaoServiceAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Sends type "0", the item's id as rid and the rating text as pjdj, added to the base
     * parameters. The reply is read as a generic map. On result "ok" the item's state becomes "2",
     * which deselects its button on the next bind and blocks a second confirmation. The content
     * message is shown as a toast either way.
     */
    private void userPingjiaOk(final int index, String s) {
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        map.put("type", "0");
        map.put("rid", list.get(index).getId());
        map.put("pjdj",s);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//v1/user/userappraisal", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String Data) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> map = gson.fromJson(Data, type);
                if ("ok".equals(map.get("result"))) {
                    list.get(index).setItems_state("2");
                    yaoServiceAdapter.notifyDataSetChanged();
                }
                PopUpUtil.getPopUpUtil().showToast(mContext, map.get("content").toString());
            }

            @Override
            public void onFinish() {
            }

        });
    }

    private void showFinishDialog(YaoServiceModel yaoServiceModel) {
        mHintDialogStyleOne = HintDialogStyleOne.Build.getInstance()
                .setHindTextContent("已确定本次"+yaoServiceModel.getItems_subset_name()+"完成")
                .setActionText("关闭")
                .setActionTextColor(Color.parseColor("#088c42"))
                .build();
        mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Used for the first load and for each pull-to-refresh, and the same listener class handles
     * both.
     */
    private void initNetData() {
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//v1/user/pharmacyService", map, new MOnSuccessListener());
    }

    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String Data) {
            YaoServiceModelEntity yaoServiceModelEntity = JSONParser.fromJson(Data, YaoServiceModelEntity.class);
            if ("ok".equals(yaoServiceModelEntity.getResult())) {
                // On "ok" the list is emptied first, so a null data field leaves an empty list
                // instead of stale rows. On failure the old rows stay and the server's content is
                // shown as a toast.
                list.clear();
                if(yaoServiceModelEntity.getData()!=null){
                    list.addAll(yaoServiceModelEntity.getData());
                }
                yaoServiceAdapter.notifyDataSetChanged();
            } else {
                PopUpUtil.getPopUpUtil().showToast(mContext, yaoServiceModelEntity.getContent());
            }
        }

        @Override
        public void onFinish() {
            // Stops the spinner that a pull-to-refresh started. The isRefreshing check makes this
            // do nothing after a load that did not start the spinner.
            if (srl_service_yao.isRefreshing()) {
                srl_service_yao.setRefreshing(false);
            }

        }

    }



}
