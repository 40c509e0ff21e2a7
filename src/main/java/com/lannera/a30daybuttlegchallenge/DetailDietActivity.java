/*
 * Shows the meal plan for one day. The 0-based "day" extra selects an entry from two meal lists
 * parsed from the JSON assets, and the title shows day+1. loadVegeMeals fills list_vege_meal from
 * diet.json and loadMeals fills list_meal from diet_vega.json. Each entry's five meal sections are
 * flattened into bullet text. A checkbox switches the five text views between the two chosen Meal
 * objects through setContent.
 */
package com.lannera.a30daybuttlegchallenge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailDietActivity extends AppCompatActivity {

    CheckBox check_vege;
    TextView breakfast_content, breakfast2_content, lunch_content, lunch_after_content, dinner_content;
    int day;
    ArrayList<Meal> list_meal;
    ArrayList<Meal> list_vege_meal;
    Meal meal;
    Meal vege_meal;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_diet);

        // day is used directly as a list index below, so it must be less than the number of
        // entries in both assets.
        day = getIntent().getExtras().getInt("day");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Day " + (day+1));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        check_vege = (CheckBox) findViewById(R.id.check_vege);

        breakfast_content = (TextView) findViewById(R.id.breakfast_content);
        breakfast2_content = (TextView) findViewById(R.id.breakfast2_content);
        lunch_content = (TextView) findViewById(R.id.lunch_content);
        lunch_after_content = (TextView) findViewById(R.id.lunch_after_content);
        dinner_content = (TextView) findViewById(R.id.dinner_content);

        // Both lists must be loaded before the get(day) calls. If parsing fails before a list is
        // created, that list field stays null.
        loadVegeMeals();
        loadMeals();
        meal = list_meal.get(day);
        vege_meal = list_vege_meal.get(day);
        // Shows the text for the checkbox's current state before the listener is attached. After
        // that, each toggle refills all five views.
        setContent(check_vege.isChecked());

        check_vege.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setContent(isChecked);
            }
        });
    }

    /**
     * true shows the fields of vege_meal, the entry from diet.json. false shows the fields of
     * meal, the entry from diet_vega.json.
     */
    public void setContent(boolean isChecked) {
        if (isChecked) {
            breakfast_content.setText(vege_meal.getBreakfast());
            breakfast2_content.setText(vege_meal.getBreakfast2());
            lunch_content.setText(vege_meal.getLunch());
            lunch_after_content.setText(vege_meal.getAfter_lunch());
            dinner_content.setText(vege_meal.getDinner());
        } else {
            breakfast_content.setText(meal.getBreakfast());
            breakfast2_content.setText(meal.getBreakfast2());
            lunch_content.setText(meal.getLunch());
            lunch_after_content.setText(meal.getAfter_lunch());
            dinner_content.setText(meal.getDinner());
        }
    }

    /**
     * Parses the root "diet" array of diet.json into list_vege_meal, one Meal per element. Each of
     * the keys breakfast, second_breakfast, lunch, afternoon_snack and dinner must hold an array
     * of strings. Its items are joined as "+ item\n" lines, so ["oats","milk"] becomes "+ oats\n+
     * milk\n". A JSONException is only printed. Any meals added before the failure stay in the
     * list, and if "diet" itself is missing the list is never created.
     */
    public void loadVegeMeals() {
        try {
            JSONObject jsonRootObject = new JSONObject(loadDietJSONFromAsset());
            JSONArray m_jArry = jsonRootObject.getJSONArray("diet");
            list_vege_meal = new ArrayList<Meal>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                JSONArray mBreakfast = jo_inside.getJSONArray("breakfast");
                Meal m_li = new Meal();
                // A missing key or a non-array value throws here or at the getJSONArray calls.
                // That ends the loop for every remaining day, not just the current one.
                String breakfast = "";
                for (int j = 0; j < mBreakfast.length(); j++) {
                    breakfast += "+ " + mBreakfast.getString(j) + "\n";
                }
                m_li.setBreakfast(breakfast);
                JSONArray mBreakfast2 = jo_inside.getJSONArray("second_breakfast");
                String breakfast2 = "";
                for (int j = 0; j < mBreakfast2.length(); j++) {
                    breakfast2 += "+ " + mBreakfast2.getString(j) + "\n";
                }
                m_li.setBreakfast2(breakfast2);
                JSONArray mLunch = jo_inside.getJSONArray("lunch");
                String lunch = "";
                for (int j = 0; j < mLunch.length(); j++) {
                    lunch += "+ " + mLunch.getString(j) + "\n";
                }
                m_li.setLunch(lunch);
                JSONArray mLunch2 = jo_inside.getJSONArray("afternoon_snack");
                String lunch2 = "";
                for (int j = 0; j < mLunch2.length(); j++) {
                    lunch2 += "+ " + mLunch2.getString(j) + "\n";
                }
                m_li.setAfter_lunch(lunch2);
                JSONArray mDinner = jo_inside.getJSONArray("dinner");
                String dinner = "";
                for (int j = 0; j < mDinner.length(); j++) {
                    dinner += "+ " + mDinner.getString(j) + "\n";
                }
                m_li.setDinner(dinner);
                list_vege_meal.add(m_li);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills list_meal from diet_vega.json, with the same layout and the same failure behavior as
     * loadVegeMeals.
     */
    public void loadMeals() {
        try {
            JSONObject jsonRootObject = new JSONObject(loadDietVegaJSONFromAsset());
            JSONArray m_jArry = jsonRootObject.getJSONArray("diet");
            list_meal = new ArrayList<Meal>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                JSONArray mBreakfast = jo_inside.getJSONArray("breakfast");
                Meal m_li = new Meal();
                String breakfast = "";
                for (int j = 0; j < mBreakfast.length(); j++) {
                    breakfast += "+ " + mBreakfast.getString(j) + "\n";
                }
                m_li.setBreakfast(breakfast);
                JSONArray mBreakfast2 = jo_inside.getJSONArray("second_breakfast");
                String breakfast2 = "";
                for (int j = 0; j < mBreakfast2.length(); j++) {
                    breakfast2 += "+ " + mBreakfast2.getString(j) + "\n";
                }
                m_li.setBreakfast2(breakfast2);
                JSONArray mLunch = jo_inside.getJSONArray("lunch");
                String lunch = "";
                for (int j = 0; j < mLunch.length(); j++) {
                    lunch += "+ " + mLunch.getString(j) + "\n";
                }
                m_li.setLunch(lunch);
                JSONArray mLunch2 = jo_inside.getJSONArray("afternoon_snack");
                String lunch2 = "";
                for (int j = 0; j < mLunch2.length(); j++) {
                    lunch2 += "+ " + mLunch2.getString(j) + "\n";
                }
                m_li.setAfter_lunch(lunch2);
                JSONArray mDinner = jo_inside.getJSONArray("dinner");
                String dinner = "";
                for (int j = 0; j < mDinner.length(); j++) {
                    dinner += "+ " + mDinner.getString(j) + "\n";
                }
                m_li.setDinner(dinner);
                list_meal.add(m_li);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the whole text of diet.json decoded as UTF-8, or null if opening or reading the
     * asset throws IOException. The buffer is sized from available() and filled by a single read
     * call.
     */
    public String loadDietJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("diet.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns the text of diet_vega.json, or null if the asset cannot be read. It reads the same
     * way as loadDietJSONFromAsset.
     */
    public String loadDietVegaJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("diet_vega.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * The action bar's up arrow behaves like the back button. Every other item is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
