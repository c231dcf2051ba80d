/*
 * Shows a full-screen dialog that lists doctors in a two-column grid and reports the one tapped.
 * onCreateView inflates the layout, wires the views in init and then starts the fetch in initData.
 * init must run first because the fetch callback notifies the adapter that init creates. The
 * fetched doctors go into the field list, which the adapter holds by reference, so the callback
 * refills that list in place instead of replacing it. A tap passes the chosen DoctorInfo to the
 * listener set through setOnSelectListener and closes the dialog, while tapping the background
 * closes it with no choice.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.DoctorInfo;
import com.free.commonlibrary.entity.DoctorInfoEntity;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDoctorNameDialog extends DialogFragment {
    private View view;
    private LinearLayout ll_bg;
    private RecyclerView rv_disease_list;
    private DiseasesMealListAdapter adapter;
    /**
     * The adapter is backed by this list, which is cleared and refilled but never reassigned, so
     * the adapter always sees the same instance.
     */
    private List<DoctorInfo> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request to remove the title has to be made before the dialog window shows content,
        // so it is made here at view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_choose_doctor_name, container,false);
        init();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window to match its parent in both directions; by this point in the
        // lifecycle getDialog() has a window to resize.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        Map map = new HashMap();
        // The request body is a JSON object with a single key, shopIds, taken from the logged-in
        // user's info.
        map.put("shopIds", LoginApi.getInstance().getUserInfo().getShopIds());
        String data = JSONParser.parseJson(map);
        // The JSON body is posted and the answer arrives later in onSuccess, so the dialog first
        // appears with an empty grid.
        NetWorkUtil.getNetWorkUtil().requestFormJson(getActivity(), "", "http://203.0.113.10:9012/app/physicalShop/side/getDoctorListNoPageHelper", data, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                final DoctorInfoEntity entity = JSONParser.fromJson(json, DoctorInfoEntity.class);
                // Only the code string "10000" counts as success; any other code shows the
                // server's message as a toast and leaves the current list unchanged.
                if (entity.getCode().equals("10000")) {
                    // Clearing before addAll makes each response replace the list rather than
                    // append to it, so a repeated response does not duplicate doctors.
                    list.clear();
                    list.addAll(entity.getData().getList());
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
        // Uses two columns, so five doctors fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        rv_disease_list.setLayoutManager(gridLayoutManager);
        rv_disease_list.setAdapter(adapter);
        // position indexes list directly because the adapter is backed by that same list.
        adapter.setOnItemClickListener((adapter,view,position)->{
            // setOnSelectListener must be called before the user can tap, since the listener is
            // called here without a null check.
            listener.onSelect(list.get(position));
            dismiss();
        });
    }

    private OnSelectListener listener;

    public interface OnSelectListener{
        void onSelect(DoctorInfo doctorInfo);
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    /**
     * Binds one DoctorInfo to each grid cell: name and title, hospital, department, and a wrapping
     * row of speciality tags.
     */
    class DiseasesMealListAdapter extends BaseQuickAdapter<DoctorInfo,BaseViewHolder> {

        public DiseasesMealListAdapter(@Nullable List<DoctorInfo> data) {
            super(R.layout.item_select_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoctorInfo disease) {
            CardView cardView = helper.getView(R.id.cardView);
            // The background is set on every bind because cells are recycled between doctors.
            cardView.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
            // Name and title are joined with two spaces, so a name "Li" with the title "Chief"
            // reads "Li  Chief".
            helper.setText(R.id.tv_doctor_name,disease.getUserName() + "  " + disease.getDoctorTitle())
                    .setText(R.id.tv_hospital_name,disease.getHospitalName()).setText(R.id.tv_departments_name,disease.getDeptName());
            FlowGroupView fl_disease = helper.getView(R.id.fl_disease);
            List<String> diseaseList = disease.getSpecialityDisease();
            if(diseaseList != null && diseaseList.size() > 0){
                // Old tags are removed first because a recycled cell may still hold another
                // doctor's tags, which would otherwise pile up.
                fl_disease.removeAllViews();
                for(int i=0;i<diseaseList.size();i++){
                    addTextView(diseaseList.get(i),fl_disease);
                }
                fl_disease.setVisibility(View.VISIBLE);
            }else{
                // A null or empty speciality list hides the whole tag area.
                fl_disease.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one tag: dp values are converted to pixels for the screen, with right and bottom
     * margins of 10dp and 6dp between tags, 5dp horizontal and 1dp vertical padding, and 12sp text
     * in the main colour.
     */
    private void addTextView(String text,FlowGroupView flowGroupView) {
        TextView textView = new TextView(getActivity());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, DisplayUtil.dip2px(getActivity(),10),DisplayUtil.dip2px(getActivity(),6));
        textView.setPadding(DisplayUtil.dip2px(getActivity(),5),DisplayUtil.dip2px(getActivity(),1),DisplayUtil.dip2px(getActivity(),5),DisplayUtil.dip2px(getActivity(),1));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_disease);
        textView.setText(text);
        textView.setTextColor(getActivity().getResources().getColor(R.color.colorMain));
        textView.setTextSize(12);
        flowGroupView.addView(textView);
    }

}
