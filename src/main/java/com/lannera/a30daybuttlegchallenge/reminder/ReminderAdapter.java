/*
 * Shows the reminders as list rows and turns each row action into a call on the
 * ItemInteractiveListener it was given. Switch toggles, time taps, repeat taps and confirmed
 * deletes each pass along the row's reminder id. The adapter never changes stored data itself: the
 * listener updates storage and then hands a fresh list back through updateListItems, which redraws
 * the rows. All rows share one delete confirmation dialog, and deleteId records which row asked
 * for it.
 */
package com.lannera.a30daybuttlegchallenge.reminder;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lannera.a30daybuttlegchallenge.R;

import java.util.ArrayList;

public class ReminderAdapter extends BaseAdapter {
    ArrayList<ReminderItem> mListReminderItems;
    Context mContext;
    int mItemLayoutId;
    private AlertDialog deleteAlertDialog;
    private AlertDialog.Builder mBuilder;
    /**
     * Id of the row whose delete button was tapped most recently; the dialog's OK button reads it.
     */
    int deleteId;
    ItemInteractiveListener itemListener;

    /**
     * Callbacks implemented by the hosting screen; state is 1 for on and 0 for off, and hour is
     * 0-23.
     */
    public interface ItemInteractiveListener {
        public void deleteReminder(int id);

        public void updateState(int state, int reminderId);

        public void updateTime(int reminderId, int hour, int min);

        public void updateRepeat(int reminderId);
    }

    public ReminderAdapter(Context context, ArrayList<ReminderItem> mListReminderItems, int mItemLayoutId, ItemInteractiveListener itemListener) {
        this.mContext = context;
        this.mListReminderItems = mListReminderItems;
        this.mItemLayoutId = mItemLayoutId;
        this.itemListener = itemListener;
        // The dialog is built here, so the context passed in must be able to show dialogs, such as
        // an Activity.
        initDialog();
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show on the
     * next redraw.
     */
    public void updateListItems(ArrayList<ReminderItem> listReminderItems) {
        this.mListReminderItems = listReminderItems;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mListReminderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListReminderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; reminder ids are read from the items themselves.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Create view if null
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        // item is final so that the listeners below capture this row's reminder rather than
        // whatever the recycled view showed before.
        final ReminderItem item = (ReminderItem) getItem(position);
        // Binding reminder layout item views
        TextView tvTime = (TextView) convertView.findViewById(R.id.txt_time_reminder);
        TextView tvRepeatDetail = (TextView) convertView.findViewById(R.id.txt_repeat_detail_reminder);
        TextView tvRepeat = (TextView) convertView.findViewById(R.id.txt_repeat_reminder);
        SwitchCompat swstate = (SwitchCompat) convertView.findViewById(R.id.switch_reminder);
        AppCompatImageView btnDelete = (AppCompatImageView) convertView.findViewById(R.id.btn_delete_reminder);

        // A recycled row still holds the previous item's listener; binding must store nothing.
        swstate.setOnCheckedChangeListener(null);
        // Set state for switch
        if (item.getState() == 0)
            swstate.setChecked(false);
        else
            swstate.setChecked(true);
        swstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int state;
                if (isChecked)
                    state = 1;
                else
                    state = 0;
                itemListener.updateState(state, item.getId());
            }
        });

        // Delete button
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteId = item.getId();
                if (!deleteAlertDialog.isShowing())
                    deleteAlertDialog.show();
            }
        });
        // update repeat days
        tvRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.updateRepeat(item.getId());
            }
        });
        // update time
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the reminder's stored time; false selects 12-hour display,
                // but onTimeSet still receives hourOfDay 0-23.
                TimePickerDialog pickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Ignores the callback unless the picker is on screen.
                        if (view.isShown()) {
                            itemListener.updateTime(item.getId(), hourOfDay, minute);
                        }
                    }
                }, item.getHour(), item.getMinute(), false);
                pickerDialog.show();
            }
        });
        String time;
        // Hour and minute are zero-padded and joined with "h": hour 7 and minute 5 show "07h05",
        // and hour 14 and minute 30 show "14h30".
        time = formatString(item.getHour()) + "h" + formatString(item.getMinute());
        tvTime.setText(time);
        String repeatDetail = "";
        // display repeat day
        int[] repeatDay = item.getDays();
        // Day numbers follow Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, and are listed
        // in stored order. Any non-empty array shows "Repeat", even if none of its values is a
        // day, and zero entries add nothing to the detail text.
        if (repeatDay != null && repeatDay.length > 0) {
            for (int i = 0; i < repeatDay.length; i++) {
                switch (repeatDay[i]) {
                    case 1:
                        repeatDetail = repeatDetail + "Sun, ";
                        break;
                    case 2:
                        repeatDetail = repeatDetail + "Mon, ";
                        break;
                    case 3:
                        repeatDetail = repeatDetail + "Tue, ";
                        break;
                    case 4:
                        repeatDetail = repeatDetail + "Wed, ";
                        break;
                    case 5:
                        repeatDetail = repeatDetail + "Thu, ";
                        break;
                    case 6:
                        repeatDetail = repeatDetail + "Fri, ";
                        break;
                    case 7:
                        repeatDetail = repeatDetail + "Sat, ";
                        break;
                    default:
                        repeatDetail = "" + repeatDetail;
                        break;
                }

            }
            tvRepeat.setText("Repeat");

            // Drops the trailing ", ", turning "Mon, Fri, " into "Mon, Fri".
            // Values outside 1..7 alone leave nothing to drop.
            if (repeatDetail.length() > 0)
                repeatDetail = repeatDetail.substring(0, repeatDetail.length() - 2);
        }else
        {
            tvRepeat.setText("No Repeat");
        }
        tvRepeatDetail.setText(repeatDetail);
        return convertView;
    }

    public void initDialog() {

        mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(R.string.alert_delete_reminder);
        mBuilder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes whichever reminder deleteId names at the moment OK is pressed.
                itemListener.deleteReminder(deleteId);
            }
        });

        deleteAlertDialog = mBuilder.create();
    }

    /**
     * Pads values below 10 with a leading zero: 5 gives "05", and 12 stays "12".
     */
    public String formatString(int number) {
        String str;
        if (number < 10)
            str = "0" + number;
        else
            str = number + "";
        return str;
    }

}
