package com.lannera.a30daybuttlegchallenge.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lannera.a30daybuttlegchallenge.R;

/**
 * A ring on which LinearTimer draws the elapsed part of the rest as an arc.
 */
public class LinearTimerView extends View {

    float elapsedFraction;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(getResources().getColor(R.color.bg_button_color));
        arcPaint.set(ringPaint);
        arcPaint.setColor(getResources().getColor(R.color.Green));
    }

    void setElapsedFraction(float elapsedFraction) {
        this.elapsedFraction = elapsedFraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360 * elapsedFraction, false, arcPaint);
    }
}
