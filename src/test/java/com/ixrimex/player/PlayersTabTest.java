/*
 * Tests of the Players tab against the player file. They cover how a cell shows a player, the add
 * dialog and its checks, deleting after a confirmation, and how the attend box moves a player into
 * or out of the men's or women's pool.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrimex.player.games.PlayerList;

import org.junit.Test;

import java.util.Arrays;

public class PlayersTabTest extends AppFixture {

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPlayersOfTheFileInTheirColours() throws Exception {
        write("Kim,m,3.5", "Lee,f,2.5");
        View tab = openTab(0);
        View kim = cell(tab, 0);
        assertEquals("Kim", text(kim, R.id.player_item_name));
        assertEquals("3.5", text(kim, R.id.player_item_ntrp));
        assertEquals("0", text(kim, R.id.player_item_mixed));
        assertEquals("0", text(kim, R.id.player_item_total));
        // A man's cell is blue and a woman's red; a new player's mixed and total game counts both
        // show 0.
        assertEquals(main.getColor(R.color.blue), ((ColorDrawable) kim.getBackground()).getColor());
        assertEquals(main.getColor(R.color.red), ((ColorDrawable) cell(tab, 1).getBackground()).getColor());
    }

    @Test
    public void addsAPlayerOnlyWithNameAndGender() throws Exception {
        write("Kim,m,3.5");
        View tab = openTab(0);
        click(tab, R.id.add_player);
        EditText name = dialog().findViewById(R.id.edit_player);
        // The name field's filter keeps only the first three of these four characters.
        name.setText("\uD64D\uAE38\uB3D9\uC774");
        assertEquals("\uD64D\uAE38\uB3D9", name.getText().toString());
        name.setText("Park");
        // The gender box is inside the dialog's own window, not the tab, so it is looked up from
        // the dialog's decor view.
        click(dialog().getWindow().getDecorView(), R.id.check_man);
        ok();
        // A new player is added after the existing ones with ntrp 3.0.
        assertEquals(Arrays.asList("Kim,m,3.5", "Park,m,3.0"), file());
        assertEquals("Park", text(cell(tab, 1), R.id.player_item_name));

        click(tab, R.id.add_player);
        // With no name, OK only shows a toast; the next try, with no gender, adds nothing either,
        // so the file and the list both keep two players.
        click(dialog().getWindow().getDecorView(), R.id.check_woman);
        ok();
        assertEquals("Nothing done.. Input Player info..", toast());
        click(tab, R.id.add_player);
        ((EditText) dialog().findViewById(R.id.edit_player)).setText("Lee");
        ok();
        assertEquals(2, file().size());
        assertEquals(2, PlayerList.getInstance().getTotalPlayers());
    }

    @Test
    public void deletesAPlayerOnLongClickAfterConfirm() throws Exception {
        write("Kim,m,3.5", "Lee,f,2.5");
        View tab = openTab(0);
        // A long click asks first, and only OK removes the player from both the file and the list.
        cell(tab, 0).performLongClick();
        idle();
        ok();
        assertEquals(Arrays.asList("Lee,f,2.5"), file());
        assertEquals("Lee", text(cell(tab, 0), R.id.player_item_name));
    }

    @Test
    public void attendPutsThePlayerInTheirPool() throws Exception {
        write("Kim,m,3.5", "Lee,f,2.5");
        View tab = openTab(0);
        click(cell(tab, 0), R.id.player_item_attend);
        click(cell(tab, 1), R.id.player_item_attend);
        PlayerList players = PlayerList.getInstance();
        assertEquals("Kim", players.getMens().get(0).getName());
        assertEquals("Lee", players.getWomens().get(0).getName());
        // A second tick takes the man out of the pool and clears his attend flag.
        click(cell(tab, 0), R.id.player_item_attend);
        assertTrue(players.getMens().isEmpty());
        assertFalse(players.getPlayers().get(0).isAttend());
    }
}
