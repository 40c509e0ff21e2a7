/*
 * Robolectric tests of the plans list, ThirtyDayActivity's 30-day grid and the progress Utils
 * stores. Utils keeps one zero-based last finished day per level, with -1 meaning none. The tests
 * seed it with savedDay, open a screen, and check what it draws, which days it lets the user open,
 * and when it asks to reset a finished plan.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plans list, the 30-day grid and the progress that Utils stores.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private ThirtyDayActivity thirtyDays(int level) {
        ThirtyDayActivity activity = Robolectric.buildActivity(ThirtyDayActivity.class,
                new Intent(context, ThirtyDayActivity.class).putExtra("level", level)).setup().get();
        // Idles two seconds of looper time so that work the activity posts while opening has run
        // before the asserts read its views.
        Views.idle(2000);
        return activity;
    }

    @Test
    public void plansShowSavedProgressAndOpenTheirThirtyDays() {
        Utils.savedDay(context, 0, 14);
        Utils.savedDay(context, 1, 29);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.idle(100);
        ListView list = (ListView) main.findViewById(R.id.choose_list);

        View easy = list.getChildAt(0);
        CircularProgressBar circle = (CircularProgressBar) easy.findViewById(R.id.current_day);
        assertEquals("Easy Plan", Views.text(easy, R.id.choose_text));
        // Saved day 14 means days 0 to 14 are done, so the next is Day 16, and 15 of 30 days gives
        // progress 50.
        assertEquals("Day 16", circle.title);
        assertEquals(50, circle.progress);
        assertEquals(View.GONE, easy.findViewById(R.id.done).getVisibility());

        View medium = list.getChildAt(1);
        assertEquals(View.GONE, medium.findViewById(R.id.current_day).getVisibility());
        // Saved day 29 is the last day, so the plan shows as done and its circle is hidden.
        assertEquals(View.VISIBLE, medium.findViewById(R.id.done).getVisibility());

        View hard = list.getChildAt(2);
        assertEquals(View.GONE, hard.findViewById(R.id.current_day).getVisibility());
        // Level 2 has nothing saved, so neither the circle nor the done mark shows.
        assertEquals(View.GONE, hard.findViewById(R.id.done).getVisibility());

        list.performItemClick(hard, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ThirtyDayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("level", -1));
    }

    @Test
    public void thirtyDaysOpenOnlyUpToTheNextDay() {
        Utils.savedDay(context, 1, 4);
        ThirtyDayActivity activity = thirtyDays(1);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(30, grid.getAdapter().getCount());
        // Saved day 4 marks positions 0 to 4 as finished, which is five days.
        assertTrue(((DayItem) grid.getAdapter().getItem(4)).getFinish());
        assertFalse(((DayItem) grid.getAdapter().getItem(5)).getFinish());
        // 5 of 30 is 16.7 percent, shown truncated as 16%, and 30 minus 5 leaves 25 days.
        assertEquals("16%", activity.progressCircle.title);
        assertEquals("25 days left", activity.progressCircle.subTitle);

        // Position 6 lies past the next day, 5, so nothing starts and a toast explains why.
        grid.performItemClick(null, 6, 6);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please finish the previous challenge date first.", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 5, 5);
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailTDActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(1, day.getIntExtra("level", -1));
        assertEquals(5, day.getIntExtra("day", -1));

        // The next-day circle opens the same day 5 as the grid.
        activity.nextDayCircle.performClick();
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("day", -1));
    }

    @Test
    public void finishedPlanAsksToResetAndYesResets() {
        Utils.savedDay(context, 2, 29);
        ThirtyDayActivity activity = thirtyDays(2);
        // A plan saved at day 29 asks to reset as soon as it opens; confirming sets the level back
        // to -1 and empties the grid and the circle.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Views.confirm();
        Views.idle(2000);
        assertEquals(-1, Utils.getDay(context, 2));
        assertFalse(activity.gridArray.get(0).getFinish());
        assertEquals("0%", activity.progressCircle.title);
    }

    @Test
    public void circleAfterTheLastDayAsksToResetThenOpensDayOne() {
        Utils.savedDay(context, 2, 28);
        ActivityController<ThirtyDayActivity> controller = Robolectric.buildActivity(ThirtyDayActivity.class,
                new Intent(context, ThirtyDayActivity.class).putExtra("level", 2)).setup();
        ThirtyDayActivity activity = controller.get();
        Utils.savedDay(context, 2, 29);
        // Progress changed while the screen was open, so pause and resume make it read the saved
        // day again.
        controller.pause().resume();
        Views.idle(2000);
        activity.nextDayCircle.performClick();
        // With every day done, the circle asks to reset instead of starting a day; after yes, it
        // opens day 0.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Views.confirm();
        activity.nextDayCircle.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("day", -1));
    }

    @Test
    public void resetMenuResetsAfterYes() {
        Utils.savedDay(context, 0, 10);
        ThirtyDayActivity activity = thirtyDays(0);
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        // Choosing the menu item only opens the dialog, and progress changes only after
        // confirming.
        assertEquals(10, Utils.getDay(context, 0));
        Views.confirm();
        assertEquals(-1, Utils.getDay(context, 0));
    }

    @Test
    public void utilsMapsLevelsToKeysAndRestarts() {
        assertArrayEquals(new int[]{-1, -1, -1}, Utils.getDay(context));
        Utils.savedDay(context, 0, 3);
        Utils.savedDay(context, 1, 7);
        // Level 5 writes the slot of level 2 and level -4 reads it back, so these out-of-range
        // levels share that slot.
        Utils.savedDay(context, 5, 9);
        assertArrayEquals(new int[]{3, 7, 9}, Utils.getDay(context));
        assertEquals(9, Utils.getDay(context, -4));
        // restart clears only the given level, while restartAll clears every level back to -1.
        Utils.restart(context, 1);
        assertArrayEquals(new int[]{3, -1, 9}, Utils.getDay(context));
        Utils.restartAll(context);
        assertArrayEquals(new int[]{-1, -1, -1}, Utils.getDay(context));
    }
}
