/*
 * Full-screen dialog that loads one image, named by the "img" argument, and that the user can
 * close only through its button. An arguments Bundle holding that key must be set before the
 * dialog is shown, because initView reads it while the view is being created.
 */
package com.welriren.taianuser.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.qualafen.user.R;
import com.welriren.taianuser.utils.ImageLoadUtil;

public class ShowHappyNewYearDialog extends DialogFragment {
    View view;
    ImageView iv_img;
    ImageButton btn_close;

    public ShowHappyNewYearDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A title-free window has to be requested before the dialog gets its content, which is why
        // this runs before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        view = inflater.inflate(R.layout.dialog_show_happy_new_year, container, false);

        initView();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // -1 is MATCH_PARENT for both width and height. The two flags set here replace the
        // touch-outside setting from onCreateView, so back presses and outside taps no longer
        // close the dialog.
        getDialog().getWindow().setLayout(-1, -1);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initView(){
        iv_img = view.findViewById(R.id.iv_img);
        btn_close = view.findViewById(R.id.btn_close);

        // The image name from the arguments is appended to a fixed base address, and the result is
        // loaded into iv_img.
        String img = getArguments().getString("img");
        ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(),"http://images.example/"+img,iv_img,R.drawable.icon_happy_new_year);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
