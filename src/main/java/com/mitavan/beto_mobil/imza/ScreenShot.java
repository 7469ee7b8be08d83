/*
 * Captures what a view currently draws as a Bitmap, keeps that bitmap for later retrieval, and
 * returns it as Base64 text of a PNG.
 */
package com.mitavan.beto_mobil.imza;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ScreenShot {
    public View layout;
    Bitmap bitmap;
    MyDrawView paint;
    public ScreenShot(View rootview) {
        layout = rootview;
    }
    /**
     * Enables and builds the drawing cache, passes it to createBitmap while caching is still on,
     * then stores the result in bitmap before encoding it. getBitmap returns null until this
     * method has run once.
     */
    public String  TakeScreenShot() {

        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return convertBase64(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored. Base64.DEFAULT wraps the output lines,
     * so the returned string contains newline characters.
     */
    public String convertBase64(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray() ;
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedImage;
    }


}
