/*
 * Turns touch events into drag-and-drop of puzzle pieces held by a World, and draws the board each
 * frame. On touch down, the first piece whose polygon contains the point is picked, with each
 * piece's circle as a fallback. Drags move that piece and snap a ghost copy to the grid. Touch up
 * drops the piece at the ghost spot, counts a move and asks the World whether the stage is solved.
 * A solved stage sets the state to Clear, which stops touch handling until stageNext or
 * stageResume rebuilds the stage and sets Running again.
 */
package com.zalnetix.TangramPuzzle;

import com.zalnetix.myframework.framework.Game;
import com.zalnetix.myframework.framework.Graphics;
import com.zalnetix.myframework.framework.Input;
import com.zalnetix.myframework.framework.Screen;
import com.zalnetix.myframework.framework.math.OverlapTester;

import java.util.Collections;
import java.util.List;

public class GameScreen extends Screen {
    enum GameState {
        Running,
        Paused,
        Clear
    }
    
    GameState state = GameState.Running;
    
    World world;
    
    public GameScreen(Game game) {
        super(game);
        world = new World(game.getGraphics());
    }
    
    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // Only the Running state handles touches, so in Paused or Clear the fetched events are
        // dropped.
        if(state == GameState.Running) 
            updateRunning(touchEvents, deltaTime);
    }

    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {

        int len = touchEvents.size();

        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            switch(event.type) {
            case 0: // touch down

                // Clearing the selection first means a tap on empty space leaves no piece held, so
                // later drag and up events do nothing.
                world.diagram = null;

                for(Diagram d : world.diagrams) {
                    // Polygon vertices are relative to the piece's origin, so the touch point is
                    // shifted by the piece's x and y before testing.
                    if(OverlapTester.pointInPolygon(d.vector, event.x-d.x, event.y-d.y)) {
                        world.diagram = d;
                        // The touch-to-origin offset stops the piece jumping under the finger,
                        // e.g. a piece at 100 touched at 130 gives -30, so a drag to 200 puts it
                        // at 170.
                        world.diagramX = world.diagram.x - event.x;
                        world.diagramY = world.diagram.y - event.y;

                        world.diagram.isMove = true;
                        world.diagram.isSelected = true;

                        world.touchX = event.x;
                        world.touchY = event.y;

                        break;
                    }
                }

                // When no polygon was hit, each piece's circle is tried as a second hit area,
                // tested in screen coordinates.
                if(world.diagram == null) {
                    for(Diagram d : world.diagrams) {
                        if(OverlapTester.pointInCircle(d.circle, event.x, event.y)) {
                            world.diagram = d;
                            world.diagramX = world.diagram.x - event.x;
                            world.diagramY = world.diagram.y - event.y;

                            world.diagram.isMove = true;
                            world.diagram.isSelected = true;

                            world.touchX = event.x;
                            world.touchY = event.y;

                            break;
                        }
                    }
                }

                // The comparator moves only the selected piece to the end, and present draws in
                // list order, so the held piece appears on top.
                if(world.diagram != null)
                    Collections.sort(world.diagrams, world.comparator);

                break;

            case 1: // touch up

                if(world.diagram != null) {
                    world.moveCnt++;

                    world.diagram.isSelected = false;
                    world.diagram.isMove = false;
                    // The piece lands at its last snapped ghost position, not where the finger
                    // lifted.
                    world.diagram.position(world.diagram.moveX, world.diagram.moveY);
                    world.diagram = null;

                    // clearChecked also saves progress when solved, and the activity's clear
                    // runnable is posted 100 ms later.
                    if(world.clearChecked()) {
                        state = GameState.Clear;

                        ((TangramGame) game.getActivity()).clearHandler.postDelayed(((TangramGame) game.getActivity()).clearRunnable, 100);
                    }
                }

                break;

            case 2: // touch dragged

                if(world.diagram != null) {
                    world.diagram.x = event.x + world.diagramX;
                    world.diagram.y = event.y + world.diagramY;

                    // world.isMove is set true at the end of every event, so the ghost re-snaps
                    // only when the finger has moved from the last snapped touch point.
                    if((world.touchX != event.x || world.touchY != event.y) && world.isMove) {
                        world.isMove = false;
                        // The ghost starts at the piece's raw position and diagamMovePosition then
                        // clamps it and snaps it to a grid corner.
                        world.diagram.moveX = world.diagram.x;
                        world.diagram.moveY = world.diagram.y;
                        world.diagamMovePosition(world.diagram);
                        world.touchX = event.x;
                        world.touchY = event.y;

                    }

                }

                break;
            }
            world.isMove = true;
        }
    }


    /**
     * Both stage methods rebuild the World's pieces and set Running so touches are handled again
     * after Clear.
     */
    public void stageNext() {
        world.stageNext();
        state = GameState.Running;
    }
    public void stageResume() {
        world.stageResume();
        state = GameState.Running;
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(world.stage.image, 0, 0);

        for(Diagram d : world.diagrams) {
            // While a piece is dragged, its snapped ghost is drawn beneath it to show where it
            // will land.
            if(d.isMove)
                g.drawPixmap(d.moveImage, d.moveX, d.moveY);
            g.drawPixmap(d.image, d.x, d.y);
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {}

    @Override
    public void backPressed() {}

    @Override
    public void dispose() {}

    @Override
    public void configurationChanged() {}
}
