/*
 * Robolectric tests for HomeDetailTDActivity, which the day helper opens with a level and a
 * zero-based day, and for the exercise screen it starts. They check that a rest day only moves
 * saved progress forward. They also check that an active day lists its exercises, passes an
 * exercise's index, image and name to DetailWorkout, and starts the workout with the same level
 * and day.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The day screen and the exercise screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DayTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * setup drives the activity through create, start and resume, so its views are laid out before
     * the asserts run.
     */
    private HomeDetailTDActivity day(int level, int day) {
        return Robolectric.buildActivity(HomeDetailTDActivity.class, new Intent(context, HomeDetailTDActivity.class)
                .putExtra("level", level).putExtra("day", day)).setup().get();
    }

    @Test
    public void restDayFinishSavesOnlyForwardProgress() {
        Utils.savedDay(context, 0, 2);
        HomeDetailTDActivity rest = day(0, 3);
        assertEquals(View.VISIBLE, rest.findViewById(R.id.rest_day).getVisibility());
        assertEquals(View.GONE, rest.findViewById(R.id.active_day).getVisibility());
        assertEquals(View.GONE, rest.findViewById(R.id.play).getVisibility());
        rest.findViewById(R.id.finish_rest).performClick();
        // Finishing rest day 3 stores 3 as the saved day of level 0 and closes the screen.
        assertEquals(3, Utils.getDay(context, 0));
        assertTrue(rest.isFinishing());

        Utils.savedDay(context, 0, 9);
        day(0, 7).findViewById(R.id.finish_rest).performClick();
        // The saved day 9 is ahead of day 7, so finishing day 7 leaves it at 9.
        assertEquals(9, Utils.getDay(context, 0));
    }

    @Test
    public void activeDayListsExercisesAndOpensThem() {
        // Level 0, day 2 is row 2 of mapwk: exercises 4, 7, 10, 13, 16; 10 is timed.
        HomeDetailTDActivity activity = day(0, 2);
        // The title shows the day 1-based, so extra 2 becomes Day 3.
        assertEquals("Day 3", activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getCount());
        View side = list.getChildAt(0);
        assertEquals("Side Lunges", Views.text(side, R.id.text_title));
        assertEquals("Reps: 10", Views.text(side, R.id.text_duration));
        View timed = list.getChildAt(2);
        assertEquals("Wall Sit", Views.text(timed, R.id.text_title));
        assertEquals("Time: 22 s", Views.text(timed, R.id.text_duration));

        // Position 2 is the third listed exercise, which is exercise 10 overall, so index 10 and
        // that exercise's image and name travel as extras.
        list.performItemClick(timed, 2, 2);
        Intent exercise = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWorkout.class.getName(), exercise.getComponent().getClassName());
        assertEquals(10, exercise.getIntExtra("index", -1));
        assertEquals("wall_sit", exercise.getStringExtra("im"));
        assertEquals("Wall Sit", exercise.getStringExtra("wkname"));

        DetailWorkout detail = Robolectric.buildActivity(DetailWorkout.class, exercise).setup().get();
        assertEquals("Wall Sit", detail.getSupportActionBar().getTitle());
        // The description is entry 10 of R.array.content, the same index the list passed on.
        assertEquals(context.getResources().getStringArray(R.array.content)[10], Views.text(detail.getWindow().getDecorView(), R.id.content_workout));
        assertNotNull(detail.gifImageView.getDrawable());

        activity.findViewById(R.id.play).performClick();
        Intent workout = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWorkoutWithoutText.class.getName(), workout.getComponent().getClassName());
        assertEquals(0, workout.getIntExtra("level", -1));
        assertEquals(2, workout.getIntExtra("day", -1));
    }
}
