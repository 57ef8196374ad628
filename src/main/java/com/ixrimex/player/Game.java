/*
 * Holds one match: a game-type code, the players added to it, and a winners value. getTotalNtrp
 * sums the players' ratings and returns 0 for an empty game.
 */
package com.ixrimex.player;

import java.util.ArrayList;

public class Game {

    int gameType;
    int winners;

    ArrayList<Player> players = new ArrayList<Player>();


    public Game(int gameType) {
        this.gameType = gameType;
    }


    public ArrayList<Player> getPlayers() {
        return players;
    }

    public float getTotalNtrp() {

        float t = 0;

        for(Player player : players) {
            t += player.getNtrp();
        }

        return t;
    }



    /**
     * Appends with no duplicate check or size limit.
     */
    public void setPlayer(Player newPlayer) {
        players.add(newPlayer);
    }

    public void removePlayer(Player player) {
        // Player does not override equals, so this removes the first entry that is the same
        // object, not one with the same id.
        players.remove(player);
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getWinners() {
        return winners;
    }

    public void setWinners(int winners) {
        this.winners = winners;
    }

}
