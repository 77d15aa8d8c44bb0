/*
 * Drives one game screen with synthetic touches and checks how pieces are picked, dragged and
 * dropped. A touch down and an update select a piece; a move drags it and shows a preview snapped
 * to the grid; a release and an update drop it on that preview and count a move. Piece state is
 * read through GameDriver's reflection helpers by field name, so each step is followed by
 * driver.update() before its assertions.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galvira.myframework.imp.AndroidInput;
import com.galvira.myframework.imp.MultiTouchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragTest {
    /**
     * Passes when the point lies on a grid corner, that is a whole number of defaultSize cells
     * from the margins. The 0.001 tolerance absorbs float rounding in the remainder.
     */
    private static void assertOnGridCorner(float x, float y) {
        assertEquals(0, (x - Assets.wMargin) % Assets.defaultSize, 0.001);
        assertEquals(0, (y - Assets.hMargin) % Assets.defaultSize, 0.001);
    }

    @Test
    public void dragPicksThePieceMovesItWithASnappedPreviewAndSettlesItOnTheGrid() {
        GameDriver driver = new GameDriver(0);
        driver.solveAllBut(null);
        List<?> diagrams = driver.diagrams();
        Object piece = diagrams.get(0);
        // Starts the piece on a grid corner two cells in from each margin, so the drag offset
        // below can be checked exactly against x and y.
        GameDriver.position(piece, Assets.wMargin + 2 * Assets.defaultSize, Assets.hMargin + 2 * Assets.defaultSize);
        // The touch point is taken from inside the polygon rather than from the bounding box, so
        // the down lands on the piece itself.
        float[] p = GameDriver.inside(piece);

        driver.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        driver.update();
        // Selecting a piece moves it to the end of the list.
        assertSame(piece, diagrams.get(diagrams.size() - 1));
        assertTrue((Boolean) GameDriver.get(piece, "isSelected"));

        // The move is 30 px right and 50 px down from the down point, so the piece should follow
        // by the same amounts.
        driver.touch(MotionEvent.ACTION_MOVE, p[0] + 30, p[1] + 50);
        driver.update();
        float x = GameDriver.number(piece, "x"), y = GameDriver.number(piece, "y");
        assertEquals(Assets.wMargin + 2 * Assets.defaultSize + 30, x, 0.01);
        assertEquals(Assets.hMargin + 2 * Assets.defaultSize + 50, y, 0.01);
        assertTrue((Boolean) GameDriver.get(piece, "isMove"));
        float moveX = GameDriver.number(piece, "moveX"), moveY = GameDriver.number(piece, "moveY");
        // The preview corner must be within half a cell of the dragged position on each axis.
        // Together with the grid check, this makes it the nearest corner.
        assertOnGridCorner(moveX, moveY);
        assertEquals(x, moveX, Assets.defaultSize / 2f);
        assertEquals(y, moveY, Assets.defaultSize / 2f);

        driver.touch(MotionEvent.ACTION_UP, p[0] + 30, p[1] + 50);
        // The release is registered by the touch handler as soon as it is dispatched, before any
        // update runs.
        assertFalse(((MultiTouchHandler) ((AndroidInput) GameDriver.get(driver.game, "input")).touchHandler).isTouched[0]);
        driver.update();
        // After the update the piece takes exactly the preview corner, with zero tolerance.
        assertEquals(moveX, GameDriver.number(piece, "x"), 0);
        assertEquals(moveY, GameDriver.number(piece, "y"), 0);
        assertFalse((Boolean) GameDriver.get(piece, "isSelected"));
        // Only the release counts as a move; the down and the drag add none.
        assertEquals(1, driver.manager().moveCnt);
    }

    @Test
    public void aTouchNearAPieceUsesItsCircleAndOneOnEmptyBoardPicksNothing() {
        GameDriver driver = new GameDriver(0);
        driver.solveAllBut(null);
        // A point 20 px from the frame-buffer origin hits no piece, since every piece was placed
        // on its solution first. The test expects no selection there and no move counted after the
        // release.
        driver.touch(MotionEvent.ACTION_DOWN, 20, 20);
        driver.update();
        assertNull(driver.manager().diagram);
        driver.touch(MotionEvent.ACTION_UP, 20, 20);
        driver.update();
        assertEquals(0, driver.manager().moveCnt);

        // piece 0 of the first stage is a triangle with its point down: its box corner lies outside
        // the polygon but within the circle.
        Object piece = driver.diagrams().get(0);
        GameDriver.position(piece, Assets.wMargin, Assets.hMargin);
        // The point sits 4 px above the bottom of the box and 40 px left of its centre.
        driver.touch(MotionEvent.ACTION_DOWN, Assets.wMargin + GameDriver.number(piece, "width") / 2 - 40, Assets.hMargin + GameDriver.number(piece, "height") - 4);
        driver.update();
        assertSame(piece, driver.manager().diagram);
    }

    @Test
    public void aDragPastTheBoardEdgeKeepsThePieceOnTheBoard() {
        GameDriver driver = new GameDriver(0);
        Object piece = driver.diagrams().get(0);
        float[] p = GameDriver.inside(piece);
        // The drag goes 900 px left and 2000 px down from a point inside the piece, far past two
        // edges of the board.
        driver.drag(p[0], p[1], p[0] - 900, p[1] + 2000);
        assertEquals(Assets.wMargin, GameDriver.number(piece, "x"), 0);
        // Each axis is clamped separately: x stops at wMargin and y at 816 minus hMargin minus the
        // piece height, so the whole piece stays on the board.
        assertEquals(816 - Assets.hMargin - GameDriver.number(piece, "height"), GameDriver.number(piece, "y"), 0);
    }
}
