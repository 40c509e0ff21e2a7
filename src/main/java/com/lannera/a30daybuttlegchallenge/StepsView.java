/*
 * Draws a horizontal progress bar with one circle and one number per step. Callers configure it
 * through chained setters that return the view, then call drawView to repaint. The setters only
 * store values, so a change does not show until drawView or another invalidate.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar with one numbered mark per exercise of the day. Marks up to the completed position are
 * drawn in the progress colour.
 */
public class StepsView extends View {

    int stepSize, completedPosition;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeWidth(4 * density);
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTextSize(11 * density);
    }

    public StepsView setStepSize(int stepSize) {
        this.stepSize = stepSize;
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        barPaint.setColor(color);
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        progressPaint.setColor(color);
        return this;
    }

    public StepsView setNumColorIndicator(int color) {
        numPaint.setColor(color);
        return this;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
        return this;
    }

    public void drawView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepSize == 0)
            return;
        // The circles take the upper half of the view: the radius is a quarter of the height, the
        // bar runs through the circle centres, and the numbers sit on the bottom edge.
        float radius = getHeight() / 4f;
        // Steps are spread evenly between the first and last centre, and max keeps a single step
        // from dividing by zero. For example, width 400 and height 40 give radius 10, and with 5
        // steps the spacing is 95, putting centres at 10, 105, 200, 295 and 390.
        float step = (getWidth() - 2 * radius) / Math.max(1, stepSize - 1);
        float y = radius;
        canvas.drawLine(radius, y, getWidth() - radius, y, barPaint);
        if (completedPosition > 0)
            canvas.drawLine(radius, y, radius + completedPosition * step, y, progressPaint);
        for (int i = 0; i < stepSize; i++) {
            float x = stepSize == 1 ? getWidth() / 2f : radius + i * step;
            // i <= completedPosition also colours the current mark, so position 0 colours only the
            // first circle and draws no progress line.
            canvas.drawCircle(x, y, radius, i <= completedPosition ? progressPaint : barPaint);
            canvas.drawText(String.valueOf(i + 1), x, getHeight() - numPaint.descent(), numPaint);
        }
    }
}
