/*
 * Walks the app as a user would: it starts the launcher, taps each game row and opens the intent
 * it started. It logs the game's name, stage, piece count and frame size, and saves two PNGs per
 * game: the raw frame buffer and the whole window with that frame drawn in. NATIVE graphics mode
 * makes the saved images real renderings. The only assertions are the exceptions thrown along the
 * way.
 */
package com.zalnetix.TangramPuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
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
        // Goes over only the rows that are laid out, unlike LauncherTest, which expects exactly
        // three.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            System.out.println("  game " + (i + 1) + ": " + row.getText());
            row.performClick();
            // Consumes the intent the tap recorded, so each game is opened from the launcher's own
            // intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            GameDriver driver = new GameDriver(intent);
            // present draws one frame without any update, so the image shows the stage as it was
            // just loaded.
            Bitmap frame = driver.present();
            // Stripping the app's package leaves the class name relative to it. Any remaining dots
            // are turned into dashes for the file names.
            String name = intent.getComponent().getClassName().replace("com.zalnetix.TangramPuzzle.", "");
            System.out.println("  " + name + ": stage " + Assets.stageNumber + " of " + Assets.totalStage
                    + ", " + driver.diagrams().size() + " pieces, frame " + frame.getWidth() + "x" + frame.getHeight());
            save(frame, name.replace('.', '-') + ".png");
            save(screen(driver, frame), name.replace('.', '-') + "-screen.png");
        }
    }

    /**
     * The whole window with the frame buffer drawn where the render view's surface shows it.
     */
    private static Bitmap screen(GameDriver driver, Bitmap frame) {
        // The decor view is the root of the whole window, so the image includes the app bar and
        // the layout around the game.
        View root = driver.game.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // The view tree is drawn first, and the frame buffer is painted over it afterwards.
        root.draw(canvas);
        View card = driver.binding().gameCardView;
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The frame is stretched to the game card's bounds in window coordinates, whatever the two
        // sizes are.
        canvas.drawBitmap(frame, null, new Rect(at[0], at[1], at[0] + card.getWidth(), at[1] + card.getHeight()), null);
        return screen;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File png = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }
}
