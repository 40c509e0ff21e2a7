/*
 * Shows one exercise. The "index", "im" and "wkname" extras give the exercise's position in the
 * string array R.array.content, the name of its animated drawable, and the action bar title. The
 * drawable is looked up by name and shown in a GifImageView, and the description text comes from
 * content[index].
 */
package com.lannera.a30daybuttlegchallenge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class DetailWorkout extends AppCompatActivity {

    String content[];
    TextView content_workout;
    String wkname, im;
    int index;
    GifImageView gifImageView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailworkout);

        content = getResources().getStringArray(R.array.content);
        Bundle bd = getIntent().getExtras();
        index = bd.getInt("index");
        im = bd.getString("im");
        wkname = bd.getString("wkname");

        gifImageView = (GifImageView) findViewById(R.id.gif_image);
        content_workout = (TextView) findViewById(R.id.content_workout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(wkname);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Resolves the drawable whose resource name equals the im extra.
        final int resId = getResources().getIdentifier(im, "drawable", getPackageName());
        gifImageView.setImageResource(resId);
        // index must be within the bounds of R.array.content.
        content_workout.setText(content[index]);

    }

    /**
     * The up arrow acts as back, and other items go to the superclass.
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
