/*
 * Robolectric tests of DetailWorkoutWithoutText, started for level 0 and a chosen day and driven
 * through its own view fields. done ends a rest and play_next ends an exercise, while idling the
 * main looper lets the rest countdown and posted speech run. The tests check the rest and active
 * layouts, step progress, spoken text, the timed exercise's pause and resume, the finish layout
 * with saved history and progress, and the sound item and back confirmation.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guided workout. Level 0, day 0 is exercises 0, 3, 6, 9 and 12 at 10 reps each;
 * day 2 is 4, 7, 10, 13 and 16, with the timed exercise 10 at 22 s.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the controller after setup so a test can also pause and resume the activity; the day
     * goes in the extra day, with level fixed to 0.
     */
    private ActivityController<DetailWorkoutWithoutText> started(int day) {
        return Robolectric.buildActivity(DetailWorkoutWithoutText.class, new Intent(context, DetailWorkoutWithoutText.class)
                .putExtra("level", 0).putExtra("day", day)).setup();
    }

    private DetailWorkoutWithoutText workout(int day) {
        return started(day).get();
    }

    private static boolean shown(DetailWorkoutWithoutText activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * SKIP ends the rest, then next ends the exercise, for the given number of exercises.
     */
    private static void skipThrough(DetailWorkoutWithoutText activity, int exercises) {
        // Begins at a rest: each round ends that rest with done, ends the exercise with play_next,
        // and idles for what follows, so one round moves one exercise ahead and five rounds finish
        // day 0.
        for (int i = 0; i < exercises; i++) {
            activity.done.performClick();
            activity.play_next.performClick();
            Views.idle(300);
        }
    }

    @Test
    public void restCountsDownThenEachExerciseShowsItsReps() {
        Utils.setResttime(context, 3);
        Utils.setSound(context, true);
        DetailWorkoutWithoutText activity = workout(0);
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        // The listener is fired by hand with SUCCESS; the first announcement is checked right
        // after it.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Ready to go! First exercise: Donkey Kicks", tts.getLastSpokenText());
        assertTrue(shown(activity, R.id.rest_layout));
        assertEquals("Ready to go", activity.restText.getText().toString());
        assertEquals("Donkey Kicks", activity.dt_up_next_name.getText().toString());

        // With a rest of 3: at 1 s the counter shows 3, at 2 s it shows 2 with 1 spoken, at 3 s
        // the rest layout remains, and only at 4 s does it read 0 with the exercise up.
        Views.idle(1000);
        assertEquals("3", activity.time.getText().toString());
        Views.idle(1000);
        assertEquals("2", activity.time.getText().toString());
        assertEquals("1", tts.getLastSpokenText());
        Views.idle(1000);
        assertTrue(shown(activity, R.id.rest_layout));
        Views.idle(1000);
        assertEquals("0", activity.time.getText().toString());
        assertTrue(shown(activity, R.id.active_layout));
        assertEquals("Donkey Kicks x 10 ( each side x 5)", activity.title_content.getText().toString());
        assertEquals(0, activity.stepsView.completedPosition);
        // The start announcement is spoken only after a short delay, hence the idle before
        // asserting it.
        Views.idle(300);
        assertEquals("Start exercise: Donkey Kicks", tts.getLastSpokenText());

        // play_next ends the exercise and opens a rest titled Take a break that names the next
        // exercise; done then ends it at once.
        activity.play_next.performClick();
        assertTrue(shown(activity, R.id.rest_layout));
        assertEquals("Take a break", activity.restText.getText().toString());
        assertEquals("Fire Hydrant", activity.dt_up_next_name.getText().toString());
        activity.done.performClick();
        assertEquals("Fire Hydrant x 10 ( each side x 5)", activity.title_content.getText().toString());
        assertEquals(1, activity.stepsView.completedPosition);

        // Here the helper starts on an active exercise: its play_next ends Fire Hydrant, and the
        // done below ends the rest that follows.
        skipThrough(activity, 1);
        activity.done.performClick();
        assertEquals("Sumo Squats x 10", activity.title_content.getText().toString());
        assertEquals(2, activity.stepsView.completedPosition);
        // The rest timer that SKIP stopped does not come back.
        Views.idle(6000);
        assertEquals("Sumo Squats x 10", activity.title_content.getText().toString());
    }

    /**
     * Polls up to 150 times, sleeping 20 ms and running ready looper work each time, about 3 s of
     * real time, then asserts, so a timeout fails showing the text actually on screen.
     */
    private static void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 150 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(20);
            Views.idle(0);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void timedExerciseCountsDownAndPausesSilentlyWithTheSoundOff() throws InterruptedException {
        Utils.setSound(context, false);
        ActivityController<DetailWorkoutWithoutText> screen = started(2);
        DetailWorkoutWithoutText activity = screen.get();
        // The app goes to the background during the first exercise, counted in repetitions.
        activity.done.performClick();
        screen.pause().resume();
        activity.play_next.performClick();
        Views.idle(300);
        // This round ends the rest and the second exercise; the done below ends the rest before
        // Wall Sit, exercise 10.
        skipThrough(activity, 1);
        activity.done.performClick();
        assertEquals("Wall Sit", activity.title_content.getText().toString());
        assertTrue(shown(activity, R.id.play_pause));
        await(activity.restTime, "00:22");

        activity.play_pause.performClick();
        Thread.sleep(1500);
        Views.idle(0);
        assertEquals("00:22", activity.restTime.getText().toString());

        activity.play_pause.performClick();
        await(activity.restTime, "00:21");
        // Resuming restarts from the saved seconds, so from 3 the last seconds run here.
        activity.play_pause.performClick();
        activity.ctime = 3;
        activity.play_pause.performClick();
        await(activity.restTime, "00:01");
        assertNull(shadowOf(activity.tts).getLastSpokenText());
        activity.play_next.performClick();
        assertTrue(shown(activity, R.id.rest_layout));
    }

    @Test
    public void finishSavesHistoryAndMovesProgressForwardOnly() {
        // The first run finishes day 0 from the default progress and leaves progress at 0; the
        // second starts from a stored 5, and finishing day 0 again must not lower it.
        ReminderUtil db = new ReminderUtil(context);
        skipThrough(workout(0), 5);
        assertEquals(0, Utils.getDay(context, 0));
        Utils.savedDay(context, 0, 5);
        DetailWorkoutWithoutText activity = workout(0);
        skipThrough(activity, 5);
        assertTrue(shown(activity, R.id.finish_layout));
        assertFalse(shown(activity, R.id.rest_layout));
        assertEquals(5, Utils.getDay(context, 0));

        ArrayList<History> history = db.getHistory();
        // One history row per finished run; the second records day index 0 as day 1, round 2 and
        // today's date formatted by getDate.
        assertEquals(2, history.size());
        assertEquals("Easy Plan", history.get(1).getLevel());
        assertEquals(1, history.get(1).getDay());
        assertEquals(2, history.get(1).getRound());
        assertEquals(DetailWorkoutWithoutText.getDate(System.currentTimeMillis()), history.get(1).getDate());

        activity.share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirtyDayActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void soundItemFlipsAndBackAsksBeforeTheLastExercise() {
        DetailWorkoutWithoutText activity = workout(0);
        // A RoboMenuItem keeps the icon the activity sets on it, and its shadow tells which
        // drawable resource it came from.
        RoboMenuItem item = new RoboMenuItem(R.id.action_settings);
        activity.onOptionsItemSelected(item);
        assertTrue(Utils.getSound(context));
        assertEquals(R.drawable.speaker, shadowOf(item.getIcon()).getCreatedFromResId());
        activity.onOptionsItemSelected(item);
        assertFalse(Utils.getSound(context));
        assertEquals(R.drawable.mute, shadowOf(item.getIcon()).getCreatedFromResId());

        // Back before the last exercise starts nothing and shows a dialog; confirming it opens
        // ThirtyDayActivity.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Views.confirm();
        assertEquals(ThirtyDayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
