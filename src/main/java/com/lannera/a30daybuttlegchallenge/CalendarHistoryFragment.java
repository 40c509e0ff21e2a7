/*
 * Loads the stored workout history and shows it as events on a calendar view. onCreateView
 * inflates the layout and finds the calendar, then getData reads every History record through
 * ReminderUtil and adds events, and only after that does initDayEvent run. getData walks the
 * records from last to first and passes an index and a round count to getRoundsEventDataList,
 * which reads the shared histories field. That means histories must be filled before any event
 * list is built. getHistoryEventDataList and getEventDataList build event lists in the same shape,
 * one from a single History and one from random sample text.
 */
package com.lannera.a30daybuttlegchallenge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;
import com.riontech.calendar.CustomCalendar;
import com.riontech.calendar.dao.EventData;
import com.riontech.calendar.dao.dataAboutDate;
import com.riontech.calendar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Random;

public class CalendarHistoryFragment extends Fragment {

    public CustomCalendar customCalendar;
    public ReminderUtil mDB;
    public ArrayList<History> histories = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.calendarview, container, false);
        customCalendar = (CustomCalendar) myView.findViewById(R.id.customCalendar);
        // getData needs customCalendar already found and adds events to it, so it must run after
        // findViewById and before initDayEvent.
        getData();
        customCalendar.initDayEvent();

        return myView;
    }

    public void example() {

        String[] arr = {"2017-06-10", "2017-06-11", "2017-06-15", "2017-06-16", "2017-06-25"};
        for (int i = 0; i < 5; i++) {
            int eventCount = 10;
            // addAnEvent(date, number of events, list of events)
            customCalendar.addAnEvent(arr[i], eventCount, getEventDataList(eventCount));
        }

    }


    public void getData() {

        mDB = new ReminderUtil(getContext());
        int k;
        histories = mDB.getHistory();

        // k is moved inside the loop body, by one step or by a whole round group, so the loop
        // header has no update.
        for (k = histories.size() - 1; k >= 0; ) {

            // A round higher than the record before it marks the end of a group. The whole group
            // of round records becomes one calendar event, and k skips past it. For example,
            // rounds [1,2,3] at indices 0..2 give k=2, then 3>2 adds one event built from indices
            // 2,1,0, then k=-1 and the loop ends.
            if ((k > 0) && (histories.get(k).getRound() > histories.get(k - 1).getRound())) {
                customCalendar.addAnEvent(histories.get(k).getDate(), histories.get(k).getRound(), getRoundsEventDataList(k, histories.get(k).getRound()));
                k -= histories.get(k).getRound();
            } else {
                // This branch covers k==0 and a round that is not higher than its predecessor. It
                // still passes round to the list builder but moves back only one record. For
                // example, rounds [1,1] add two single-entry events, at k=1 and at k=0.
                customCalendar.addAnEvent(histories.get(k).getDate(), histories.get(k).getRound(), getRoundsEventDataList(k, histories.get(k).getRound()));
                k--;
            }
        }


    }

    /**
     * Builds one EventData per record, from index k down to k-round+1, so k-round+1 must not be
     * below zero. Each entry's section reads like "Round 2: 30s", and its single detail carries
     * the start time and the level and day.
     */
    public ArrayList<EventData> getRoundsEventDataList(int k, int round) {
        ArrayList<EventData> eventDataList = new ArrayList<EventData>();

        for (int i = k; i > k - round; i--) {
            EventData dateData = new EventData();
            ArrayList<dataAboutDate> dataAboutDates = new ArrayList<dataAboutDate>();

            dateData.setSection("Round " + histories.get(i).getRound() + ": " + histories.get(i).getDuration() + "s");
            dataAboutDate dataAboutDate1 = new dataAboutDate();
            dataAboutDate1.setTitle("Start time: " + histories.get(i).getStarttime() + "s");
            dataAboutDate1.setSubject(histories.get(i).getLevel() + " - Day " + histories.get(i).getDay());
            dataAboutDates.add(dataAboutDate1);
            dateData.setData(dataAboutDates);
            eventDataList.add(dateData);
        }

        return eventDataList;
    }

    /**
     * Single-entry version of getRoundsEventDataList for one History.
     */
    public ArrayList<EventData> getHistoryEventDataList(History history) {
        ArrayList<EventData> eventDataList = new ArrayList<EventData>();


        EventData dateData = new EventData();
        ArrayList<dataAboutDate> dataAboutDates = new ArrayList<dataAboutDate>();

        dateData.setSection("Round " + history.getRound() + ": " + history.getDuration() + "s");
        dataAboutDate dataAboutDate1 = new dataAboutDate();
        dataAboutDate1.setTitle("Start time: " + history.getStarttime() + "s");
        dataAboutDate1.setSubject(history.getLevel() + " - Day " + history.getDay());
        dataAboutDates.add(dataAboutDate1);
        dateData.setData(dataAboutDates);
        eventDataList.add(dateData);

        return eventDataList;
    }

    /**
     * Each of the count entries gets a random name as its section. A second random index picks the
     * title from getEVENTS and the subject from getEventsDescription, so the title and the
     * description always come from the same position.
     */
    public ArrayList<EventData> getEventDataList(int count) {
        ArrayList<EventData> eventDataList = new ArrayList<EventData>();
        for (int j = 0; j < count; j++) {
            EventData dateData = new EventData();
            ArrayList<dataAboutDate> dataAboutDates = new ArrayList<dataAboutDate>();

            dateData.setSection(CalendarUtils.getNAMES()[new Random().nextInt(CalendarUtils.getNAMES().length)]);
            dataAboutDate dataAboutDate1 = new dataAboutDate();
            int index = new Random().nextInt(CalendarUtils.getEVENTS().length);
            dataAboutDate1.setTitle(CalendarUtils.getEVENTS()[index]);
            dataAboutDate1.setSubject(CalendarUtils.getEventsDescription()[index]);
            dataAboutDates.add(dataAboutDate1);
            dateData.setData(dataAboutDates);
            eventDataList.add(dateData);
        }
        return eventDataList;
    }
}
