/*
 * Scans QR codes from the camera preview. surfaceCreated opens the camera and registers this
 * activity for preview frames. onPreviewFrame hands at most one frame at a time to a single-thread
 * executor, which decodes it with a QRCodeReader and posts the text back to the main thread.
 * onDecoded ignores null results; on the first text it sets finished, releases the camera and
 * returns the text. The camera is released when the surface is destroyed, when the activity
 * finishes in onPause, and in onDestroy, which also shuts down the executor.
 */
package com.renlania.jz.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 解码，扫到二维码后把它的文字放在 codedContent 里，以 RESULT_OK 返回。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String CODED_CONTENT = "codedContent";

    /**
     * Restricts decoding to QR codes, lets the decoder spend more time per frame, and reads text
     * as UTF-8.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private Camera camera;
    private ExecutorService decodeExecutor;
    /** 一次只解一帧，解完再收下一帧 */
    private volatile boolean decoding;
    /**
     * Set once a result is delivered; after that, further frames and decoded text are ignored.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // One thread, so decodes run one after another off the main thread.
        decodeExecutor = Executors.newSingleThreadExecutor();
        findViewById(R.id.iv_capture_back).setOnClickListener(v -> finish());
        SurfaceView surfaceView = findViewById(R.id.sv_capture);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the on-screen preview for portrait; the frame bytes passed to the
            // decoder are not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // On any failure the partly opened camera is released and the activity stays open
            // showing a toast.
            e.printStackTrace();
            releaseCamera();
            ToastUtils.show("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 相机的回调（NV21 帧），在解码线程上解码，解出后回到主线程返回结果
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding || finished || data == null) {
            return;
        }
        // The preview size is read on the camera callback thread before the task is queued.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Set before queueing, so frames that arrive during the decode are dropped.
        decoding = true;
        decodeExecutor.execute(() -> {
            String text = decodeFrame(data, size.width, size.height);
            runOnUiThread(() -> {
                // Cleared on the main thread, so the next frame is only accepted after the result
                // has been handled.
                decoding = false;
                onDecoded(text);
            });
        });
    }

    /**
     * 解一帧 YUV（NV21）图像，解不出二维码时返回 null
     */
    public static String decodeFrame(byte[] yuv, int width, int height) {
        // Uses the whole frame as the crop area and reads only its luminance plane.
        return decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
    }

    /**
     * 解一张图片，解不出二维码时返回 null
     */
    public static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static String decode(LuminanceSource source) {
        try {
            // Decode failures of every kind become null, which means "no code in this image".
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 拿到解码结果：有内容就带着它返回调用方，null 则等下一帧
     */
    public boolean onDecoded(String text) {
        if (text == null || finished) {
            return false;
        }
        finished = true;
        // The camera is released before finish so it is freed without waiting for the surface to
        // be destroyed.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames from being delivered while the camera is
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only on finishing; otherwise the camera stays open until surfaceDestroyed releases it.
        if (isFinishing()) {
            releaseCamera();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // shutdownNow drops queued decodes and interrupts a running one.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }
}
