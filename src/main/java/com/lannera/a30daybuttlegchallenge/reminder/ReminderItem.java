package com.lannera.a30daybuttlegchallenge.reminder;

/**
 * One stored reminder. days holds Calendar.DAY_OF_WEEK values, or null when none is set; state is
 * 1 when the reminder is on.
 */
public class ReminderItem {

    private int id, hour, minute, state;
    private int[] days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int[] getDays() {
        return days;
    }

    public void setDays(int[] days) {
        this.days = days;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
