/*
 * Full-screen dialog that lists doctors fetched from the server and hands taps to a listener
 * supplied by the caller. getInstance stores the listener. onViewCreated builds the adapter over a
 * list owned by the dialog, passes the listener to it and starts the request. On an "ok" result
 * the list is refilled; any other result shows the server's message and closes the dialog.
 * onActivityCreated stretches the dialog window to match its parent in both directions.
 */
package com.welriren.taianuser.ui.own.archives;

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
import android.view.WindowManager;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.BottomSheetAdapter;
import com.welriren.taianuser.entity.SelectDoctorList;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDoctorDialog extends DialogFragment {

    private BottomSheetAdapter mBottomSheetAdapter;

    private BottomSheetAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * The adapter is built on this list instance, so results are copied into it rather than
     * assigned.
     */
    private List<SelectDoctorList.DataBean> mSelectDoctorListData = new ArrayList<>();// 选择医生列表数据

    /**
     * Stores the listener in a field with no arguments Bundle; onViewCreated later hands it to the
     * adapter.
     */
    public static SelectDoctorDialog getInstance(BottomSheetAdapter.OnItemClickListener onItemClickListener) {
        SelectDoctorDialog selectDoctorDialog = new SelectDoctorDialog();
        selectDoctorDialog.mOnItemClickListener = onItemClickListener;
        return selectDoctorDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_bottom_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window to fill its parent in width and height, so the dialog's own layout
        // decides what is shown and where.
        window.setLayout(params.MATCH_PARENT, params.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv_item_bottomlist = (RecyclerView) view.findViewById(R.id.rv_item_bottomlist);
        // Tapping this view closes the dialog without choosing a doctor.
        View v_item_bottomlist = view.findViewById(R.id.v_item_bottomlist);

        v_item_bottomlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBottomSheetAdapter = new BottomSheetAdapter(getActivity(), mSelectDoctorListData);
        rv_item_bottomlist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_item_bottomlist.setAdapter(mBottomSheetAdapter);
        // The listener is copied to the adapter only here, so setOnItemClickListener changes what
        // the adapter uses only if it is called before the view is created.
        mBottomSheetAdapter.setOnItemClickListener(mOnItemClickListener);

        initData();
    }

    /**
     * 请求网络数据
     * 选择医生列表
     */
    private void initData() {
        // Sends only the helper's common parameters; this request adds no fields of its own.
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(getActivity());

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//nsy/xzys", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                SelectDoctorList selectDoctorList = JSONParser.fromJson(json, SelectDoctorList.class);
                // Comparing from the literal keeps a null result from throwing; a null result
                // falls into the else branch, which shows the content message and dismisses.
                if ("ok".equals(selectDoctorList.getResult())) {
                    mSelectDoctorListData.clear();
                    mSelectDoctorListData.addAll(selectDoctorList.getData());
                    mBottomSheetAdapter.notifyDataSetChanged();
                } else {
                    PopUpUtil.getPopUpUtil().showToast(getActivity(), selectDoctorList.getContent());
                    dismiss();
                }
            }

            // Empty on purpose in effect: no progress indicator is shown while the doctor list
            // loads.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes effect on the adapter only if it is called before onViewCreated runs.
     */
    public void setOnItemClickListener(BottomSheetAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
