/*
 * Holds app-wide constants and mutable static settings: the log tag, the player file path,
 * game-type codes, and defaults that other screens may overwrite.
 */
package com.ixrimex.player;

import android.os.Environment;

public class Config {

    public static final String TAG = "FEEL";

    public static final String FILE = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DOWNLOADS) + "/playerlist.txt";

    // 게임의 종류를 정의 한다. (남성복식, 혼합복식, 여성복식)
    public final static int MENS = 1;
    public final static int MIXED = 2;
    public final static int WOMENS = 3;

    public static int MAX_NAME_BYTES = 7;

    /**
     * Default court count; IntroActivity shows it as a fallback and replaces it with the user's
     * entry.
     */
    public static int COURTS = 3;

    public static boolean GAME_BY_LEVEL =false;

    public static int RADIO_BTN_ID = 100;

    public static int WIN_LEFT = 1;
    public static int WIN_RIGHT = 2;

    public static int LINE = 3;

}
