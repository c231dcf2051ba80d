/*
 * Shows a full-screen dialog with one text field and a confirm view. Tapping confirm passes the
 * raw field text to the listener whenever the text is non-empty. The dialog never dismisses
 * itself, so closing it is left to the caller.
 */
package com.qualafen.greencube.newui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.medicinestore.R;

/**
 * 填写用户权益
 * */
public class InputUserEquityDialog extends DialogFragment {

    private View view;
    private EditText et_input_money;
    private TextView tv_yes;
    /**
     * Set this through setOnClickListener before the user can tap confirm, because the click
     * handler calls it directly.
     */
    public OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_input_user_equity, container, false);
        initView();
        return view;
    }

    private void initView() {
        et_input_money = view.findViewById(com.qualafen.user.R.id.et_input_money);
        tv_yes = view.findViewById(com.qualafen.user.R.id.tv_yes);
        tv_yes.setOnClickListener(v -> {
            String input_money = et_input_money.getText().toString();
            // Empty text is ignored. Otherwise the string is passed untrimmed and unparsed, so an
            // input such as " 12" arrives exactly as typed.
            if (!TextUtils.isEmpty(input_money)) {
                listener.getInputEquity(input_money);
            }

        });
    }

    public interface OnClickListener {
        void getInputEquity(String equityMoeny);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
