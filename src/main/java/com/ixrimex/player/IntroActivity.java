/*
 * Start screen that asks for the number of courts. On every resume it asks GameMaker whether the
 * first game list has any games. If it does, the screen jumps straight to MainActivity and
 * finishes. Otherwise it prefills the court field from saved preferences, and the start button
 * stores the parsed number in Config.COURTS before opening MainActivity.
 */
package com.ixrimex.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.tabs.MainActivity;

public class IntroActivity extends Activity{

    EditText numOfCourt;
    Button start;

    private static final String PREFS = "loading";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.intro);

        numOfCourt = (EditText)findViewById(R.id.numOfCourts);

        start = (Button)findViewById(R.id.start_btn);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because the check runs in onResume, coming back to this screen after games exist also
        // redirects.
        if(!isFirst()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            finish();

        }else {

            // Reads the app's default preferences file; a missing "number_courts" entry falls back
            // to Config.COURTS as text.
            SharedPreferences pref = getSharedPreferences(
                    "com.ixrimex.player_preferences", Context.MODE_PRIVATE);

            String defaultValue = Integer.toString(Config.COURTS);
            String courts = pref.getString("number_courts", defaultValue);

            numOfCourt.setText(courts);

            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num_courts;
                    try {
                        num_courts = Integer.parseInt(numOfCourt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input keeps the start screen open.
                        Toast.makeText(IntroActivity.this, "Please input number..", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Any parsed integer is stored as it is, and only the static setting changes;
                    // the entered value is not written back to preferences.
                    Config.COURTS = num_courts;


                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(intent);

                    // Finishing takes this screen off the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            });

        }
    }

    /**
     * First-run test: true while the first entry of GameMaker's game list holds no games. This
     * needs at least one entry in that list, or get(0) throws.
     */
    public boolean isFirst() {
        GameMaker gameMaker = GameMaker.getInstance();
        boolean result = false;

        if(gameMaker.getGameList().get(0).getGames().size() < 1) {
            result = true;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
