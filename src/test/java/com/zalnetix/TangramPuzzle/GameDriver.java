/*
 * Test helpers that start a game activity under Robolectric and reach into it by reflection. get,
 * set and call look up public members by name and turn any lookup failure into an AssertionError,
 * so a renamed field fails the test instead of being skipped. The constructors run the activity
 * through setup and drain the main looper before any test touches it. touch, drag, update and
 * present then play the roles of the input and the render loop, and inside, solution and position
 * compute and set piece coordinates in frame-buffer pixels.
 */
package com.zalnetix.TangramPuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.galvira.myframework.imp.AndroidInput;
import com.galvira.myframework.imp.MultiTouchHandler;
import com.galvira.myframework.math.OverlapTester;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;
import com.zalnetix.TangramPuzzle.tangram.TangramGameManager;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Drives one of the three game activities the way the app does: opened by an intent, laid out,
 * touched through its render view, and updated and drawn as its render loop would.
 */
final class GameDriver {
    /**
     * Keeps the controller so a test can move the activity through further lifecycle steps.
     */
    final ActivityController<? extends AppCompatActivity> controller;
    final AppCompatActivity game;

    GameDriver(int kind) {
        // kind indexes MainActivity.GAME_ACTIVITIES, so 0, 1 and 2 choose the three games in
        // launcher order.
        this(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.GAME_ACTIVITIES[kind]));
    }

    @SuppressWarnings("unchecked")
    GameDriver(Intent intent) {
        Class<? extends AppCompatActivity> type;
        try {
            // The class is read from the intent's component, so an intent captured from the
            // launcher can be replayed as it is.
            type = (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() creates, starts and resumes the activity with this intent.
        controller = Robolectric.buildActivity(type, intent).setup();
        game = controller.get();
        // Runs work posted to the main looper during setup, so views and the screen are ready when
        // the constructor returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object get(Object owner, String name) {
        try {
            // getField finds only public fields, inherited ones included.
            return owner.getClass().getField(name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            owner.getClass().getField(name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object call(Object owner, String name) {
        try {
            // Only methods with no parameters can be called this way.
            return owner.getClass().getMethod(name).invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    ActivityTangramBinding binding() {
        return (ActivityTangramBinding) get(game, "binding");
    }

    Object screen() {
        return get(game, "screen");
    }

    TangramGameManager manager() {
        return (TangramGameManager) get(screen(), "gameManager");
    }

    TangramDB db() {
        return (TangramDB) get(game, "db");
    }

    List<?> diagrams() {
        return manager().diagrams;
    }

    int state() {
        return (Integer) get(screen(), "state");
    }

    /**
     * Runs one update of the screen, as a single pass of the render loop would.
     */
    void update() {
        call(screen(), "update");
    }

    Bitmap present() {
        call(screen(), "present");
        // Draws one frame and returns the render view's frameBuffer bitmap, not a copy of it.
        return ((TangramRenderView) get(game, "renderView")).frameBuffer;
    }

    void click(android.view.View view) {
        view.performClick();
        // Drains the looper so work posted by the click handler, such as showing a snackbar, has
        // happened before the next assertion.
        idle();
    }

    /**
     * A touch at frame-buffer coordinates, sent to the render view in view pixels.
     */
    void touch(int action, float x, float y) {
        MultiTouchHandler handler = (MultiTouchHandler) ((AndroidInput) get(game, "input")).touchHandler;
        long now = SystemClock.uptimeMillis();
        // Frame-buffer coordinates are divided by the handler's scale to get view pixels. For
        // example, with scaleX 0.5, a frame-buffer x of 100 becomes view x 200. The last argument
        // is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x / handler.scaleX, y / handler.scaleY, 0);
        ((TangramRenderView) get(game, "renderView")).dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Down on (x, y), a drag to (toX, toY) and the release there, then one update as the loop does.
     */
    void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        // All three touches are dispatched before one update, unlike DragTest, which updates after
        // each step.
        update();
    }

    static float number(Object diagram, String name) {
        return ((Number) get(diagram, name)).floatValue();
    }

    /**
     * The pixel corner where the diagram lies when solved.
     */
    static float[] solution(Object diagram) {
        // hc and vc count grid cells, offset by the margin cell counts. For example, hc 2 with
        // horizontalMarginCnt 1 gives wMargin + 3 * defaultSize.
        return new float[]{(number(diagram, "hc") + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin,
                (number(diagram, "vc") + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin};
    }

    /**
     * A point well inside the diagram's polygon, in frame-buffer pixels.
     */
    static float[] inside(Object diagram) {
        Vector2[] vector = (Vector2[]) get(diagram, "vector");
        // Scans the piece's box in 2 px steps, starting 4 px in, with the polygon in coordinates
        // relative to the box's corner.
        for (float y = 4; y < number(diagram, "height"); y += 2) {
            for (float x = 4; x < number(diagram, "width"); x += 2) {
                // A point is accepted only if it and its four diagonal neighbours 4 px away are
                // all inside the polygon, which keeps it off thin tips and edges.
                if (OverlapTester.pointInPolygon(vector, x, y) && OverlapTester.pointInPolygon(vector, x - 4, y - 4)
                        && OverlapTester.pointInPolygon(vector, x + 4, y + 4) && OverlapTester.pointInPolygon(vector, x - 4, y + 4)
                        && OverlapTester.pointInPolygon(vector, x + 4, y - 4)) {
                    // Adds the piece's x and y to turn the box-relative point into frame-buffer
                    // pixels.
                    return new float[]{number(diagram, "x") + x, number(diagram, "y") + y};
                }
            }
        }
        // A piece too thin to hold a 9 px square of points ends the test here.
        throw new AssertionError("no inside point");
    }

    static void position(Object diagram, float x, float y) {
        try {
            // Besides calling position, also sets moveX and moveY to the same corner, so the
            // snapped preview agrees with the new place.
            diagram.getClass().getMethod("position", float.class, float.class).invoke(diagram, x, y);
            set(diagram, "moveX", x);
            set(diagram, "moveY", y);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts every diagram but the given one at its solution corner.
     */
    void solveAllBut(Object left) {
        // Passing null places every diagram, since no element of the list is null.
        for (Object diagram : diagrams()) {
            if (diagram != left) {
                float[] p = solution(diagram);
                position(diagram, p[0], p[1]);
            }
        }
    }
}
