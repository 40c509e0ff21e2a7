/*
 * Robolectric test that the main screen opens on the plans fragment, and that each bottom
 * navigation item, selected in turn, puts its own fragment in the container.
 */
package com.lannera.a30daybuttlegchallenge;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The start opens on the plans and reaches the diet days, the history and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnPlansAndReachesEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof ChoosePlanFragment);
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        // setSelectedItemId calls the activity's listener just as a tap would.
        navigation.setSelectedItemId(R.id.nav_diet);
        assertTrue(shown(activity) instanceof DietFragment);
        navigation.setSelectedItemId(R.id.nav_history);
        assertTrue(shown(activity) instanceof CalendarHistoryFragment);
        navigation.setSelectedItemId(R.id.nav_settings);
        assertTrue(shown(activity) instanceof SettingFragment);
        navigation.setSelectedItemId(R.id.nav_plans);
        assertTrue(shown(activity) instanceof ChoosePlanFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Idling lets the asynchronous replace transaction run; the fragment must be resumed, not
        // just attached, to count as shown.
        Views.idle(100);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.isResumed());
        return fragment;
    }
}
