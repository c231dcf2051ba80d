/*
 * Confirms a submitted medication suggestion with a message chosen by the logged-in user's type.
 * Its only button closes both the dialog and the host activity.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.utils.LoginApi;

public class SendDrugSuccessDialog extends DialogFragment {

    private View view;
    private TextView tv_return;
    private TextView tv_content;
    private String userType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_send_drug_success, container, false);
        tv_return = (TextView) view.findViewById(R.id.tv_return);
        // This id comes from the easeui library's resources, not this app's R.
        tv_content = (TextView) view.findViewById(com.hyphenate.easeui.R.id.tv_content);
        userType = LoginApi.getInstance().getUserInfo().getUserType();
        // Type "3" gets the completed text, "0" and "5" get the wait-for-delivery text, and any
        // other type leaves the message empty.
        String content = "";
        if (userType.equals("3")) {
            content = "已完成本次用药建议";
        } else if (userType.equals("0") || userType.equals("5")) {
            content = "已成功提交本次用药建议，请等待药店进行配送";
        }
        tv_content.setText(content);

        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then finishes the host activity so the user also leaves the
                // screen that opened the dialog.
                dismiss();
                getActivity().finish();
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
