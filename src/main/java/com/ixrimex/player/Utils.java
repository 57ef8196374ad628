/*
 * Static helpers for the roster and match making. makePlayerList and updatePlayerForFile read and
 * rewrite the comma-separated player file at Config.FILE, one "name,f|m,rating" line per player.
 * The other helpers work on player lists and games. They pick players whose game counts are below
 * average and trim a list to those with the fewest games. They also order players by rating, draw
 * distinct random indices, and check or swap players across games by id.
 */
package com.ixrimex.player;

import android.util.Log;

import com.ixrimex.player.games.PlayerList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Utils {


    /**
     * Appends to the caller's list. Any failure, including a missing file, is only printed, and
     * lines read before it stay added. A line with fewer than three comma-separated fields throws
     * and ends reading.
     */
    public static void makePlayerList(ArrayList<Player> list) {
        BufferedReader br = null;

        try {

            File file = new File(Config.FILE);

            br = new BufferedReader(new FileReader(file));

            Log.d(Config.TAG, "file : " + Config.FILE);

            String line;

            while ((line = br.readLine()) != null) {

                String[] playerItem = line.split(",");

                String name = playerItem[0];
                boolean gender;
                // Any second field other than exactly "m", such as "M" or " m", is read as female.
                if(playerItem[1].equals("m")) {
                    gender = false;
                }else {
                    gender = true;
                }
                float ntrp = Float.parseFloat(playerItem[2]);

                // Every loaded player gets id 0, no attendance and zero game counts, so id-based
                // checks here cannot tell freshly loaded players apart.
                Player player = new Player(0, name, gender, ntrp, false, 0, 0);

                list.add(player);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }finally {
            closeQuietly(br);
        }
    }


    /**
     * Rewrites the whole file from PlayerList's players; only name, gender and rating are written,
     * not id, attendance or game counts.
     */
    public static void updatePlayerForFile() {

        File file = new File(Config.FILE);
        BufferedWriter bw = null;

        try {
            if(!file.exists()) {
                file.createNewFile();
            }

            ArrayList<Player> playerArrayList = PlayerList.getInstance().getPlayers();

            // FileWriter without append truncates the file, so its old contents are replaced by
            // the current list.
            bw = new BufferedWriter(new FileWriter(file));
            bw.flush();

            for(Player player : playerArrayList) {
                String line = player.getName() + "," +
                                (player.isFemale() ? "f" : "m") + "," +
                                getFormattedFloat(player.getNtrp());
                bw.write(line);
                bw.newLine();
            }

            // Closing here sends write errors to the catch; the second close in finally does
            // nothing on an already closed writer.
            bw.close();

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeQuietly(bw);
        }
    }



    /**
     * Returns drawNum distinct ints in [0, MAX). On a repeat, i is decremented so the same slot is
     * drawn again; with drawNum 3 and MAX 5 a run might draw 4, 4 (redrawn), 1, 0. drawNum must
     * not exceed MAX, or the loop cannot finish.
     */
    public static int[] getRandomNumber(int drawNum, int MAX) {

        int[] drawNumber = new int[drawNum];


        for (int i = 0; i < drawNumber.length; i++) {

            drawNumber[i] = (int) (Math.random() * MAX);


            for (int j = 0; j < i; j++) {

                if (drawNumber[i] == drawNumber[j]) {

                    i--;
                    break;
                }
            }
        }

        return drawNumber;
    }

    /**
     * New list of players with strictly fewer games than avg_game, in input order; counts 2, 3, 4
     * with average 3 keep only the first.
     */
    public static ArrayList<Player> getLowerGame(ArrayList<Player> list, float avg_game) {

        ArrayList<Player> lowerGame = new ArrayList<Player>();

        for(Player player : list) {

            if(player.getNumberOfGames() < avg_game) {
                lowerGame.add(player);
            }
        }

        return lowerGame;

    }



    //내림차순 set
    public static void sortByNtrp(ArrayList<Player> list) {

        // Float.compare with the arguments swapped gives highest rating first; the sort is stable,
        // so equal ratings keep their order.
        Collections.sort(list, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                return Float.compare(player2.getNtrp(), player1.getNtrp());
            }
        });

    }

    /**
     * Sorts ascending by game count, then removes from the end until number entries remain. For
     * example, counts 5, 1, 3 with number 2 leave 1, 3. A number at or above the size removes
     * nothing, and zero or less empties the list.
     */
    public static void setLowestGame(ArrayList<Player> list,int number) {

        Collections.sort(list, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                return player1.getNumberOfGames() - player2.getNumberOfGames();
            }
        });


        for(int i=list.size()-1; i>number-1; i--) {

            list.remove(i);
        }

    }

    /**
     * Same rule as getLowerGame, applied to mixed-game counts.
     */
    public static ArrayList<Player> getLowerMixedGame(ArrayList<Player> list, float avg_mixed) {

        ArrayList<Player> lowerMixedGame = new ArrayList<Player>();

        for(Player player : list) {

            if( player.getNumberOfMixedGames() < avg_mixed) {
                lowerMixedGame.add(player);
            }
        }

        return lowerMixedGame;

    }

    public static void setLowestMixedGame(ArrayList<Player> list,int number) {

        Collections.sort(list, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                return player1.getNumberOfMixedGames() - player2.getNumberOfMixedGames();
            }
        });


        for(int i=list.size()-1; i>number-1; i--) {

            list.remove(i);
        }

    }

    /**
     * Mean game count; an empty or all-zero list returns 0 without dividing, and counts 2, 3, 4
     * give 3.0.
     */
    public static float getAvgTotalGames(ArrayList<Player> list) {

        float s_total = 0;

        for(Player player : list) {
            s_total += player.getNumberOfGames();
        }

        float avg_total = 0;
        if( s_total != 0 ) {
            avg_total = s_total / list.size();
        }

        return avg_total;
    }



    /**
     * Mixed-game counterpart of getAvgTotalGames, with the same zero rule.
     */
    public static float getAvgMixedGames(ArrayList<Player> list) {

        float s_total = 0;

        for(Player player : list) {
            s_total += player.getNumberOfMixedGames();
        }

        float avg_total = 0;
        if( s_total != 0 ) {
            avg_total = s_total / list.size();
        }

        return avg_total;
    }

    /**
     * An ascending sort followed by a reverse gives highest rating first; unlike sortByNtrp, equal
     * ratings end up in reverse of their input order.
     */
    public static void setBestMatch(ArrayList<Player> list) {

        Collections.sort(list, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                return Float.compare(player1.getNtrp(), player2.getNtrp());
            }
        });

        Collections.reverse(list);
    }

    /**
     * Acts only on exactly four players: the higher-rated of slots 0 and 1 moves first, and the
     * same for slots 2 and 3. Other sizes are left untouched.
     */
    public static void setBestMixedMatch(ArrayList<Player> list) {

        if(list.size() == 4) {

            if( list.get(0).getNtrp() < list.get(1).getNtrp() ) {
                Collections.swap(list, 0, 1);
            }

            if( list.get(2).getNtrp() < list.get(3).getNtrp() ) {
                Collections.swap(list, 2, 3);
            }


        }

    }

    /**
     * True if any player in any game has player_id. The break leaves only the inner loop, so
     * scanning goes on, but the result stays true.
     */
    public static boolean checkDuplicate(ArrayList<Game> games, int player_id) {

        boolean result = false;

        for(int i=0;i<games.size(); i++) {

            ArrayList<Player> playerArrayList = games.get(i).getPlayers();

            for(int j=0; j<playerArrayList.size(); j++) {


                if( playerArrayList.get(j).getId() == player_id) {

                    result = true;
                    break;
                }
            }

        }

        return result;
    }


    /**
     * In every game, a slot holding select's id gets draw and a slot holding draw's id gets
     * select, so swaps work within one game or across games. If both share an id, only the first
     * branch runs.
     */
    public static void swapPlayers(ArrayList<Game> games, Player select, Player draw) {

        for(int i=0; i<games.size(); i++) {
            ArrayList<Player> player = games.get(i).getPlayers();

            for(int k=0; k<player.size(); k++) {

                if(player.get(k).getId() == select.getId()) {
                    Log.d(Config.TAG, "before : " + select.getName());
                    player.set(k, draw);
                }else if(player.get(k).getId() == draw.getId()) {
                    Log.d(Config.TAG, "after : " + draw.getName());
                    player.set(k, select);
                }
            }
        }
    }

    /**
     * One decimal at most; ".#" drops the leading zero, so 0.5 becomes ".5", which
     * Float.parseFloat reads back. The point is fixed, as the player file is split on commas.
     */
    public static String getFormattedFloat(float inputFloat) {
        // Rounding is half-even and whole values print with no point, so 3.25 becomes "3.2" and
        // 4.0 becomes "4".
        DecimalFormat df = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(inputFloat);
    }


    /**
     * Closes each non-null argument and logs any IOException instead of throwing, so one failed
     * close does not stop the rest.
     */
    public static void closeQuietly(Closeable... closeables) {

        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                Log.d(Config.TAG, "Something wrong with file.close()!!!!");
                e.printStackTrace();
            }
        }
    }
}
