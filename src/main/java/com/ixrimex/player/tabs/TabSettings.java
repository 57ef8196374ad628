/*
 * Runs the settings screen: undoing the last set or the last result update, changing the court
 * count, the game_by_level switch, and ending the app. The undo actions rely on two static
 * counters in TabGames. CURRENT counts the sets made and CURRENT_RESULT counts the sets whose
 * results were applied. Undo must go in order: the results first, then the set.
 * setPreferencesEnable enables or disables the two undo items from those counters. A change to the
 * court count takes effect only after a confirming dialog, which also resets the game list and
 * both counters.
 */
package com.ixrimex.player.tabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.Toast;

import com.ixrimex.player.Config;
import com.ixrimex.player.Game;
import com.ixrimex.player.Player;
import com.ixrimex.player.R;
import com.ixrimex.player.Utils;
import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.games.PlayerList;

import java.util.ArrayList;

public class TabSettings extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener {
	PlayerList mPl;
	GameMaker mGm;
	Preference undoSet;
	Preference undoUpdate;
	Preference endGame;
	Preference editCourts;
	Preference gameByLevel;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// The undo items start disabled and are enabled again in onResume from the counters.
		addPreferencesFromResource(R.xml.settings);
		mPl = PlayerList.getInstance();
		mGm = GameMaker.getInstance();

		undoSet = getPreferenceScreen().findPreference("undo_set");
		undoUpdate = getPreferenceScreen().findPreference("undo_update");
		endGame = getPreferenceScreen().findPreference("end_game");
		editCourts = getPreferenceScreen().findPreference("number_courts");
		gameByLevel = getPreferenceScreen().findPreference("game_by_level");

		undoSet.setOnPreferenceClickListener(this);
		undoUpdate.setOnPreferenceClickListener(this);
		endGame.setOnPreferenceClickListener(this);
		editCourts.setOnPreferenceClickListener(this);
		editCourts.setOnPreferenceChangeListener(this);
		gameByLevel.setOnPreferenceChangeListener(this);

		undoSet.setEnabled(false);
		undoUpdate.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		setPreferencesEnable();

		// The summary shows the live Config.COURTS value, not the stored preference value.
		editCourts.setSummary(getString(R.string.number_courts_summary) + " Current courts : " + Config.COURTS);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch(preference.getKey()) {
			case "undo_set":
				// When every set made so far already has its results applied, its result update
				// has to be undone before the set itself can be.
				if(TabGames.CURRENT == TabGames.CURRENT_RESULT) {
					Toast.makeText(getContext(), "nothing done.. need to UNDO Update first..", Toast.LENGTH_SHORT).show();
					return false;
				}
				// The counter is decremented first, because the last set made sits at index
				// CURRENT-1.
				TabGames.CURRENT--;
				undoSet(TabGames.CURRENT);
				setPreferencesEnable();
				break;
			case "undo_update":
				// The result counter is decremented first for the same reason: the last updated
				// set is at index CURRENT_RESULT-1.
				TabGames.CURRENT_RESULT--;
				undoUpdate(TabGames.CURRENT_RESULT);
				mGm.getGameList().get(TabGames.CURRENT_RESULT).getAllPlayer();
				// The reversed points are saved to the player file.
				Utils.updatePlayerForFile();

				setPreferencesEnable();

				break;
			case "end_game":
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
						.setTitle(R.string.end_game_dlg_title)
						.setMessage(R.string.end_game_dlg_message)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Finishes the activity and then ends the whole process.
								getActivity().finish();
								System.exit(0);
							}
						});

				builder.create().show();

				break;
			case "number_courts":
				// Points the dialog's default at the current court count.
				editCourts.setDefaultValue(Config.COURTS);
				break;
		}

		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		int courts;

		switch(preference.getKey()) {
			case "number_courts":
				SharedPreferences ps = preference.getSharedPreferences();
				ps.getString("number_courts", Integer.toString(Config.COURTS));

				try {
					// Text that is not a number shows a toast, and the change is rejected.
					courts = Integer.parseInt(newValue.toString());
					if(Config.COURTS != courts) {
						final int newCourts = courts;
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
								.setTitle(R.string.end_game_dlg_title)
								.setMessage(R.string.end_game_dlg_message)
								.setNegativeButton(R.string.cancel, null)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										// Only when OK is pressed do the new count and text get
										// stored; then the game list is reset and both counters go
										// back to 0.
										Config.COURTS = newCourts;
										((EditTextPreference) editCourts).setText(Integer.toString(newCourts));
										editCourts.setSummary(getString(R.string.number_courts_summary) + " Current courts : " + Config.COURTS);

										mGm.resetGame();
										TabGames.CURRENT = 0;
										TabGames.CURRENT_RESULT = 0;
									}
								});

						builder.create().show();
						// Stored only on OK, above.
						return false;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(getContext(), "Please input number..", Toast.LENGTH_SHORT).show();
					return false;
				}
				break;

			case "game_by_level":
				// newValue is cast to boolean, so the preference must be a two-state switch or
				// checkbox.
				Config.GAME_BY_LEVEL = (boolean)newValue;
				break;
		}

		return true;
	}

	/**
	 * Reverses one set's counts. Every player loses one game, and players in MIXED games also
	 * lose one mixed game.
	 */
	private void undoSet(int position) {
		ArrayList<Game> games = mGm.getGameList().get(position).getGames();

		for(int i = 0; i < games.size(); i++) {
			ArrayList<Player> players = games.get(i).getPlayers();
			// a MIXED game also counts toward the mixed games
			if(games.get(i).getGameType() == Config.MIXED)
				for(int j = 0; j < players.size(); j++)
					players.get(j).setNumberOfMixedGames(players.get(j).getNumberOfMixedGames() - 1);
			for(int j = 0; j < players.size(); j++)
			players.get(j).setNumberOfGames(players.get(j).getNumberOfGames() - 1);
		}
	}

	/**
	 * Undoes the result update for one set. Players 0 and 3 of a game form the left side, and 1
	 * and 2 the right. Each game is sorted into winners and losers from getWinners(); a game with
	 * neither WIN_LEFT nor WIN_RIGHT adds nobody. The losers are then passed to setWinningPoint
	 * and the winners to setLosingPoint, which is the reverse of their roles in the game.
	 */
	private void undoUpdate(int position) {
		ArrayList<Game> games = mGm.getGameList().get(position).getGames();
		ArrayList<Player> winners = new ArrayList<>();
		ArrayList<Player> losers = new ArrayList<>();

		for(int i = 0; i < games.size() ; i++) {
			int win = games.get(i).getWinners();
			ArrayList<Player> players = games.get(i).getPlayers();

			if(win == Config.WIN_LEFT) {
				winners.add(players.get(0));
				winners.add(players.get(3));

				losers.add(players.get(1));
				losers.add(players.get(2));
			} else if(win == Config.WIN_RIGHT) {
				losers.add(players.get(0));
				losers.add(players.get(3));

				winners.add(players.get(1));
				winners.add(players.get(2));
			}
		}

		mPl.setWinningPoint(losers);
		mPl.setLosingPoint(winners);
	}

	/**
	 * Returns early if either undo item is missing. For example, with CURRENT 2 and CURRENT_RESULT
	 * 1, undo set is enabled, and undo update is enabled because CURRENT_RESULT is above 0.
	 */
	private void setPreferencesEnable() {
		if(undoSet == null || undoUpdate == null) return;

		// undo set is enabled only when more sets have been made than have results.
		if(TabGames.CURRENT == 0) {
			undoSet.setEnabled(false);
		}else if(TabGames.CURRENT == TabGames.CURRENT_RESULT) {
			undoSet.setEnabled(false);
			undoUpdate.setEnabled(true);
		}else if(TabGames.CURRENT > TabGames.CURRENT_RESULT) {
			undoSet.setEnabled(true);
		}else{
			undoSet.setEnabled(false);
		}

		// undo update is enabled whenever at least one set has its results applied.
		if(TabGames.CURRENT_RESULT == 0) {
			undoUpdate.setEnabled(false);
		} else if(TabGames.CURRENT_RESULT > 0){
			undoUpdate.setEnabled(true);
		}
	}
}
