/*
 * A view drawn as a red outline that the user moves or resizes with one finger. A touch that
 * starts within EDGE_SIZE pixels of any side resizes the view, and any other touch drags it; each
 * move event passes the screen-pixel change since the previous event to resizeView or moveView.
 * lastX and lastY carry the pointer position from one event to the next. Size is clamped between
 * 200 pixels and the screen size read in init. getViewDetails reads the position and size, and
 * setViewDetails sets them.
 */
package com.mitavan.beto_mobil.activity.Crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ResizableDraggableView extends View {
    /**
     * Width in pixels of the grab band, measured in view coordinates by isOnEdge and in screen
     * coordinates by resizeView.
     */
    private static final int EDGE_SIZE = 100;   // EKranƒ± boyutlandƒ±rmak i√ßin Kenarlara yakl≈ümetre
    /**
     * Raw screen position of the previous touch event.
     */
    private int lastX;
    private int screenWidth;
    private int screenHeight;
    private boolean isResizing = false;
    private boolean isDragging = false;
    private Paint borderPaint;
    private int lastY;

    public ResizableDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ResizableDraggableView(Context context) {
        super(context);
        init();
    }

    public ResizableDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates keep the deltas steady while the view moves under the finger, because
        // view-local coordinates change with every setX.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // The mode is chosen once at ACTION_DOWN and kept until ACTION_UP.
                isResizing = isOnEdge(event);
                isDragging = !isResizing;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;

                if (isResizing) {
                    resizeView(dx, dy);
                } else if (isDragging) {
                    moveView(dx, dy);
                }

                // These are updated after the resize or move, so the next delta is measured from
                // this event.
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                isResizing = false;
                isDragging = false;
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    // 100 piksel kadar kenarlara yakl≈üƒ±p boyuna g√∂re (geni≈ülik veya y√ºkseklik) boyutlandƒ±rma
    private boolean isOnEdge(MotionEvent event) {
        // Uses local coordinates. At the minimum width of 200, x <= 100 or x >= 100 holds for
        // every point, so any touch starts a resize.
        float x = event.getX();
        float y = event.getY();

        boolean onLeftEdge = x <= EDGE_SIZE;
        boolean onRightEdge = x >= getWidth() - EDGE_SIZE;
        boolean onTopEdge = y <= EDGE_SIZE;
        boolean onBottomEdge = y >= getHeight() - EDGE_SIZE;

        return onLeftEdge || onRightEdge || onTopEdge || onBottomEdge;
    }

    private void resizeView(int dx, int dy) {
        ViewGroup.LayoutParams params = getLayoutParams();

        // A view with no layout params yet gets wrap_content params before it is resized.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
        }

        // Saƒü ve alt kenar geni≈ületme
        if (params.width < 0) {
            params.width = getWidth();
        }
        if (params.height < 0) {
            params.height = getHeight();
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // The previous pointer position is compared with the view's box on screen. Inside the
        // right band, width grows by dx.
        if (lastX > loc[0] + getWidth() - EDGE_SIZE) {
            params.width += dx;
        }
        if (lastY > loc[1] + getHeight() - EDGE_SIZE) {
            params.height += dy;
        }

        // Sol ve √ºst kenar geni≈ületme
        if (lastX < loc[0] + EDGE_SIZE) {
            params.width -= dx;
            setX(getX() + dx);
        }
        if (lastY < loc[1] + EDGE_SIZE) {
            params.height -= dy;
            setY(getY() + dy);
        }

        // Minimum boyut kontrol√º
        params.width = Math.max(params.width, 200);
        params.height = Math.max(params.height, 200);

        // Maksimum ekran boyutu kontrol√º
        params.width = Math.min(params.width, screenWidth);
        params.height = Math.min(params.height, screenHeight);

        setLayoutParams(params);
    }

    // Tasimacali
    private void moveView(int dx, int dy) {
        // Keeps the view inside the screen: with screenWidth 1080 and width 300, x=900 becomes
        // 780.
        float x = getX() + dx;
        float y = getY() + dy;

        // Ekran sƒ±nƒ±rlarƒ±nƒ± kontrol et
        x = Math.max(0, Math.min(x, screenWidth - getWidth()));
        y = Math.max(0, Math.min(y, screenHeight - getHeight()));

        setX(x);
        setY(y);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the view's edges.
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
    }

    /**
     * x and y come from getX/getY, which are relative to the parent. xPercent for x=540 on a
     * 1080-pixel screen is 50. relativeX stays 0 unless the parent is a ViewGroup.
     */
    public ViewPosition getViewDetails() {
        ViewPosition position = new ViewPosition();
        position.x = getX();
        position.y = getY();
        position.width = getWidth();
        position.height = getHeight();

        // Ekran y√ºzdesi olarak pozisyon
        position.xPercent = (position.x / screenWidth) * 100;
        position.yPercent = (position.y / screenHeight) * 100;

        // Parent View i√ßindeki g√∂receli pozisyon (varsa)
        if (getParent() instanceof ViewGroup) {
            position.relativeX = position.x;
            position.relativeY = position.y;
        }

        return position;
    }

    /**
     * Plain data holder whose toString prints the values to two decimals.
     */
    public class ViewPosition {
        public float x;
        public float y;
        public int width;
        public int height;
        public float xPercent;     // Ekran Ge≈ühislik
        public float yPercent;    // Ekran Ge≈ühislik
        public float relativeX;   // parentden uzakliƒüi
        public float relativeY;  // parentden uzakliiƒüi

        @Override
        public String toString() {
            return String.format("Position: (x: %.2f, y: %.2f)\nSize: %dx%d\nScreen Position: %.2f%%, %.2f%%\nRelative Position: (x: %.2f, y: %.2f)",
                    x, y, width, height, xPercent, yPercent, relativeX, relativeY);
        }
    }

    /**
     * Needs existing layout params; values are applied without the 200-pixel or screen clamps.
     */
    public void setViewDetails(float x, float y, int width, int height) {
        // Konum g√ºncellemesi
        setX(x);
        setY(y);

        // Boyut g√ºncellemesi
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Logs the view's position on the screen and in its window under the tag ViewCoordinates.
     */
    public void printCoordinateInfo() {
        int[] viewLoc = new int[2];
        getLocationOnScreen(viewLoc);

        int[] viewLocInWindow = new int[2];
        getLocationInWindow(viewLocInWindow);

        Log.d("ViewCoordinates", "Location on Screen: X = " + viewLoc[0] + ", Y = " + viewLoc[1]);
        Log.d("ViewCoordinates", "Location in Window: X = " + viewLocInWindow[0] + ", Y = " + viewLocInWindow[1]);
    }
}
