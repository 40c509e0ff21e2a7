/*
 * Robolectric tests of the history tab's calendar and of ReminderUtil's history table. Rows saved
 * for one date appear as one calendar mark with a round count, with the newest round listed first.
 * getMaxRound returns the highest round of a date, or 0 when there is none. The database file is
 * copied into the app's database folder on first use.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The history calendar and the database that ReminderUtil copies from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    Context context = RuntimeEnvironment.getApplication();
    String today = DetailWorkoutWithoutText.getDate(System.currentTimeMillis());

    @Test
    public void roundsOfOneDateShowAsOneEventLatestFirst() {
        ReminderUtil db = new ReminderUtil(context);
        db.saveHistory("2017-06-10", "08:00:00", "08:20:00", "20:00", "Hard Plan", 9, 1);
        db.saveHistory(today, "07:00:00", "07:10:00", "10:00", "Easy Plan", 2, 1);
        db.saveHistory(today, "18:00:00", "18:12:00", "12:00", "Medium Plan", 5, 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_history);
        Views.idle(100);
        List<String> texts = Views.texts(main.findViewById(R.id.customCalendar));
        // The day of the month is parsed to drop a leading zero, so a date ending in 05 gives the
        // cell text 5.
        String day = String.valueOf(Integer.parseInt(today.substring(8)));
        assertTrue(texts.contains(day + "\n(2)"));
        int first = texts.indexOf(today);
        // Everything from today's heading onward must be exactly today's two rounds, round 2
        // before round 1, each shown as a duration line followed by a line with the start time,
        // plan and day.
        assertEquals(List.of(today, "Round 2: 12:00s", "Start time: 18:00:00s\nMedium Plan - Day 5",
                "Round 1: 10:00s", "Start time: 07:00:00s\nEasy Plan - Day 2"), texts.subList(first, texts.size()));
    }

    @Test
    public void maxRoundCountsTheDatesSavesAndClearEmpties() {
        ReminderUtil db = new ReminderUtil(context);
        // With no rows for the date, the result is 0 rather than an error.
        assertEquals(0, db.getMaxRound(today));
        db.saveHistory(today, "07:00:00", "07:10:00", "10:00", "Easy Plan", 1, 1);
        db.saveHistory(today, "08:00:00", "08:10:00", "10:00", "Easy Plan", 1, 2);
        assertEquals(2, db.getMaxRound(today));
        assertEquals(0, db.getMaxRound("2017-06-10"));
        db.clearHistory();
        assertEquals(0, db.getHistory().size());
    }

    @Test
    public void databaseIsCopiedOnceIntoTheDatabaseFolder() {
        new ReminderUtil(context).saveHistory(today, "07:00:00", "07:10:00", "10:00", "Easy Plan", 1, 1);
        assertTrue(context.getDatabasePath(ReminderUtil.DATABASE_NAME).exists());
        assertEquals(1, new ReminderUtil(context).getHistory().size());

        // A copy that fails leaves no file behind, so the next start copies the asset again.
        ReminderUtil db = new ReminderUtil(context);
        context.deleteDatabase(ReminderUtil.DATABASE_NAME);
        db.copyDBFromAsset(context, "missing.db");
        new ReminderUtil(context).saveHistory(today, "08:00:00", "08:10:00", "10:00", "Easy Plan", 1, 1);
        // Only the row saved after the fresh copy remains, so the count is 1 rather than 2.
        assertEquals(1, new ReminderUtil(context).getHistory().size());
    }
}
