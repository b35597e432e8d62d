/*
 * Opens the first back-facing camera when the surface appears and releases it when the surface
 * goes away. Each accepted preview frame goes to a fresh worker thread. The volatile recognizing
 * flag, set on the preview callback and cleared by the worker, is the only state the two threads
 * share.
 */
package com.dorlevel.miyunplus.preparegoods.chepai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;

/**
 * 车牌识别的相机预览。预览帧交给 DeliveryChePaiActivity.simpleRecog 识别（识别器由该页面初始化），
 * 识别出车牌后以 PlateInfo 经 EventBus 发出。同一时间只识别一帧，识别中到达的帧被丢弃。
 */
public class CameraPreviews extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between a successful surfaceCreated and the next releaseCamera.
     */
    private Camera mCamera;
    /**
     * 正在识别一帧
     */
    private volatile boolean recognizing = false;

    public CameraPreviews(Context context) {
        super(context);
        // Registering this callback lets surfaceCreated and surfaceDestroyed drive the camera's
        // lifetime.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If opening or starting the preview fails, the camera is released, so a later
        // surfaceDestroyed finds null and does nothing.
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // 竖屏显示
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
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
     * Detaches the preview callback before stopping, so no frame reaches onPreviewFrame after
     * release. Setting the field to null makes repeated calls harmless.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a worker is busy are dropped, not queued. A new thread starts
        // only after the previous one has reset the flag.
        if (recognizing || data == null) {
            return;
        }
        recognizing = true;
        // Read here on the callback thread while the camera is open; the worker uses this captured
        // size.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 预览帧是 NV21，先转成 Bitmap，再按显示方向转 90 度
                    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 keeps the frame as close to the preview as the JPEG round trip
                    // allows.
                    yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, baos);
                    byte[] jpeg = baos.toByteArray();
                    Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap bitmap = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                    PlateInfo plateInfo = DeliveryChePaiActivity.simpleRecog(bitmap, 10);
                    if (plateInfo != null && !TextUtils.isEmpty(plateInfo.plateName)) {
                        EventBus.getDefault().post(plateInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Reset in finally, so a failed conversion or recognition still lets the next
                    // frame through.
                    recognizing = false;
                }
            }
        }).start();
    }
}
