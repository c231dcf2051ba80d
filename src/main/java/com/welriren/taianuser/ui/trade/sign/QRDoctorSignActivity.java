/*
 * Scans codes with a ScannerView, pulls query parameters out of the decoded text, and opens the
 * doctor info screen for the "id" parameter, or shows a toast when that parameter is missing or
 * empty. onResume and onPause forward to the scanner view before the superclass call.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.utils.JumpUtil;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

import java.util.HashMap;

@Deprecated
public class QRDoctorSignActivity extends BaseActivity {


    ScannerView scanner_view;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_qrdoctor_sign);
    }

    @Override
    protected void initView() {
        scanner_view = (ScannerView) findViewById(R.id.scanner_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

        scanner_view.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {


                // The raw decoded text is parsed by hand; the ParsedResult and barcode image are
                // not used.
                String rawResult1 = rawResult.getText();
                HashMap<String, String> stringStringHashMap = initRawResult(rawResult1);

                // A code without an id query value does not open the doctor info screen.
                String doctorId = stringStringHashMap.get("id");
                if(TextUtils.isEmpty(doctorId)){
                    PopUpUtil.getPopUpUtil().showToast(mContext, "无法识别该二维码");
                    return;
                }
                JumpUtil.getJumpUtil().jumpDoctorInfoActivity(mActivity,doctorId,"",true);
            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * 解析扫描的二维码内容
     * @param rawResult
     * @return
     */

    private HashMap<String,String> initRawResult(String rawResult){

        HashMap<String, String> rawResultMap = new HashMap<>();

        // Splits on "?"; only the piece after the first "?" is read, so for "a/b?id=12&t=3" it
        // parses "id=12&t=3", while anything after a second "?" is dropped.
        String[] split = rawResult.split("[?]");
        if(split.length > 1){
            String s = split[1];
            if(!TextUtils.isEmpty(s)){
                String[] split1 = s.split("[&]");
                for(int i = 0;i<split1.length; i++){
                    // For "id=12&t=3" this gives the pairs id→12 and t→3; a repeated key keeps its
                    // last value.
                    String[] split2 = split1[i].split("[=]");
                    // A piece with no "=" or an empty value such as "k=" yields one element and is
                    // skipped, and "a=b=c" stores only b under a.
                    if(split2.length > 1){
                        rawResultMap.put(split2[0],split2[1]);
                    }
                }
            }

        }
        return rawResultMap;
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed and paused with the activity so the scanner runs only while
        // the screen is in the foreground.
        scanner_view.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scanner_view.onPause();
        super.onPause();
    }
}
