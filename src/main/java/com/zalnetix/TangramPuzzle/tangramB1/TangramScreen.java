/*
 * Runs one tangram puzzle screen, where update turns touch events into moves of the pieces
 * (Diagram objects kept by the TangramGameManager), present paints the grid, the stage outline and
 * the pieces, and configurationChanged rebuilds all pixel geometry and pixmaps after the Assets
 * sizes change. The manager holds the shared drag state: the grabbed piece, the offset from finger
 * to piece, the last touch point, an isMove flag and a move counter. In state 1 pieces are dragged
 * and dropped, and in state 4 a tapped piece jumps to its target and the screen returns to state
 * 1. When clearChecked reports the puzzle solved, state becomes 3 and the game's handler gets
 * clearRunnable; update then handles no more touches. setStage loads a stage and resets state and
 * rewardCount.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.graphics.PointF;

import com.zalnetix.TangramPuzzle.Stage;
import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myframework.Game;
import com.galvira.myframework.Input;
import com.galvira.myframework.Screen;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Rectangle;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.tangram.TangramGameManager;

import com.zalnetix.TangramPuzzle.Assets;

import java.util.ArrayList;
import java.util.Collections;

import com.galvira.myframework.math.OverlapTester;

import com.zalnetix.TangramPuzzle.DPoint;

public final class TangramScreen extends Screen
{
    public final TangramGameManager gameManager;
    /**
     * 1 means pieces are dragged, 3 means solved and no touches are handled, and 4 means a tap
     * places a piece at its target.
     */
    public int state = 1;
    public final TangramGame tangramGame;
    /**
     * Counts the pieces placed in state 4 since the last setStage, and decides whether
     * rewardRunnable or rewardCancelRunnable is posted.
     */
    public int rewardCount = 0;

    public TangramScreen(TangramGame tangramGame) {
        super(tangramGame);
        this.tangramGame = tangramGame;
        gameManager = new TangramGameManager(tangramGame);
    }

    /**
     * Rebuilds all pixel geometry from the current Assets sizes. The state is read once at
     * the start, so solved pieces go back to their targets and the others are rescaled.
     */
    public final void configurationChanged() {
        int state = this.state;
        TangramGameManager gameManager = this.gameManager;
        Stage stageMake = (Stage)gameManager.stageMake;
        TangramGame tangramGame = (TangramGame)gameManager.tangramGame;
        AndroidGraphics graphics = tangramGame.graphics;
        stageMake.g = graphics;
        // Stage points are in grid cells, so each one becomes pixels by adding the margin cell
        // count, scaling by the cell size and adding the pixel margin; x 2, horizontalMarginCnt 1,
        // defaultSize 40 and wMargin 10 give 130.
        for(int i = 0; i < stageMake.vector.length; ++i)
            stageMake.drawVector[i] = new Vector2((stageMake.vector[i].x + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (stageMake.vector[i].y + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
        ((AndroidPixmap)stageMake.image).dispose();
        stageMake.image = AndroidGraphics.newPixmap(graphics.getWidth(), graphics.getHeight());
        stageMake.setImage();

        for(int i = 0; i < gameManager.diagrams.size(); ++i) {
            Diagram diagram = (Diagram)gameManager.diagrams.get(i);

            // Width and height start in the unrotated orientation, since the outline is rotated
            // about the centre of that box; they are swapped only after the points are built.
            diagram.width = diagram.ws * Assets.defaultSize;
            diagram.height = diagram.hs * Assets.defaultSize;
            diagram.radius = Assets.defaultSize * 3;
            // direction counts quarter turns, and 0.017453294 is the degrees-to-radians factor
            // π/180.
            int degrees = diagram.direction * 90;
            double radians = degrees * 0.017453294F;
            float cos = (float)Math.cos(radians);
            float sin = (float)Math.sin(radians);
            PointF loc = new PointF((float)diagram.width / (float)2, (float)diagram.height / (float)2);
            diagram.vector = new Vector2[DPoint.diagram[diagram.number].length];

            // rotate each outline point around the centre of the piece
            for(int j = 0; j < DPoint.diagram[diagram.number].length; ++j) {
                PointF src = new PointF((float)Assets.defaultSize * DPoint.diagram[diagram.number][j][0], (float)Assets.defaultSize * DPoint.diagram[diagram.number][j][1]);
                // Each point is moved so the box centre is the origin, rotated with x cos − y sin
                // and x sin + y cos, then moved back.
                src.x += -loc.x;
                src.y += -loc.y;
                float x = src.x * cos + loc.x - src.y * sin;
                float y = src.y * cos + (src.x * sin + loc.y);
                float offsetX;
                // For a quarter turn the rotated points no longer start at the box origin, so they
                // are shifted by the rotated position of the corner (0,0). With a 20×10 box and
                // direction 1, point (0,0) rotates to (15,−5), offsetX is −5, and the shift gives
                // (10,0) inside the swapped 10×20 box. A half turn keeps the same box, so it needs
                // no shift.
                if (diagram.direction % 2 != 0) {
                    if (diagram.direction % 3 == 0) {
                        offsetX = ((0.0F - loc.x) * cos + loc.x) - (0.0F - loc.y) * sin;
                        x -= offsetX;
                        y += offsetX;
                    } else {
                        offsetX = (0.0F - loc.y) * cos + ((0.0F - loc.x) * sin + loc.y);
                        x += offsetX;
                        y -= offsetX;
                    }
                }

                diagram.vector[j] = new Vector2(x, y);
            }

            if (diagram.direction > 0 && diagram.direction % 2 != 0) {
                diagram.width = diagram.hs * Assets.defaultSize;
                diagram.height = diagram.ws * Assets.defaultSize;
            }

            // The pixmaps are made again at the new, possibly swapped, size and redrawn with the
            // piece's colour from DPoint.color.
            diagram.image.dispose();
            diagram.moveImage.dispose();
            diagram.image = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.moveImage = AndroidGraphics.newPixmap(diagram.width, diagram.height);
            diagram.setImage(DPoint.color[diagram.number]);
            diagram.setMoveImage();
            // A solved puzzle puts every piece back on its target cell (hc, vc), using the same
            // cell-to-pixel formula as the stage points.
            if (state == 3) {
                diagram.position((diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;
            } else {
                // Other pieces keep their place in proportion to the change in cell count; with
                // horizontalCnt 12, beforeHorizontalCnt 8 and x 200 the new x is 300.
                diagram.position((float)Assets.horizontalCnt / (float)Assets.beforeHorizontalCnt * diagram.x, (float)Assets.verticalCnt / (float)Assets.beforeVerticalCnt * diagram.y);
                diagram.moveX = diagram.x;
                diagram.moveY = diagram.y;
                // The move position is clamped so the piece stays inside the margins. If the piece
                // is wider than the space, the upper bound is checked second and wins.
                if (diagram.moveX < Assets.wMargin) {
                    diagram.moveX = Assets.wMargin;
                }

                if (diagram.moveX > tangramGame.graphics.getWidth() - diagram.width - Assets.wMargin) {
                    diagram.moveX = tangramGame.graphics.getWidth() - diagram.width - Assets.wMargin;
                }

                if (diagram.moveY < Assets.hMargin) {
                    diagram.moveY = Assets.hMargin;
                }

                if (diagram.moveY > tangramGame.graphics.getHeight() - diagram.height - Assets.hMargin) {
                    diagram.moveY = tangramGame.graphics.getHeight() - diagram.height - Assets.hMargin;
                }

                Rectangle[][] backgroundRect = Assets.backgroundRect;

                // snap the move position to the nearest corner of the grid cell it lies in
                for(int col = 0; col < Assets.horizontalCnt; ++col) {
                    for(int row = 0; row < Assets.verticalCnt; ++row) {
                        if (OverlapTester.pointInRectangle(backgroundRect[col][row], diagram.moveX, diagram.moveY)) {
                            float snapX;
                            if (backgroundRect[col][row].width / (float)2 + backgroundRect[col][row].left < diagram.moveX) {
                                snapX = backgroundRect[col][row].right;
                            } else {
                                snapX = backgroundRect[col][row].left;
                            }

                            float snapY;
                            if (backgroundRect[col][row].height / (float)2 + backgroundRect[col][row].top < diagram.moveY) {
                                snapY = backgroundRect[col][row].bottom;
                            } else {
                                snapY = backgroundRect[col][row].top;
                            }

                            diagram.position(snapX, snapY);
                            diagram.moveX = snapX;
                            diagram.moveY = snapY;
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Paints back to front: the full background, the grid cells, the stage outline image and then
     * each piece.
     */
    public final void present() {
        AndroidGraphics graphics = game.getGraphics();
        graphics.drawPixmap(Assets.background);

        for(int i = 0; i < Assets.horizontalCnt; ++i) {
            float x = Assets.defaultSize * i + Assets.wMargin;

            for(int j = 0; j < Assets.verticalCnt; ++j) {
                float y = Assets.defaultSize * j + Assets.hMargin;
                // Cells whose column and row add up to an even number get bg0 and the rest get
                // bg1, which gives a checkerboard.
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
        graphics.drawPixmap(((Stage)gameManager.stageMake).image);

        // Pieces are drawn in list order, so the sort done on each grab decides which piece covers
        // which.
        for( Diagram diagram:(ArrayList<Diagram>)gameManager.diagrams) {
            // While a piece is being dragged, its moveImage is drawn at the position it would drop
            // to, under the piece itself.
            if (diagram.isMove) {
                graphics.drawPixmap(diagram.moveImage, diagram.moveX, diagram.moveY);
            }

            graphics.drawPixmap(diagram.image, diagram.x, diagram.y);
        }

    }

    public final void setStage(int stage) {
        this.gameManager.setStage(stage);
        // A new stage always starts in drag mode with no placements counted.
        this.state = 1;
        this.rewardCount = 0;
    }

    public final void update()
    {
        Game game = this.game;
        ArrayList touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched but not used.
        game.getInput().getKeyEvents();


        if(this.state == 1)
        {
            int len = touchEvents.size();

            for(int i = 0; i < len; ++i)
            {
                Input.TouchEvent point = (Input.TouchEvent)touchEvents.get(i);
                // Touch down: hit-test each piece's outline polygon in piece-local coordinates, so
                // the touch is shifted by the piece's x and y. The first hit in list order is
                // grabbed.
                if(point.type == 0) {
                    this.gameManager.diagram = null;

                    for(Diagram diagram:(ArrayList<Diagram>)this.gameManager.diagrams){
                            if (OverlapTester.pointInPolygon(diagram.vector, point.x - diagram.x, point.y - diagram.y)) {
                                this.gameManager.diagram = diagram;
                                // The offset from finger to piece origin is stored, so dragging
                                // keeps the same grab point and does not jump the piece's corner
                                // under the finger.
                                this.gameManager.diagramX = diagram.x - point.x;
                                this.gameManager.diagramY = diagram.y - point.y;
                                diagram.isMove = true;
                                diagram.isSelected = true;
                                this.gameManager.touchX = point.x;
                                this.gameManager.touchY = point.y;
                                break;
                            }
                    }

                    // If no outline was hit, each piece's circle is tried as a larger grab area.
                    if (this.gameManager.diagram == null) {
                        for(Diagram diagram:(ArrayList<Diagram>)this.gameManager.diagrams) {
                            if (OverlapTester.pointInCircle(diagram.circle, point.x, point.y)) {
                                this.gameManager.diagram = diagram;
                                this.gameManager.diagramX = diagram.x - point.x;
                                this.gameManager.diagramY = diagram.y - point.y;
                                diagram.isMove = true;
                                diagram.isSelected = true;
                                this.gameManager.touchX = point.x;
                                this.gameManager.touchY = point.y;
                                break;
                            }
                        }
                    }

                    if(this.gameManager.diagram != null){
                        // The list is reordered only when something was grabbed, which also
                        // changes the draw order in present and the hit order on the next touch.
                        Collections.sort(this.gameManager.diagrams,this.gameManager.comparator);
                    }
                }
                else if (point.type == 1) {
                    if(this.gameManager.diagram != null) {
                        ++this.gameManager.moveCnt;
                        Diagram diagram= (Diagram)this.gameManager.diagram;
                        diagram.isSelected = false;
                        diagram.isMove = false;
                        diagram.position(diagram.moveX, diagram.moveY);
                        this.gameManager.diagram = null;
                        // A solved puzzle switches to state 3 and posts clearRunnable to the
                        // game's handler.
                        if (this.gameManager.clearChecked()) {
                            this.state = 3;
                            this.tangramGame.handler.post(this.tangramGame.clearRunnable);
                        }
                    }
                }
                else if (point.type == 2) {
                    // Drag: the piece follows the finger at once, but the move position is worked
                    // out again only when the touch point has changed and the manager's isMove
                    // flag is set.
                    Diagram diagram = (Diagram)this.gameManager.diagram;
                    if(diagram != null) {
                        diagram.x = point.x + this.gameManager.diagramX;
                        diagram.y = point.y + this.gameManager.diagramY;
                        if ((this.gameManager.touchX != point.x || this.gameManager.touchY != point.y) && this.gameManager.isMove) {
                            this.gameManager.isMove = false;
                            diagram.moveX = diagram.x;
                            diagram.moveY = diagram.y;
                            this.gameManager.diagamMovePosition(diagram);
                            this.gameManager.touchX = point.x;
                            this.gameManager.touchY = point.y;
                        }
                   }
                }
                // isMove is set again after every event of any type, so the next drag event can
                // update the move position.
                this.gameManager.isMove = true;
            }
        }

        // This check comes after the state 1 block, so a placement here returns to state 1 without
        // the same events being handled again as drags in this frame.
        if(this.state == 4)
        {
            int len = touchEvents.size();

            // The loop stops as soon as state changes, so one batch of events places at most one
            // piece.
            for(int i = 0; this.state == 4 && i < len; ++i)
            {
                Input.TouchEvent point = (Input.TouchEvent)touchEvents.get(i);
                if(point.type == 0) {
                    this.gameManager.diagram = null;

                    for(Diagram diagram:(ArrayList<Diagram>)this.gameManager.diagrams){
                        if (OverlapTester.pointInPolygon(diagram.vector, point.x - diagram.x, point.y - diagram.y)) {
                            this.gameManager.diagram = diagram;
                            this.gameManager.diagramX = diagram.x - point.x;
                            this.gameManager.diagramY = diagram.y - point.y;
                            diagram.isMove = true;
                            diagram.isSelected = true;
                            this.gameManager.touchX = point.x;
                            this.gameManager.touchY = point.y;
                            break;
                        }
                    }

                    if (this.gameManager.diagram == null) {
                        for(Diagram diagram:(ArrayList<Diagram>)this.gameManager.diagrams) {
                            if (OverlapTester.pointInCircle(diagram.circle, point.x, point.y)) {
                                this.gameManager.diagram = diagram;
                                this.gameManager.diagramX = diagram.x - point.x;
                                this.gameManager.diagramY = diagram.y - point.y;
                                diagram.isMove = true;
                                diagram.isSelected = true;
                                this.gameManager.touchX = point.x;
                                this.gameManager.touchY = point.y;
                                break;
                            }
                        }
                    }

                    // a touched piece is put straight into its solved position
                    if(this.gameManager.diagram != null){
                        // The tapped piece goes straight to its target cell, and the screen
                        // returns to drag mode before the solved check.
                        Collections.sort(this.gameManager.diagrams,this.gameManager.comparator);
                        this.state = 1;
                        ++this.gameManager.moveCnt;
                        Diagram diagram= (Diagram)this.gameManager.diagram;
                        diagram.isSelected = false;
                        diagram.isMove = false;
                        diagram.position((diagram.hc+ Assets.horizontalMarginCnt)*Assets.defaultSize+Assets.wMargin, (diagram.vc+Assets.verticalMarginCnt)*Assets.defaultSize+Assets.hMargin);
                        diagram.moveX = diagram.x;
                        diagram.moveY = diagram.y;
                        this.gameManager.diagram = null;
                        if (this.gameManager.clearChecked()) {
                            this.state = 3;
                            this.tangramGame.handler.post(this.tangramGame.clearRunnable);
                        }
                        rewardCount++;
                        // Only the first quarter of the pieces, by integer division, post
                        // rewardRunnable. With 7 pieces 7/4 is 1, so the first placement posts it
                        // and later ones post rewardCancelRunnable. With fewer than 4 pieces the
                        // limit is 0, so rewardRunnable is never posted.
                        if(rewardCount <= this.gameManager.diagrams.size()/4) {
                            this.tangramGame.handler.post(this.tangramGame.rewardRunnable);
                        }
                        else
                            this.tangramGame.handler.post(this.tangramGame.rewardCancelRunnable);
                    }
                }
                this.gameManager.isMove = true;
            }
        }
    }
}
