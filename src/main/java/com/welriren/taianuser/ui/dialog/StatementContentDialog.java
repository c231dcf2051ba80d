/*
 * A dialog fragment that shows a service statement. It inflates its layout and makes the close
 * view dismiss the dialog. It then posts a form request and writes the agreement text from the
 * reply's data object into the content view. The only reads of the reply happen in the success
 * callback, which runs after onViewCreated has set the view field.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualafen.user.R;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务说明弹窗
 */
public class StatementContentDialog extends DialogFragment {

    private TextView tv_statement_content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_statement_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This view is looked up before the request below is sent, so the success callback has it
        // to write into.
        tv_statement_content = view.findViewById(R.id.tv_statement_content);
        view.findViewById(R.id.tv_statement_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The id value is fixed, so this dialog asks for the same record every time it opens.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "3");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//tauser/agreement", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // optJSONObject returns null instead of throwing when data is absent or not an
                    // object, so only a reply that is not JSON reaches the catch. A missing
                    // agreement key makes optString return the empty string.
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null && tv_statement_content != null) {
                        tv_statement_content.setText(data.optString("agreement"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getActivity is null once the fragment is detached, and then the toast is
                    // skipped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Nothing is shown around the request, so no loading indicator appears and none has to
            // be hidden.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
