/*
 * Shows a full-screen dialog that lists medical cards, lets the user mark one, and reports the
 * marked position when the confirm text is tapped. getInstance copies the list in before the
 * dialog is shown, onViewCreated binds it to VisitAdapter, and the adapter holds the selection.
 * The confirm callback receives only a position, so the caller maps it back to its own list.
 */
package com.welriren.taianuser.ui.own;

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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.VisitAdapter;
import com.welriren.taianuser.entity.VisitCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡选择弹窗
 */
public class VisitFragmentDialog extends DialogFragment {


    private VisitAdapter mVisitAdapter;
    private OnConfirmClickListener mOnConfirmClickListener;
    RecyclerView rv_visit_dialog;
    TextView tv_visit_dialog;
    /**
     * Filled only by getInstance, where a null or empty list leaves it empty; the adapter is given
     * this same list.
     */
    ArrayList<VisitCardEntity.DataBean.MedicalCardBean> mMedicalCardBeans = new ArrayList<>();

    public static VisitFragmentDialog getInstance(List<VisitCardEntity.DataBean.MedicalCardBean> medicalCardBeans) {
        VisitFragmentDialog visitFragmentDialog = new VisitFragmentDialog();
        if (medicalCardBeans != null && medicalCardBeans.size() > 0) {
            visitFragmentDialog.mMedicalCardBeans.clear();
            visitFragmentDialog.mMedicalCardBeans.addAll(medicalCardBeans);
        }
        return visitFragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_visit_fragment_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only once the dialog has been created, so the size is set here rather
        // than in onCreateView.
        Window window = getDialog().getWindow();
        window.getAttributes();
        //设置Dialog的大小，这里是充满全屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_visit_dialog = view.findViewById(R.id.rv_visit_dialog);
        tv_visit_dialog = view.findViewById(R.id.tv_visit_dialog);
        mVisitAdapter = new VisitAdapter(mMedicalCardBeans);
        rv_visit_dialog.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_visit_dialog.setAdapter(mVisitAdapter);
        mVisitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row only moves the selection inside the adapter; nothing is reported
                // until confirm is tapped.
                mVisitAdapter.setSelectPosition(position);
            }
        });
        tv_visit_dialog.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // With no listener set, confirm does nothing. The listener is read at click time,
                // so it may be set before or after the dialog is shown.
                if (null != mOnConfirmClickListener) {
                    mOnConfirmClickListener.onConfirmClick(mVisitAdapter.getSelectPosition());
                }
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(int position);
    }
}
