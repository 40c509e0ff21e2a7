package com.lannera.a30daybuttlegchallenge.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The rest countdown. It runs on the main thread, ticking once per interval until the duration has
 * passed, and draws the elapsed part on its LinearTimerView.
 */
public class LinearTimer {

    /**
     * With this count type, timerTick gets the milliseconds left, the last tick being 0; with any
     * other, the milliseconds elapsed.
     */
    public static final int COUNT_DOWN_TIMER = 3;

    public interface TimerListener {
        void animationComplete();

        void timerTick(long tickUpdateInMillis);

        void onTimerReset();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearTimerView linearTimerView;
    private TimerListener timerListener;
    private long duration, interval, elapsed, nextTickAt, delayLeft;
    private int countType;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            running = false;
            elapsed = Math.min(elapsed + interval, duration);
            boolean complete = elapsed >= duration;
            if (!complete)
                schedule(interval);
            linearTimerView.setProgress((int) (elapsed * 100 / duration));
            timerListener.timerTick(countType == COUNT_DOWN_TIMER ? duration - elapsed : elapsed);
            if (complete)
                timerListener.animationComplete();
        }
    };

    private void schedule(long delay) {
        handler.removeCallbacks(tick);
        running = true;
        nextTickAt = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(tick, delay);
    }

    public void startTimer() {
        elapsed = 0;
        linearTimerView.setProgress(0);
        schedule(interval);
    }

    /**
     * Keeps the time left until the next tick, so resumeTimer goes on from there.
     */
    public void pauseTimer() {
        if (running) {
            handler.removeCallbacks(tick);
            delayLeft = Math.max(0, nextTickAt - SystemClock.uptimeMillis());
            running = false;
        }
    }

    public void resumeTimer() {
        if (!running && elapsed < duration)
            schedule(delayLeft);
    }

    /**
     * Starts again from the full duration.
     */
    public void restartTimer() {
        pauseTimer();
        timerListener.onTimerReset();
        startTimer();
    }

    public static class Builder {
        private final LinearTimer timer = new LinearTimer();

        public Builder linearTimerView(LinearTimerView linearTimerView) {
            timer.linearTimerView = linearTimerView;
            return this;
        }

        public Builder duration(long duration) {
            timer.duration = duration;
            return this;
        }

        public Builder timerListener(TimerListener timerListener) {
            timer.timerListener = timerListener;
            return this;
        }

        /**
         * countType selects what timerTick gets (see COUNT_DOWN_TIMER); interval is the time
         * between ticks in milliseconds.
         */
        public Builder getCountUpdate(int countType, long interval) {
            timer.countType = countType;
            timer.interval = interval;
            return this;
        }

        public LinearTimer build() {
            return timer;
        }
    }
}
