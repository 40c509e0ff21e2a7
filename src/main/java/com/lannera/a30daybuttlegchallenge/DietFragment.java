/*
 * Builds the diet screen as a grid of thirty cells numbered 1 to 30 through
 * ThirtyDayGridViewAdapter, and starts DetailDietActivity for the tapped cell.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The 30 diet days as a grid; a tapped day opens DetailDietActivity with its zero-based "day".
 */
public class DietFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout root is the GridView itself, and it is returned as the fragment's
        // view.
        GridView gridView = (GridView) inflater.inflate(R.layout.diet_days, container, false);
        ArrayList<DayItem> days = new ArrayList<DayItem>();
        for (int i = 0; i < 30; i++) {
            // Cells show 1-based numbers while a click passes the 0-based position, so the cell
            // labelled 5 sends position 4.
            days.add(new DayItem(i + 1));
        }
        gridView.setAdapter(new ThirtyDayGridViewAdapter(getActivity(), R.layout.thirtyday_row_item, days));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent diet = new Intent(getActivity(), DetailDietActivity.class);
                diet.putExtra("day", i);
                startActivity(diet);
            }
        });
        return gridView;
    }
}
