/*
 * Checks the learn-mode card pager: that it has fifteen pages, the first card's picture and the
 * learn intent its click starts, and that paging to position 3 and clicking that page's card
 * starts learn mode for food.
 */
package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class CardsTest extends AppTest {

    @Test
    public void cardsOpenLearnModeForTheirCategory() {
        CategoryLearningActivityNew screen = (CategoryLearningActivityNew) open(new Intent(app(), CategoryLearningActivityNew.class));
        assertEquals(15, screen.pager.getAdapter().getCount());
        View card = screen.findViewById(R.id.imgAnimals);
        assertEquals(screen.getResources().obtainTypedArray(R.array.learning_imgs).getResourceId(0, -1),
                shadowOf(((ImageView) card).getDrawable()).getCreatedFromResId());
        Intent learn = click(screen, R.id.imgAnimals);
        assertEquals(MainActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("arrayWordsAnimals", learn.getStringExtra("arrayWords"));
        assertEquals("Learning", learn.getStringExtra("SelectLevel"));

        // Paging to 3 makes the adapter add that page's fragment. The loop picks the fragment by
        // pos because the manager also holds the neighbouring pages, each with its own imgAnimals
        // view.
        screen.pager.setCurrentItem(3);
        idle(0);
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (((MyFragment) page).pos == 3) {
                page.getView().findViewById(R.id.imgAnimals).performClick();
            }
        }
        idle(300);
        assertEquals("arrayWordsFood", shadowOf(screen).getNextStartedActivity().getStringExtra("arrayWords"));
    }
}
