/*
 * Shows a full-screen yes/no prompt with text supplied by the caller and reports the choice.
 * setContent must be called before the view is created, because the text is read only once, in
 * onCreateView, and later calls do not update a dialog already on screen. Either button calls the
 * matching HintClickListener method when a listener is set, then dismisses the dialog.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.free.commonlibrary.R;

public class HintConfirmationDialog extends DialogFragment {
    private View view;
    private TextView tv_no,tv_yes,tv_hint_content;
    private String content;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_hint_confrim,container,false);
        tv_no = view.findViewById(R.id.tv_no);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_hint_content = view.findViewById(R.id.tv_hint_content);
        // A null content value shows an empty prompt.
        tv_hint_content.setText(content);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, both buttons simply close the dialog.
                if(listener != null){
                    listener.selectNo();
                }
                dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.selectYes();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setContent(String content){
        this.content = content;
    }

    public interface HintClickListener{
        void selectYes();
        void selectNo();
    }

    public void setListener(HintClickListener listener){
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called, which is why both click handlers check it before
     * use.
     */
    private HintClickListener listener;
}
