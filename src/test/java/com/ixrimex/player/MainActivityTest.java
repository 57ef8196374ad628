/*
 * Checks that the main screen has three tabs, each with its title, its fragment and its list, and
 * that both the Players and Games tabs hold an ad banner.
 */
package com.ixrimex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixrimex.player.tabs.TabGames;
import com.ixrimex.player.tabs.TabPlayers;
import com.ixrimex.player.tabs.TabSettings;

import org.junit.Test;

public class MainActivityTest extends AppFixture {

    @Test
    public void showsThreeTabsThatEachOpen() {
        String[] titles = {"PLAYERS", "GAMES", "SETTINGS"};
        Class<?>[] fragments = {TabPlayers.class, TabGames.class, TabSettings.class};
        int[] lists = {R.id.player_listview, R.id.game_listview, R.id.recycler_view};
        // Goes from Settings down to Players because Players is the tab already showing, so every
        // click here changes tabs.
        for (int i = 2; i >= 0; i--) {
            View content = openTab(i);
            TabWidget tabs = main.findViewById(android.R.id.tabs);
            TextView title = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
            // Upper-cased because the tab widget may show the titles in either case.
            assertEquals(titles[i], title.getText().toString().toUpperCase());
            // The fragment in the tab content must be the one registered for that tab.
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent)));
            assertTrue(content.findViewById(lists[i]).isShown());
        }
    }

    @Test
    public void playersAndGamesShowTheAdBanner() {
        assertTrue(openTab(0).findViewById(R.id.adView) instanceof AdView);
        assertTrue(openTab(1).findViewById(R.id.adView) instanceof AdView);
    }
}
