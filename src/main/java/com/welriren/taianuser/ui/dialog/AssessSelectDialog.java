/*
 * A rating picker that records which of three radio buttons is checked as index 0, 1 or 2. When OK
 * is tapped it passes that index to the registered SubmitClickListener and closes. The dialog
 * cannot be cancelled, so OK is the only way out. Its window is stretched to full width and sized
 * to its content height.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import com.qualafen.user.R;

public class AssessSelectDialog extends DialogFragment {
    private SubmitClickListener submitClickListener;
    public void setSubmitClickListener(SubmitClickListener submitClickListener){
        this.submitClickListener = submitClickListener;
    }
    View view;
    /**
     * Stays 0 until the checked radio button changes, so tapping OK with no change submits 0.
     */
    int index=0;
    public String[] data = new String[]{"非常满意","满意","一般"};
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 keeps the default dialog style; only the theme is swapped to
        // DialogStyleAnim.
        setStyle(0, R.style.DialogStyleAnim);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside no longer close the dialog, so the OK handler below is
        // the only path to dismiss.
        setCancelable(false);
        view = inflater.inflate(R.layout.dialog_assess_select,container,false);
        initView();
        return view;
    }
    private void initView(){
        RadioGroup rg_assess = (RadioGroup) view.findViewById(R.id.rg_assess);
        rg_assess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches none of the three buttons leaves index at its last value.
                if (checkedId == R.id.rbtn_verygood){
                    index = 0;
                }else if (checkedId == R.id.rbtn_good){
                    index = 1;
                }else if (checkedId == R.id.rbtn_yiban){
                    index = 2;
                }
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, OK still closes the dialog but the choice is
                // dropped.
                if (submitClickListener !=null){
                    submitClickListener.submit(index);
                }
                dismiss();
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        // This runs after onCreateView, when the dialog window exists, so the width and height set
        // here override the defaults.
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public interface SubmitClickListener{
        void submit(int message);
    }
}
