/*
 * Displays the service agreement as a web page inside a full-screen dialog that also closes on a
 * touch outside it. The confirm button calls back through the nested OnClickListener, which the
 * caller registers with setOnClickListener.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualafen.medicinestore.R;

public class ShowServiceAgreementDialog extends DialogFragment {


    private View view;
    private TextView btn_ok;
    /**
     * Set by the caller through setOnClickListener. It must be set before btn_ok is tapped, since
     * the click handler calls it directly.
     */
    private OnClickListener listener;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        view = inflater.inflate(R.layout.dialog_show_service_agreement, container, false);
        initView();
        return view;
    }

    private void initView() {

        // The button id comes from the user module's R, while the WebView id comes from this app's
        // R.
        btn_ok = (TextView) view.findViewById(com.qualafen.user.R.id.btn_ok);
        webView = (WebView) view.findViewById(R.id.wb_data);
        webView.loadUrl("http://203.0.113.11:8028/docs/fuwuxieyi.html");
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load instead of using the
        // cache. Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * A callback with no arguments, separate from View.OnClickListener, so the caller learns only
     * that confirm was tapped.
     */
    public interface OnClickListener {
        void onClick();
    }
}
