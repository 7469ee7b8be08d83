/*
 * Downloads one image on a background thread and, back on the UI thread, shows it in the ImageView
 * given to the constructor. Only the first argument to execute is used as the URL. Any failure,
 * including a missing argument, is logged and yields null, which leaves the view as it was.
 */
package com.mitavan.beto_mobil.uti;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Verilen adresteki resmi arka planda indirir ve ImageView'a koyar.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public ImageDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Both limits are 15 seconds, so an unreachable host fails here instead of hanging the
            // task.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            Log.e("ImageDownloadTask", "Resim indirilemedi: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
