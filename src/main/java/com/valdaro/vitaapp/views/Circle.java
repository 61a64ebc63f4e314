/*
 * Draws a stroked arc inset by 4 px, starting at 12 o'clock and sweeping angle degrees clockwise.
 * setAngle stores the value and asks for a redraw.
 */
package com.valdaro.vitaapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress arc drawn from the top, clockwise, over the given angle.
 */
public class Circle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xFF1565C0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is half the 8 px stroke, so the line is not cut off at the view's edges.
        rect.set(4, 4, getWidth() - 4, getHeight() - 4);
        // -90 puts the start at the top. An angle of 360 draws a full ring, 90 draws a quarter
        // ring ending at 3 o'clock, and a negative angle sweeps counterclockwise.
        canvas.drawArc(rect, -90, angle, false, paint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }
}
