/*
 * Shows one day of a level's 30-day plan: rest days get a screen whose button records progress and
 * closes, and other days list that day's exercises from resource arrays. The level and zero-based
 * day arrive as intent extras. On an exercise day, the inner adapter's constructor loads the name,
 * image and sequence arrays into the activity's fields, and the list's click handler then reads
 * them to open a single exercise. The play button hands level and day to a separate screen that
 * runs the whole session.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class HomeDetailTDActivity extends AppCompatActivity {
	public Context mContext = this;
	ListView listView;
	int day, level;
	FloatingActionButton play;
	Button finish_rest;

	/**
	 * These are parallel arrays: im and wkname are indexed by exercise number, while sewk and
	 * setime hold this day's exercise numbers and their rep or second counts, position by
	 * position. All of them stay null on rest days, because no adapter is built there.
	 */
	public String[] im;
	public String[] wkname;
	public String[] sequence_wk;
	public String[] sequence_time;
	public String[] sewk;
	public String[] setime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		level = extras.getInt("level");
		day = extras.getInt("day");

		setContentView(R.layout.home_workout);
		active_day = (RelativeLayout) findViewById(R.id.active_day);
		rest_day = (RelativeLayout) findViewById(R.id.rest_day);
		listView = (ListView) findViewById(R.id.list_view);
		play = (FloatingActionButton) findViewById(R.id.play);
		finish_rest = (Button) findViewById(R.id.finish_rest);

		if (getSupportActionBar() != null) {
			// The day extra is zero-based, so day 0 is titled Day 1.
			getSupportActionBar().setTitle("Day " + (day + 1));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		WorkoutAdapter adapter;
		// every fourth day is a rest day
		if (day == 3 || day == 7 || day == 11 || day == 15 || day == 19 || day == 23 || day == 27){
			active_day.setVisibility(View.GONE);
			rest_day.setVisibility(View.VISIBLE);
			play.setVisibility(View.GONE);
			finish_rest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Progress only moves forward: finishing a rest day earlier than the stored
					// day leaves the stored value as it is.
					if (day > Utils.getDay(mContext, level)) {
						Utils.savedDay(mContext, level, day);
					}
					finish();
				}
			});
		}
		else{
			active_day.setVisibility(View.VISIBLE);
			rest_day.setVisibility(View.GONE);
			adapter = new WorkoutAdapter(mContext);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(mContext, DetailWorkout.class);
					// Row positions map to exercise numbers through sewk, so the details come from
					// im and wkname at that number, not at the row position.
					int index = Integer.parseInt(sewk[position]);
					intent.putExtra("im", im[index]);
					intent.putExtra("wkname", wkname[index]);
					intent.putExtra("index", index);
					startActivity(intent);

				}
			});
			play.setVisibility(View.VISIBLE);
			play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, DetailWorkoutWithoutText.class);
					intent.putExtra("level", level);
					intent.putExtra("day", day);
					startActivity(intent);
				}
			});
		}
	}
	RelativeLayout active_day, rest_day;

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
			// After the reset, control continues into default and returns the superclass result.
			case R.id.action_reset:
				Utils.restart(mContext, level);
			default:
				return super.onOptionsItemSelected(item);
		}

	}
	class WorkoutAdapter extends BaseAdapter {
		private final Context mContext;
		private LayoutInflater inflater;

		public WorkoutAdapter(Context c) {
			mContext = c;

			im = getResources().getStringArray(R.array.im);
			wkname = getResources().getStringArray(R.array.wkname);
			sequence_wk = getResources().getStringArray(R.array.mapwk);
			sequence_time = getResources().getStringArray(R.array.maptime);
			// Each row of mapwk and maptime covers one level and day, with 30 rows per level, so
			// level 1, day 5 reads row 35. The rows are comma-separated, and setime is read at the
			// same positions as sewk.
			sewk = sequence_wk[level*30+day].split(",");
			setime = sequence_time[level*30+day].split(",");
		}

		@Override
		public int getCount() {
			return sewk.length;
		}

		@Override
		public Object getItem(int i) {
			return sewk[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			inflater = LayoutInflater.from(mContext);
			ExerciseHolder holder;
			// A recycled row keeps its ExerciseHolder in the tag, so the child views are looked up
			// only when a row is first inflated.
			if (view == null) {
				holder = new ExerciseHolder();
				view = inflater.inflate(R.layout.item_workout, viewGroup, false);
				holder.image = (GifImageView) view.findViewById(R.id.image);
				holder.text_title = (TextView) view.findViewById(R.id.text_title);
				holder.text_duration = (TextView) view
						.findViewById(R.id.text_duration);

				view.setTag(holder);

			} else {
				holder = (ExerciseHolder) view.getTag();
			}

			// A null or empty entry leaves the row unbound. The image is found by name: im holds
			// drawable resource names, which are resolved at run time.
			if (sewk[i] != null && sewk[i].length() > 0) {
				int index = Integer.parseInt(sewk[i]);
				int id = mContext.getResources().getIdentifier(im[index],
						"drawable", mContext.getPackageName());
				holder.image.setImageResource(id);
				holder.text_title.setText(wkname[index]);

				// these exercises are timed instead of counted in reps
				if (index == 10 || index == 11 || index == 19){
					holder.text_duration.setText("Time: " + setime[i] + " s");
				}
				else {
					holder.text_duration.setText("Reps: " + setime[i]);
				}
			}
			return view;
		}

		private class ExerciseHolder {
			private GifImageView image;
			private TextView text_title, text_duration;
		}

	}

}
