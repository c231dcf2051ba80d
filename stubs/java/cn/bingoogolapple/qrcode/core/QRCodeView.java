// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core) QRCodeView: runs the camera and, while
// spotting, hands each preview frame to the decoder of the subclass; the first text found goes to the
// Delegate and spotting stops. No preview or scan box is drawn.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    private Camera mCamera;
    private Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            mCamera = null;
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void startSpotAndShowRect() {
        mSpotting = true;
    }

    public void stopCamera() {
        mSpotting = false;
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The text of the code in a preview frame (NV21, luminance first), or null. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotting) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null) {
            mSpotting = false;
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
