/*
 * Shows learn mode's category cards in a ViewPager: onCreate inflates the layout, finds the pager
 * and gives it an adapter that builds a MyFragment for each page position at scale 1f.
 */
package com.fenrozo.wordbubblefree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Category cards for learning mode: a pager of the 15 MyFragment cards, shown at full scale.
 */
public class CategoryLearningActivityNew extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorylearningnew);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyFragment.newInstance(CategoryLearningActivityNew.this, position, 1f);
            }

            @Override
            public int getCount() {
                // The pager asks getItem only for positions 0 through 14, so this count bounds the
                // positions MyFragment receives.
                return 15;
            }
        });
    }
}
