/*
 * A full-screen chooser with two buttons that report 0 or 1 to an OnClickListener. It never
 * dismisses itself, so the listener decides whether to close it. A listener must be set through
 * setOnClickListener before either button is tapped, because the click handlers call it directly.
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
import android.widget.Button;

import com.qualafen.user.R;

public class ChooseMeasureDialog extends DialogFragment {
    Button btn_ant,btn_post;
    View view;
    public OnClickListener listener;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        // Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen.
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_choose_meaurse,container,false);
        initView();
        return view;
    }

    /**
     * Must run after the layout is inflated into view, because it looks up both buttons in it.
     */
    public void initView(){
        btn_ant = (Button) view.findViewById(R.id.btn_ant);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        btn_ant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button always reports 0 and the second always reports 1.
                listener.onClick(0);
            }
        });
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1);
            }
        });
    }

    public interface OnClickListener{
        void onClick(int i);
    }
    public void setOnClickListener(OnClickListener clickListener){
        this.listener = clickListener;
    }
}
