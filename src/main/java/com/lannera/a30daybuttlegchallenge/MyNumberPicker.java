package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The rest-time picker: a NumberPicker over the rest seconds that the workout allows.
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(5);
        setMaxValue(60);
    }
}
