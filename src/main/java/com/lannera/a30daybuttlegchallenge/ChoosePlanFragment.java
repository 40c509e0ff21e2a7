/*
 * Shows a fixed list of three plans. Each row has an icon, a title, and either a circular progress
 * indicator for that plan's saved day or a finished mark. Tapping a row opens ThirtyDayActivity
 * with the row position as the "level" extra. The saved-day array is shared between the fragment
 * and its inner adapter. It is loaded before the adapter is attached and loaded again in onResume,
 * so progress made in other screens appears when the user returns.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ChoosePlanFragment extends Fragment {

    ListView listView;
    ChoosePlanAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Per-plan saved day values indexed by row position, taken from Utils.getDay. getView reads
     * positions 0 to 2, so the array needs at least three entries.
     */
    int savedDay[];

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.choose_plan_fragment, container, false);
        listView = (ListView) myView.findViewById(R.id.choose_list);
        adapter = new ChoosePlanAdapter(getActivity());
        updateSavedDay();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent thirtyday = new Intent(getActivity(), ThirtyDayActivity.class);
                // Position 0, 1 or 2 is passed as the level, in the same order as the im and tit
                // arrays.
                thirtyday.putExtra("level", i);
                startActivity(thirtyday);
            }
        });
        return myView;
    }

    public class ChoosePlanAdapter extends BaseAdapter {

        /**
         * The drawable names and the titles are parallel arrays indexed by row position, and
         * getCount returns 3 to match their length.
         */
        public String[] im = {"ic_easy", "ic_medium", "ic_hard"};
        public String[] tit = {"Easy Plan", "Medium Plan", "Hard Plan"};
        public Context mContext;

        public class ChooseHolder {
            public ImageView image;
            public TextView text;
            public CircularProgressBar currentDay;
            public ImageView done;
        }

        public ChoosePlanAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return 3;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ChooseHolder chooseHolder;
            inflater = LayoutInflater.from(mContext);
            // A new row is inflated and its child views are cached in a ChooseHolder tag. A
            // recycled row reuses the cached views.
            if (convertView == null) {
                chooseHolder = new ChooseHolder();
                convertView = inflater.inflate(R.layout.choose_plan_row_item, viewGroup, false);
                chooseHolder.image = (ImageView) convertView.findViewById(R.id.choose_image);
                chooseHolder.text = (TextView) convertView.findViewById(R.id.choose_text);
                chooseHolder.currentDay = (CircularProgressBar) convertView.findViewById(R.id.current_day);
                chooseHolder.done = (ImageView) convertView.findViewById(R.id.done);
                convertView.setTag(chooseHolder);
            } else {
                chooseHolder = (ChooseHolder) convertView.getTag();
            }

            // Looks up the drawable whose resource name matches im[position].
            final int resId = mContext.getResources().getIdentifier(im[position], "drawable", mContext.getPackageName());
            chooseHolder.image.setImageResource(resId);
            chooseHolder.text.setText(tit[position]);
            // Values 0 to 28 show progress. For example, savedDay 4 shows "Day 6" with progress
            // (4+1)*100/30 = 16 after integer division.
            if (savedDay[position] >= 0 && savedDay[position] < 29) {
                chooseHolder.currentDay.setTextSize(mContext.getResources().getDimension(R.dimen.circle_day_text_size));
                chooseHolder.currentDay.setTitle("Day " + (savedDay[position] + 2));
                chooseHolder.currentDay.setProgress((savedDay[position] + 1) * 100 / 30);
            } else {
                chooseHolder.currentDay.setVisibility(View.GONE);
                // A value of 29 hides the progress and shows the finished mark. Values outside 0
                // to 29 hide both.
                if (savedDay[position] == 29) {
                    chooseHolder.done.setVisibility(View.VISIBLE);
                } else {
                    chooseHolder.done.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    public void updateSavedDay() {
        savedDay = Utils.getDay(getContext());
    }

    public void onResume() {
        // Reloads the saved days before the list redraws, so each row reflects the current
        // progress.
        updateSavedDay();
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        super.onResume();
    }
}
