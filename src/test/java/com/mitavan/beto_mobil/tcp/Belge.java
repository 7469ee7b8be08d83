package com.mitavan.beto_mobil.tcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mitavan.beto_mobil.R;

import java.io.File;
import java.io.FileOutputStream;

/** Documents held in front of the camera stand-in, and the preview surface the system provides. */
final class Belge {

    private Belge() {
    }

    /** Draws the lines on a white card, saves it and points the camera stand-in at it. */
    static File kameraya(String[] satirlar, Typeface yazi, int boy) throws Exception {
        int en = 1100, yukseklik = 60 + satirlar.length * (boy + 22);
        Bitmap b = Bitmap.createBitmap(en, yukseklik, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTypeface(yazi);
        p.setTextSize(boy);
        for (int i = 0; i < satirlar.length; i++) c.drawText(satirlar[i], 30, 30 + (i + 1) * (boy + 22) - 10, p);
        File f = File.createTempFile("belge", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("beto.camera.image", f.getAbsolutePath());
        return f;
    }

    /** The preview surface appears (true) or goes away (false), as the system reports it. */
    static void yuzey(Activity a, boolean var) {
        SurfaceView v = a.findViewById(R.id.surface_view);
        SurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
            if (var) cb.surfaceCreated(h);
            else cb.surfaceDestroyed(h);
        }
    }
}
