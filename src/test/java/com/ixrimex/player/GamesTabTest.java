/*
 * Tests of the Games tab, each taken through real taps on its rows and courts. Every test checks
 * both what the row shows and what GameMaker's rounds and the players' counts hold afterwards. A
 * round has to be refreshed, then set, then updated, and the tests confirm that each step refuses
 * to run out of that order.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrimex.player.tabs.TabGames;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class GamesTabTest extends AppFixture {

    @Test
    public void addImageAddsAnEmptyRound() {
        View tab = openTab(1);
        // add appends a new round without drawing anything for it, so the list grows from one row
        // to two and the new round has no games.
        click(tab, R.id.add);
        assertEquals(2, ((ListView) tab.findViewById(R.id.game_listview)).getAdapter().getCount());
        assertTrue(round(1).getGames().isEmpty());
    }

    @Test
    public void refreshDrawsOneGameOfTheChosenTypePerCourt() throws Exception {
        writeMen("w1,f,2.5", "w2,f,2.6", "w3,f,2.7", "w4,f,2.8");
        View tab = openTab(1);
        // No one attends yet, so refresh only shows a toast and round 0 stays empty.
        click(row(tab, 0), R.id.refresh);
        assertEquals("Not enough Players!!", toast());
        assertTrue(round(0).getGames().isEmpty());

        // Twelve attend: the eight men followed by the four women.
        attend(12);
        tab = openTab(1);
        // Courts 0 and 2 are toggled and court 1 is left alone; the draw then has to give those
        // two courts type 2 and court 1 type 1.
        click(court(tab, 0, 0), R.id.game_item_ismixed);
        click(court(tab, 0, 2), R.id.game_item_ismixed);
        click(row(tab, 0), R.id.refresh);
        int[] types = new int[3];
        for (int i = 0; i < 3; i++) types[i] = round(0).getGames().get(i).getGameType();
        assertEquals("[2, 1, 2]", Arrays.toString(types));
        // Twelve distinct players over three courts of four means no player was drawn twice.
        assertEquals(12, new HashSet<>(round(0).getAllPlayer()).size());
        // Court 1's first name starts with "m", which only the men's names do here.
        assertEquals("m", ((TextView) court(tab, 0, 1).findViewById(R.id.game_item_A1)).getText().subSequence(0, 1));
    }

    @Test
    public void setCountsTheRoundOnceAndLocksIt() throws Exception {
        View tab = twoCourts("w1,f,2.5", "w2,f,2.6");
        // Set before any refresh toasts and leaves the round counter at 0.
        click(row(tab, 0), R.id.game_item_result_set_btn);
        assertEquals("Nothing done.. need to REFRESH first.", toast());
        assertEquals(0, TabGames.CURRENT);
        click(court(tab, 0, 1), R.id.game_item_ismixed);
        click(row(tab, 0), R.id.refresh);
        click(row(tab, 0), R.id.game_item_result_set_btn);
        for (Player player : round(0).getGames().get(0).getPlayers()) {
            assertEquals(1, player.getNumberOfGames());
            assertEquals(0, player.getNumberOfMixedGames());
        }
        // Only the toggled court 1 raises its players' mixed-game counts.
        for (Player player : round(0).getGames().get(1).getPlayers()) assertEquals(1, player.getNumberOfMixedGames());
        // Once set, the round is locked: refresh is hidden and set can't be pressed again.
        assertEquals(View.INVISIBLE, row(tab, 0).findViewById(R.id.refresh).getVisibility());
        assertFalse(row(tab, 0).findViewById(R.id.game_item_result_set_btn).isEnabled());
    }

    @Test
    public void updateMovesWinnersUpAndLosersDown() throws Exception {
        View tab = twoCourts();
        click(row(tab, 0), R.id.refresh);
        // Update before set is refused with a toast.
        click(row(tab, 0), R.id.game_item_result_update_btn);
        assertEquals("Nothing done.. need to SET first.", toast());
        click(row(tab, 0), R.id.game_item_result_set_btn);
        click(court(tab, 0, 0), R.id.game_item_result12);
        // Only court 0 has a result, so update is refused and CURRENT_RESULT stays at 0.
        click(row(tab, 0), R.id.game_item_result_update_btn);
        assertEquals("Nothing done.. need to check Result.", toast());
        assertEquals(0, TabGames.CURRENT_RESULT);

        // Copies hold the same Player objects, so their ntrp can be read again after the update.
        List<Player> left = new ArrayList<>(round(0).getGames().get(0).getPlayers());
        List<Player> right = new ArrayList<>(round(0).getGames().get(1).getPlayers());
        float[] before = {left.get(0).getNtrp(), left.get(1).getNtrp(), right.get(0).getNtrp(), right.get(1).getNtrp()};
        click(court(tab, 0, 1), R.id.game_item_result34);
        click(row(tab, 0), R.id.game_item_result_update_btn);
        // Court 0 was won by players 1 and 2: its first player rises by 0.1 and its second falls
        // by 0.1; court 1, won by players 3 and 4, moves its first two the other way.
        assertEquals(before[0] + 0.1f, left.get(0).getNtrp(), 1e-4);
        assertEquals(before[1] - 0.1f, left.get(1).getNtrp(), 1e-4);
        assertEquals(before[2] - 0.1f, right.get(0).getNtrp(), 1e-4);
        assertEquals(before[3] + 0.1f, right.get(1).getNtrp(), 1e-4);
        // The new ntrp has also been written to the player file, in the same format the app uses.
        assertTrue(file().contains(left.get(0).getName() + ",m," + Utils.getFormattedFloat(left.get(0).getNtrp())));
        assertEquals(1, TabGames.CURRENT_RESULT);
    }

    private void replace(View tab, String name) {
        click(court(tab, 0, 0), R.id.game_item_A1);
        ListView items = dialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // The dialog lists names; clicking the entry that matches the name picks it as the
            // replacement for court 0's first player.
            if (items.getItemAtPosition(i).equals(name)) shadowOf(dialog()).clickOnItem(i);
        }
        idle();
    }

    @Test
    public void tappingANameReplacesOrSwapsThePlayer() throws Exception {
        View tab = twoCourts("m9,m,2.9");
        click(row(tab, 0), R.id.refresh);
        List<Player> first = round(0).getGames().get(0).getPlayers();
        List<Player> second = round(0).getGames().get(1).getPlayers();
        String out = "m9";
        // Nine men attend and eight are drawn, so exactly one of MEN is left out, or m9 if every
        // one of MEN was drawn.
        for (String line : MEN) if (!hasName(line.split(",")[0])) out = line.split(",")[0];
        // A player who is in no game simply takes the slot.
        replace(tab, out);
        assertEquals(out, first.get(0).getName());
        assertEquals(out, ((TextView) court(tab, 0, 0).findViewById(R.id.game_item_A1)).getText());

        Player other = second.get(2);
        // Picking a player who is already in another game asks for confirmation; OK swaps the two,
        // so each ends up in the other's slot.
        replace(tab, other.getName());
        ok();
        assertSame(other, first.get(0));
        assertEquals(out, second.get(2).getName());

        replace(tab, out);
        // Picking the same player again and cancelling the confirmation, then dismissing the name
        // list, has to leave no dialog showing.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(court(tab, 0, 0), R.id.game_item_A1);
        dialog().cancel();
        idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnRound() throws Exception {
        playRound(true);
        View tab = openTab(1);
        click(tab, R.id.add);
        ListView list = tab.findViewById(R.id.game_listview);
        // Passes row 0, which has a drawn and updated round, as the view to reuse for round 1,
        // just as the ListView would when recycling.
        View recycled = list.getAdapter().getView(1, row(tab, 0), list);
        click(recycled, R.id.game_item_A1);
        // Round 1 has no games yet, so tapping a name on the reused row must not open the list
        // that round 0's games would give.
        assertNull(dialog());

        click(recycled, R.id.refresh);
        ViewGroup courts = list.getAdapter().getView(1, row(tab, 0), list).findViewById(R.id.games);
        // The result boxes checked for round 0 must not show up on round 1's reused row.
        for (int i = 0; i < 2; i++) {
            assertFalse(((CheckBox) courts.getChildAt(i).findViewById(R.id.game_item_result12)).isChecked());
            assertFalse(((CheckBox) courts.getChildAt(i).findViewById(R.id.game_item_result34)).isChecked());
        }
    }

    private static boolean hasName(String name) {
        for (Player player : round(0).getAllPlayer()) if (player.getName().equals(name)) return true;
        return false;
    }
}
