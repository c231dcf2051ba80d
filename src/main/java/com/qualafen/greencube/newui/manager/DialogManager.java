/*
 * Shows a modal confirm/cancel prompt in a custom layout on top of a plain AlertDialog and reports
 * which button was tapped through a two-method callback.
 */
package com.qualafen.greencube.newui.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.user.R;

public class DialogManager {

    public static  void showDialog( final  Activity activity, String content, final ConfirmAndCancelOnClickListener confirmListener){
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Back still dismisses the dialog, but no cancel listener is set, so in that case neither
        // callback runs.
        dialog.setCancelable(true);
        // The custom layout goes into the window only after show(), because the dialog builds its
        // own content when first shown and would replace a layout set earlier.
        dialog.show();//在dialog.show（）后面添加
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.getDecorView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        window.setContentView(com.qualafen.medicinestore.R.layout.view_confirm_and_cancel_dialog);

        TextView tv_content = window.findViewById(R.id.content);
        TextView tv_cancel = window.findViewById(com.qualafen.medicinestore.R.id.cancel);
        TextView tv_confirm = window.findViewById(com.qualafen.medicinestore.R.id.confirm);
        tv_content.setText(content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button runs its callback first and closes the dialog afterwards, so
                // confirmListener must not be null.
                confirmListener.onCancel();
                dialog.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmListener.onConfirm();
                dialog.cancel();
            }
        });
    }

    public  interface ConfirmAndCancelOnClickListener{
        void onConfirm();
        void onCancel();
    }
}
