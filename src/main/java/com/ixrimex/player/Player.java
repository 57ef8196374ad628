/*
 * Plain mutable record of one player: identity, gender, rating, attendance and running game
 * counts. Utils tells players apart by the int id rather than by object identity, and it reads and
 * updates the counts when balancing who plays next.
 */
package com.ixrimex.player;

public class Player {

    /**
     * Compared in Utils.checkDuplicate and swapPlayers; players loaded from the file all start
     * with 0.
     */
    int id;
    String name;
    /**
     * true means female; the player file stores it as "f" or "m".
     */
    boolean female;
    /**
     * Rating used to order players and sum a game's strength; it is saved to the file with at most
     * one decimal.
     */
    float ntrp;
    boolean attend;
    int numberOfGames;
    int numberOfMixedGames;

    public Player(int id, String name, boolean female, float ntrp, boolean attend, int numberOfGames, int numberOfMixedGames) {
        this.id = id;
        this.name = name;
        this.female = female;
        this.ntrp = ntrp;
        this.attend = attend;
        this.numberOfGames = numberOfGames;
        this.numberOfMixedGames = numberOfMixedGames;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFemale() {
        return female;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public float getNtrp() {
        return ntrp;
    }

    public void setNtrp(float ntrp) {
        this.ntrp = ntrp;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public int getNumberOfGames() {
        return numberOfGames;
    }

    public void setNumberOfGames(int numberOfGames) {
        this.numberOfGames = numberOfGames;
    }

    public int getNumberOfMixedGames() {
        return numberOfMixedGames;
    }

    public void setNumberOfMixedGames(int numberOfMixedGames) {
        this.numberOfMixedGames = numberOfMixedGames;
    }
}
