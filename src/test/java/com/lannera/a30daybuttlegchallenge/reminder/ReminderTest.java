/*
 * Robolectric tests of ReminderActivity, its ReminderUtil storage, the daily alarm each reminder
 * gets through AlarmManager and the notification ReminderReceiver posts. A new reminder is made by
 * clicking fab_add, which opens a time picker and then a days dialog. pickTime and pickDays answer
 * those dialogs, and row lays out the list to reach its first row. Stored days are Calendar
 * DAY_OF_WEEK numbers, Sunday 1 to Saturday 7, and the receiver is driven directly with an intent
 * carrying the reminder id.
 */
package com.lannera.a30daybuttlegchallenge.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ListView;

import com.lannera.a30daybuttlegchallenge.R;
import com.lannera.a30daybuttlegchallenge.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders, their daily alarms and the notification that ReminderReceiver posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    Context context = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms;

    /**
     * ReminderUtil.newInstance keeps its first Context for the whole JVM; each test has a new one.
     */
    @Before
    public void resetSharedReminderUtil() throws Exception {
        // The field is found by name, so renaming it in ReminderUtil makes every test fail here
        // with NoSuchFieldException.
        Field shared = ReminderUtil.class.getDeclaredField("reminderUtil");
        shared.setAccessible(true);
        shared.set(null, null);
        // Shadow whose list of scheduled alarms the tests count and read.
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static void pickTime(int hour, int minute) {
        // Works on whatever dialog is latest, so it must follow the click that opened the time
        // picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickDays(ReminderActivity activity, AppCompatCheckBox... days) {
        // All boxes are cleared first, so passing no boxes saves a reminder with no days.
        for (AppCompatCheckBox box : activity.listCheckbox)
            box.setChecked(false);
        for (AppCompatCheckBox box : days)
            box.setChecked(true);
        Views.confirm();
    }

    private static View row(ReminderActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_reminder);
        // A ListView makes no row views until it is measured and laid out; each call lays it out
        // again so the row reflects the adapter's latest data, which is why the tests call row
        // again after each change.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addChangeAndDeleteAReminder() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        activity.findViewById(R.id.fab_add).performClick();
        pickTime(7, 5);
        // The days dialog that follows a new time starts with Sunday checked.
        assertTrue(activity.sunCheckBox.isChecked());
        pickDays(activity, activity.monCheckBox, activity.friCheckBox);

        ReminderUtil db = ReminderUtil.newInstance(context);
        ReminderItem item = db.getListReminder().get(0);
        assertEquals(7, item.getHour());
        assertEquals(5, item.getMinute());
        assertEquals(1, item.getState());
        assertArrayEquals(new int[]{2, 6}, item.getDays());
        // Two days still give one alarm, repeating every INTERVAL_DAY at the picked hour and
        // minute.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        View row = row(activity);
        assertEquals("07h05", text(row, R.id.txt_time_reminder));
        assertEquals("Mon, Fri", text(row, R.id.txt_repeat_detail_reminder));

        row.findViewById(R.id.switch_reminder).performClick();
        assertEquals(0, db.getReminder(item.getId()).getState());
        row.findViewById(R.id.switch_reminder).performClick();
        assertEquals(1, db.getReminder(item.getId()).getState());

        row.findViewById(R.id.txt_time_reminder).performClick();
        // Changing the time replaces the alarm rather than adding one: the count stays 1 and the
        // trigger hour moves to 18.
        pickTime(18, 30);
        assertEquals(18, db.getReminder(item.getId()).getHour());
        assertEquals(1, alarms.getScheduledAlarms().size());
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals("18h30", text(row(activity), R.id.txt_time_reminder));

        // The repeat row reopens the days dialog with the stored days checked.
        row(activity).findViewById(R.id.txt_repeat_reminder).performClick();
        assertTrue(activity.friCheckBox.isChecked());
        assertTrue(!activity.sunCheckBox.isChecked());
        pickDays(activity, activity.sunCheckBox, activity.wedCheckBox);
        assertArrayEquals(new int[]{1, 4}, db.getweekdays(item.getId()));
        assertEquals("Sun, Wed", text(row(activity), R.id.txt_repeat_detail_reminder));

        row(activity).findViewById(R.id.btn_delete_reminder).performClick();
        // Delete only asks; the reminder stays until the dialog is confirmed, which also cancels
        // its alarm.
        assertEquals(1, db.getListReminder().size());
        Views.confirm();
        assertEquals(0, db.getListReminder().size());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aTimeThatHasPassedTodayFirstRingsTomorrow() {
        // The picked times 0:00 and then 0:01 are checked only for a trigger that is not before
        // the test began.
        long before = System.currentTimeMillis();
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        activity.findViewById(R.id.fab_add).performClick();
        pickTime(0, 0);
        pickDays(activity, activity.monCheckBox);
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() >= before);

        row(activity).findViewById(R.id.txt_time_reminder).performClick();
        pickTime(0, 1);
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() >= before);
    }

    @Test
    public void aReminderWithNoDaysGetsDaysFromItsNoRepeatRow() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        activity.findViewById(R.id.fab_add).performClick();
        pickTime(9, 15);
        // No days at all: the row shows No Repeat, and reopening it shows every box unchecked.
        pickDays(activity);
        assertEquals("09h15", text(row(activity), R.id.txt_time_reminder));
        assertEquals("No Repeat", text(row(activity), R.id.txt_repeat_reminder));

        row(activity).findViewById(R.id.txt_repeat_reminder).performClick();
        for (AppCompatCheckBox box : activity.listCheckbox)
            assertTrue(!box.isChecked());
        activity.thuCheckBox.setChecked(true);
        Views.confirm();
        ReminderUtil db = ReminderUtil.newInstance(context);
        assertArrayEquals(new int[]{5}, db.getweekdays(db.getListReminder().get(0).getId()));
        assertEquals("Repeat", text(row(activity), R.id.txt_repeat_reminder));
        assertEquals("Thu", text(row(activity), R.id.txt_repeat_detail_reminder));
    }

    @Test
    public void deletingAReminderKeepsTheOthersStates() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        ReminderUtil db = ReminderUtil.newInstance(context);
        // The 7:05 reminder shows in the first row and is the one deleted; the 18:40 one is on and
        // set for today, and the 21:50 one is off.
        db.insertReminder(7, 5, new int[]{4, 6}, 1);
        int on = db.insertReminder(18, 40, new int[]{today}, 1);
        int off = db.insertReminder(21, 50, new int[]{3, 4}, 0);
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        row(activity).findViewById(R.id.btn_delete_reminder).performClick();
        Views.confirm();
        assertEquals("18h40", text(row(activity), R.id.txt_time_reminder));
        assertEquals(1, db.getReminder(on).getState());
        assertEquals(0, db.getReminder(off).getState());
        // The kept reminder that is on and set for today still notifies once after the delete.
        assertEquals(1, notificationsFor(on));
    }

    private int notificationsFor(int[] days, int state) {
        ReminderUtil db = ReminderUtil.newInstance(context);
        // Each call inserts a new 9:00 reminder with the given days and state and fires the
        // receiver for it.
        return notificationsFor(db.insertReminder(9, 0, days, state));
    }

    private int notificationsFor(int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so the count covers only this one onReceive.
        manager.cancelAll();
        new ReminderReceiver().onReceive(context, new Intent().putExtra(ReminderActivity.REQUEST_CODE_ALARM, id));
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void receiverNotifiesOnlyOnItsDaysWhileOn() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The next weekday, wrapping Saturday 7 to Sunday 1, so never today: Tuesday 3 gives 4.
        int otherDay = today % 7 + 1;
        assertEquals(1, notificationsFor(new int[]{otherDay, today}, 1));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // android.text is the extra under which a notification keeps its main text.
        assertEquals("It's time for workout!", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
        // A reminder that is off, or not set for today, posts nothing.
        assertEquals(0, notificationsFor(new int[]{today}, 0));
        assertEquals(0, notificationsFor(new int[]{otherDay}, 1));
    }
}
