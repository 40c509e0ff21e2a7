/*
 * Draws a ring-shaped progress indicator: a full background circle, a coloured arc for the 0 to
 * 100 progress starting at twelve o'clock, and a centred title with an optional subtitle. Each
 * setter stores its value and calls invalidate, so onDraw repaints from the current fields.
 * animateProgressTo drives setProgress through a one-second ValueAnimator and reports the start,
 * each step and the end to a listener. The progress, title and subTitle fields are
 * package-visible, and the tests read them directly.
 */
package com.lannera.a30daybuttlegchallenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with the progress (0 to 100) drawn as an arc, and a title and a subtitle inside it.
 */
public class CircularProgressBar extends View {

    /**
     * Callbacks for animateProgressTo: start once, then the current progress on each animation
     * frame, then finish when the animator ends.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    int progress;
    String title = "", subTitle = "";
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset at the start of each onDraw, so no rectangle is allocated per frame.
     */
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(6 * density);
        circlePaint.setColor(getResources().getColor(R.color.bg_button_color));
        // Copying circlePaint first gives the arc the same stroke style and width, and only the
        // colour is changed afterwards, so this order must stay.
        arcPaint.set(circlePaint);
        arcPaint.setColor(getResources().getColor(R.color.Green));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18 * density);
        // Copies the title's black colour and centre alignment, so only the text size differs.
        subTitlePaint.set(titlePaint);
        subTitlePaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    /**
     * The title's size in pixels.
     */
    public void setTextSize(float size) {
        titlePaint.setTextSize(size);
        invalidate();
    }

    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values from start to end; setProgress stores the value and
                // repaints, and the listener then gets that same stored value.
                setProgress((Integer) animation.getAnimatedValue());
                listener.onAnimationProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinish();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by the stroke width keeps the stroke, which straddles the oval's
        // edge, from being clipped at the view's border.
        float inset = circlePaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, circlePaint);
        // The sweep is progress scaled to degrees, starting from -90, which is the top: progress
        // 50 gives a 180 degree arc ending at the bottom, and 25 gives a quarter.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, arcPaint);
        // ascent is negative, so subtracting half of descent plus ascent puts the title's vertical
        // middle at the centre of the square.
        float y = size / 2 - (titlePaint.descent() + titlePaint.ascent()) / 2;
        if (subTitle.length() > 0) {
            // With a subtitle, the title moves up by half the subtitle size and the subtitle
            // baseline sits 1.3 subtitle sizes below it; at density 1 that is 6 px up and 15.6 px
            // below.
            y -= subTitlePaint.getTextSize() / 2;
            canvas.drawText(subTitle, size / 2, y + subTitlePaint.getTextSize() * 1.3f, subTitlePaint);
        }
        canvas.drawText(title, size / 2, y, titlePaint);
    }
}
