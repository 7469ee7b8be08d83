// Stand-in for ML Kit's ObjectDetector (the real library is not available here). Instead of a
// model it finds the object as the bounding box of the pixels that differ clearly from the
// image's border colour (the mean colour of the outermost pixels); the result is that one box,
// or an empty list when no pixel differs. Runs on a background thread; results come through Task.
package com.google.mlkit.vision.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions;

import java.util.ArrayList;
import java.util.List;

public class ObjectDetector {
    /** Sum of the R, G and B differences above which a pixel counts as part of the object. */
    static final int THRESHOLD = 96;

    private final ObjectDetectorOptions options;

    ObjectDetector(ObjectDetectorOptions options) {
        this.options = options;
    }

    public Task<List<DetectedObject>> process(InputImage image) {
        Task<List<DetectedObject>> task = new Task<>();
        new Thread(() -> {
            try {
                task.setResult(detect(image.getBitmapInternal()));
            } catch (Exception e) {
                task.setException(e);
            }
        }, "ObjectDetector-stand-in").start();
        return task;
    }

    public void close() {
    }

    static List<DetectedObject> detect(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);

        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int c = px[y * w + x];
                r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++;
            }
        }
        for (int y = 1; y < h - 1; y++) {
            for (int x : new int[]{0, w - 1}) {
                int c = px[y * w + x];
                r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);

        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int d = Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb);
                if (d > THRESHOLD) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        List<DetectedObject> objects = new ArrayList<>();
        if (right >= 0) {
            objects.add(new DetectedObject(new Rect(left, top, right + 1, bottom + 1)));
        }
        return objects;
    }
}
