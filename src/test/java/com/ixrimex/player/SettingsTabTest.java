/*
 * Tests of the Settings tab, working through its preference rows by their place in the list. They
 * cover undoing a set round and undoing its result, changing the court count after a confirmation,
 * turning on the by-level draw, and ending the app. Undo set and undo update are each enabled only
 * in the state a round has reached, and the tests check that they follow along.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;

import com.ixrimex.player.tabs.TabGames;

import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;

public class SettingsTabTest extends AppFixture {
    /**
     * Positions of the preference rows in the settings list, from top to bottom.
     */
    static final int UNDO_SET = 0, UNDO_UPDATE = 1, COURTS = 2, BY_LEVEL = 3, END = 4;

    private PreferenceFragmentCompat settings() {
        openTab(2);
        // Opening tab 2 makes the fragment, which is then found under its tag.
        return (PreferenceFragmentCompat) main.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private View item(int index) {
        return settings().getListView().getChildAt(index);
    }

    private void press(int index) {
        item(index).performClick();
        idle();
    }

    @Test
    public void undoSetTakesTheCountsOffUntilAResultStands() throws Exception {
        write(MEN);
        // Both undo rows are disabled before any round is set.
        assertFalse(item(UNDO_SET).isEnabled());
        assertFalse(item(UNDO_UPDATE).isEnabled());
        playRound(false);
        // Undo set resets the players' game counts and lets the round be set again.
        press(UNDO_SET);
        for (Player player : round(0).getAllPlayer()) assertEquals(0, player.getNumberOfGames());
        View tab = openTab(1);
        assertTrue(row(tab, 0).findViewById(R.id.game_item_result_set_btn).isEnabled());

        setRound(tab, true);
        // Once a result stands, undo set is disabled and undo update becomes available.
        assertFalse(item(UNDO_SET).isEnabled());
        assertTrue(item(UNDO_UPDATE).isEnabled());
    }

    @Test
    public void undoUpdateReversesTheResultInTheFile() throws Exception {
        playRound(true);
        assertFalse(Arrays.asList(MEN).equals(file()));
        press(UNDO_UPDATE);
        // Undo update brings the file back to the original ntrp values and lets the round be set
        // anew.
        assertEquals(Arrays.asList(MEN), file());
        assertEquals(0, TabGames.CURRENT_RESULT);
        assertTrue(item(UNDO_SET).isEnabled());
    }

    private void enterCourts(String text) {
        press(COURTS);
        // The support preference library shows the edit-text dialog in a DialogFragment under this
        // tag.
        AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment) settings().getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG")).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void numberOfCourtsResetsTheGamesAfterConfirm() throws Exception {
        playRound(false);
        enterCourts("4");
        // With a round set, the new count takes effect only after a confirmation; then the round
        // counter goes back to 0 and the round is cleared, and the Games tab shows four courts.
        ok();
        assertEquals(4, Config.COURTS);
        assertEquals(0, TabGames.CURRENT);
        assertTrue(round(0).getGames().isEmpty());
        assertEquals(4, ((ViewGroup) row(openTab(1), 0).findViewById(R.id.games)).getChildCount());

        // Text that isn't a number is refused with a toast, and the stored preference keeps 4.
        enterCourts("four");
        assertEquals("Please input number..", toast());
        assertEquals("4", PreferenceManager.getDefaultSharedPreferences(main).getString("number_courts", null));
    }

    @Test
    public void gameByLevelDrawsTheStrongestTogether() throws Exception {
        write(MEN);
        press(BY_LEVEL);
        assertTrue(Config.GAME_BY_LEVEL);
        playRound(false);
        // By-level puts the four strongest men, 3.4 to 3.7, on court 0, so each is above 3.35.
        for (Player player : round(0).getGames().get(0).getPlayers()) assertTrue(player.getNtrp() > 3.35f);
    }

    @Test
    public void endGameFinishesAndEndsTheApp() {
        press(END);
        // The security manager turns System.exit into an exception so the test JVM keeps running;
        // checkPermission allows everything else, and finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ok();
            fail("no exit");
        } catch (SecurityException exit) {
            // The app has to exit with status 0 and finish the activity.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }
}
