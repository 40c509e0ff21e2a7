/*
 * Replacement for the calendar library's CalendarUtils (com.riontech.calendar, served by no
 * registry here): the small sample lists that sample events are picked from. EVENTS and
 * EVENTS_DESCRIPTION are of equal length; an index picks an event and its description.
 */
package com.riontech.calendar.utils;

public class CalendarUtils {

    private static final String[] NAMES = {"Morning", "Afternoon", "Evening"};
    private static final String[] EVENTS = {"Workout", "Stretching", "Walk"};
    private static final String[] EVENTS_DESCRIPTION = {"A day of the plan", "Ten minutes of stretching", "Thirty minutes outside"};

    public static String[] getNAMES() {
        return NAMES;
    }

    public static String[] getEVENTS() {
        return EVENTS;
    }

    public static String[] getEventsDescription() {
        return EVENTS_DESCRIPTION;
    }
}
