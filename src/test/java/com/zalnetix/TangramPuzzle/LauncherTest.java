/*
 * Starts the launcher and checks that its list shows the three games in order and that tapping
 * each row starts the matching activity from MainActivity.GAME_ACTIVITIES.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void listsTheThreeGamesAndATapOpensThatGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so the RecyclerView has bound and laid out its rows before they
        // are counted.
        GameDriver.idle();
        RecyclerView list = main.findViewById(R.id.game_recycler_view);
        String[] names = {"Tangram", "Tangram B", "Tangram B1"};
        // getChildCount counts only the rows that are laid out, so all three must fit on screen.
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) list.getChildAt(i);
            assertEquals(names[i], row.getText().toString());
            // The started activity is recorded by the shadow rather than launched.
            // getNextStartedActivity consumes that record, so each pass sees only its own row's
            // intent.
            row.performClick();
            assertEquals(MainActivity.GAME_ACTIVITIES[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
