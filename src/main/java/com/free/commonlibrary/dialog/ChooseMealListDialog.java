/*
 * Shows a full-screen one-column list of meals fetched from the server, colours the ones marked as
 * checked, and returns the tapped meal. The caller's earlier choices, passed to
 * setDiseasesMealList, are matched against the fetched list by meal name. That matching happens at
 * once if the list is already loaded, or when the fetch succeeds if it is not. list holds the
 * fetched meals and is shared with the adapter, while diseasesMealList holds the caller's
 * selection. A tap marks only that row as checked, reports it to the listener and dismisses the
 * dialog.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.DiseasesMealList;
import com.free.commonlibrary.entity.DiseasesMealListEntity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseMealListDialog extends DialogFragment {
    private View view;
    private LinearLayout ll_bg;
    private RecyclerView rv_disease_list;
    private DiseasesMealListAdapter adapter;
    /**
     * list is the adapter's data and is refilled in place; diseasesMealList is replaced by the
     * caller and only read when matching names.
     */
    private List<DiseasesMealList> list = new ArrayList<>(),diseasesMealList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_choose_sex_list, container,false);
        init();
        // The fetch runs only while list is empty, so showing the same dialog instance again with
        // meals already loaded makes no second request and keeps the current marks.
        if(list != null && list.size() == 0){
            initData();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Stores the caller's selection and, if meals are already loaded, marks them again: every row
     * is unchecked first, then each row whose meal name equals a selected name is checked. For
     * example, with A, B and C loaded and a selection of [C], only C ends up checked. If nothing
     * is loaded yet, the marking waits for the fetch's success callback. A null or empty selection
     * leaves the existing marks as they are but still refreshes the list.
     */
    public void setDiseasesMealList(List<DiseasesMealList> diseasesMealList){
        this.diseasesMealList = diseasesMealList;
        if(list != null && list.size() > 0){
            if(this.diseasesMealList != null && this.diseasesMealList.size() > 0){
                for(int i=0;i<list.size();i++){
                    list.get(i).setCheck(false);
                }
                // The nested loop compares every selected name with every row, so if the list
                // holds the same meal name twice, both rows get checked.
                for(int j=0;j<this.diseasesMealList.size();j++){
                    for(int k=0;k<list.size();k++){
                        if(list.get(k).getMealName().equals(this.diseasesMealList.get(j).getMealName())){
                            list.get(k).setCheck(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        Map<String,String> map = new HashMap<>();
        // The request sends a single form field, flag, set to "1".
        map.put("flag","1");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/shopMeal/getMealList", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                final DiseasesMealListEntity entity = JSONParser.fromJson(json, DiseasesMealListEntity.class);
                // Only "10000" counts as success; otherwise the server's message is shown as a
                // toast and the list is kept.
                if (entity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(entity.getData());
                    // Applies any selection that was set before the data arrived; unlike
                    // setDiseasesMealList, this pass only sets marks and does not clear any first.
                    if(diseasesMealList != null && diseasesMealList.size() > 0){
                        for(int j=0;j<diseasesMealList.size();j++){
                            for(int k=0;k<list.size();k++){
                                if(list.get(k).getMealName().equals(diseasesMealList.get(j).getMealName())){
                                    list.get(k).setCheck(true);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void init() {
        ll_bg = view.findViewById(R.id.ll_bg);
        ll_bg.setOnClickListener((view)->{
            dismiss();
        });
        rv_disease_list = view.findViewById(R.id.rv_disease_list);
        adapter = new DiseasesMealListAdapter(list);
        rv_disease_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_disease_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter,view,position)->{
            // Single choice: the tapped row is checked and every other row is unchecked, so
            // tapping position 1 of 3 leaves only row 1 marked.
            for(int i=0;i<list.size();i++){
                if(i == position){
                    list.get(position).setCheck(true);
                }else{
                    list.get(i).setCheck(false);
                }
            }
            // The listener must be set beforehand; it receives the list element itself, whose
            // check flag is already true at this point.
            listener.onSelect(list.get(position));
            adapter.notifyDataSetChanged();
            dismiss();
        });
    }

    private OnSelectListener listener;

    public interface OnSelectListener{
        void onSelect(DiseasesMealList disease);
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    /**
     * Text colour follows isCheck, using the main colour for checked rows and the title colour
     * otherwise; both branches set a colour so recycled rows never keep an old one.
     */
    class DiseasesMealListAdapter extends BaseQuickAdapter<DiseasesMealList,BaseViewHolder> {

        public DiseasesMealListAdapter(@Nullable List<DiseasesMealList> data) {
            super(R.layout.item_sex_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseasesMealList disease) {
            helper.setText(R.id.tv_name,disease.getMealName());
            if(disease.isCheck()){
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.colorMain));
            }else{
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.colorTitle));
            }
        }
    }

}
