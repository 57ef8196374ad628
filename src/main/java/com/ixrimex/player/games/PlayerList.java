/*
 * Holds the full player list and the men and women lists in static fields behind a lazily made
 * shared instance, and adjusts players' ntrp after matches. The public constructor fills the full
 * list through Utils.makePlayerList and resets all three static lists whenever it runs.
 */
package com.ixrimex.player.games;

import com.ixrimex.player.Player;
import com.ixrimex.player.Utils;

import java.util.ArrayList;

public class PlayerList {
	private static ArrayList<Player> players;
	private static ArrayList<Player> mans;
	private static ArrayList<Player> womans;
	private static PlayerList playerList;
	/**
	 * getOrder returns then increments; getDisorder returns then decrements, so after getOrder
	 * gives 0, getDisorder gives 1 and sets it back to 0.
	 */
	private static int order = 0;
	
	public PlayerList() {
		players = new ArrayList<Player>();
		mans = new ArrayList<Player>();
		womans = new ArrayList<Player>();
		Utils.makePlayerList(players);
	}
	
	public static PlayerList getInstance() {
		synchronized(PlayerList.class) {
			if(playerList == null) {
				playerList = new PlayerList();
			}
		}
		return playerList;
	}
	
	public ArrayList<Player> getPlayers() {
		return players;
	}
	
	public int getTotalPlayers() {
		return players.size();
	}
	
	public ArrayList<Player> getMens() {
		return mans;
	}
	
	public int getTotalMansPlayers() {
		return mans.size();
	}
	
	public ArrayList<Player> getWomens() {
		return womans;
	}
	
	public int getTotalWomansPlayers() {
		return womans.size();
	}
	
	public static int getOrder() {
		return order++;
	}
	
	public static int getDisorder() {
		return order--;
	}
	
	/**
	 * Counts over the full list, not mans or womans, taking only attending players of the
	 * requested sex.
	 */
	public int getAttendSize (boolean isMan) {
		int size = 0;
		if(isMan) {
			for(Player p : players) {
				if(p.isAttend() && !p.isFemale()) {
					size++;
				}
			}
		} else {
			for(Player p : players) {
				if(p.isAttend() && p.isFemale()) {
					size++;
				}
			}
		}
		
		return size;
	}
	/**
	 * Each ntrp moves by 0.1 in float, so repeated steps may not land exactly on tenths.
	 */
	public void setWinningPoint(ArrayList<Player> iPlayers) {
		for(int i = 0; i < iPlayers.size(); i++) {
			iPlayers.get(i).setNtrp(iPlayers.get(i).getNtrp() + 0.1f);
		}
	}
	
	public void setLosingPoint(ArrayList<Player> iPlayers) {
		for(int i = 0; i < iPlayers.size(); i++) {
			iPlayers.get(i).setNtrp(iPlayers.get(i).getNtrp() - 0.1f);
		}
	}
	
	/**
	 * Replaces only the full list; mans and womans keep their old contents.
	 */
	public void setPlayers(ArrayList<Player> iPlayers) {
		PlayerList.players = iPlayers;
	}
}
