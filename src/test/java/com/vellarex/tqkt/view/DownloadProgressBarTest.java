/*
 * Lays out a DownloadProgressBar 100 by 10 pixels inside a FrameLayout, sets its progress to 50
 * and draws it onto a bitmap canvas. It then checks that the last rectangle drawn ends at x = 50
 * in green.
 */
package com.vellarex.tqkt.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressBarTest {
    @Test
    public void drawsItsProgressInsideALayout() {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        DownloadProgressBar bar = new DownloadProgressBar(RuntimeEnvironment.getApplication(), null);
        layout.addView(bar, 100, 10);
        // Measuring and laying out gives the bar its real size; an unlaid-out view has width zero.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 10);
        bar.setProgress(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        // ShadowCanvas records draw calls, so the last rectangle and its paint can be read back.
        ShadowCanvas.RectPaintHistoryEvent drawn = shadowOf(canvas).getLastDrawnRect();
        assertEquals(50f, drawn.right, 0f);
        assertEquals(Color.GREEN, drawn.paint.getColor());
    }
}
