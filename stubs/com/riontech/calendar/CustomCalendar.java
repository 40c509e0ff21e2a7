/*
 * Replacement for the calendar library's CustomCalendar (com.riontech.calendar, served by no
 * registry here), with the members that the app calls. A month grid that starts at the current
 * month and moves between months; each date with events shows its count, and the events of the
 * tapped date (today's at first) are listed under the grid with their sections, titles and
 * subjects.
 */
package com.riontech.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.riontech.calendar.dao.EventData;
import com.riontech.calendar.dao.dataAboutDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CustomCalendar extends LinearLayout {

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();
    private final HashMap<String, ArrayList<EventData>> events = new HashMap<String, ArrayList<EventData>>();
    private final Calendar month = Calendar.getInstance();
    private String selectedDate;
    private final TextView monthTitle;
    private final LinearLayout grid, eventList;

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        selectedDate = dateFormat.format(Calendar.getInstance().getTime());
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(monthButton("<", -1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthButton(">", 1));
        addView(header);
        LinearLayout weekDays = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS)
            weekDays.addView(cell(weekDay), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(weekDays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        eventList = new LinearLayout(context);
        eventList.setOrientation(VERTICAL);
        eventList.setPadding(16, 16, 16, 16);
        addView(eventList);
    }

    /**
     * Keeps the events of a date, given as yyyy-MM-dd, and the count that its cell shows.
     */
    public void addAnEvent(String date, int count, ArrayList<EventData> eventDataList) {
        counts.put(date, count);
        events.put(date, eventDataList);
    }

    /**
     * Shows the month grid and the events of the selected date.
     */
    public void initDayEvent() {
        showMonth();
        showEvents();
    }

    private Button monthButton(String label, final int step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                showMonth();
            }
        });
        return button;
    }

    private TextView cell(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 12, 0, 12);
        textView.setText(text);
        return textView;
    }

    private void showMonth() {
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()));
        grid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                week.addView(dayCell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(week);
        } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
    }

    private TextView dayCell(Calendar day) {
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH))
            return cell("");
        final String date = dateFormat.format(day.getTime());
        Integer count = counts.get(date);
        TextView textView = cell(day.get(Calendar.DAY_OF_MONTH) + (count != null ? "\n(" + count + ")" : ""));
        if (count != null) {
            textView.setBackgroundColor(Color.rgb(67, 160, 71));
            textView.setTextColor(Color.WHITE);
        }
        if (date.equals(selectedDate))
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = date;
                initDayEvent();
            }
        });
        return textView;
    }

    private void showEvents() {
        eventList.removeAllViews();
        TextView dateTitle = new TextView(getContext());
        dateTitle.setTypeface(Typeface.DEFAULT_BOLD);
        dateTitle.setText(selectedDate);
        eventList.addView(dateTitle);
        ArrayList<EventData> dateEvents = events.get(selectedDate);
        if (dateEvents == null || dateEvents.isEmpty()) {
            TextView none = new TextView(getContext());
            none.setText("No events");
            eventList.addView(none);
            return;
        }
        for (EventData eventData : dateEvents) {
            TextView section = new TextView(getContext());
            section.setTypeface(Typeface.DEFAULT_BOLD);
            section.setPadding(0, 12, 0, 0);
            section.setText(eventData.getSection());
            eventList.addView(section);
            for (dataAboutDate data : eventData.getData()) {
                TextView entry = new TextView(getContext());
                entry.setText(data.getTitle() + "\n" + data.getSubject());
                eventList.addView(entry);
            }
        }
    }
}
