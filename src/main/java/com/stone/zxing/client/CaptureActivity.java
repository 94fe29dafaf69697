/*
 * Shows a black screen with a hint text and takes camera frames from CameraManager between
 * onResume and onPause. Each frame is turned into ARGB pixels and decoded by one reused
 * QRCodeReader. Frames without a code are dropped, and the first decoded text ends the page.
 */
package com.stone.zxing.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hxt.bvnhpo.R;
import com.stone.zxing.camera.CameraManager;

//*************************************************************************************
//【扫描二维码】相机的每一帧交给 zxing 识别，识别出的文字作为结果 (SCAN_RESULT) 返回并关闭页面
//*************************************************************************************

public class CaptureActivity extends Activity implements CameraManager.FrameCallback {

    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textViewHint = new TextView(this);
        textViewHint.setText(R.string.push_qr_scan_hint);
        textViewHint.setGravity(Gravity.CENTER);
        textViewHint.setTextColor(Color.WHITE);
        textViewHint.setBackgroundColor(Color.BLACK);
        setContentView(textViewHint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.open(this);
    }

    @Override
    protected void onPause() {
        // Closing here pairs with the open in onResume, so each return to the foreground opens the
        // camera again.
        CameraManager.close();
        super.onPause();
    }

    @Override
    public void onFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // There is one int per pixel, so a 640×480 frame needs 307200 ints, allocated anew for
        // every frame.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white before QRCodeReader
            // searches it. decode throws ReaderException when no code is found, which skips the
            // result lines.
            String strText = mReader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", strText));
            finish();
        } catch (ReaderException e) {
            //这一帧没有二维码，等下一帧
        }
    }
}
