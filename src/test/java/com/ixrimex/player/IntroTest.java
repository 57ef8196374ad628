/*
 * Tests of the intro screen: it shows the court count, stored in the preference number_courts with
 * 3 as the default, and Start checks it, sets Config.COURTS, opens the main screen and finishes.
 * When a round already holds a game, the intro goes on to the main screen without waiting for
 * Start.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.preference.PreferenceManager;
import android.widget.EditText;

import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.tabs.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IntroTest extends AppFixture {

    private static IntroActivity intro() {
        return Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    @Test
    public void startAsksTheCourtsAndOpensTheMainScreen() {
        assertEquals("3", ((EditText) intro().findViewById(R.id.numOfCourts)).getText().toString());

        // A value stored under number_courts is shown in the field by the next intro that is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("number_courts", "2").commit();
        IntroActivity intro = intro();
        EditText courts = intro.findViewById(R.id.numOfCourts);
        assertEquals("2", courts.getText().toString());
        // An empty field is refused with a toast, and the intro stays open.
        courts.setText("");
        intro.findViewById(R.id.start_btn).performClick();
        assertEquals("Please input number..", toast());
        assertFalse(intro.isFinishing());
        courts.setText("4");
        intro.findViewById(R.id.start_btn).performClick();
        assertEquals(4, Config.COURTS);
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void startGoesOnWhenGamesAreSet() {
        // Round 0 is given a game before the intro is built, so the intro starts the main screen
        // by itself.
        GameMaker.getInstance().getGameList().get(0).setGame(new Game(Config.MENS));
        IntroActivity intro = intro();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
