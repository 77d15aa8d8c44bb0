/*
 * Parameterized Robolectric tests, run for game kinds 0, 1 and 2, of the game screen's controls.
 * They cover the clear panel's resume and next buttons, the stage arrows, the stage list, the back
 * button, system back and a rotation. Each test clicks views from the game's binding and checks
 * Assets.stageNumber, the move count, the state and the piece list. solve finishes the current
 * stage with ClearTest's helpers, placing the first piece last. driver.db() clears or opens stages
 * directly, so the stage list can be checked against stored stars.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galvira.myframework.Input;
import com.galvira.myframework.imp.AndroidInput;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ControlsTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "game {0}")
    public static List<Object[]> games() {
        return Arrays.asList(new Object[][]{{0}, {1}, {2}});
    }

    private final int kind;

    public ControlsTest(int kind) {
        this.kind = kind;
    }

    private static void solve(GameDriver driver) {
        Object piece = driver.diagrams().get(0);
        driver.solveAllBut(piece);
        // The drag itself completes the figure, so clearing follows the real touch path.
        ClearTest.dragHome(driver, piece);
        GameDriver.idle();
    }

    @Test
    public void clearPanelResumeReplaysAndNextPlaysTheNextStage() {
        GameDriver driver = new GameDriver(kind);
        ActivityTangramBinding binding = driver.binding();
        List<?> before = driver.diagrams();
        // Before any clear, resume and next change nothing; assertSame shows the piece list is the
        // same object.
        driver.click(binding.resume);
        driver.click(binding.next);
        assertSame(before, driver.diagrams());

        solve(driver);
        // Resume after a clear replays stage 1: the panel hides, moves reset to 0, the state goes
        // back to 1 and a new piece list is built.
        driver.click(binding.resume);
        assertEquals(View.GONE, binding.clearLayout.getVisibility());
        assertEquals(1, Assets.stageNumber);
        assertEquals(0, driver.manager().moveCnt);
        assertEquals(1, driver.state());
        assertNotSame(before, driver.diagrams());

        solve(driver);
        // Next plays stage 2, with one piece for each of its diagram rows in the database.
        driver.click(binding.next);
        assertEquals(View.GONE, binding.clearLayout.getVisibility());
        assertEquals(2, Assets.stageNumber);
        assertEquals(GameOpenTest.diagramRows(driver.db(), 2), driver.diagrams().size());
    }

    @Test
    public void stageArrowsChangeTheStageWhereTheyAreEnabled() {
        GameDriver driver = new GameDriver(kind);
        ActivityTangramBinding binding = driver.binding();
        // On a fresh stage 1 both arrows are off: there is no earlier stage, and stage 2 is not
        // open yet.
        assertFalse(binding.stagePrevious.isEnabled());
        assertFalse(binding.stageNext.isEnabled());
        solve(driver);
        driver.click(binding.resume);
        // Clearing stage 1 opens stage 2, so the next arrow turns on.
        assertTrue(binding.stageNext.isEnabled());

        driver.click(binding.stageNext);
        assertEquals(2, Assets.stageNumber);
        assertTrue(binding.stagePrevious.isEnabled());
        // On stage 2 the previous arrow turns on, and next stays off because stage 3 is still
        // locked.
        assertFalse(binding.stageNext.isEnabled());
        driver.click(binding.stagePrevious);
        assertEquals(1, Assets.stageNumber);
        assertFalse(binding.stagePrevious.isEnabled());
    }

    @Test
    public void stageListShowsStarsFromTheDatabaseAndPlaysOnlyOpenStages() {
        GameDriver driver = new GameDriver(kind);
        ActivityTangramBinding binding = driver.binding();
        // Stage 1 gets two stars, and stage 3 is opened directly in the database.
        driver.db().clearStage(1, 2);
        driver.db().openStage(3);
        driver.click(binding.stageList);
        assertEquals(View.VISIBLE, binding.stageListView.getVisibility());
        RecyclerView list = binding.stageRecyclerView;
        // The list holds 90 stages, one row each.
        assertEquals(90, list.getAdapter().getItemCount());
        assertEquals(2, ((RatingBar) list.getChildAt(0).findViewById(R.id.rating)).getRating(), 0);

        // Row 3 is stage 4, which is locked, so the tap changes neither the stage nor the list.
        list.getChildAt(3).findViewById(R.id.item).performClick();
        assertEquals(1, Assets.stageNumber);
        assertEquals(View.VISIBLE, binding.stageListView.getVisibility());
        // Row 2 is stage 3, opened above, so it plays and the list hides.
        list.getChildAt(2).findViewById(R.id.item).performClick();
        assertEquals(3, Assets.stageNumber);
        assertEquals(View.GONE, binding.stageListView.getVisibility());

        driver.db().clearStage(3, 1);
        driver.click(binding.stageList);
        // Opening the list again rebinds its rows, so stage 3 now shows the one star saved by
        // clearStage.
        assertEquals(1, ((RatingBar) list.getChildAt(2).findViewById(R.id.rating)).getRating(), 0);
        // A second tap on the list button hides the list.
        driver.click(binding.stageList);
        assertEquals(View.GONE, binding.stageListView.getVisibility());
    }

    @Test
    public void backButtonAndSystemBackLeaveTheGame() {
        GameDriver driver = new GameDriver(kind);
        driver.click(driver.binding().back);
        assertTrue(driver.game.isFinishing());
        // A second game is built because the first is already finishing.
        GameDriver other = new GameDriver(kind);
        View renderView = (View) GameDriver.get(other.game, "renderView");
        // A key down then a key up on the render view must reach AndroidInput's key buffer as two
        // events, of type 0 and then 1.
        renderView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        renderView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // getKeyEvents moves the buffered events into the list it returns.
        List<?> keys = ((AndroidInput) GameDriver.get(other.game, "input")).getKeyEvents();
        assertEquals(2, keys.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(i, ((Input.KeyEvent) keys.get(i)).type);
            assertEquals(KeyEvent.KEYCODE_BACK, ((Input.KeyEvent) keys.get(i)).keyCode);
        }
        // System back through the dispatcher must finish the game too.
        other.game.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.game.isFinishing());
    }

    @Test
    public void aConfigurationChangeReinitsAtTheNewSizeAndKeepsTheStage() {
        GameDriver driver = new GameDriver(kind);
        // Kept to check that the rotation builds a new render view.
        Object view = GameDriver.get(driver.game, "renderView");
        View card = driver.binding().gameCardView;
        int width = card.getLayoutParams().width;
        List<float[]> positions = new ArrayList<>();
        for (Object piece : driver.diagrams()) {
            positions.add(new float[]{GameDriver.number(piece, "x"), GameDriver.number(piece, "y")});
        }
        RuntimeEnvironment.setQualifiers("+land");
        // The same binding's card is read afterwards, so the card is resized in place while the
        // render view is replaced.
        driver.controller.configurationChange();
        GameDriver.idle();
        // Runs main-looper tasks due within the next 20 ms as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNotSame(view, GameDriver.get(driver.game, "renderView"));
        assertNotEquals(width, card.getLayoutParams().width);
        // The card keeps the 480 by 816 board's height-to-width ratio, 1.7, within 0.02.
        assertEquals(816f / 480f, card.getLayoutParams().height / (float) card.getLayoutParams().width, 0.02);
        // The stage and every piece's x and y must survive the rotation exactly.
        assertEquals(1, Assets.stageNumber);
        for (int i = 0; i < positions.size(); i++) {
            assertEquals(positions.get(i)[0], GameDriver.number(driver.diagrams().get(i), "x"), 0);
            assertEquals(positions.get(i)[1], GameDriver.number(driver.diagrams().get(i), "y"), 0);
        }

        solve(driver);
        RuntimeEnvironment.setQualifiers("+port");
        driver.controller.configurationChange();
        GameDriver.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A cleared board also survives rotation: the state stays 3 and each piece sits at its
        // solution.
        assertEquals(3, driver.state());
        for (Object piece : driver.diagrams()) {
            assertEquals(GameDriver.solution(piece)[0], GameDriver.number(piece, "x"), 0);
            assertEquals(GameDriver.solution(piece)[1], GameDriver.number(piece, "y"), 0);
        }
    }
}
