/*
 * Crops a bitmap to the largest object that ML Kit's object detector finds in it. processBitmap
 * runs detection asynchronously and reports through CropListener: onSuccess with the cropped
 * image, or onFailure with a Turkish message and the original bitmap, which is null only when the
 * input was null. cropBitmap clamps the detected box to the image before cutting. The detector is
 * built once in the constructor, in single-image mode with multiple objects and classification
 * enabled.
 */
package com.mitavan.beto_mobil.uti;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.objects.DetectedObject;
import com.google.mlkit.vision.objects.ObjectDetection;
import com.google.mlkit.vision.objects.ObjectDetector;
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions;

public class AutoImageCropper {

    /**
     * Created once and reused for every processBitmap call on this instance.
     */
    private final ObjectDetector objectDetector;

    // Callback arayüzü
    public interface CropListener {
        void onSuccess(Bitmap croppedBitmap);
        void onFailure(String error, Bitmap originalBitmap);
    }

    public AutoImageCropper() {

        ObjectDetectorOptions options =
                new ObjectDetectorOptions.Builder()
                        .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
                        .enableMultipleObjects()
                        .enableClassification()
                        .build();
        objectDetector = ObjectDetection.getClient(options);
    }

    public void processBitmap(Bitmap originalBitmap, CropListener listener) {
        if (originalBitmap == null) {
            // This failure is reported right away on the caller's thread; the others come later
            // from the detection Task's listeners.
            listener.onFailure("Bitmap boş (null) geldi.", null);
            return;
        }

        // InputImage oluştur
        InputImage image = InputImage.fromBitmap(originalBitmap, 0);

        // İşleme başlat
        objectDetector.process(image)
                .addOnSuccessListener(detectedObjects -> {
                    if (detectedObjects.isEmpty()) {
                        listener.onFailure("Belge bulunamadı, lütfen tekrar deneyin.", originalBitmap);
                        return;
                    }

                    DetectedObject mainObject = null;
                    // Starting at 0 means a box with zero area is never picked; if every detected
                    // box is empty, mainObject stays null and the "not detected" failure is
                    // reported.
                    int maxArea = 0;

                    for (DetectedObject obj : detectedObjects) {
                        Rect box = obj.getBoundingBox();
                        int area = box.width() * box.height();
                        // Strict comparison, so when two boxes tie the first one in the list is
                        // kept.
                        if (area > maxArea) {
                            maxArea = area;
                            mainObject = obj;
                        }
                    }

                    if (mainObject != null) {
                        Bitmap croppedBitmap = cropBitmap(originalBitmap, mainObject.getBoundingBox());
                        listener.onSuccess(croppedBitmap);
                    } else {
                        listener.onFailure("Nesne tespit edilemedi.", originalBitmap);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("AutoImageCropper", "MLKit Hatası: " + e.getMessage());
                    listener.onFailure("Algılama hatası: " + e.getMessage(), originalBitmap);
                });
    }

    private Bitmap cropBitmap(Bitmap source, Rect cropRect) {
        // Negative left or top is clamped to 0 while the box width is kept. Example: left -20,
        // width 300 on a 250-wide image gives x 0, and the check below trims width to 250.
        int x = Math.max(0, cropRect.left);
        int y = Math.max(0, cropRect.top);
        int width = cropRect.width();
        int height = cropRect.height();

        // Trims a box that runs past the right or bottom edge.
        if (x + width > source.getWidth()) width = source.getWidth() - x;
        if (y + height > source.getHeight()) height = source.getHeight() - y;

        try {
            // createBitmap throws IllegalArgumentException when width or height ends up zero or
            // negative, for example a box starting at x 300 on a 250-wide image; the catch then
            // returns the uncropped source, so onSuccess can receive the original.
            return Bitmap.createBitmap(source, x, y, width, height);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return source;
        }
    }
}
