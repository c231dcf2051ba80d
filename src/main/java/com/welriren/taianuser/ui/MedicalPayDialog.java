/*
 * Full-screen, title-less dialog that shows five texts taken from its arguments, with a close
 * button that dismisses it.
 */
package com.welriren.taianuser.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.user.R;

public class MedicalPayDialog extends DialogFragment {
    private ImageView btn_close;

    private TextView tv_dialog_medical_1;
    private TextView tv_dialog_medical_2;
    private TextView tv_dialog_medical_3;
    private TextView tv_dialog_medical_4;
    private TextView tv_dialog_medical_5;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting no title must happen before the dialog's content is set, which is why it is
        // done while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        View view = inflater.inflate(R.layout.activity_medical_pay_dialog, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getAttributes();
        // Set once the dialog window exists. Without it the dialog keeps its default size instead
        // of filling the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        tv_dialog_medical_1 = (TextView) view.findViewById(R.id.tv_dialog_medical_1);
        tv_dialog_medical_2 = (TextView) view.findViewById(R.id.tv_dialog_medical_2);
        tv_dialog_medical_3 = (TextView) view.findViewById(R.id.tv_dialog_medical_3);
        tv_dialog_medical_4 = (TextView) view.findViewById(R.id.tv_dialog_medical_4);
        tv_dialog_medical_5 = (TextView) view.findViewById(R.id.tv_dialog_medical_5);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without arguments, the texts keep their layout defaults. An absent key yields null,
        // which a TextView shows as empty text.
        Bundle bundle = getArguments();
        if (bundle != null){
            tv_dialog_medical_1.setText(bundle.getString("medical_set_meal"));
            tv_dialog_medical_2.setText(bundle.getString("medical_content"));
            tv_dialog_medical_3.setText(bundle.getString("zysx"));
            tv_dialog_medical_4.setText(bundle.getString("tj_date"));
            tv_dialog_medical_5.setText(bundle.getString("d_name"));
        }




    }
}
