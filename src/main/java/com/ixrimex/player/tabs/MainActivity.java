package com.ixrimex.player.tabs;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;

import com.ixrimex.player.R;

/**
 * Main screen with the Players, Games and Settings tabs. FragmentTabHost makes a tab's view afresh
 * each time the tab is selected, so the Games tab always shows GameMaker's current list.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

		tabHost.addTab(tabHost.newTabSpec("players").setIndicator(getString(R.string.tab_players)), TabPlayers.class, null);
		tabHost.addTab(tabHost.newTabSpec("games").setIndicator(getString(R.string.tab_games)), TabGames.class, null);
		tabHost.addTab(tabHost.newTabSpec("settings").setIndicator(getString(R.string.tab_settings)), TabSettings.class, null);
	}
}
