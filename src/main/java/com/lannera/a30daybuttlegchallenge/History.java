/*
 * Plain holder for one saved workout, with no logic beyond getters and setters. The date, the
 * start and end times, the duration and the plan level name are text; the plan day and the round
 * are numbers.
 */
package com.lannera.a30daybuttlegchallenge;

/**
 * One row of the history table: a finished workout.
 */
public class History {

    private String date, starttime, endtime, duration, level;
    /**
     * round counts the workouts saved on the same date, starting at 1.
     */
    private int day, round;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
