/*
 * Replacement for the calendar library's dataAboutDate (com.riontech.calendar, served by no
 * registry here): one entry of an event, a title and a subject.
 */
package com.riontech.calendar.dao;

public class dataAboutDate {

    private String title, subject;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
