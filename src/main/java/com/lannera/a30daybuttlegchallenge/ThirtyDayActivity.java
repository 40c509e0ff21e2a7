/*
 * Shows a level's 30-day challenge as a grid of days plus two progress rings, with the level index
 * taken from the intent extras. initSavedDay reads the last finished day from Utils and rebuilds
 * gridArray, which the grid adapter shows, and setCircleProgress draws the percentage ring. Both
 * run on create, again in onResume so progress saved on the day screen shows on return, and after
 * a reset. Days open HomeDetailTDActivity with level and day, but only up to one past the saved
 * day.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

public class ThirtyDayActivity extends AppCompatActivity {
	GridView gridView;
	int savedDay;
	ArrayList<DayItem> gridArray = new ArrayList<DayItem>();
	Context mContext = this;
	ThirtyDayGridViewAdapter thirtyDayGridViewAdapter;
	CircularProgressBar progressCircle, nextDayCircle;
	int level;
	/**
	 * These titles are indexed by the level extra, so level has to be 0, 1 or 2.
	 */
	public String[] arr_level = {"Easy Plan", "Medium Plan", "Hard Plan"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		level = extras.getInt("level");
		setContentView(R.layout.thirtyday_main);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(arr_level[level]);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		// This runs before the adapter is built, so gridArray already holds the 30 items the
		// adapter is given.
		initSavedDay();
		gridView = (GridView) findViewById(R.id.grid_view);
		progressCircle = (CircularProgressBar) findViewById(R.id.circularprogressbar2);
		nextDayCircle = (CircularProgressBar) findViewById(R.id.circularprogressbar3);
		thirtyDayGridViewAdapter = new ThirtyDayGridViewAdapter(this, R.layout.thirtyday_row_item, gridArray);
		gridView.setAdapter(thirtyDayGridViewAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Finished days and the next one open. With savedDay 4, positions 0 to 5 open and
				// 6 onward show the toast.
				if (savedDay + 1 >= position) {
					Intent intent = new Intent(mContext, HomeDetailTDActivity.class);
					intent.putExtra("level", level);
					intent.putExtra("day", position);
					startActivity(intent);
				} else {
					Toast.makeText(mContext, "Please finish the previous challenge date first.", Toast.LENGTH_LONG).show();
				}

			}
		});

		setCircleProgress();
		// A tap on nextDayCircle opens the next day. After index 29 there is no next day, so the tap
		// shows the finish dialog instead; a level already complete shows it on opening too.
		nextDayCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (savedDay < 29) {
					Intent intent = new Intent(mContext, HomeDetailTDActivity.class);
					intent.putExtra("level", level);
					intent.putExtra("day", savedDay+1);
					startActivity(intent);
				}
				else if (savedDay == 29){
					showFinishDialog();
				}
			}
		});
		if (savedDay == 29){
			showFinishDialog();
		}
	}

	public void showFinishDialog() {
		AlertDialog.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and newer, the platform Material alert theme is used; older versions
			// take the activity's theme.
			b = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			b = new AlertDialog.Builder(this);
		}
		b.setTitle("Reset challenge")
				.setMessage("You completed " + arr_level[level] + ". Do you want to reset and do it again?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Yes clears this level's saved progress, then rebuilds the grid and ring
						// from the reset value.
						Utils.restart(mContext, level);
						initSavedDay();
						thirtyDayGridViewAdapter.refresh(gridArray);
						gridView.setAdapter(thirtyDayGridViewAdapter);
						setCircleProgress();
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	public void updateThirtyDay() {
		initSavedDay();
		thirtyDayGridViewAdapter.notifyDataSetChanged();
		gridView.setAdapter(thirtyDayGridViewAdapter);
		setCircleProgress();
	}

	public void setCircleProgress() {
		// This is the integer percent of the 30 days done: a saved day of 4 gives 5*100/30 = 16. p
		// is 0 only when getDay returns -1, and for that case the labels are set as the animation
		// starts.
		final int p = (Utils.getDay(mContext, level) + 1) * 100 / 30;
		progressCircle.animateProgressTo(0, p, new CircularProgressBar.ProgressAnimationListener() {
			@Override
			public void onAnimationStart() {
				if (p == 0) {
					progressCircle.setTitle("0 %");
					progressCircle.setSubTitle("30 days left");
				}
			}
			@Override
			public void onAnimationProgress(int progress) {
				progressCircle.setTitle(progress + "%");
				// Days left follow the same stored day, so saved day 4 gives 30 - 5 = 25.
				progressCircle.setSubTitle(30 - (Utils.getDay(mContext, level) + 1)  + " days left");
			}
			@Override
			public void onAnimationFinish() {}
		});

		// The next-day ring is always drawn full.
		nextDayCircle.setProgress(100);
	}

	public void initSavedDay() {
		savedDay = Utils.getDay(this, level);
		gridArray.clear();
		for (int i = 0; i < 30; i++) {

			// Items carry day numbers 1 to 30. With savedDay 4, the first five are marked true.
			if (i <= savedDay) {
				gridArray.add(new DayItem(i + 1, true));
			} else {
				gridArray.add(new DayItem(i + 1, false));
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_reset:
				// The dialog is shown and control continues into default, returning the superclass
				// result. The reset itself happens only on Yes.
				new AlertDialog.Builder(this)
						.setTitle("Are you sure?")
						.setMessage("Are you sure want to reset this challenge level?")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Utils.restart(mContext, level);
								initSavedDay();
								thirtyDayGridViewAdapter.refresh(gridArray);
								gridView.setAdapter(thirtyDayGridViewAdapter);
								setCircleProgress();

							}
						})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			default:
				return super.onOptionsItemSelected(item);
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		// Reloads the saved day so progress recorded while another screen was in front appears
		// here.
		updateThirtyDay();
		super.onResume();
	}
}
