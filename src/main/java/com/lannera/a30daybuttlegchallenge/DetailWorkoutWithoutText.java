/*
 * Runs one day's workout as a screen that alternates between a rest countdown and an exercise, and
 * ends on a finish screen that records the session. onCreate picks the day's row of exercise
 * numbers and counts from string resources by level and day. setRestScreen, setActiveScreen and
 * setFinishScreen switch layouts while the position id steps through that row. Rest periods are
 * timed by a LinearTimer that reports through the TimerListener callbacks, and timed exercises by
 * a java.util.Timer that posts every second back to the UI thread. A finished rest opens the
 * exercise, while a finished exercise countdown or play_next increments id and shows the next
 * rest, or the finish screen at the last position; speech, the sound preference and the pause and
 * resume flags are shared by all of these paths.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;
import com.lannera.a30daybuttlegchallenge.timer.LinearTimer;
import com.lannera.a30daybuttlegchallenge.timer.LinearTimerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class DetailWorkoutWithoutText extends AppCompatActivity implements LinearTimer.TimerListener {
    LinearLayout active_layout, rest_layout, finish_layout;
    TextView restText, dt_up_next_name, dt_up_next, time, title_content, content_workout, restTime;
    /**
     * One flag per exercise number, read through index; true makes the title also show half the
     * count as a per-side count.
     */
    boolean[] eachSide = {true, false, false, true, true, true, false, false, false, true, false, false, true, false, true, true, false, true, false, false};
    FloatingActionButton play_next, play_pause;
    Button done, finish, share;
    GifImageView gifImageView, next_workout_image;
    StepsView stepsView;
    /**
     * im, wkname and content are indexed by exercise number. sequence_wk and sequence_time hold
     * one comma-separated row per level and day, and sewk and setime are the current day's row
     * split into parallel position-by-position arrays.
     */
    String[] im, wkname, content, sequence_wk, sequence_time, sewk, setime;
    /**
     * id is the position within sewk, index is the exercise number at that position, and ctime is
     * the seconds still left on a timed exercise.
     */
    int level, day, index, id = 0, ctime;
    long timeStart = 0, timeEnd = 0;
    /**
     * Rest length in seconds, replaced in onCreate by the stored setting.
     */
    int rest = 10;
    Timer t;
    TimerTask task;
    TextToSpeech tts;
    private LinearTimer linearTimer;
    private LinearTimerView linearTimerView;
    Context mContext = this;
    private ReminderUtil mDbHelper;
    /**
     * isPause marks a paused exercise countdown, isActive marks the exercise screen versus the
     * rest screen, and isResume is set between onPause and the next onResume.
     */
    private boolean isPause = false;
    private boolean isActive = false;
    private boolean isResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtworkout);

        Calendar c = Calendar.getInstance();
        timeStart = c.getTimeInMillis();
        Bundle extras = getIntent().getExtras();
        level = extras.getInt("level");
        day = extras.getInt("day");
        this.im = this.getResources().getStringArray(R.array.im);
        this.wkname = this.getResources().getStringArray(R.array.wkname);
        this.content = this.getResources().getStringArray(R.array.content);
        this.sequence_wk = this.getResources().getStringArray(R.array.mapwk);
        this.sequence_time = this.getResources().getStringArray(R.array.maptime);

        // There are 30 rows per level, so level 1 day 4 reads row 34 of both arrays.
        this.sewk = this.sequence_wk[level * 30 + day].split(",");
        this.setime = this.sequence_time[level * 30 + day].split(",");

        this.rest = Utils.getResttime(this);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setElevation(0);
        }
        active_layout = (LinearLayout) findViewById(R.id.active_layout);
        rest_layout = (LinearLayout) findViewById(R.id.rest_layout);
        finish_layout = (LinearLayout) findViewById(R.id.finish_layout);

        restText = (TextView) findViewById(R.id.restText);
        dt_up_next = (TextView) findViewById(R.id.dt_up_next);
        dt_up_next_name = (TextView) findViewById(R.id.dt_up_next_name);
        time = (TextView) findViewById(R.id.time);
        restTime = (TextView) findViewById(R.id.restTime);
        title_content = (TextView) findViewById(R.id.title_content);
        content_workout = (TextView) findViewById(R.id.content_workout);
        gifImageView = (GifImageView) findViewById(R.id.gif_image);
        play_next = (FloatingActionButton) findViewById(R.id.play_next);
        play_pause = (FloatingActionButton) findViewById(R.id.play_pause);

        done = (Button) findViewById(R.id.done);
        share = (Button) findViewById(R.id.bt_share);
        finish = (Button) findViewById(R.id.bt_finish);
        next_workout_image = (GifImageView) findViewById(R.id.next_workout_image);
        linearTimerView = (LinearTimerView) findViewById(R.id.linearTimer);
        stepsView = (StepsView) findViewById(R.id.stepsView);
        // One step per position in the day's sequence.
        stepsView.setStepSize(this.sewk.length);
        stepsView.setBarColorIndicator(getResources().getColor(R.color.bg_button_color))
                .setProgressColorIndicator(getResources().getColor(R.color.Green))
                .setNumColorIndicator(getResources().getColor(R.color.black));
        // Initialisation is asynchronous, so the first exercise is announced here once speech is
        // ready; setRestScreen skips its own announcement at id 0 for that reason.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (status == TextToSpeech.LANG_MISSING_DATA)
                        return;
                    tts.setLanguage(Locale.US);
                    if (Utils.getSound(mContext))
                        tts.speak("Ready to go! First exercise: " + wkname[Integer.parseInt(sewk[0])], TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    Log.e("error", "Initilization Failed!");
                }

            }
        });
        // Keeps the display on for the whole workout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts at position 0, which builds and starts the rest timer.
        setRestScreen();

        // Acts as SKIP only on the rest screen: it pauses the rest timer and opens the exercise
        // right away. On the exercise screen the button does nothing.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isActive) {
                    linearTimer.pauseTimer();
                    setActiveScreen();
                }

            }
        });

        // Builds a plain-text share message with the app name and opens a chooser; any exception
        // is swallowed.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String sAux = "\nI'm using the " + getResources().getString(R.string.app_name) + " app and it's quite cool. I think you should try it too!\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        // Stops speech and any countdown before returning to ThirtyDayActivity, reusing its
        // existing instance through CLEAR_TOP and SINGLE_TOP.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tts.stop();
                tts.shutdown();
                if (t != null)
                    t.cancel();
                if (task != null)
                    task.cancel();
                Intent intent = new Intent(DetailWorkoutWithoutText.this, ThirtyDayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing cancels the Timer outright, because a cancelled Timer cannot be
                // restarted; resuming builds a fresh one.
                if (!isPause) {
                    isPause = true;
                    play_pause.setImageResource(R.drawable.ic_playf);
                    if (t != null)
                        t.cancel();
                    if (task != null)
                        task.cancel();
                } else {
                    isPause = false;
                    // Continues from ctime, the last value shown. Pausing at 00:20 restarts a new
                    // countdown from 20.
                    startTimer(ctime);
                    play_pause.setImageResource(R.drawable.ic_pausef);
                }
            }
        });

        play_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Timed exercises still have a running countdown, which would otherwise also
                // advance id when it reaches zero.
                if (index == 10 || index == 11 || index == 19) {
                    t.cancel();
                    isPause = false;
                }
                if (id == sewk.length - 1) {
                    setFinishScreen();
                } else {
                    id++;
                    setRestScreen();

                }
            }
        });
    }

    /**
     * Counts down from time seconds, one tick per second starting immediately. Each call replaces
     * t and task, so any earlier Timer has to be cancelled first or it keeps ticking unreferenced.
     */
    public void startTimer(final int time) {
        t = new Timer();
        task = new TimerTask() {
            int a = 0;

            @Override
            public void run() {
                // Once the count reaches zero, the task cancels itself and its Timer, and advances
                // on the UI thread. This tick still shows 00:00. For time 30, ticks show 30 down to
                // 1, and the 31st tick, about 30 s later, advances.
                if (time - a <= 0) {

                    cancel();
                    t.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (id == sewk.length - 1) {
                                setFinishScreen();
                            } else {
                                id++;
                                setRestScreen();
                            }
                        }
                    });
                }
                // Stored so a pause can resume from the value on screen; it is written on the
                // Timer thread and read in the UI runnable.
                ctime = time - a;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Speaks the last three seconds, 3, 2 and 1, when sound is on.
                        if (ctime < 4 && ctime > 0 && Utils.getSound(mContext))
                            tts.speak(ctime + "", TextToSpeech.QUEUE_FLUSH, null);
                        // Pads to two digits: 7 shows 00:07 and 25 shows 00:25.
                        restTime.setText(ctime < 10 ? "00:0" + ctime : "00:" + ctime);
                    }
                });
                a++;

            }
        };
        t.scheduleAtFixedRate(task, 0, 1000);
    }

    /**
     * Shows the break before position id, or the start screen at id 0, with a preview of the
     * exercise that follows.
     */
    public void setRestScreen() {
        updateIndex();
        Handler handler = new Handler();
        // Delayed by 200 ms; skipped at id 0 because the speech initialisation already announces
        // the first exercise.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.getSound(mContext))
                    if (id > 0)
                        tts.speak("Take a break! Up next: " + wkname[index], TextToSpeech.QUEUE_FLUSH, null);
            }

        }, 200);
        isActive = false;
        active_layout.setVisibility(View.GONE);
        rest_layout.setVisibility(View.VISIBLE);
        finish_layout.setVisibility(View.GONE);
        play_next.setVisibility(View.GONE);
        play_pause.setVisibility(View.GONE);
        if (id == 0) {
            restText.setText("Ready to go");
            dt_up_next.setText("First Exercise: ");
        } else {
            restText.setText("Take a break");
            dt_up_next.setText("Up Next: ");

        }
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(arr_level[level] + " - Day " + (day + 1));
        dt_up_next_name.setText(wkname[index]);
        // Looks up a drawable whose name is the im entry; the GIF preview uses the same resource
        // as the exercise screen.
        int resId = getResources().getIdentifier(im[index], "drawable", getPackageName());
        next_workout_image.setImageResource(resId);
        done.setText("SKIP");
        // The rest timer is built once, at position 0, lasting rest + 1 seconds, for example 11000
        // ms when rest is 10; later rests restart that same timer. After onPause, isResume is set
        // and neither branch runs, because onResume has already resumed the paused timer.
        if (id == 0 && !isResume) {
            linearTimer = new LinearTimer.Builder()
                    .linearTimerView(linearTimerView)
                    .duration((rest + 1) * 1000)
                    .timerListener(this)
                    .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
                    .build();
            linearTimer.startTimer();
        }
        else {
            if(id > 0 && !isResume) {
                linearTimer.restartTimer();
            }

        }

    }

    /**
     * Shows the exercise at position id. Repetition exercises wait for play_next, while timed ones
     * start a countdown that advances by itself.
     */
    public void setActiveScreen() {

        updateIndex();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.getSound(mContext))
                    tts.speak("Start exercise: " + wkname[index], TextToSpeech.QUEUE_FLUSH, null);
            }

        }, 200);

        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(wkname[index]);
        isActive = true;
        active_layout.setVisibility(View.VISIBLE);
        rest_layout.setVisibility(View.GONE);
        finish_layout.setVisibility(View.GONE);
        play_next.setVisibility(View.VISIBLE);
        // Marks progress up to the current position in the step bar.
        stepsView.setCompletedPosition(id).drawView();
        // Exercises 10, 11 and 19 are timed; the others are counted in repetitions
        if (index != 10 && index != 11 && index != 19) {
            play_pause.setVisibility(View.GONE);
            restTime.setVisibility(View.GONE);
            // With a count of 20 the title reads "x 20 ( each side x 10)"; the halving uses
            // integer division, so 15 gives 7.
            if (eachSide[index]) {
                title_content.setText(wkname[index] + " x " + Integer.parseInt(setime[id]) + " ( each side x " + Integer.parseInt(setime[id]) / 2 + ")");
            } else {
                title_content.setText(wkname[index] + " x " + Integer.parseInt(setime[id]));
            }
        } else {
            play_pause.setVisibility(View.VISIBLE);
            restTime.setVisibility(View.VISIBLE);
            title_content.setText(wkname[index]);
            play_pause.setImageResource(R.drawable.ic_pausef);
            // The countdown starts running, so a pause left over from onPause must not stay set.
            isPause = false;
            // For timed exercises the setime entry is a number of seconds, not repetitions.
            ctime = Integer.parseInt(setime[id]);
            startTimer(ctime);

        }


        final int resId = getResources().getIdentifier(im[index], "drawable", getPackageName());

        // The GIF is set 30 ms later, after the layout switch above.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {
                gifImageView.setImageResource(resId);
            }
        }, 30);
        content_workout.setText(content[index]);
    }

    /**
     * Records the session and shows the finish layout; id stays at the last position, which
     * onBackPressed and onCreateOptionsMenu rely on.
     */
    public void setFinishScreen() {
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(arr_level[level] + " - Day " + (day + 1));
        // Rebuilds the menu so onCreateOptionsMenu hides the sound item at the last position.
        this.invalidateOptionsMenu();
        Calendar c = Calendar.getInstance();
        timeEnd = c.getTimeInMillis();
        mDbHelper = new ReminderUtil(this);
        String date = getDate(timeStart);
        int max = mDbHelper.getMaxRound(date);

        // Saves the start date, start and end times, the mm:ss duration, level name and 1-based
        // day, with a round number one above what getMaxRound returns for that date.
        mDbHelper.saveHistory(date, getTime(timeStart), getTime(timeEnd), getDuration(timeStart, timeEnd), arr_level[level], day + 1, max + 1);

        if (Utils.getSound(mContext))
            tts.speak("Great job! You just completed this workout", TextToSpeech.QUEUE_FLUSH, null);
        // Stored progress only moves forward; redoing an earlier day leaves it unchanged.
        if (day > Utils.getDay(this, level))
            Utils.savedDay(this, level, day);

        active_layout.setVisibility(View.GONE);
        rest_layout.setVisibility(View.GONE);
        finish_layout.setVisibility(View.VISIBLE);
        play_next.setVisibility(View.GONE);
        play_pause.setVisibility(View.GONE);
    }

    /**
     * Maps the current position to its exercise number. Every screen method calls this first,
     * because index selects the name, image, text and side flag.
     */
    public void updateIndex() {
        Log.d("tieee", "sewk[id]: " + sewk[id]);
        index = Integer.parseInt(sewk[id]);
    }


    @Override
    public void animationComplete() {

    }

    /**
     * Receives rest-timer ticks in milliseconds remaining.
     */
    @Override
    public void timerTick(long tickUpdateInMillis) {
        // m is the rounded second count minus one, so a 4000 ms tick shows "4" and speaks "3".
        int m = Math.round(tickUpdateInMillis / 1000f);
        m--;
        String ret = String.format("%d",
                TimeUnit.MILLISECONDS.toSeconds(tickUpdateInMillis));
        time.setText(ret);
        if (m < 4 && m > 0 && Utils.getSound(mContext))
            tts.speak(m + "", TextToSpeech.QUEUE_FLUSH, null);
        // Only a tick of exactly 0 ms ends the rest and opens the exercise.
        if (tickUpdateInMillis == 0) {
            time.setText("0");
            setActiveScreen();
        }
    }

    @Override
    public void onTimerReset() {
        time.setText("0");

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            // Toggles the stored sound preference, and the icon to match, for every later
            // announcement.
            case R.id.action_settings:
                if (Utils.getSound(this)) {
                    Utils.setSound(this, false);
                    item.setIcon(R.drawable.mute);
                } else {
                    Utils.setSound(this, true);
                    item.setIcon(R.drawable.speaker);
                }

                break;
        }

        // The home case returns earlier, so only the sound toggle and unmatched items reach this
        // call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // At the last position, including during the last exercise, Back leaves with no prompt
        // after stopping speech and timers. Earlier positions ask for confirmation.
        if (id >= sewk.length - 1) {
            tts.stop();
            tts.shutdown();
            if (t != null)
                t.cancel();
            if (task != null)
                task.cancel();
            Intent intent = new Intent(this, ThirtyDayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else
            showExitDialog();
    }

    /**
     * OK performs the same shutdown and navigation as the finish button; CANCEL just closes the
     * dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DetailWorkoutWithoutText.this);
        dialog.setMessage("Do you want exit exercising");
        dialog.setCancelable(true);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                tts.stop();
                tts.shutdown();
                if (t != null)
                    t.cancel();
                if (task != null)
                    task.cancel();
                Intent intent = new Intent(DetailWorkoutWithoutText.this, ThirtyDayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });
        dialog.setNegativeButton("CANCEL", null);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sound, menu);
        // Hides the sound toggle once the workout is on its last position.
        if (id == sewk.length - 1)
            menu.getItem(0).setVisible(false);
        if (!Utils.getSound(this))
            menu.getItem(0).setIcon(R.drawable.mute);
        else
            menu.getItem(0).setIcon(R.drawable.speaker);

        return true;
    }

    /**
     * Freezes whichever countdown is running: the exercise Timer is cancelled and shown as paused,
     * or the rest LinearTimer is paused. isResume tells setRestScreen and onResume that a pause
     * happened.
     */
    @Override
    protected void onPause() {
        isResume = true;
        if (isActive) {
            if (!isPause) {
                isPause = true;
                if (t != null)
                    t.cancel();
                if (task != null)
                    task.cancel();
                play_pause.setImageResource(R.drawable.ic_playf);
            }
        }
        else{
            // Assumes the rest timer exists; it is built in onCreate through setRestScreen.
            linearTimer.pauseTimer();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only a rest interrupted by onPause is resumed automatically; setRestScreen then redraws
        // without restarting, since isResume is still true. A paused exercise waits for the play
        // button.
        if(!isActive && isResume) {
                linearTimer.resumeTimer();
                setRestScreen();

        }
        // Cleared after the check, so the first onResume after onCreate and later screen changes
        // behave normally.
        isResume = false;
        super.onResume();
    }

    /**
     * Formats in the default time zone with a 12-hour clock, e.g. 14:05 shows as 02:05:00.
     */
    public static String getDateAndTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.UK);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Gives a yyyy-MM-dd string, used as the history date and as the key for getMaxRound.
     */
    public static String getDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Gives a 24-hour time, e.g. 14:05:09.
     */
    public static String getTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.UK);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Formats the elapsed time as mm:ss. 754000 ms gives "12:34"; hours are dropped, so 3725000 ms
     * (1 h 2 min 5 s) gives "02:05".
     */
    public static String getDuration(long timeInMillisStart, long timeInMillisEnd) {
        long diff = timeInMillisEnd - timeInMillisStart;

        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000) % 60;
        diffSeconds = diffSeconds % 60;
        diffMinutes = diffMinutes % 60;
        String s = String.valueOf(diffSeconds);
        String m = String.valueOf(diffMinutes);
        System.out.println(m);
        if (diffSeconds < 10) {
            s = "0" + diffSeconds;
        }
        if (diffMinutes < 10) {
            m = "0" + diffMinutes;
        }
        return m + ":" + s;
    }

    /**
     * Plan names indexed by level, used in titles and in saved history.
     */
    public String[] arr_level = {"Easy Plan", "Medium Plan", "Hard Plan"};
}
