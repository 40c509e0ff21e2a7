/*
 * Hosts one fragment at a time in R.id.container and swaps it whenever a bottom navigation item is
 * selected, creating a fresh fragment instance for each choice; a first launch shows the plans
 * fragment.
 */
package com.lannera.a30daybuttlegchallenge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The launcher: opens on the plans and switches between the plans, the diet days, the history and
 * the settings through the bottom navigation.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment already shown, and replacing it would discard that state.
        if (savedInstanceState == null)
            showFragment(new ChoosePlanFragment());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_plans:
                showFragment(new ChoosePlanFragment());
                // Returning true lets the navigation view mark the item as selected; an unknown id
                // returns false and leaves the selection unchanged.
                return true;
            case R.id.nav_diet:
                showFragment(new DietFragment());
                return true;
            case R.id.nav_history:
                showFragment(new CalendarHistoryFragment());
                return true;
            case R.id.nav_settings:
                showFragment(new SettingFragment());
                return true;
        }
        return false;
    }

    private void showFragment(Fragment fragment) {
        // commit runs asynchronously, so the new fragment appears only after the main looper
        // processes it, which is why the tests idle before they look.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
