// Stand-in for Google Play services Vision's CameraSource (the real library is not available
// here). A device stand-in: instead of a camera it reads frames from the image file named by the
// system property beto.camera.image (read again for every frame, about one per second), draws
// each on the preview surface when it can and feeds it to the Detector, from start() until stop().
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    static final long FRAME_INTERVAL_MS = 1000;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private int previewWidth;
    private int previewHeight;
    private boolean autoFocus;
    private volatile Thread frameThread;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("beto.camera.image");
        if (path == null || !new File(path).isFile()) {
            throw new IOException("Kamera görüntüsü bulunamadı (beto.camera.image): " + path);
        }
        stop();
        Thread thread = new Thread(() -> {
            while (frameThread == Thread.currentThread()) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    draw(holder, bitmap);
                    detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "CameraSource-stand-in");
        thread.setDaemon(true);
        frameThread = thread;
        thread.start();
        return this;
    }

    public void stop() {
        Thread thread = frameThread;
        frameThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    private static void draw(SurfaceHolder holder, Bitmap bitmap) {
        if (holder == null) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException ignored) {
            // no drawable surface (e.g. not yet laid out): the frame still goes to the detector
        }
    }

    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.previewWidth = width;
            cameraSource.previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            cameraSource.autoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
