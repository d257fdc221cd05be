/*
 * Scans a charging pile's QR code from the camera preview and hands the decoded text to
 * ManualChargingNum.requestIsChargePile. The camera is opened in onResume and released in onPause,
 * while the preview surface arrives separately through SurfaceHolder callbacks. Whichever of the
 * camera and the surface comes second starts the preview. Every preview frame goes to
 * onPreviewFrame, which decodes it unless an earlier result is still being checked.
 */
package com.ralrovan.qianfeng.scanrq.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.scanrq.activity.ManualChargingNum;

import java.io.IOException;
/**
 * 扫描充电桩二维码
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private final String TAG = "MipcaActivityCapture";
    private SurfaceView previewView;
    private Camera mCamera;
    /**
     * Tracks the surface between surfaceCreated and surfaceDestroyed. onResume uses it to decide
     * whether to start the preview now or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * True while a decoded code is being checked; frames are skipped meanwhile.
     */
    private boolean decoding;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opens the first back-facing camera. A RuntimeException, for example when the camera
            // is in use or not permitted, leaves mCamera null, and no preview starts.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.i(TAG, "Camera.open failed:" + e.getMessage());
            return;
        }
        // Turns only the shown preview to portrait; the frames passed to onPreviewFrame stay in
        // the sensor's orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is removed before the camera is stopped and released. mCamera is then
            // cleared so surfaceCreated does not use a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.charging_title);
        titleText.setText(R.string.scan_button_text);
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
        findViewById(R.id.manual_input_button).setOnClickListener(this);

        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // An IOException from binding the surface is only logged, which leaves the camera open
            // without a preview.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.i(TAG, "startPreview failed:" + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes the luminance plane of an NV21 frame; a frame without a QR code is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding || isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Uses the whole frame with no crop or mirror. In NV21 the first width × height bytes are
        // the luminance plane, which is all the reader needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String deviceId;
        try {
            deviceId = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;
        } finally {
            // Runs after every attempt, whether or not a code was found, so the reader starts
            // clean on the next frame.
            mReader.reset();
        }
        // Set only after a successful decode, so later frames are skipped until the check's
        // Runnable clears it.
        decoding = true;
        // Without a network the screen closes with a notice. decoding stays true, so no further
        // frame is handled meanwhile.
        if (!Tools.isNetworkAvailable(this)) {
            finish();
            Toast.makeText(this, getString(R.string.network_fault_string), Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked and handled as a typed pile number is; frames are taken again once it is answered.
        ManualChargingNum.requestIsChargePile(this, deviceId, new Runnable() {
            @Override
            public void run() {
                decoding = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.manual_input_button:
                // Opens manual entry on top of this screen, which stays in the back stack.
                startActivity(new Intent(this, ManualChargingNum.class));
                break;
        }
    }

    @Override
    protected void setUpViewAndData() {

    }
}
