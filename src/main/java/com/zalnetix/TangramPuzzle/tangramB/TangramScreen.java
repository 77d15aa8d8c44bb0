/*
 * Runs one tangram play screen. update reads each frame's touch events so the player can pick up,
 * drag and drop pieces held by the TangramGameManager, and present draws the board and pieces
 * every frame. configurationChanged rebuilds the stage outline and every piece when the screen
 * size changes. The screen and the manager share the selected piece, its grab offset, the last
 * touch point and the piece list, which is re-sorted on every pick-up. State 1 is normal play,
 * state 4 makes the next touched piece jump to its solution cell, and state 3 stops input once
 * clearChecked reports the puzzle done.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.graphics.PointF;

import com.zalnetix.TangramPuzzle.Stage;
import com.galvira.myframework.imp.AndroidGraphics;

import com.zalnetix.TangramPuzzle.Assets;
import com.galvira.myframework.Game;
import com.galvira.myframework.Input;
import com.galvira.myframework.Screen;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.tangram.TangramGameManager;

import java.util.ArrayList;
import java.util.Collections;

import com.galvira.myframework.math.OverlapTester;

import com.zalnetix.TangramPuzzle.DPoint;

public final class TangramScreen extends Screen {
    public final TangramGame tangramGame;
    public final TangramGameManager gameManager;

    public int state = 1; // 1 = playing, 3 = cleared, 4 = a touched piece snaps into its place
    /**
     * Counts pieces snapped by a hint since setStage. The first diagrams.size()/4 snaps post the
     * reward runnable and later ones post the cancel runnable.
     */
    public int rewardCount = 0;

    public TangramScreen(final TangramGame tangramGame) {
        super(tangramGame);
        this.tangramGame = tangramGame;

        // The manager is built once per screen and reused, since setStage loads each new puzzle
        // into it.
        this.gameManager = new TangramGameManager(tangramGame);
    }

    /**
     * Consumes one frame's touch events; events that arrive in any state other than 1 or 4 are
     * ignored.
     */
    public final void update() {
        Game game = this.game;
        ArrayList touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        if(state == 1) {
            int len = touchEvents.size();
            for(int i=0; i<len; i++) {
                Input.TouchEvent touchEvent = (Input.TouchEvent) touchEvents.get(i);
                if(touchEvent.type == 0) { // touch down
                    // Clearing the selection first means a touch that hits no piece leaves nothing
                    // to drag or drop.
                    gameManager.diagram = null;
                    for (Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
                        // The touch is shifted by the piece origin so it is tested in the piece's
                        // own coordinates, and the first match in list order wins.
                        if (OverlapTester.pointInPolygon(diagram.vector, touchEvent.x - diagram.x, touchEvent.y - diagram.y)) {
                            gameManager.diagram = diagram;
                            // The offset from finger to piece origin is kept so the piece does not
                            // jump under the finger; e.g. a piece at (100,200) touched at
                            // (130,240) stores (-30,-40).
                            gameManager.diagramX = diagram.x - touchEvent.x;
                            gameManager.diagramY = diagram.y - touchEvent.y;

                            diagram.isMove = true;
                            diagram.isSelected = true;
                            gameManager.touchX = touchEvent.x;
                            gameManager.touchY = touchEvent.y;
                            break;
                        }
                    }
                    // When no polygon contains the touch, each piece's circle is tried so a touch
                    // near a piece can still pick it up.
                    if (gameManager.diagram == null) {
                        for (Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
                            if (OverlapTester.pointInCircle(diagram.circle, touchEvent.x, touchEvent.y)) {
                                gameManager.diagram = diagram;
                                gameManager.diagramX = diagram.x - touchEvent.x;
                                gameManager.diagramY = diagram.y - touchEvent.y;
                                diagram.isMove = true;
                                diagram.isSelected = true;
                                gameManager.touchX = touchEvent.x;
                                gameManager.touchY = touchEvent.y;
                                break;
                            }
                        }
                    }
                    // Re-sorting only after a hit changes the drawing order, because present draws
                    // the pieces in list order.
                    if (gameManager.diagram != null) {
                        Collections.sort(gameManager.diagrams, gameManager.comparator);
                    }
                } else if(touchEvent.type == 2) { // dragged
                    if (gameManager.diagram != null) {
                        Diagram diagram = (Diagram) gameManager.diagram;
                        // The piece follows the finger by adding the stored grab offset to the
                        // current touch point.
                        diagram.x = gameManager.diagramX + touchEvent.x;
                        diagram.y = gameManager.diagramY + touchEvent.y;
                        // Only a real change from the last recorded touch point updates the
                        // landing position; repeated events at the same point leave moveX and
                        // moveY alone.
                        if (gameManager.touchX != touchEvent.x || gameManager.touchY != touchEvent.y) {
                            if (gameManager.isMove) {
                                gameManager.isMove = false;
                                // moveX and moveY mark where the piece will land on release and
                                // are where present draws its ghost image; diagamMovePosition
                                // receives the piece right after they are set.
                                diagram.moveX = diagram.x;
                                diagram.moveY = diagram.y;
                                gameManager.diagamMovePosition(diagram);

                                gameManager.touchX = touchEvent.x;
                                gameManager.touchY = touchEvent.y;
                            }
                        }
                    }
                } else if(touchEvent.type == 1) { // touch up
                    if(gameManager.diagram != null) {
                        // Every drop of a selected piece counts as one move, whether or not its
                        // position changed.
                        gameManager.moveCnt++;
                        Diagram diagram = (Diagram) gameManager.diagram;

                        diagram.isSelected = false;
                        diagram.isMove = false;
                        // On release the piece is placed at its recorded landing point, not at the
                        // raw finger position.
                        diagram.position(diagram.moveX, diagram.moveY);
                        gameManager.diagram = null;

                        // The clear check runs after each drop. On success, state 3 ends input
                        // handling and the clear notice is posted to the game's handler rather
                        // than run inside this loop.
                        boolean isClear = gameManager.clearChecked();
                        if(isClear) {
                            state = 3;
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }
                    }
                }
                // The manager's move flag is re-armed after every event, so each drag event can
                // update the landing point once.
                gameManager.isMove = true;
            }
        }

        if(state == 4) {
            int len = touchEvents.size();
            // The state test in the loop condition stops the scan once a piece has been snapped,
            // so one hint moves only one piece.
            for(int i=0; state == 4 && i<len; i++) {
                Input.TouchEvent touchEvent = (Input.TouchEvent) touchEvents.get(i);
                if(touchEvent.type == 0) { // touch down
                    // Uses the same two-pass hit test as normal play: the polygon first, then the
                    // circle.
                    gameManager.diagram = null;
                    for (Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
                        if (OverlapTester.pointInPolygon(diagram.vector, touchEvent.x - diagram.x, touchEvent.y - diagram.y)) {
                            gameManager.diagram = diagram;
                            gameManager.diagramX = diagram.x - touchEvent.x;
                            gameManager.diagramY = diagram.y - touchEvent.y;

                            diagram.isMove = true;
                            diagram.isSelected = true;
                            gameManager.touchX = touchEvent.x;
                            gameManager.touchY = touchEvent.y;
                            break;
                        }
                    }
                    if (gameManager.diagram == null) {
                        for (Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
                            if (OverlapTester.pointInCircle(diagram.circle, touchEvent.x, touchEvent.y)) {
                                gameManager.diagram = diagram;
                                gameManager.diagramX = diagram.x - touchEvent.x;
                                gameManager.diagramY = diagram.y - touchEvent.y;

                                diagram.isMove = true;
                                diagram.isSelected = true;
                                gameManager.touchX = touchEvent.x;
                                gameManager.touchY = touchEvent.y;
                                break;
                            }
                        }
                    }
                    if (gameManager.diagram != null) {
                        Collections.sort(gameManager.diagrams, gameManager.comparator);
                        // A hit uses up the hint. The screen returns to play and the move counter
                        // grows as it does for a normal drop.
                        state = 1;
                        gameManager.moveCnt++;

                        Diagram diagram = (Diagram) gameManager.diagram;
                        diagram.isSelected = false;
                        diagram.isMove = false;
                        // The solution position in pixels is (cell index + margin cells) * cell
                        // size + pixel margin; e.g. hc 2, horizontalMarginCnt 1, defaultSize 40
                        // and wMargin 10 give (2+1)*40+10 = 130.
                        diagram.position((diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
                        diagram.moveX = diagram.x;
                        diagram.moveY = diagram.y;

                        gameManager.diagram = null;

                        boolean isClear = gameManager.clearChecked();
                        if(isClear) {
                            state = 3;
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }

                        // rewardCount is incremented before the test, so with seven pieces (7/4 =
                        // 1) the first hint posts the reward runnable and every later hint posts
                        // the cancel runnable.
                        if(++rewardCount<=(gameManager.diagrams.size()/4)) {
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

    /**
     * Draws back to front: the full background, then the checkerboard grid, then the stage
     * outline, then the pieces in list order so later pieces cover earlier ones.
     */
    public final void present() {
        Game game = this.game;
        AndroidGraphics g = game.getGraphics();

        g.drawPixmap(Assets.background);

        for (int i = 0; i < Assets.horizontalCnt; i++) {
            float x = Assets.defaultSize * i + Assets.wMargin;
            for (int j = 0; j < Assets.verticalCnt; j++) {
                float y = Assets.defaultSize * j + Assets.hMargin;
                // Cells alternate like a chessboard: bg0 where column and row share parity, e.g.
                // (0,0) or (1,1), and bg1 where they differ.
                if (i%2==0) {
                    if (j%2==0) {
                        g.drawPixmap(Assets.bg0, x, y);
                    } else {
                        g.drawPixmap(Assets.bg1, x, y);
                    }
                } else {
                    if (j%2==0) {
                        g.drawPixmap(Assets.bg1, x, y);
                    } else {
                        g.drawPixmap(Assets.bg0, x, y);
                    }
                }
            }
        }

        g.drawPixmap(((Stage) gameManager.stageMake).image);
        for(Diagram diagram : (ArrayList<Diagram>) gameManager.diagrams) {
            // While a piece is held, its landing ghost is drawn first so the piece itself stays on
            // top.
            if(diagram.isMove) {
                g.drawPixmap(diagram.moveImage, diagram.moveX, diagram.moveY);
            }
            g.drawPixmap(diagram.image, diagram.x, diagram.y);
        }
    }

    /**
     * Loading a stage always returns the screen to play and restarts the hint reward count.
     */
    public final void setStage(int stage) {
        gameManager.setStage(stage);
        this.state = 1;
        this.rewardCount = 0;
    }

    // Rebuilds the stage outline and the pieces for the new screen size
    public final void configurationChanged() {
        Stage stageMake = (Stage) gameManager.stageMake;
        TangramGame managerGame = (TangramGame) gameManager.tangramGame;
        AndroidGraphics graphics = managerGame.graphics;
        // The stage is pointed at the current graphics before its image is redrawn.
        stageMake.g = graphics;
        Vector2[] stagePoints = stageMake.vector;
        for (int j = 0; j < stagePoints.length; j++) {
            float size = Assets.defaultSize;
            // Stage points are in cell units; each becomes pixels as (point + margin cells) * cell
            // size + pixel margin, the same mapping used for solution positions.
            stageMake.drawVector[j] = new Vector2((stagePoints[j].x + Assets.horizontalMarginCnt) * size + Assets.wMargin,
                    (stagePoints[j].y + Assets.verticalMarginCnt) * size + Assets.hMargin);
        }
        ((AndroidPixmap) stageMake.image).dispose();
        // The old stage pixmap is disposed and replaced by one the size of the screen before
        // setImage draws into it.
        stageMake.image = AndroidGraphics.newPixmap(graphics.getWidth(), graphics.getHeight());
        stageMake.setImage();

        for(int i=0; i<gameManager.diagrams.size(); i++) {
            Diagram diagram = (Diagram) gameManager.diagrams.get(i);

            int defaultSize = Assets.defaultSize;
            int ws = diagram.ws;
            int hs = diagram.hs;
            // Piece size in pixels comes from its cell span; e.g. ws 2 and hs 1 at 40 px give 80
            // by 40 before rotation.
            diagram.width = defaultSize * ws;
            diagram.height = defaultSize * hs;
            diagram.radius = defaultSize * 3;

            // rotate the shape's points by direction * 90 degrees around the piece center
            int direction = diagram.direction;
            // The constant converts degrees to radians, so direction 1 is a quarter turn and
            // direction 2 a half turn.
            double angle = direction * 90 * 0.017453294F;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            PointF center = new PointF(diagram.width / 2.0F, diagram.height / 2.0F);
            int number = diagram.number;
            float[][] shape = DPoint.diagram[number];
            diagram.vector = new Vector2[shape.length];
            for (int j = 0; j < shape.length; j++) {
                float size = Assets.defaultSize;
                float dx = size * shape[j][0] - center.x;
                float dy = size * shape[j][1] - center.y;
                // This is the standard rotation of the offset (dx, dy) about the box center, moved
                // back by the center.
                float x = dx * cos + center.x - dy * sin;
                float y = dy * cos + (dx * sin + center.y);
                if (direction % 2 != 0) {
                    // quarter turns swap width and height, so shift the points back into the box
                    if (direction % 3 == 0) {
                        // Odd directions divisible by three, such as 3, shift one way; other odd
                        // directions shift the opposite way.
                        float shift = ((0.0F - center.x) * cos + center.x) - (0.0F - center.y) * sin;
                        x -= shift;
                        y += shift;
                    } else {
                        // Traced with direction 1 on a 20 by 10 box centered at (10,5): corner
                        // (0,0) rotates to about (15,-5) and the shift is about -5, giving (10,0),
                        // the top right of the turned 10 by 20 box.
                        float shift = (0.0F - center.y) * cos + ((0.0F - center.x) * sin + center.y);
                        x += shift;
                        y -= shift;
                    }
                }
                diagram.vector[j] = new Vector2(x, y);
            }
            // Width and height are swapped only for odd directions, matching the rotated points,
            // so the new pixmaps fit the turned shape.
            if (direction > 0 && direction % 2 != 0) {
                diagram.width = hs * Assets.defaultSize;
                diagram.height = Assets.defaultSize * ws;
            }
            // Both pixmaps are replaced because their size depends on the new cell size. setImage
            // fills the piece with its DPoint color, and setMoveImage makes the landing image.
            diagram.image.dispose();
            diagram.moveImage.dispose();
            diagram.image = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.moveImage = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.setImage(DPoint.color[number]);
            diagram.setMoveImage();

            // On a cleared board every piece is put back at its solution cell, recomputed with the
            // new sizes.
            if(state == 3) {
                diagram.position((diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;
            } else {
                // Otherwise the pixel position is scaled by the ratio of new to old cell counts;
                // e.g. x 300 with 10 columns before and 15 now becomes 450.
                diagram.position((float) Assets.horizontalCnt / Assets.beforeHorizontalCnt * diagram.x, (float) Assets.verticalCnt / Assets.beforeVerticalCnt * diagram.y);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;
                // The landing point is clamped inside the screen minus the margins, so the whole
                // piece stays on the board.
                if (diagram.moveX < Assets.wMargin)
                    diagram.moveX = Assets.wMargin;
                if (diagram.moveX > tangramGame.graphics.getWidth() - diagram.width - Assets.wMargin)
                    diagram.moveX = tangramGame.graphics.getWidth() - diagram.width - Assets.wMargin;
                if (diagram.moveY < Assets.hMargin)
                    diagram.moveY = Assets.hMargin;
                if (diagram.moveY > tangramGame.graphics.getHeight() - diagram.height - Assets.hMargin)
                    diagram.moveY = tangramGame.graphics.getHeight() - diagram.height - Assets.hMargin;
                // The clamped point snaps to the nearest corner of the grid cell containing it;
                // e.g. for a cell from 100 to 150, moveX 130 is past the middle at 125, so x
                // becomes 150.
                for (int p = 0; p < Assets.horizontalCnt; p++) {
                    for (int q = 0; q < Assets.verticalCnt; q++) {
                        if (OverlapTester.pointInRectangle(Assets.backgroundRect[p][q], diagram.moveX, diagram.moveY)) {
                            float x, y;
                            if (Assets.backgroundRect[p][q].width / 2.0F + Assets.backgroundRect[p][q].left >= diagram.moveX) { // 왼쪽
                                x = Assets.backgroundRect[p][q].left;
                            } else { // 오른쪽
                                x = Assets.backgroundRect[p][q].right;
                            }
                            if (Assets.backgroundRect[p][q].height / 2.0F + Assets.backgroundRect[p][q].top >= diagram.moveY) { // 위쪽
                                y = Assets.backgroundRect[p][q].top;
                            } else { // 아래쪽
                                y = Assets.backgroundRect[p][q].bottom;
                            }

                            // The piece and its landing point are moved together so nothing jumps
                            // on the next drag.
                            diagram.position(x, y);
                            diagram.moveX = x;
                            diagram.moveY = y;
                            break;
                        }
                    }
                }
            }
        }
    }
}
