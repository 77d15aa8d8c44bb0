package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvira.myadmanager.AdManager;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The hint in each game: the reward button offers a rewarded ad, and the reward puts the next
 * tapped piece on its solution cell.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RewardHintTest {
    @Parameters(name = "game {0}")
    public static List<Object[]> kinds() {
        return Arrays.asList(new Object[][]{{0}, {1}, {2}});
    }

    private final int kind;
    private GameDriver driver;
    private ActivityTangramBinding binding;

    public RewardHintTest(int kind) {
        this.kind = kind;
    }

    @Before
    public void openGame() {
        driver = new GameDriver(kind);
        binding = driver.binding();
    }

    /** Loaded ad, reward granted: the next tapped piece lands on its cell as one move. */
    @Test
    public void hintPutsTappedPieceOnItsCell() {
        assertEquals(View.VISIBLE, binding.rewardAd.getVisibility());
        showHintAd();
        assertEquals(4, driver.state());
        assertEquals(View.VISIBLE, binding.rewardText.getVisibility());
        assertEquals(View.INVISIBLE, binding.rewardAd.getVisibility());

        Object piece = driver.diagrams().get(0);
        tap(piece);
        assertArrayEquals(GameDriver.solution(piece), new float[]{
                GameDriver.number(piece, "x"), GameDriver.number(piece, "y")}, 0.01f);
        assertEquals(1, driver.manager().moveCnt);
        assertEquals(1, driver.state());
    }

    /**
     * A stage allows pieces / 4 hints: the ad is requested again after each of them, and after
     * the next one only the reward text hides. Played on the first stage with at least 4 pieces.
     */
    @Test
    public void hintsPerStageAreLimitedToAQuarterOfThePieces() throws Exception {
        for (int stage = 2; driver.diagrams().size() < 4; stage++) {
            driver.screen().getClass().getMethod("setStage", int.class).invoke(driver.screen(), stage);
        }
        int limit = driver.diagrams().size() / 4;
        for (int hint = 1; hint <= limit + 1; hint++) {
            showHintAd();
            tap(driver.diagrams().get(0));
            GameDriver.idle();
            assertEquals(View.GONE, binding.rewardText.getVisibility());
            assertEquals(hint <= limit ? View.VISIBLE : View.INVISIBLE, binding.rewardAd.getVisibility());
        }
    }

    /** Two pieces tapped within one frame: the hint places only the first of them. */
    @Test
    public void oneHintPlacesOnePieceEvenWhenTwoTapsArriveInOneFrame() {
        showHintAd();
        float[] first = GameDriver.inside(driver.diagrams().get(0));
        float[] second = GameDriver.inside(driver.diagrams().get(1));
        driver.touch(MotionEvent.ACTION_DOWN, first[0], first[1]);
        driver.touch(MotionEvent.ACTION_UP, first[0], first[1]);
        driver.touch(MotionEvent.ACTION_DOWN, second[0], second[1]);
        driver.update();
        assertEquals(1, driver.manager().moveCnt);
        assertEquals(1, driver.state());
    }

    /** No ad to show: a toast says so, the screen stays in play and a new ad is requested. */
    @Test
    public void withoutLoadedAdToastSaysSoAndAnotherAdIsRequested() {
        driver.click(binding.rewardAd);
        ((AdManager) GameDriver.get(driver.game, "adManager")).mRewardedAd = null;
        snackbarAction().performClick();
        assertEquals(View.INVISIBLE, binding.rewardAd.getVisibility());
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(driver.game.getString(R.string.not_reward_ad), ((TextView) toast.getChildAt(0)).getText());
        GameDriver.idle();
        assertEquals(1, driver.state());
        assertEquals(View.VISIBLE, binding.rewardAd.getVisibility());
    }

    /** A hint on the last piece out of place clears the stage. */
    @Test
    public void hintThatCompletesTheFigureClearsTheStage() {
        Object piece = driver.diagrams().get(0);
        driver.solveAllBut(piece);
        showHintAd();
        tap(piece);
        assertEquals(3, driver.state());
        GameDriver.idle();
        assertEquals(View.VISIBLE, binding.clearLayout.getVisibility());
    }

    /** Taps the reward button and the snackbar's action, and lets the ad grant its reward. */
    private void showHintAd() {
        driver.click(binding.rewardAd);
        driver.click(snackbarAction());
    }

    /** The action button of the snackbar that the reward button offered. */
    private View snackbarAction() {
        return driver.game.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    /** A touch down inside the piece, then one update as the render loop does. */
    private void tap(Object piece) {
        float[] p = GameDriver.inside(piece);
        driver.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        driver.update();
    }
}
