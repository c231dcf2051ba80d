// Stand-in for mylhyl zxingscanner (com.mylhyl.zxing.scanner) ScannerView: while resumed it takes the
// camera's preview frames, decodes them with ZXing core and hands the first code found to the
// listener (no barcode image), then stops scanning. No preview is drawn.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

public class ScannerView extends FrameLayout implements Camera.PreviewCallback {
    private Camera mCamera;
    private OnScannerCompletionListener mListener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        mListener = listener;
    }

    public void onResume() {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            mCamera = null;
        }
    }

    public void onPause() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            camera.setPreviewCallback(null);
            if (mListener != null) mListener.OnScannerCompletion(result, ResultParser.parseResult(result), null);
        } catch (ReaderException e) {
            // no code in this frame; wait for the next
        }
    }
}
