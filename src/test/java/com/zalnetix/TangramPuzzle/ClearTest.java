/*
 * Parameterized Robolectric tests, run once for each game kind 0, 1 and 2, of when a stage counts
 * as cleared and what clearing saves. Each test builds a game through GameDriver and places every
 * piece but one with solveAllBut. It then drags the last piece by touch, or moves it directly.
 * Clearing must reach state 3, show the clear panel, record the stars and open only the next
 * stage. A piece off the outline or overlapping another must leave the stage unsolved.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ClearTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "game {0}")
    public static List<Object[]> games() {
        return Arrays.asList(new Object[][]{{0}, {1}, {2}});
    }

    private final int kind;

    public ClearTest(int kind) {
        this.kind = kind;
    }

    static boolean cleared(TangramDB db, int stage) {
        // Stage numbers start at 1 and the list at 0, so stage 1 is element 0.
        return (Boolean) GameDriver.get(db.getStage().get(stage - 1), "isClear");
    }

    /** Drags the piece from where it lies to its solution corner. */
    static void dragHome(GameDriver driver, Object piece) {
        float[] p = GameDriver.inside(piece);
        float[] home = GameDriver.solution(piece);
        // The drag starts inside the piece and moves by the gap from the piece's x,y to its
        // solution corner. For example, x 100 with a solution x of 40 drags 60 to the left.
        driver.drag(p[0], p[1], p[0] + home[0] - GameDriver.number(piece, "x"), p[1] + home[1] - GameDriver.number(piece, "y"));
    }

    @Test
    public void theLastPieceCompletingTheFigureClearsTheStageAndOpensTheNext() {
        GameDriver driver = new GameDriver(kind);
        Object piece = driver.diagrams().get(0);
        driver.solveAllBut(piece);
        dragHome(driver, piece);
        // State 3 follows a clear; the unsolved test below expects 1.
        assertEquals(3, driver.state());
        GameDriver.idle();
        ActivityTangramBinding binding = driver.binding();
        assertEquals(View.VISIBLE, binding.clearLayout.getVisibility());
        assertEquals("CLEARED 1", binding.stageText.getText().toString());
        assertEquals("MOVE 1", binding.moveText.getText().toString());
        // One move earns three stars, and the same value is saved on the stage.
        assertEquals(3, binding.rating.getRating(), 0);
        assertTrue(cleared(driver.db(), 1));
        assertEquals(3, GameDriver.get(driver.db().getStage().get(0), "star"));
        assertTrue(driver.db().isOpen(2));
        // Only the next stage opens: stage 2 is open and stage 3 stays locked.
        assertFalse(driver.db().isOpen(3));
    }

    @Test
    public void theLastStageSaysAllStagesAreCleared() {
        GameDriver driver = new GameDriver(kind);
        // Stage 90 is the last. With 100 moves already counted, the final drag earns one star.
        driver.manager().setStage(90);
        driver.manager().moveCnt = 100;
        Object piece = driver.diagrams().get(0);
        driver.solveAllBut(piece);
        dragHome(driver, piece);
        GameDriver.idle();
        assertEquals("CLEARED ALL STAGES.", driver.binding().stageText.getText().toString());
        // After the last stage there is no next button to show.
        assertEquals(View.GONE, driver.binding().next.getVisibility());
        assertEquals(1, driver.binding().rating.getRating(), 0);
        assertTrue(cleared(driver.db(), 90));
    }

    @Test
    public void aPieceOffTheOutlineLeavesTheStageUnsolvedAndSavesNothing() {
        GameDriver driver = new GameDriver(kind);
        Object piece = driver.diagrams().get(0);
        driver.solveAllBut(piece);
        float[] p = GameDriver.inside(piece);
        float[] home = GameDriver.solution(piece);
        // Aiming one default piece size left of the solution corner lands the last piece off the
        // outline.
        driver.drag(p[0], p[1], p[0] + home[0] - GameDriver.number(piece, "x") - Assets.defaultSize,
                p[1] + home[1] - GameDriver.number(piece, "y"));
        // The game stays in state 1, and neither the clear nor the next stage's opening is saved.
        assertEquals(1, driver.state());
        assertFalse(cleared(driver.db(), 1));
        assertFalse(driver.db().isOpen(2));
    }

    @Test
    public void overlappingPiecesDoNotClearEvenInsideTheOutline() {
        GameDriver driver = new GameDriver(kind);
        Stage outline = (Stage) driver.manager().stageMake;
        // A 1..479 by 1..815 rectangle covers nearly the whole 480 by 816 board, so every
        // placement is inside and only the overlap rule is tested.
        outline.drawVector = new Vector2[]{new Vector2(1, 1), new Vector2(479, 1), new Vector2(479, 815), new Vector2(1, 815)};
        // With null, solveAllBut places every piece.
        driver.solveAllBut(null);
        // Baseline: with every piece in place the stage clears.
        assertTrue(driver.manager().clearChecked());
        Object a = driver.diagrams().get(0), b = driver.diagrams().get(1);
        // Moving a's corner half a piece size into b makes the two overlap while both stay inside
        // the outline.
        GameDriver.position(a, GameDriver.number(b, "x") + Assets.defaultSize / 2f, GameDriver.number(b, "y") + Assets.defaultSize / 2f);
        assertFalse(driver.manager().clearChecked());
    }
}
