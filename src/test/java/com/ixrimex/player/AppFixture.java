/*
 * Base for the app's Robolectric tests, which start each test from a fresh app state and then
 * drive the real screens by clicks. newApp runs before every test: it clears the singletons and
 * counters through reflection, sets the court count and draw mode back, and deletes the player
 * file so a test can write its own. Helpers then open tabs, find player cells and game rows, tap
 * views and answer dialogs. Each tap is followed by idling the main looper so the work it posts is
 * done before the test asserts. Tests read the outcome both from the views and from the model
 * behind them.
 */
package com.ixrimex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.ixrimex.player.games.GameList;
import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.games.PlayerList;
import com.ixrimex.player.tabs.MainActivity;
import com.ixrimex.player.tabs.TabGames;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts each test from a new app: no singletons, no counters, a player file of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public abstract class AppFixture {
    /**
     * Built by the first openTab call and reused after it; JUnit makes a new test object for each
     * test, so each test gets its own activity.
     */
    protected MainActivity main;

    @Before
    public void newApp() throws Exception {
        // Setting the singleton fields to null lets the next getInstance build them again from the
        // player file as the test leaves it.
        reset(PlayerList.class, "playerList", null);
        reset(PlayerList.class, "order", 0);
        reset(GameMaker.class, "gameMaker", null);
        TabGames.CURRENT = 0;
        TabGames.CURRENT_RESULT = 0;
        com.ixrimex.player.Config.COURTS = 3;
        com.ixrimex.player.Config.GAME_BY_LEVEL = false;
        // Makes the folder of the player file, then deletes any file left by an earlier test.
        new File(com.ixrimex.player.Config.FILE).getParentFile().mkdirs();
        Files.deleteIfExists(Paths.get(com.ixrimex.player.Config.FILE));
    }

    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds private fields as well; the null target in set works because
        // every field reset here is static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void write(String... lines) throws Exception {
        // Replaces the whole file, one player per line in the form name,gender,ntrp.
        Files.write(Paths.get(com.ixrimex.player.Config.FILE), Arrays.asList(lines));
    }

    protected static List<String> file() throws Exception {
        return Files.readAllLines(Paths.get(com.ixrimex.player.Config.FILE));
    }

    protected static void idle() {
        // Runs the tasks that clicks have posted to the main looper, such as dialogs, toasts and
        // tab changes, so they have taken effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens tab 0 (Players), 1 (Games) or 2 (Settings) by its indicator, as a user does. */
    protected View openTab(int tab) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        // Clicks the indicator rather than calling setCurrentTab, so the tab changes the way it
        // would for a user.
        host.getTabWidget().getChildTabViewAt(tab).performClick();
        idle();
        return main.findViewById(android.R.id.tabcontent);
    }

    /** The player cell at this place in the Players list. */
    protected static View cell(View tab, int index) {
        // Each list row holds Config.LINE player cells, so the division picks the row and the
        // remainder the cell in it; with LINE at 4, index 5 is row 1, cell 1. getChildAt only sees
        // rows that are laid out, which is what the tall screen from the class's Config qualifier
        // is for.
        View row = ((ListView) tab.findViewById(R.id.player_listview)).getChildAt(index / com.ixrimex.player.Config.LINE);
        return ((ViewGroup) row.findViewById(R.id.players)).getChildAt(index % com.ixrimex.player.Config.LINE);
    }

    /** Ticks attend for the first count players of the Players tab. */
    protected void attend(int count) {
        View tab = openTab(0);
        // Cells are fetched from the same tab view on each pass, so every click lands on the list
        // as it now stands.
        for (int i = 0; i < count; i++) cell(tab, i).findViewById(R.id.player_item_attend).performClick();
    }

    protected static View row(View tab, int position) {
        // Each row of the Games list is one round, and court picks the game view for one court
        // inside that row.
        return ((ListView) tab.findViewById(R.id.game_listview)).getChildAt(position);
    }

    protected static View court(View tab, int position, int court) {
        return ((ViewGroup) row(tab, position).findViewById(R.id.games)).getChildAt(court);
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /**
     * Eight men with ntrp from 3.0 to 3.7 in steps of 0.1, which is enough to fill two courts of
     * four.
     */
    protected static final String[] MEN = {"m1,m,3.0", "m2,m,3.1", "m3,m,3.2", "m4,m,3.3", "m5,m,3.4", "m6,m,3.5", "m7,m,3.6", "m8,m,3.7"};

    protected static GameList round(int position) {
        // Reads the round from GameMaker itself, not from the views, so a test can check the model
        // directly.
        return GameMaker.getInstance().getGameList().get(position);
    }

    /** Writes the eight men, then these players, to the player file. */
    protected static void writeMen(String... extra) throws Exception {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
        // addAll.
        List<String> lines = new ArrayList<>(Arrays.asList(MEN));
        lines.addAll(Arrays.asList(extra));
        write(lines.toArray(new String[0]));
    }

    /** Two courts, with the eight men and these players attending. */
    protected View twoCourts(String... extra) throws Exception {
        writeMen(extra);
        // Set before any tab is opened, so the Games tab builds two courts per round.
        com.ixrimex.player.Config.COURTS = 2;
        // Ticks every player in the file, the eight men first and then the extras.
        attend(MEN.length + extra.length);
        return openTab(1);
    }

    /** Sets the first round and, with winners given, updates its result. */
    protected static void setRound(View tab, boolean update) {
        // The results are court 0 won by players 1 and 2 and court 1 won by players 3 and 4; both
        // courts must have a result before update accepts it.
        click(row(tab, 0), R.id.game_item_result_set_btn);
        if (update) {
            click(court(tab, 0, 0), R.id.game_item_result12);
            click(court(tab, 0, 1), R.id.game_item_result34);
            click(row(tab, 0), R.id.game_item_result_update_btn);
        }
    }

    /** Draws and sets a two-court round, as setRound does. */
    protected void playRound(boolean update) throws Exception {
        View tab = twoCourts();
        click(row(tab, 0), R.id.refresh);
        setRound(tab, update);
    }

    protected static AlertDialog dialog() {
        // Returns null when no alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
