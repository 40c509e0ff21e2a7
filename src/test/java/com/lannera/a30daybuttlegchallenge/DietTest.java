/*
 * Robolectric test that walks from the diet tab to one day's detail screen and checks the five
 * meal texts against the assets they come from. meals rebuilds the expected text from a JSON asset
 * in the same form the screen shows. shown joins the five text views with the same separator, so
 * one string comparison covers all the meals.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.CheckBox;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The diet days open the day's five meals; the vegetarian box switches between the files.
 */
@RunWith(RobolectricTestRunner.class)
public class DietTest {

    private static String meals(DetailDietActivity activity, String file, int day) throws Exception {
        InputStream in = activity.getAssets().open(file);
        // The \\A delimiter makes next return the whole stream as one token, and the diet array is
        // indexed by the same zero-based day the intent carries.
        JSONObject meals = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("diet").getJSONObject(day);
        StringBuilder text = new StringBuilder();
        for (String meal : new String[]{"breakfast", "second_breakfast", "lunch", "afternoon_snack", "dinner"}) {
            JSONArray items = meals.getJSONArray(meal);
            for (int i = 0; i < items.length(); i++)
                text.append("+ ").append(items.getString(i)).append("\n");
            // The bar closes each meal, so an empty meal still counts as its own slot and
            // neighbouring meals cannot run together.
            text.append("|");
        }
        return text.toString();
    }

    private static String shown(DetailDietActivity activity) {
        return activity.breakfast_content.getText() + "|" + activity.breakfast2_content.getText() + "|"
                + activity.lunch_content.getText() + "|" + activity.lunch_after_content.getText() + "|"
                + activity.dinner_content.getText() + "|";
    }

    @Test
    public void dietDayShowsItsMealsAndTheBoxSwitchesFiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_diet);
        // The fragment transaction commits asynchronously, so the test idles before it reads the
        // container.
        Views.idle(100);
        GridView days = (GridView) main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(30, days.getAdapter().getCount());
        days.performItemClick(days.getChildAt(4), 4, 4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("day", -1));

        DetailDietActivity activity = Robolectric.buildActivity(DetailDietActivity.class, intent).setup().get();
        assertEquals("Day 5", activity.getSupportActionBar().getTitle());
        assertEquals(meals(activity, "diet_vega.json", 4), shown(activity));
        CheckBox vegetarian = (CheckBox) activity.findViewById(R.id.check_vege);
        // The screen opens on diet_vega.json; the first click shows diet.json and the second click
        // switches back.
        vegetarian.performClick();
        assertEquals(meals(activity, "diet.json", 4), shown(activity));
        vegetarian.performClick();
        assertEquals(meals(activity, "diet_vega.json", 4), shown(activity));
    }
}
