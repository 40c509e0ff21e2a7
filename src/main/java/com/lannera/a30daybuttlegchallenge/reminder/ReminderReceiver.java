/*
 * Runs each time a reminder's daily alarm fires and decides whether to post the workout
 * notification. It reads the reminder id from the intent and loads that reminder's repeat days and
 * record through ReminderUtil. It posts only when today is one of those days, or the reminder has
 * no days, and the reminder is switched on.
 */
package com.lannera.a30daybuttlegchallenge.reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lannera.a30daybuttlegchallenge.R;

import java.util.Calendar;

public class ReminderReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderUtil mReminderUtil = ReminderUtil.newInstance(context);
        // Sunday is 1 and Saturday is 7, the same numbering the repeat days use.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int reminderId = intent.getExtras().getInt(ReminderActivity.REQUEST_CODE_ALARM);
        int[] days = mReminderUtil.getweekdays(reminderId);
        ReminderItem item = mReminderUtil.getReminder(reminderId);

        boolean process = false;
        // A null or empty day list counts as every day; otherwise one matching entry is enough.
        // For example, days {2, 6} fire only on Monday and Friday.
        if (days != null && days.length > 0) {
            for (int i = 0; i < days.length; i++) {
                if (days[i] == day) {
                    process = true;
                }
            }
        } else
            process = true;

        if (process) {
            // Check if relative alarm is enable. Post notification
            if (item != null && item.getState() == 1) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setSmallIcon(R.mipmap.icon);
                mBuilder.setContentTitle("30 Day Butt & Legs Challenge");
                mBuilder.setContentText("It's time for workout!");
                mBuilder.setAutoCancel(true);
                // Creates an explicit intent for an Activity in your app
                Intent resultIntent = new Intent(context, ReminderActivity.class);

                // Tapping the notification opens the reminder screen; request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent for all reminders.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(
                                context,
                                0,
                                resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentIntent(resultPendingIntent);
                // A fixed notification id means each new reminder notification replaces the
                // previous one instead of stacking.
                int mNotificationId = 1;
                // Gets an instance of the NotificationManager service
                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Builds the notification and issues it.
                mNotifyMgr.notify(mNotificationId, mBuilder.build());
            }
        }
    }
}
