/*
 * Records finger-drawn strokes as one Path and redraws them on white. Down and move events extend
 * the path. onDraw fills the view white and then strokes the path. A signed flag turns true on any
 * down or move event since construction or the last clear(). Callers read isSigned() to check for
 * input, and clear() resets the path and the flag together.
 */
package com.mitavan.beto_mobil.imza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Parmakla imza atılan alan. Ekran görüntüsü alındığında boş görünmemesi için beyaz zemin çizer.
 */
public class MyDrawView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private boolean signed = false;

    public MyDrawView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // A bare moveTo draws nothing, so this adds a 0.1-pixel segment; with the round
                // cap, a tap with no following move still leaves a visible dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                signed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                signed = true;
                break;
            default:
                // Up, cancel and any other action change nothing, so no redraw is requested.
                // Returning true still lets the view keep receiving the rest of the gesture.
                return true;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    public boolean isSigned() {
        return signed;
    }
}
