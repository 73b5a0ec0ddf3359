/*
 * Draws a filled bar from the left edge whose width is progress/max of the view's measured width,
 * and switches to a second color once progress reaches max. The setters update the shared Paint,
 * and setProgress also requests a redraw. onDraw caches the canvas and the measured size, then
 * drawProgress paints the rectangle from those fields.
 */
package com.vellarex.tqkt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DownloadProgressBar extends RelativeLayout {
    private Canvas canvas;
    private Paint paint;
    private float progress = 0f;
    private float max = 100f;
    private int color = Color.GREEN;
    private int finishColor = Color.BLUE;
    private int measuredWidth, measuredHeight;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        drawProgress();
    }

    private void drawProgress() {
        // The rectangle's right edge is the fraction times the width; for example, progress 25,
        // max 100 and width 400 px end the fill at x = 100.
        canvas.drawRect(0, 0, (progress / max) * measuredWidth, measuredHeight, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The color is chosen again on every update, so reaching or passing max switches to
        // finishColor and dropping back below max restores color.
        paint.setColor(progress >= max ? finishColor : color);

        postInvalidate();
    }

    public void setMax(float max) {
        // Takes effect on the next draw; this setter requests no redraw itself.
        this.max = max;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setFinishColor(int finishColor) {
        this.finishColor = finishColor;
    }
}
