/*
 * Builds the settings screen and routes every row tap through one click handler: sound on or off,
 * rest time between exercises, reminders, full reset, rating, sharing and feedback email. The
 * sound state lives in switchOnOff, which is loaded from Utils when the view is created and
 * written back on each toggle. The rest time is picked in a dialog and saved through Utils. Reset
 * clears stored progress, turns sound off and empties the reminder history.
 */
package com.lannera.a30daybuttlegchallenge;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderActivity;
import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;

import java.lang.reflect.Field;

public class SettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Mirrors the stored sound setting. The click handler flips it and saves it, keeping it equal
	 * to the switch's checked state.
	 */
	boolean switchOnOff = false;
	TextView resttime;

	public SettingFragment() {
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.setting_screen, container,
				false);
		sw_sound = (SwitchCompat) myView.findViewById(R.id.sw_sound);
		resttime = (TextView) myView.findViewById(R.id.rest_time);
		switchOnOff = Utils.getSound(getContext());
		sw_sound.setChecked(switchOnOff);
		// The label shows the stored rest time in seconds, so a stored 30 reads "30 secs".
		resttime.setText(Utils.getResttime(getContext()) + " secs");

		re0 = (RelativeLayout) myView.findViewById(R.id.re0);
		re1 = (RelativeLayout) myView.findViewById(R.id.re1);
		re2 = (RelativeLayout) myView.findViewById(R.id.re2);
		re3 = (RelativeLayout) myView.findViewById(R.id.re3);
		re4 = (RelativeLayout) myView.findViewById(R.id.re4);
		re5 = (RelativeLayout) myView.findViewById(R.id.re5);
		re6 = (RelativeLayout) myView.findViewById(R.id.re6);
		sw_sound.setOnClickListener(this);
		re0.setOnClickListener(this);
		re1.setOnClickListener(this);
		re2.setOnClickListener(this);
		re3.setOnClickListener(this);
		re4.setOnClickListener(this);
		re5.setOnClickListener(this);
		re6.setOnClickListener(this);
		return myView;
	}
	RelativeLayout re0, re1, re2, re3, re4, re5, re6;

	SwitchCompat sw_sound;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.re0:
				showDialog();
				break;
			case R.id.re1:
				// Tapping the row flips the value, stores it, and checks or unchecks the switch to
				// match.
				if (switchOnOff)
					switchOnOff = false;
				else
					switchOnOff = true;
				Utils.setSound(getContext(), switchOnOff);
				sw_sound.setChecked(switchOnOff);
				break;
			case R.id.sw_sound:
				// The switch toggles its own checked state on tap, so this branch only flips and
				// stores the mirrored value.
				if (switchOnOff)
					switchOnOff = false;
				else
					switchOnOff = true;
				Utils.setSound(getContext(), switchOnOff);
				break;
			case R.id.re2:
				Intent in = new Intent(getContext(), ReminderActivity.class);
				startActivity(in);
				break;
			case R.id.re3:
				AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
				dialog.setMessage("Are you sure to reset app and delete all data");
				dialog.setCancelable(true);
				dialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// Sound is written off after the full reset and then read back, so
								// the switch shows what is stored.
								Utils.restartAll(getContext());
								Utils.setSound(getContext(), false);
								switchOnOff = Utils.getSound(getContext());
								sw_sound.setChecked(switchOnOff);

								ReminderUtil mDB = new ReminderUtil(getContext());
								mDB.clearHistory();
							}
						});
				dialog.setNegativeButton("CANCEL", null);
				dialog.create().show();
				break;
			case R.id.re4:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market: URI is handled by the Play Store app, when one is installed.
				intent.setData(Uri.parse("market://details?id="
						+ getContext().getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If no app takes the market link, startActivity throws ActivityNotFoundException,
				// which becomes a short toast.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(), "There is no app store installed.", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.re5:
				try {
					// The share text names the app and adds the store page for this package. Any
					// exception from building or launching the chooser is caught and ignored.
					final Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.app_name));
					String sAux = "\nI'm using the "
							+ getResources().getString(R.string.app_name)
							+ " app and it's quite cool. I think you should try it too!\n\n";
					sAux = sAux + "https://play.google.com/store/apps/details?id="
							+ getContext().getPackageName();
					i.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(i, "choose one"));
				} catch (Exception e) {
				}
				break;
			case R.id.re6:
				// The feedback mail carries device details in its body: API level, model, and
				// screen size in pixels with width first.
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
				Intent email = new Intent(Intent.ACTION_SENDTO);
				String deviceInfo = "Device Info:";
				deviceInfo += "\n APK version: 1.3";
				deviceInfo += ", OS API Level: " + Build.VERSION.SDK_INT;
				deviceInfo += ", Model: " + Build.MODEL;
				deviceInfo += ", Screen size: " + width + "x" + height;
				email.setType("text/email");
				// A mailto: data URI keeps ACTION_SENDTO to email apps. The recipient and subject
				// go in as extras.
				email.setData(Uri.parse("mailto:"));
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
				email.putExtra(Intent.EXTRA_SUBJECT, "Feedback about " + getResources().getString(R.string.app_name));
				email.putExtra(Intent.EXTRA_TEXT, deviceInfo);
				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(Intent.createChooser(email, "Send Feedback:"));
					Log.i("Finished sending email", "");
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
				}
			// The feedback case has no break and reaches default, which only breaks.
			default:
				break;
		}
	}

	/**
	 * Opens the rest-time picker preset to the stored value. Only Save writes the new value and
	 * updates the label, while Cancel or a back press discards it.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.create_workout_popup_layout);

		dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final MyNumberPicker npInp = (MyNumberPicker) dialog
				.findViewById(R.id.numberPicker1);

		npInp.setValue(Utils.getResttime(getContext()));

		setDividerColor(npInp, Color.GRAY);

		// The change listener is empty; the picked value is read from the picker only when Save is
		// pressed.
		npInp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			}
		});

		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.setResttime(getContext(), npInp.getValue());
				resttime.setText(npInp.getValue() + " secs");
				dialog.dismiss();
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}



	// recolors the picker's selection divider through its private field
	private void setDividerColor(NumberPicker picker, int color) {

		// Scans the fields that NumberPicker itself declares for one named mSelectionDivider and
		// replaces its drawable with a plain ColorDrawable. If no field has that name, nothing
		// changes. Errors from the set are printed, not thrown, and the loop stops at the first
		// match.
		Field[] pickerFields = NumberPicker.class
				.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(color);
					pf.set(picker, colorDrawable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

}
