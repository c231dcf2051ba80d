/*
 * Inflates the dialog_drug_pay_detail layout into a full-screen dialog with no title. initView and
 * initData have empty bodies, so the layout is shown as inflated, with nothing filled in and no
 * click handlers attached.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualafen.user.R;

public class HealthProjectDetailDialog extends DialogFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same layout that DrugPayDetailDialog inflates.
        view = inflater.inflate(R.layout.dialog_drug_pay_detail,container,false);
        initView();
        initData();
        return view;
    }

    private void initData() {
    }

    private void initView(){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        // Both dimensions are MATCH_PARENT, so the window fills the screen.
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
