/*
 * Lets the user create and edit daily workout reminders. Tapping the add button opens a time
 * picker, and onTimeSet stores the chosen hour and minute, ticks every day and shows the
 * day-selection dialog. Pressing OK in that dialog calls setAlarm, which inserts the reminder
 * through ReminderUtil and schedules a daily broadcast to ReminderReceiver keyed by the new
 * reminder id. List rows call back through ReminderAdapter.ItemInteractiveListener to change a
 * reminder's state, time or days, or to delete it; each path updates ReminderUtil and reloads the
 * list from it. Adding and editing share the same day dialog, and isUpdateRepeat with
 * currentReminderId decides which one the OK button performs.
 */
package com.lannera.a30daybuttlegchallenge.reminder;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannera.a30daybuttlegchallenge.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener, ReminderAdapter.ItemInteractiveListener {
    private TimePicker mTimePicker;
    private Button btnSave;
    private FloatingActionButton btnAdd;
    private TextView txtRepeat, txtReSound;
    private TimePickerDialog pickerDialog;
    private DatePickerDialog datePickerDialog;
    private AlertDialog.Builder selectBuilder;
    private Dialog selectDayDialogs;
    ArrayList<AppCompatCheckBox> listCheckbox;
    AppCompatCheckBox monCheckBox, tueCheckBox, wedCheckBox, thuCheckBox, friCheckBox, satCheckBox, sunCheckBox;
    private AlarmManager alarmManager;
    ListView mListViewReminder;
    private ArrayList<ReminderItem> mListReminderItems;
    ReminderAdapter reminderAdapter;
    private ReminderUtil mReminderUtil;
    int currenthour, currentminute;
    private boolean isUpdateRepeat;
    private int currentReminderId;
    /**
     * Extra key under which the reminder id travels to ReminderReceiver; the same id is also the
     * PendingIntent request code, which gives each reminder its own alarm.
     */
    public static final String REQUEST_CODE_ALARM = "requestcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Set Reminder");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mReminderUtil = ReminderUtil.newInstance(this);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        mTimePicker = (TimePicker) findViewById(R.id.time_picker);
        txtRepeat = (TextView) findViewById(R.id.txt_repeat);
        btnSave = (Button) findViewById(R.id.btn_save_reminder);
        btnAdd = (FloatingActionButton) findViewById(R.id.fab_add);
        btnAdd.setOnClickListener(this);
        initDialogPicker();
        // The adapter starts with the list loaded here; later refreshes hand it a newly loaded
        // list instead of changing this one.
        mListReminderItems = mReminderUtil.getListReminder();
        reminderAdapter = new ReminderAdapter(this, mListReminderItems, R.layout.item_reminder_layout, this);
        mListViewReminder = (ListView) findViewById(R.id.list_reminder);
        mListViewReminder.setAdapter(reminderAdapter);
//        empty footer adds space below the last reminder
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.reminder_layout_bottom_space)));
        mListViewReminder.addFooterView(footerView);

    }

    /**
     * Builds the shared day-selection dialog once. Its checkboxes are kept in fields and in
     * listCheckbox so that onTimeSet and updateRepeat can preset them before the dialog shows; the
     * dialog is reused for every add and edit.
     */
    public void initDialogPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // pickerDialog is rebuilt on each add click, so this instance only holds a starting value;
        // false selects 12-hour display, but onTimeSet still receives hourOfDay 0-23.
        pickerDialog = new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        datePickerDialog = new DatePickerDialog(this, this, 0, 0, 0);
        selectBuilder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.selsect_days_dialog, null);
        selectBuilder.setView(v);

//        init checkbox
        listCheckbox = new ArrayList<AppCompatCheckBox>();

        monCheckBox = (AppCompatCheckBox) v.findViewById(R.id.monCheckbox);
        listCheckbox.add(monCheckBox);
        tueCheckBox = (AppCompatCheckBox) v.findViewById(R.id.tueCheckbox);
        listCheckbox.add(tueCheckBox);
        wedCheckBox = (AppCompatCheckBox) v.findViewById(R.id.wedCheckbox);
        listCheckbox.add(wedCheckBox);
        thuCheckBox = (AppCompatCheckBox) v.findViewById(R.id.thuCheckbox);
        listCheckbox.add(thuCheckBox);
        friCheckBox = (AppCompatCheckBox) v.findViewById(R.id.friCheckbox);
        listCheckbox.add(friCheckBox);
        satCheckBox = (AppCompatCheckBox) v.findViewById(R.id.satCheckbox);
        listCheckbox.add(satCheckBox);
        sunCheckBox = (AppCompatCheckBox) v.findViewById(R.id.sunCheckbox);
        listCheckbox.add(sunCheckBox);

        selectBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Chosen days are packed to the front of a fixed array of 7 using
                // Calendar.DAY_OF_WEEK numbering, Sunday 1 to Saturday 7, and unused slots stay 0.
                // For example, Sunday and Wednesday checked gives {1, 4, 0, 0, 0, 0, 0}, and no
                // boxes checked gives all zeros.
                int[] days = new int[7];
                int i = 0;
                if (sunCheckBox.isChecked()) {
                    days[i] = 1;
                    i++;
                }
                if (monCheckBox.isChecked()) {
                    days[i] = 2;
                    i++;
                }
                if (tueCheckBox.isChecked()) {
                    days[i] = 3;
                    i++;
                }
                if (wedCheckBox.isChecked()) {
                    days[i] = 4;
                    i++;
                }
                if (thuCheckBox.isChecked()) {
                    days[i] = 5;
                    i++;
                }
                if (friCheckBox.isChecked()) {
                    days[i] = 6;
                    i++;
                }
                if (satCheckBox.isChecked()) {
                    days[i] = 7;
                    i++;
                }
                // isUpdateRepeat is true only when updateRepeat opened the dialog; otherwise OK
                // finishes adding a new reminder at the time chosen in onTimeSet.
                if (isUpdateRepeat) {
                    // Call update function here
                    mReminderUtil.updateRepeatReminder(currentReminderId, days);
                    updateListReminder();
                } else
                    setAlarm(days, currenthour, currentminute);
            }
        });
        selectBuilder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The dialog can only close through OK or Cancel, and either one then triggers the dismiss
        // listener below after its click handler runs.
        selectBuilder.setCancelable(false);
        selectDayDialogs = selectBuilder.create();
        selectDayDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the mode so that the next time onTimeSet opens the dialog, OK creates a
                // reminder instead of editing the last one.
                isUpdateRepeat = false;
            }
        });


    }


    /**
     * The first trigger is today at hour:minute, with seconds and milliseconds carried over from
     * now, or tomorrow if that moment has already passed. After that it fires every 24 hours, and
     * the receiver skips days not in daysOfRepeat.
     */
    private void setAlarm(int[] daysOfRepeat, int hour, int minute) {
        //Set time for alarm
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Example: at 18:30, a reminder for 07:00 lands before now, so its first trigger moves to
        // 07:00 tomorrow; a reminder for 19:00 fires today.
        if (calendar.getTimeInMillis() < now)
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        //Insert reminder
        int reminderId = mReminderUtil.insertReminder(hour, minute, daysOfRepeat, 1);

        // Initialize intent value for set repeat alarm
        Intent alarmIntent = new Intent(this, ReminderReceiver.class);
        alarmIntent.putExtra(REQUEST_CODE_ALARM, reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminderId, alarmIntent, 0);


        // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm fires daily whatever the
        // repeat days or switch state are; the receiver checks both each time it fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(this, "Reminder is added successful", Toast.LENGTH_SHORT).show();
        updateListReminder();
    }

    /**
     * Reschedules an existing reminder by rebuilding the PendingIntent from the same id and
     * receiver, so AlarmManager replaces that reminder's earlier alarm instead of adding a second
     * one. Unlike setAlarm, it inserts nothing and leaves the list refresh to updateTime.
     */
    private void updateAlarm(int reminderId, int hour, int minute) {
        //Set time for alarm
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() < now)
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Initialize intent value for set repeat alarm
        Intent alarmIntent = new Intent(this, ReminderReceiver.class);
        alarmIntent.putExtra(REQUEST_CODE_ALARM, reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminderId, alarmIntent, 0);


        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(this, "Reminder is updated successful", Toast.LENGTH_SHORT).show();
    }

    /**
     * The intent carries no extra, yet it matches the scheduled one: PendingIntent matching
     * compares the request code and the intent's target but ignores extras, so cancel finds the
     * alarm set for this id.
     */
    public void deleteAlarm(int reminderId) {
        Intent myIntent = new Intent(this, ReminderReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminderId, myIntent, 0);
        alarmManager.cancel(pendingIntent);
        updateListReminder();
    }

    public void updateListReminder() {
        mListReminderItems = mReminderUtil.getListReminder();
        reminderAdapter.updateListItems(mListReminderItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // A fresh picker each time starts at the current time rather than at the time last
                // picked.
                pickerDialog = new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                pickerDialog.show();
                break;
            case R.id.btn_save_reminder:
                int hour = mTimePicker.getCurrentHour();
                int minute = mTimePicker.getCurrentMinute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Acts only while the picker view is on screen; a callback delivered when it is not shown
        // does nothing.
        if (view.isShown()) {
            currenthour = hourOfDay;
            currentminute = minute;
            // All days start checked, so a new reminder repeats every day unless the user unticks
            // some.
            for (int i = 0; i < listCheckbox.size(); i++) {
                listCheckbox.get(i).setChecked(true);
            }
            selectDayDialogs.show();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


    }

    /**
     * Removes the stored reminder before cancelling its alarm; deleteAlarm then refreshes the list
     * a second time.
     */
    @Override
    public void deleteReminder(int reminderId) {
        mReminderUtil.deleteReminder(reminderId);
        updateListReminder();
        deleteAlarm(reminderId);
    }

    @Override
    public void updateState(int state, int reminderId) {
        // Only the stored state changes; the alarm stays scheduled, and ReminderReceiver posts
        // nothing while the state is 0.
        mReminderUtil.updateReminderState(reminderId, state);
    }

    @Override
    public void updateTime(int reminderId, int hour, int min) {
        mReminderUtil.updateReminderTime(reminderId, hour, min);
        updateAlarm(reminderId, hour, min);
        updateListReminder();
    }

    @Override
    public void updateRepeat(int reminderId) {
        // Set before the dialog shows so that OK updates this reminder instead of inserting a new
        // one.
        isUpdateRepeat = true;
        currentReminderId = reminderId;
        if (!selectDayDialogs.isShowing()) {
            selectDayDialogs.show();
        }

        // After the dialog shows, the boxes are cleared and then set from the stored days,
        // replacing the all-checked preset used for new reminders. A null or empty day list leaves
        // every box clear, and values outside 1..7, such as 0, match no case.
        for (int i = 0; i < listCheckbox.size(); i++) {
            listCheckbox.get(i).setChecked(false);
        }
//        check the reminder's repeat days
        int[] days = mReminderUtil.getweekdays(reminderId);
        for (int i = 0; days != null && i < days.length; i++) {
            switch (days[i]) {
                case 1:
                    sunCheckBox.setChecked(true);
                    break;
                case 2:
                    monCheckBox.setChecked(true);
                    break;
                case 3:
                    tueCheckBox.setChecked(true);
                    break;
                case 4:
                    wedCheckBox.setChecked(true);
                    break;
                case 5:
                    thuCheckBox.setChecked(true);
                    break;
                case 6:
                    friCheckBox.setChecked(true);
                    break;
                case 7:
                    satCheckBox.setChecked(true);
                    break;

            }


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back key and closes this screen.
            case android.R.id.home:
                onBackPressed();
                value = true;
                break;

            default:
                value = super.onOptionsItemSelected(item);
        }
        return value;
    }
}
