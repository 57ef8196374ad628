package com.ixrimex.player.games;

import com.ixrimex.player.Game;
import com.ixrimex.player.Player;

import java.util.ArrayList;

/**
 * One round of the Games tab: one game per court, in court order.
 */
public class GameList {
	private ArrayList<Game> games = new ArrayList<Game>();

	public ArrayList<Game> getGames() {
		return games;
	}

	public void setGame(Game game) {
		games.add(game);
	}

	/**
	 * Inserts at index, moving the games from there on one court back.
	 */
	public void setGame(int index, Game game) {
		games.add(index, game);
	}

	public ArrayList<Player> getAllPlayer() {
		ArrayList<Player> players = new ArrayList<Player>();
		for(Game game : games) {
			players.addAll(game.getPlayers());
		}
		return players;
	}
}
