/*
 * Tests of the rules behind the screens, run mostly against the model without any views: reading
 * and writing the player file, drawing a round, checking for duplicates, swapping players and
 * filtering the length of a name. pool fills the attending lists directly, so a draw sees exactly
 * the players a test sets up.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import com.ixrimex.player.games.GameList;
import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.games.PlayerList;
import com.ixrimex.player.tabs.TabPlayers;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RulesTest extends AppFixture {

    /** Puts players in the attending pools with distinct ids: men ntrp 3.0, 3.1, ..., women 2.0, ... */
    private static List<Player> pool(int men, int women) {
        List<Player> all = new ArrayList<>();
        PlayerList list = PlayerList.getInstance();
        for (int i = 0; i < men + women; i++) {
            boolean female = i >= men;
            Player player = new Player(i, (female ? "w" : "m") + i, female, (female ? 2f : 3f) + i / 10f, true, 0, 0);
            (female ? list.getWomens() : list.getMens()).add(player);
            all.add(player);
        }
        return all;
    }

    @Test
    public void playerFileKeepsTheLinesBeforeABadOneAndWritesThemBack() throws Exception {
        // Reading stops at the line that can't be parsed, so Park is lost; the gender x is read as
        // female.
        write("Kim,m,3.5", "Lee,x,0.5", "Bad", "Park,m,3.0");
        List<Player> players = PlayerList.getInstance().getPlayers();
        assertEquals(2, players.size());
        assertFalse(players.get(0).isFemale());
        assertTrue(players.get(1).isFemale());
        // Writing back produces only the two players that were read, each in the standard format.
        Utils.updatePlayerForFile();
        assertEquals(Arrays.asList("Kim,m,3.5", "Lee,f," + Utils.getFormattedFloat(0.5f)), file());
        ArrayList<Player> again = new ArrayList<>();
        Utils.makePlayerList(again);
        assertEquals(0.5f, again.get(1).getNtrp(), 0f);
    }

    @Test
    public void drawTakesFewestGamesFirstAndNoOneTwice() {
        List<Player> men = pool(8, 0);
        // The men at even indexes already have two games, so the first court must be filled from
        // the four men who have none.
        for (int i = 0; i < 8; i += 2) men.get(i).setNumberOfGames(2);
        GameList round = GameMaker.getInstance().getGames(1, 1);
        for (Player player : round.getGames().get(0).getPlayers()) assertEquals(0, player.getNumberOfGames());
        assertEquals(8, new HashSet<>(round.getAllPlayer()).size());
    }

    @Test
    public void byLevelGroupsTheStrongestAndMixedDrawsTheOthers() {
        List<Player> all = pool(6, 2);
        Config.GAME_BY_LEVEL = true;
        GameList round = GameMaker.getInstance().getGames(1, 2);
        // With by-level on, the first game holds the four strongest men, pool index 2 to 5 with
        // ntrp 3.2 to 3.5.
        assertEquals(new HashSet<>(all.subList(2, 6)), new HashSet<>(round.getGames().get(0).getPlayers()));
        assertEquals(8, new HashSet<>(round.getAllPlayer()).size());
    }

    @Test
    public void mixedGamePairsAManWithAWomanInItsCourt() {
        pool(6, 6);
        // Games 0 and 2 come back as WOMENS and MENS, and game 1 holds both sexes.
        GameList round = GameMaker.getInstance().getGames(3, 2, 1);
        assertEquals(Config.WOMENS, round.getGames().get(0).getGameType());
        assertEquals(Config.MENS, round.getGames().get(2).getGameType());
        List<Player> mixed = round.getGames().get(1).getPlayers();
        // The mixed game lists its two men first and its two women last, each pair in descending
        // ntrp.
        assertFalse(mixed.get(0).isFemale() || mixed.get(1).isFemale());
        assertTrue(mixed.get(2).isFemale() && mixed.get(3).isFemale());
        assertTrue(mixed.get(0).getNtrp() >= mixed.get(1).getNtrp() && mixed.get(2).getNtrp() >= mixed.get(3).getNtrp());
    }

    @Test
    public void duplicateCheckAndSwapFindPlayersInAnyGame() {
        List<Player> all = pool(5, 0);
        ArrayList<Game> games = new ArrayList<>(Arrays.asList(new Game(1), new Game(1)));
        games.get(0).setPlayer(all.get(0));
        games.get(1).setPlayer(all.get(1));
        games.get(1).setPlayer(all.get(2));
        // Expects true for 2, the id of a player in the second game, and false for 4, whose player
        // is in no game.
        assertTrue(Utils.checkDuplicate(games, 2));
        assertFalse(Utils.checkDuplicate(games, 4));
        // The two players swap even though they are in different games, each taking the other's
        // slot.
        Utils.swapPlayers(games, all.get(0), all.get(2));
        assertSame(all.get(2), games.get(0).getPlayers().get(0));
        assertSame(all.get(0), games.get(1).getPlayers().get(1));
    }

    @Test
    public void nameFilterCountsKsc5601Bytes() {
        TabPlayers.ByteLengthFilter filter = new TabPlayers().new ByteLengthFilter(7, "KSC5601");
        // The field already holds seven bytes, so any more is refused by returning an empty
        // string.
        assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("abcdefg"), 7, 7));
        // Null means the input is kept as typed, since replacing a character with "ab" still fits
        // within the limit.
        assertNull(filter.filter("ab", 0, 2, new SpannableStringBuilder("\uAC00\uB098\uB2E4"), 2, 3));
    }
}
