/*
 * Dialog that shows a service centre name and its phone number, with a cancel button and a dial
 * button. The dial button opens the system dialer with the number filled in and does not place the
 * call. Values passed to getInstance are kept both in fields and in the arguments Bundle, and
 * onViewCreated reloads them from the arguments.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.user.R;

public class DialHintDialog extends DialogFragment {

    /**
     * The arguments Bundle is what survives when the system recreates the fragment; the fields are
     * set too but would be reset on recreation.
     */
    public static DialHintDialog getInstance(String hospity, String hospityTell) {
        DialHintDialog dialHintDialog = new DialHintDialog();
        dialHintDialog.hospity = hospity;
        dialHintDialog.hospityTell = hospityTell;
        Bundle args = new Bundle();
        args.putString("hospity", hospity);
        args.putString("hospityTell", hospityTell);
        dialHintDialog.setArguments(args);
        return dialHintDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_dial_hint, container, false);
        return inflate;
    }

    private String hospity;
    private String hospityTell;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getAttributes();
        // Both -1 values are MATCH_PARENT, so the dialog window fills the screen; the window only
        // exists once the dialog has been created.
        dialogWindow.setLayout(-1, -1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_dial_hospity = view.findViewById(R.id.tv_dial_hospity);
        TextView tv_dial_tell = view.findViewById(R.id.tv_dial_tell);
        TextView tv_dial_cancel = view.findViewById(R.id.tv_dial_cancel);
        TextView tv_dial_dial = view.findViewById(R.id.tv_dial_dial);
        if (getArguments() != null) {
            hospity = getArguments().getString("hospity");
            hospityTell = getArguments().getString("hospityTell");
        }
        // Adds the suffix only when it is missing, e.g. "X" shows "X服务中心", while "X服务中心" is shown
        // unchanged.
        if (hospity.contains("服务中心")) {
            tv_dial_hospity.setText(hospity);
        } else {
            tv_dial_hospity.setText(hospity + "服务中心");
        }
        tv_dial_tell.setText(hospityTell);
        tv_dial_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        tv_dial_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // ACTION_DIAL only fills in the dialer and needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + hospityTell));
                getActivity().startActivity(intent);
            }
        });
    }
}
