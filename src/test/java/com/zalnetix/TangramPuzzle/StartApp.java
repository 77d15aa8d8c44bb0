package com.zalnetix.TangramPuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (mvn -B test -Dtest=StartApp): the launcher, then each game as a tap opens it.
 * Prints what each screen shows and saves each game's frame buffer under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameDriver.idle();
        RecyclerView list = main.findViewById(R.id.game_recycler_view);
        System.out.println("Launcher: " + main.getString(R.string.app_name));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            System.out.println("  game " + (i + 1) + ": " + row.getText());
            row.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            GameDriver driver = new GameDriver(intent);
            Bitmap frame = driver.present();
            String name = intent.getComponent().getClassName().replace("com.zalnetix.TangramPuzzle.", "");
            System.out.println("  " + name + ": stage " + Assets.stageNumber + " of " + Assets.totalStage
                    + ", " + driver.diagrams().size() + " pieces, frame " + frame.getWidth() + "x" + frame.getHeight());
            File png = new File("target", name.replace('.', '-') + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png.getPath());
        }
    }
}
