/*
 * Confirmation dialog whose cancel control only closes the dialog and whose confirm control also
 * finishes the hosting activity. onCreateView removes the title and allows cancelling by touching
 * outside before inflating, and onActivityCreated then stretches the window to fill the screen.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.medicinestore.R;

public class ExitDialog extends DialogFragment {

    private View view;
    private TextView btn_cancel;
    private TextView btn_ok;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        view = inflater.inflate(R.layout.dialog_exit, container,
                false);
        initView();
        return view;
    }

    private void initView() {
        btn_cancel = view.findViewById(com.qualafen.user.R.id.btn_cancel);
        btn_ok = view.findViewById(com.qualafen.user.R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the hosting activity is finished, closing
                // the screen behind it.
                dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after the dialog is created, so it is sized here instead
        // of in onCreateView; MATCH_PARENT both ways makes it cover the screen.
        Window window = getDialog().getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
