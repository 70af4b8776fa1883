/*
 * Clips each draw of the image to a centred circle.
 */
package com.fenronia.bimo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像: an ImageView whose picture is cut to the largest circle in its bounds.
 */
public class CustomCircleImage extends AppCompatImageView {

    /**
     * Reused across draws and reset each time, so no path is allocated in onDraw.
     */
    private final Path clip = new Path();

    public CustomCircleImage(Context context) {
        super(context);
    }

    public CustomCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side: a 120x80 view gets a circle centred at (60, 40)
        // with radius 40.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw affects only the picture. The background is drawn earlier
        // by View.draw and stays square.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
