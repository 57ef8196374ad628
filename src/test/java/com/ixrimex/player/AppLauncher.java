package com.ixrimex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixrimex.player.tabs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test: the default run leaves it out).
 * It does the host's part: makes the Downloads folder, launches the launcher activity, presses
 * Start, launches the activity that the intro started, and saves a picture of each screen under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        new File(Config.FILE).getParentFile().mkdirs();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        save(intro, "intro.png");

        intro.findViewById(R.id.start_btn).performClick();
        Intent started = shadowOf(intro).getNextStartedActivity();
        save(Robolectric.buildActivity(MainActivity.class, started).setup().get(), "main.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name);
    }
}
