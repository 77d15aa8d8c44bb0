/*
 * Checks the puzzle data of all three games. Every stage from 1 to 90 must load some pieces and
 * count as cleared once each piece sits at its solution corner. Stages 1 and 8 of the first game
 * must also give different outline images.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.galvira.myframework.imp.AndroidPixmap;
import com.zalnetix.TangramPuzzle.tangram.TangramGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode draws real pixels, so the bitmap comparison below can see the stage label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleDataTest {
    @Test
    public void everyShippedPuzzleIsSolvedByItsSolution() {
        for (int kind = 0; kind < 3; kind++) {
            GameDriver driver = new GameDriver(kind);
            TangramGameManager manager = driver.manager();
            // Each stage is loaded with setStage on the same manager, so stages follow one another
            // without restarting the activity.
            for (int stage = 1; stage <= 90; stage++) {
                manager.setStage(stage);
                assertFalse("game " + kind + " stage " + stage, driver.diagrams().isEmpty());
                driver.solveAllBut(null);
                // clearChecked is called directly, without an update or a touch, right after the
                // pieces are placed.
                assertTrue("game " + kind + " stage " + stage, manager.clearChecked());
            }
        }
    }

    @Test
    public void theOutlineIsLabelledWithTheStageBeingPlayed() {
        GameDriver driver = new GameDriver(0);
        // stages 1 and 8 of the first game share a puzzle; only the label tells them apart
        Bitmap first = ((AndroidPixmap) ((Stage) driver.manager().stageMake).image).bitmap.copy(Bitmap.Config.ARGB_8888, false);
        driver.manager().setStage(8);
        Bitmap eighth = ((AndroidPixmap) ((Stage) driver.manager().stageMake).image).bitmap;
        assertFalse(first.sameAs(eighth));
    }
}
