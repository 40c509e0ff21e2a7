/*
 * Robolectric tests of the settings fragment, reached by selecting the settings tab of
 * MainActivity's bottom navigation. The @Before step keeps the fragment's root view in screen, and
 * each test clicks one of the rows re0 to re6 on it. Each test then checks the values stored
 * through Utils or ReminderUtil, the labels and dialogs shown, or the intents started. The
 * assertions start from default stored values, such as a 10-second rest time and the sound off.
 */
package com.lannera.a30daybuttlegchallenge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.lannera.a30daybuttlegchallenge.reminder.ReminderActivity;
import com.lannera.a30daybuttlegchallenge.reminder.ReminderUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Context context = RuntimeEnvironment.getApplication();
    MainActivity main;
    View screen;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        // Runs the main-looper work that the tab selection queued, so the container holds the
        // settings fragment before it is looked up.
        Views.idle(100);
        screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * Each call clicks the rest-time row, which opens a new dialog, and returns that dialog's
     * picker, so a picker from an earlier call belongs to a dialog that is no longer the latest.
     */
    private MyNumberPicker openRestTime() {
        screen.findViewById(R.id.re0).performClick();
        return (MyNumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker1);
    }

    @Test
    public void restTimeDialogSavesOnlyOnSave() {
        assertEquals("10 secs", Views.text(screen, R.id.rest_time));
        MyNumberPicker picker = openRestTime();
        assertEquals(10, picker.getValue());
        picker.setValue(25);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(10, Utils.getResttime(context));

        picker = openRestTime();
        assertEquals(10, picker.getValue());
        picker.setValue(25);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(25, Utils.getResttime(context));
        assertEquals("25 secs", Views.text(screen, R.id.rest_time));
        assertFalse(dialog.isShowing());
        assertEquals(25, openRestTime().getValue());
    }

    @Test
    public void soundRowAndSwitchFlipTheStoredSound() {
        SwitchCompat sound = (SwitchCompat) screen.findViewById(R.id.sw_sound);
        // Row and switch both toggle the one stored flag: from the default off, the row click
        // turns it on and checks the switch, and the switch click turns both back off.
        screen.findViewById(R.id.re1).performClick();
        assertTrue(Utils.getSound(context));
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(Utils.getSound(context));
        assertFalse(sound.isChecked());
    }

    @Test
    public void resetAfterOkClearsProgressSoundAndHistory() {
        Utils.savedDay(context, 0, 4);
        Utils.savedDay(context, 2, 8);
        Utils.setSound(context, true);
        new ReminderUtil(context).saveHistory("2017-06-10", "08:00:00", "08:20:00", "20:00", "Hard Plan", 9, 1);
        screen.findViewById(R.id.re3).performClick();
        // The row only asks for confirmation; progress stays at 4 until the positive button is
        // pressed.
        assertEquals(4, Utils.getDay(context, 0));
        Views.confirm();
        // After the reset all three levels read -1, and the sound and the history row are cleared
        // too.
        assertArrayEquals(new int[]{-1, -1, -1}, Utils.getDay(context));
        assertFalse(Utils.getSound(context));
        assertEquals(0, new ReminderUtil(context).getHistory().size());
    }

    @Test
    public void rowsStartRemindersRateShareAndFeedback() {
        screen.findViewById(R.id.re2).performClick();
        // Each row starts one activity, and next() takes the started intents in the order the
        // clicks made them.
        assertEquals(ReminderActivity.class.getName(), next().getComponent().getClassName());
        screen.findViewById(R.id.re4).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
        screen.findViewById(R.id.re5).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share and feedback are both choosers; the intent they wrap is SEND for share and SENDTO
        // for feedback.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        screen.findViewById(R.id.re6).performClick();
        Intent feedback = next();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // With no store app to take the market: URI, rate tells so and the app stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.re4).performClick();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pops the oldest started intent not yet taken, or null when there is none.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }
}
