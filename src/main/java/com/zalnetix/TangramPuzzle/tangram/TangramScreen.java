/*
 * Runs the puzzle's play screen: update turns touch events into picking, dragging and dropping
 * pieces, present draws the grid, stage outline and pieces, and configurationChanged rebuilds
 * geometry and pixmaps after the grid size changes. The screen and TangramGameManager share state
 * through the manager's fields: the held diagram, grab offsets, last touch point, move count and
 * the diagrams list. The list's order sets both hit-test priority and drawing order. The int state
 * field picks the behavior: 1 takes normal moves, 3 is set once clearChecked succeeds and takes no
 * input here, and 4 lets one tap put a piece at its solution. Clear and reward events go out by
 * posting the game's runnables to its handler.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.graphics.PointF;

import com.zalnetix.TangramPuzzle.Stage;
import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myframework.Input;
import com.galvira.myframework.Screen;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Rectangle;
import com.galvira.myframework.math.Vector2;

import com.zalnetix.TangramPuzzle.Assets;

import java.util.ArrayList;
import java.util.Collections;

import com.galvira.myframework.math.OverlapTester;

import com.zalnetix.TangramPuzzle.DPoint;

public final class TangramScreen extends Screen {
    
    public final TangramGame tangramGame;
    public final TangramGameManager gameManager;
    
    /**
     * Mode switch read by update and configurationChanged: 1 for normal play, 3 after the puzzle
     * is cleared, 4 while a hint tap is pending; setStage resets it to 1.
     */
    public int state = 1;
    /**
     * Counts hint placements on the current stage, compared in update against a quarter of the
     * piece count; setStage resets it to 0.
     */
    public int rewardCount = 0;
    
    public TangramScreen(TangramGame tangramGame) {
        super(tangramGame);
        this.tangramGame = tangramGame;
        this.gameManager = new TangramGameManager(tangramGame);
    }

    /**
     * Rebuilds every pixel-based value from the current Assets grid. It rescales the stage outline
     * and recreates its pixmap, then, for each piece, re-rotates its outline, recreates its two
     * pixmaps and puts it back on the grid. Run it after Assets holds the new cell size and
     * margins.
     */
    public final void configurationChanged() {
        int state = this.state;
        
        TangramGameManager gameManager = this.gameManager;
        Stage stage = (Stage) gameManager.stageMake;
        TangramGame tangramGame = (TangramGame) gameManager.tangramGame;
        
        int i;
        // Rescale the stage outline to the current grid size
        for (stage.g = tangramGame.graphics, i = 0; i < stage.vector.length; ++i) {
            Vector2 point = stage.vector[i];
            // Grid units become pixels: with horizontalMarginCnt 1, defaultSize 40 and wMargin 12,
            // a point at x = 2 maps to (2 + 1) * 40 + 12 = 132.
            stage.drawVector[i] = new Vector2((point.x + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (point.y + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
        }
        
        ((AndroidPixmap) stage.image).dispose();

        stage.image = AndroidGraphics.newPixmap(tangramGame.graphics.getWidth(), tangramGame.graphics.getHeight());

        stage.setImage();
        
        for (i = 0; i < gameManager.diagrams.size(); ++i) {
            Diagram diagram = (Diagram) gameManager.diagrams.get(i);
            diagram.width = diagram.ws * Assets.defaultSize;
            diagram.height = diagram.hs * Assets.defaultSize;
            diagram.radius = 3 * Assets.defaultSize;
            int direction = diagram.direction;
            // direction counts quarter turns; multiplying by 90 and the degree-to-radian factor
            // gives the angle, for example pi/2 for direction 1.
            float cos = (float) Math.cos(direction * 90 * 0.017453294f);
            float sin = (float) Math.sin(direction * 90 * 0.017453294f);
            PointF center = new PointF(diagram.width / 2.0f, diagram.height / 2.0f);
            diagram.vector = new Vector2[DPoint.diagram[diagram.number].length];
            // Rotate each outline point around the diagram's center
            for (int j = 0; j < DPoint.diagram[diagram.number].length; j++) {
                PointF point = new PointF(DPoint.diagram[diagram.number][j][0] * Assets.defaultSize, DPoint.diagram[diagram.number][j][1] * Assets.defaultSize);
                float dx = point.x - center.x;
                float dy = point.y - center.y;
                // Standard rotation of (dx, dy) about the center, so for direction 2 a point (x,
                // y) becomes (w - x, h - y) and stays inside the same w by h box.
                float rotatedX = dx * cos + center.x - dy * sin;
                float rotatedY = dy * cos + (dx * sin + center.y);
                if (direction % 2 != 0) {
                    // Shift the rotated outline back into the bounding box
                    if (direction % 3 == 0) {
                        float offset = ((0.0f - center.x) * cos + center.x) - (0.0f - center.y) * sin;
                        rotatedX -= offset;
                        rotatedY += offset;
                    } else {
                        float offset = (0.0f - center.y) * cos + ((0.0f - center.x) * sin + center.y);
                        rotatedX += offset;
                        rotatedY -= offset;
                    }
                }
                diagram.vector[j] = new Vector2(rotatedX, rotatedY);
            }
            // Odd directions swap the box sides so the pixmaps match the rotated outline.
            if (diagram.direction > 0 && diagram.direction % 2 != 0) {
                diagram.width = Assets.defaultSize * diagram.hs;
                diagram.height = Assets.defaultSize * diagram.ws;
            }
            // Both pixmaps are disposed and recreated at the possibly swapped size, then redrawn
            // from the new outline.
            diagram.image.dispose();
            diagram.moveImage.dispose();
            diagram.image = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.moveImage = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.setImage(DPoint.color[diagram.number]);
            diagram.setMoveImage();
            // A cleared puzzle puts each piece exactly on its solution cell (hc, vc). Otherwise
            // the pixel position is scaled by the ratio of new to old cell counts: going from 10
            // to 15 columns moves x = 200 to 300.
            if (state == 3) {
                diagram.position((diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;
            } else {
                diagram.position((float) Assets.horizontalCnt / Assets.beforeHorizontalCnt * diagram.x, (float) Assets.verticalCnt / Assets.beforeVerticalCnt * diagram.y);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;

                // Only the ghost position moveX/moveY is clamped inside the margins. If no grid
                // cell holds the clamped point, x and y keep the scaled values.
                if (diagram.moveX < Assets.wMargin) {
                    diagram.moveX = Assets.wMargin;
                }
                if (diagram.moveX > tangramGame.graphics.getWidth() - diagram.width - Assets.wMargin) {
                    diagram.moveX = (tangramGame.graphics.getWidth() - diagram.width) - Assets.wMargin;
                }
                if (diagram.moveY < Assets.hMargin) {
                    diagram.moveY = Assets.hMargin;
                }
                if (diagram.moveY > tangramGame.graphics.getHeight() - diagram.height - Assets.hMargin) {
                    diagram.moveY = (tangramGame.graphics.getHeight() - diagram.height) - Assets.hMargin;
                }
                // Snap the move position to the nearest corner of the grid cell it lies in
                for (int column = 0; column < Assets.horizontalCnt; column++) {
                    for (int row = 0; row < Assets.verticalCnt; row++) {
                        if (!OverlapTester.pointInRectangle(Assets.backgroundRect[column][row], diagram.moveX, diagram.moveY)) {
                            continue;
                        }
                        Rectangle rectangle = Assets.backgroundRect[column][row];
                        float left = rectangle.left;
                        // Picks the nearer vertical edge: for a cell with left 100 and width 40,
                        // moveX 125 is past the midpoint 120 and snaps to right 140, while 115
                        // snaps to 100; top and bottom work the same way.
                        if (!(rectangle.width / 2.0f + left >= diagram.moveX)) {
                            left = rectangle.right;
                        }
                        float top = rectangle.top;
                        if (!(rectangle.height / 2.0f + top >= diagram.moveY)) {
                            top = rectangle.bottom;
                        }
                        diagram.position(left, top);
                        diagram.moveX = left;
                        diagram.moveY = top;
                        // This ends only the row loop; the column loop goes on testing the already
                        // snapped point.
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Draws back to front: full background, checkerboard cells, stage outline, then the pieces.
     */
    public final void present() {
        AndroidGraphics graphics = game.getGraphics();
        graphics.drawPixmap(Assets.background);
        for (int i = 0; i < Assets.horizontalCnt; i++) {
            float x = Assets.defaultSize * i + Assets.wMargin;
            for (int j = 0; j < Assets.verticalCnt; j++) {
                float y = Assets.defaultSize * j + Assets.hMargin;
                // Tiles alternate whenever i + j changes parity, so bg0 covers cells where both
                // indices are even or both odd.
                if (i % 2 == 0) {
                    if (j % 2 == 0) {
                        graphics.drawPixmap(Assets.bg0, x, y);
                    } else {
                        graphics.drawPixmap(Assets.bg1, x, y);
                    }
                } else if (j % 2 == 0) {
                    graphics.drawPixmap(Assets.bg1, x, y);
                } else {
                    graphics.drawPixmap(Assets.bg0, x, y);
                }
            }
        }
        TangramGameManager gameManager = this.gameManager;
        graphics.drawPixmap(((Stage) gameManager.stageMake).image);
        // Pieces later in the list are drawn over earlier ones. For a held piece its ghost at
        // moveX/moveY is drawn first, so the piece itself stays on top.
        for (Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
            if (diagram.isMove) {
                graphics.drawPixmap(diagram.moveImage, diagram.moveX, diagram.moveY);
            }
            graphics.drawPixmap(diagram.image, diagram.x, diagram.y);
        }
    }
    
    /**
     * Loads stage i through the manager and returns this screen to normal play with no hints
     * counted.
     */
    public final void setStage(int i) {
        this.gameManager.setStage(i);
        this.state = 1;
        this.rewardCount = 0;
    }
    
    /**
     * Processes the frame's touch events according to state; key events are fetched but not used.
     */
    public final void update() {
        ArrayList touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        TangramGame tangramGame = this.tangramGame;
        TangramGameManager gameManager = this.gameManager;
        if (state == 1) {
            int i = 0;
            while (i < touchEvents.size()) {
                Input.TouchEvent touchEvent = (Input.TouchEvent) touchEvents.get(i);

                // Type 0 picks up a piece. The first piece in list order whose outline contains
                // the point wins; the outline is in the piece's local coordinates, so the touch is
                // offset by diagram.x and diagram.y.
                if (touchEvent.type == 0) {
                    gameManager.diagram = null;
                    for (int j = 0; j < gameManager.diagrams.size(); j++) {
                        Diagram diagram = (Diagram) gameManager.diagrams.get(j);
                        if (OverlapTester.pointInPolygon(diagram.vector, touchEvent.x - diagram.x, touchEvent.y - diagram.y)) {
                            gameManager.diagram = diagram;
                            break;
                        }
                    }
                    // When no outline is hit, each piece's circle is tried in screen coordinates
                    // instead.
                    if (gameManager.diagram == null) {
                        for (int j = 0; j < gameManager.diagrams.size(); j++) {
                            Diagram diagram = (Diagram) gameManager.diagrams.get(j);
                            if (OverlapTester.pointInCircle(diagram.circle, touchEvent.x, touchEvent.y)) {
                                gameManager.diagram = diagram;
                                break;
                            }
                        }
                    }
                    if (gameManager.diagram != null) {
                        Diagram diagram = (Diagram) gameManager.diagram;
                        // Stores the grab offset so the piece does not jump: a piece at x = 300
                        // touched at 320 keeps diagramX = -20 and follows the finger 20 pixels to
                        // its left.
                        gameManager.diagramX = diagram.x - touchEvent.x;
                        gameManager.diagramY = diagram.y - touchEvent.y;
                        diagram.isMove = true;
                        diagram.isSelected = true;
                        gameManager.touchX = touchEvent.x;
                        gameManager.touchY = touchEvent.y;
                    }
                    if (gameManager.diagram != null) {
                        // Re-sorting after a pick changes both which piece later touches hit first
                        // and which is drawn on top.
                        Collections.sort(gameManager.diagrams, gameManager.comparator);
                    }
                } else if (touchEvent.type == 1) {
                    if (gameManager.diagram != null) {
                        Diagram diagram = (Diagram) gameManager.diagram;
                        gameManager.moveCnt++;
                        diagram.isSelected = false;
                        diagram.isMove = false;
                        diagram.position(diagram.moveX, diagram.moveY);
                        gameManager.diagram = null;
                        if (gameManager.clearChecked()) {
                            state = 3;
                            // The clear notice is posted to the game's handler, so it runs later
                            // on that handler's thread and not inside this frame.
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }
                    }
                } else if (touchEvent.type == 2) {
                    if (gameManager.diagram != null) {
                        Diagram diagram = (Diagram) gameManager.diagram;
                        diagram.x = gameManager.diagramX + touchEvent.x;
                        diagram.y = gameManager.diagramY + touchEvent.y;
                        if (!(gameManager.touchX == touchEvent.x && gameManager.touchY == touchEvent.y) && gameManager.isMove) {
                            gameManager.isMove = false;
                            diagram.moveX = diagram.x;
                            diagram.moveY = diagram.y;
                            gameManager.diagamMovePosition(diagram);
                            gameManager.touchX = touchEvent.x;
                            gameManager.touchY = touchEvent.y;
                        }
                    }
                }
                // Reset after every event, whatever its type, so the isMove check during dragging
                // passes on the next event.
                gameManager.isMove = true;
                i++;
            }
        }
        // The loop stops once a placing tap has left state 4, so one hint places one piece.
        if (state == 4) {
            for (int i = 0; state == 4 && i < touchEvents.size(); i++) {
                Input.TouchEvent touchEvent = (Input.TouchEvent) touchEvents.get(i);
                // Hit testing matches normal play, but a hit piece is placed at once and not held.
                // Setting state to 1 ends hint mode, and the placement counts as a move.
                if (touchEvent.type == 0) {
                    gameManager.diagram = null;
                    for (int j = 0; j < gameManager.diagrams.size(); j++) {
                        Diagram diagram = (Diagram) gameManager.diagrams.get(j);
                        if (OverlapTester.pointInPolygon(diagram.vector, touchEvent.x - diagram.x, touchEvent.y - diagram.y)) {
                            gameManager.diagram = diagram;
                            break;
                        }
                    }
                    if (gameManager.diagram == null) {
                        for (int j = 0; j < gameManager.diagrams.size(); j++) {
                            Diagram diagram = (Diagram) gameManager.diagrams.get(j);
                            if (OverlapTester.pointInCircle(diagram.circle, touchEvent.x, touchEvent.y)) {
                                gameManager.diagram = diagram;
                                break;
                            }
                        }
                    }
                    if (gameManager.diagram != null) {
                        Diagram diagram = (Diagram) gameManager.diagram;
                        gameManager.diagramX = diagram.x - touchEvent.x;
                        gameManager.diagramY = diagram.y - touchEvent.y;
                        diagram.isMove = true;
                        diagram.isSelected = true;
                        gameManager.touchX = touchEvent.x;
                        gameManager.touchY = touchEvent.y;
                    }
                    if (gameManager.diagram != null) {
                        Collections.sort(gameManager.diagrams, gameManager.comparator);
                        state = 1;
                        gameManager.moveCnt++;
                        Diagram diagram = (Diagram) gameManager.diagram;
                        diagram.isSelected = false;
                        diagram.isMove = false;
                        // Put the touched piece back at its solution position
                        diagram.position((diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, ((diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize) + Assets.hMargin);
                        diagram.moveX = diagram.x;
                        diagram.moveY = diagram.y;
                        gameManager.diagram = null;
                        if (gameManager.clearChecked()) {
                            state = 3;
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }
                        // Integer division sets the reward limit: with 8 pieces the first two
                        // hints post rewardRunnable and the third posts rewardCancelRunnable; with
                        // 7 only the first hint is rewarded.
                        rewardCount++;
                        if (rewardCount <= gameManager.diagrams.size() / 4) {
                            tangramGame.handler.post(tangramGame.rewardRunnable);
                        } else {
                            tangramGame.handler.post(tangramGame.rewardCancelRunnable);
                        }
                    }
                }
                gameManager.isMove = true;
            }
        }
    }
}
