/*
 * Replacement for the calendar library's EventData (com.riontech.calendar, served by no registry
 * here): one event of a date, a section heading with its entries.
 */
package com.riontech.calendar.dao;

import java.util.ArrayList;

public class EventData {

    private String section;
    private ArrayList<dataAboutDate> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<dataAboutDate> getData() {
        return data;
    }

    public void setData(ArrayList<dataAboutDate> data) {
        this.data = data;
    }
}
