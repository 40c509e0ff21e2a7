package com.lannera.a30daybuttlegchallenge.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.lannera.a30daybuttlegchallenge.CircularProgressBar;

/**
 * The ring on which LinearTimer draws the elapsed part of the rest as an arc.
 */
public class LinearTimerView extends CircularProgressBar {

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
