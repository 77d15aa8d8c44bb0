/*
 * Runs the tangram play screen. update swaps the buffered touch and key events into the framework
 * handlers. In state 1 a touched piece is picked by polygon hit, falling back to its circle, then
 * dragged and dropped at its snapped move position. In state 4 a touched piece jumps straight to
 * its answer cell. After each drop the manager's clear check can switch to state 3 and post the
 * clear runnable. present paints a checkerboard grid, the stage image and the pieces in list
 * order, and configurationChanged rebuilds coordinates and bitmaps from the current Assets sizes.
 */
package com.zalnetix.TangramPuzzle;

import android.graphics.PointF;

import com.galvira.myframework.math.OverlapTester;
import com.galvira.myframework.Graphics;
import com.galvira.myframework.Input;
import com.galvira.myframework.Screen;
import com.galvira.myframework.imp.AndroidGraphics;
import com.galvira.myframework.imp.AndroidInput;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.imp.KeyboardHandler;
import com.galvira.myframework.imp.MultiTouchHandler;
import com.galvira.myframework.math.Rectangle;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;

import java.util.Collections;
import java.util.List;

public class TangramScreen extends Screen {
    /**
     * Screen mode read by update and configurationChanged: 1 lets pieces be dragged, 4 places the
     * next touched piece at its answer cell, and 3 is set once clearChecked reports true, which
     * stops both input branches.
     */
    public int state = 1;
    /**
     * Counts pieces placed through state 4; update compares it against a quarter of the piece
     * count to decide which reward runnable to post.
     */
    public int rewardCount = 0;
    public TangramGame tangramGame;
    public GameManager gameManager;

    public TangramScreen(TangramGame game) {
        super(game);
        tangramGame = game;
        gameManager = new GameManager(game);
    }

    // 설정변경
    @Override
    public void configurationChanged() {
        // Snapshot of the mode, so every piece below is handled by the same branch.
        int currentState = state;
        Stage stage = gameManager.stage;
        Graphics g = stage.g = gameManager.tangramGame.graphics;

        // 스테이지 좌표 재계산
        for (int i = 0; i < stage.vector.length; i++) {
            // Converts grid units to pixels, e.g. vector x 2, horizontalMarginCnt 1, defaultSize
            // 40 and wMargin 10 give (2 + 1) * 40 + 10 = 130.
            float x = (stage.vector[i].x + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin;
            float y = (stage.vector[i].y + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin;
            stage.drawVector[i] = new Vector2(x, y);
        }
        ((AndroidPixmap) stage.image).bitmap.recycle();
        AndroidGraphics graphics = (AndroidGraphics) g;
        stage.image = graphics.newPixmap(graphics.getWidth(), graphics.getHeight(), 1);
        stage.setImage();

        for (int i = 0; i < gameManager.diagrams.size(); i++) {
            Diagram d = gameManager.diagrams.get(i);
            d.width = d.ws * Assets.defaultSize;
            d.height = d.hs * Assets.defaultSize;
            d.radius = Assets.defaultSize * 3;

            // 조각 꼭짓점을 중심 기준으로 회전
            double radian = d.direction * 90 * 0.017453294F;
            float cos = (float) Math.cos(radian);
            float sin = (float) Math.sin(radian);
            PointF center = new PointF(d.width / 2.0F, d.height / 2.0F);
            d.vector = new Vector2[DPoint.diagram[d.number].length];
            for (int j = 0; j < DPoint.diagram[d.number].length; j++) {
                float px = DPoint.diagram[d.number][j][0] * Assets.defaultSize;
                float py = Assets.defaultSize * DPoint.diagram[d.number][j][1];
                float dx = px - center.x;
                float dy = py - center.y;
                // Rotates the vertex about the center of the unrotated box: vx = cx + dx*cos -
                // dy*sin and vy = cy + dx*sin + dy*cos.
                float vx = dx * cos + center.x - dy * sin;
                float vy = dy * cos + (dx * sin + center.y);
                // A quarter or three-quarter turn about the center of a non-square box leaves
                // vertices outside the swapped box, so they are shifted back. With a box 80 by 40
                // (center 40,20), direction 1 maps the origin to (60,-20), and the offset -20
                // moves it to (40,0). Direction 3 maps it to (40,60), and the offset 20 moves it
                // to (0,80).
                if (d.direction % 2 != 0) {
                    if (d.direction % 3 == 0) {
                        float offset = (0.0F - center.x) * cos + center.x - (0.0F - center.y) * sin;
                        vx -= offset;
                        vy += offset;
                    } else {
                        float offset = (0.0F - center.y) * cos + ((0.0F - center.x) * sin + center.y);
                        vx += offset;
                        vy -= offset;
                    }
                }
                d.vector[j] = new Vector2(vx, vy);
            }

            // 90도/270도 회전이면 가로세로 교체
            if (d.direction > 0 && d.direction % 2 != 0) {
                d.width = d.hs * Assets.defaultSize;
                d.height = Assets.defaultSize * d.ws;
            }

            ((AndroidPixmap) d.image).bitmap.recycle();
            ((AndroidPixmap) d.moveImage).bitmap.recycle();
            d.image = graphics.newPixmap(d.width, d.height, 1);
            d.moveImage = graphics.newPixmap(d.width, d.height, 1);
            // isColor chooses a fill colour indexed by the piece number; otherwise the no-argument
            // setImage is used.
            if (Assets.isColor) {
                d.setImage(DPoint.color[d.number]);
            } else {
                d.setImage();
            }
            // moveImage is the copy that present draws at moveX/moveY while the piece is held.
            d.setMoveImage();

            // In the cleared state each piece goes exactly onto its answer cell (hc, vc), using
            // the same formula as the stage vertices.
            if (currentState == 3) {
                d.position((d.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin,
                        (d.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
                d.moveX = d.x;
                d.moveY = d.y;
            } else {
                // Otherwise the position is scaled by the ratio of new to previous grid counts.
                // The cast to float avoids integer division, e.g. 12 / 10 * 100 = 120.
                d.position((float) Assets.horizontalCnt / Assets.beforeHorizontalCnt * d.x,
                        (float) Assets.verticalCnt / Assets.beforeVerticalCnt * d.y);
                d.moveX = d.x;
                d.moveY = d.y;

                // 화면 밖으로 나가지 않도록 보정
                if (d.moveX < Assets.wMargin) {
                    d.moveX = Assets.wMargin;
                }
                if (d.moveX > graphics.getWidth() - d.width - Assets.wMargin) {
                    d.moveX = graphics.getWidth() - d.width - Assets.wMargin;
                }
                if (d.moveY < Assets.hMargin) {
                    d.moveY = Assets.hMargin;
                }
                if (d.moveY > graphics.getHeight() - d.height - Assets.hMargin) {
                    d.moveY = graphics.getHeight() - d.height - Assets.hMargin;
                }

                // 가까운 격자 모서리에 맞춤
                for (int h = 0; h < Assets.horizontalCnt; h++) {
                    for (int v = 0; v < Assets.verticalCnt; v++) {
                        if (!OverlapTester.pointInRectangle(Assets.backgroundRect[h][v], d.moveX, d.moveY)) {
                            continue;
                        }
                        Rectangle rect = Assets.backgroundRect[h][v];
                        float left;
                        if (rect.width / 2.0F + rect.left >= d.moveX) {
                            left = rect.left;
                        } else {
                            left = rect.right;
                        }
                        float top;
                        if (rect.height / 2.0F + rect.top >= d.moveY) {
                            top = rect.top;
                        } else {
                            top = rect.bottom;
                        }
                        d.position(left, top);
                        d.moveX = left;
                        d.moveY = top;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        // Events handed out in the previous frame go back to the pool, and the buffered ones take
        // their place under the handler's lock, so touchEvents is valid only until the next
        // update.
        MultiTouchHandler touchHandler = (MultiTouchHandler) ((AndroidInput) ((TangramGame) game).input).touchHandler;
        List<Input.TouchEvent> touchEvents;
        synchronized (touchHandler) {
            int len = touchHandler.touchEvents.size();
            for (int i = 0; i < len; i++) {
                touchHandler.touchEventPool.free(touchHandler.touchEvents.get(i));
            }
            touchHandler.touchEvents.clear();
            touchHandler.touchEvents.addAll(touchHandler.touchEventsBuffer);
            touchHandler.touchEventsBuffer.clear();
            touchEvents = touchHandler.touchEvents;
        }
        // Key events are drained the same way so the buffer is emptied, though this screen does
        // not read them.
        KeyboardHandler keyHandler = ((AndroidInput) ((TangramGame) game).input).keyHandler;
        synchronized (keyHandler) {
            int len = keyHandler.keyEvents.size();
            for (int i = 0; i < len; i++) {
                keyHandler.keyEventPool.free(keyHandler.keyEvents.get(i));
            }
            keyHandler.keyEvents.clear();
            keyHandler.keyEvents.addAll(keyHandler.keyEventsBuffer);
            keyHandler.keyEventsBuffer.clear();
        }
        int size;

        // 플레이
        if(state == 1) {
            size = touchEvents.size();
            for(int i=0; i<size; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                // 0: 터치 다운
                if(event.type == 0) {

                    // The touch is hit-tested in piece-local coordinates against each polygon, and
                    // the first match in list order wins. The stored offset keeps the grab point
                    // under the finger during the drag.
                    gameManager.diagram = null;
                    for (Diagram d : gameManager.diagrams) {
                        if (OverlapTester.pointInPolygon(d.vector, event.x - d.x, event.y - d.y)) {
                            gameManager.diagram = d;
                            gameManager.diagramX = d.x - event.x;
                            gameManager.diagramY = d.y - event.y;
                            d.isMove = true;
                            d.isSelected = true;
                            gameManager.touchX = event.x;
                            gameManager.touchY = event.y;
                            break;
                        }
                    }
                    // If no polygon contains the touch, each piece's circle is tried as a larger
                    // grab area.
                    if(gameManager.diagram == null) {
                        for (Diagram d : gameManager.diagrams) {
                            if ((OverlapTester.pointInCircle(d.circle, event.x, event.y))) {
                                gameManager.diagram = d;
                                gameManager.diagramX = d.x - event.x;
                                gameManager.diagramY = d.y - event.y;
                                d.isMove = true;
                                d.isSelected = true;
                                gameManager.touchX = event.x;
                                gameManager.touchY = event.y;
                                break;
                            }
                        }
                    }
                    // After a hit the list is reordered with the manager's comparator, which also
                    // changes the order in which present draws the pieces.
                    if (gameManager.diagram != null)
                        Collections.sort(gameManager.diagrams, gameManager.comparator);

                // 2: 드래그
                } else if(event.type == 2) {
                    if(gameManager.diagram != null) {
                        gameManager.diagram.x = event.x + gameManager.diagramX;
                        gameManager.diagram.y = event.y + gameManager.diagramY;
                        // A new snap target is computed only when the finger has moved since the
                        // last recorded point and isMove is set. isMove is reset to true after
                        // every event, so this runs at most once per event.
                        if((gameManager.touchX != event.x || gameManager.touchY != event.y) && gameManager.isMove) {
                            gameManager.isMove = false;
                            gameManager.diagram.moveX = gameManager.diagram.x;
                            gameManager.diagram.moveY = gameManager.diagram.y;
                            gameManager.diagamMovePosition(gameManager.diagram);
                            gameManager.touchX = event.x;
                            gameManager.touchY = event.y;
                        }
                    }
                // 1: 터치 업
                } else if(event.type == 1) {
                    if(gameManager.diagram != null) {
                        // Each completed drop counts as one move.
                        gameManager.moveCnt++;

                        gameManager.diagram.isSelected = false;
                        gameManager.diagram.isMove = false;

                        // The piece lands on moveX/moveY, the snapped target last set by
                        // diagamMovePosition, not on the raw drag position.
                        gameManager.diagram.position(gameManager.diagram.moveX, gameManager.diagram.moveY);


                        gameManager.diagram = null;

                        // The clear action is posted to the game's handler rather than run inside
                        // update.
                        if (gameManager.clearChecked()) {
                            state = 3;
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }
                    }
                }

                // Re-arms the move-target gate for the next event.
                gameManager.isMove = true;
            }

        }

        // 터치한 조각을 정답 위치로 이동
        if(state == 4) {
            size = touchEvents.size();
            // The state check in the loop condition stops processing after the first piece is
            // placed, and the rest of this frame's events are dropped.
            for(int i=0; state == 4 && i<size; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if(event.type == 0) {
                    gameManager.diagram = null;
                    for (Diagram d: gameManager.diagrams) {
                        if (OverlapTester.pointInPolygon(d.vector, event.x - d.x, event.y - d.y)) {
                            gameManager.diagram = d;
                            gameManager.diagramX = d.x - event.x;
                            gameManager.diagramY = d.y - event.y;
                            d.isMove = true;
                            d.isSelected = true;
                            gameManager.touchX = event.x;
                            gameManager.touchY = event.y;
                            break;
                        }
                    }
                    if(gameManager.diagram == null) {
                        for (Diagram d : gameManager.diagrams) {
                            if ((OverlapTester.pointInCircle(d.circle, event.x, event.y))) {
                                gameManager.diagram = d;
                                gameManager.diagramX = d.x - event.x;
                                gameManager.diagramY = d.y - event.y;
                                d.isMove = true;
                                d.isSelected = true;
                                gameManager.touchX = event.x;
                                gameManager.touchY = event.y;
                                break;
                            }
                        }
                    }
                    if (gameManager.diagram != null) {
                        Collections.sort(gameManager.diagrams, gameManager.comparator);

                        // Placing one piece returns the screen to normal play.
                        state = 1;

                        gameManager.moveCnt++;

                        gameManager.diagram.isSelected = false;
                        gameManager.diagram.isMove = false;

                        // Same answer-cell formula as in configurationChanged, and moveX/moveY
                        // follow it so the next drag starts from there.
                        gameManager.diagram.position((gameManager.diagram.hc + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, (gameManager.diagram.vc + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);

                        gameManager.diagram.moveX = gameManager.diagram.x;
                        gameManager.diagram.moveY = gameManager.diagram.y;

                        gameManager.diagram = null;

                        // The clear check runs before the reward runnables are posted, so one
                        // touch can post both.
                        if (gameManager.clearChecked()) {
                            state = 3;
                            tangramGame.handler.post(tangramGame.clearRunnable);
                        }

                        // 리워드 횟수 확인
                        rewardCount++;
                        // Only the first diagrams.size() / 4 placements post the reward runnable,
                        // e.g. 7 pieces allow 1. Later placements post the cancel runnable
                        // instead.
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

    @Override
    public void present(float deltaTime) {
        // Draws in layers: the background, then the grid, then the stage bitmap, then the pieces,
        // so each layer covers the one before.
        AndroidGraphics g = (AndroidGraphics) ((TangramGame) game).graphics;
        g.canvas.drawBitmap(((AndroidPixmap) Assets.background).bitmap, 0, 0, null);
        for (int i = 0; i < Assets.horizontalCnt; i++) {
            float x = Assets.defaultSize * i + Assets.wMargin;
            for (int j = 0; j < Assets.verticalCnt; j++) {
                float y = Assets.defaultSize * j + Assets.hMargin;
                // A checkerboard: bg0 where i and j have the same parity and bg1 where they
                // differ.
                if ((i % 2) == 0) {
                    if ((j % 2) == 0)
                        g.drawPixmap(Assets.bg0, x, y);
                    else
                        g.drawPixmap(Assets.bg1, x, y);
                } else {
                    if ((j % 2) == 0)
                        g.drawPixmap(Assets.bg1, x, y);
                    else
                        g.drawPixmap(Assets.bg0, x, y);
                }
            }
        }

        // The stage bitmap is screen-sized and drawn at the origin, so its own pixel layout places
        // the outline over the grid.
        g.canvas.drawBitmap(((AndroidPixmap) gameManager.stage.image).bitmap, 0, 0, null);

        for(Diagram d: gameManager.diagrams) {
            // While a piece is held, its move image is drawn at the snap target before the piece
            // itself, so the piece stays on top of it.
            if(d.isMove)
                g.drawPixmap(d.moveImage, d.moveX, d.moveY);
            g.drawPixmap(d.image, d.x, d.y);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
