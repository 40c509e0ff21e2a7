/*
 * Adapts a list of DayItem to grid cells: it writes each item's day number into the cell's text
 * and colours the cell by its finished flag. refresh only asks the grid to redraw from the list
 * the adapter already holds.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One grid cell per DayItem with its day number; done days are green with white text.
 */
public class ThirtyDayGridViewAdapter extends ArrayAdapter<DayItem> {

    private final int layoutResourceId;

    public ThirtyDayGridViewAdapter(Context context, int layoutResourceId, ArrayList<DayItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Redraws the grid. Callers pass the list the adapter holds, already refilled in place.
     */
    public void refresh(ArrayList<DayItem> newItems) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        TextView dayText = (TextView) convertView.findViewById(R.id.day_text);
        DayItem item = getItem(position);
        dayText.setText(String.valueOf(item.getDay()));
        // Both branches set the background and the text colour, because a recycled cell still
        // carries the colours of the day it showed before.
        if (item.getFinish()) {
            dayText.setBackgroundColor(getContext().getResources().getColor(R.color.Green));
            dayText.setTextColor(Color.WHITE);
        } else {
            dayText.setBackgroundColor(getContext().getResources().getColor(R.color.bg_button_color));
            dayText.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
