/*
 * Holds the current stage's pieces and the drag state that GameScreen reads and writes. makeStage
 * loads the stage outline and pieces for Assets.topStage and Assets.subStage from Assets.db, then
 * scatters them on the grid. diagamMovePosition clamps a piece's target inside the margins and
 * snaps it to a grid corner. clearChecked asks the stage whether the pieces match; when they do,
 * it saves a star rating from the move count and unlocks the next sub-stage or top stage.
 */
package com.zalnetix.TangramPuzzle;

import com.zalnetix.myframework.framework.Graphics;
import com.zalnetix.myframework.framework.math.OverlapTester;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class World {

    Stage stage;
    Diagram diagram = null;

    List<Diagram> diagrams;

    /**
     * Offset from the touch to the held piece's origin, and the touch point of the last ghost
     * snap.
     */
    float diagramX, diagramY;
    float touchX, touchY;

    boolean isMove = false;
    /**
     * Pieces dropped in this stage, reset by makeStage and turned into stars by moveToStar.
     */
    int moveCnt = 0;

    Comparator<Diagram> comparator = new Comparator<Diagram>() {

        @Override
        public int compare(Diagram d1, Diagram d2) {
            // Only selection is compared, so with the stable Collections.sort the unselected
            // pieces keep their relative order.
            int s1 = d1.isSelected ? 1 : 0;
            int s2 = d2.isSelected ? 1 : 0;
            
            // selected diagrams sort last so they are drawn on top
            return s1 <= s2 ? (s1<s2 ? -1:0) : 1;
        }
    };

    Graphics g;

    public World(Graphics g) {
        this.g = g;

        makeStage();
    }

    public void makeStage() {

        Random random = new Random();
        moveCnt = 0;

        stage = new Stage(g, Assets.db.getPoint(Assets.topStage, Assets.subStage));

        diagrams = Assets.db.getDiagrams(g, Assets.topStage, Assets.subStage);
        
        // vc is the row count of each scatter band, e.g. verticalCnt 22 gives 10.
        int vc = (int)(Assets.verticalCnt / 2.2f);

        for(int i=0; i<diagrams.size(); i++) {

            // Pieces at index 8, 16 and so on are placed at their stored grid cell instead of
            // randomly, with the ghost at the same spot.
            if(i%8==0 && i > 0) {
                diagrams.get(i).position(diagrams.get(i).hc * Assets.defaultSize + Assets.wMargin, 
                        diagrams.get(i).vc * Assets.defaultSize + Assets.hMargin);
                diagrams.get(i).movePosition(diagrams.get(i).x, diagrams.get(i).y);
            }
            else {
                diagrams.get(i).moveX = random.nextInt(Assets.horizontalCnt - (diagrams.get(i).ws)) * Assets.defaultSize + Assets.wMargin;
                // Even indices land in the top band of vc rows and odd ones in the bottom band
                // starting at row verticalCnt - vc, e.g. row 12 of 22; nextInt needs horizontalCnt
                // - ws and vc - hs above zero.
                if(i%2==0)
                    diagrams.get(i).movePosition(random.nextInt(Assets.horizontalCnt - diagrams.get(i).ws) * Assets.defaultSize + Assets.wMargin, 
                            random.nextInt(vc - diagrams.get(i).hs) * Assets.defaultSize + Assets.hMargin);
                else
                    diagrams.get(i).movePosition(random.nextInt(Assets.horizontalCnt - diagrams.get(i).ws) * Assets.defaultSize + Assets.wMargin, 
                            (random.nextInt(vc - diagrams.get(i).hs)+(Assets.verticalCnt - vc)) * Assets.defaultSize + Assets.hMargin);
                
                // Snapping first, then placing the piece at the ghost, makes every random start
                // grid-aligned.
                diagamMovePosition(diagrams.get(i));
                diagrams.get(i).position(diagrams.get(i).moveX, diagrams.get(i).moveY);
            }
        }
    }


    public void diagamMovePosition(Diagram d) {
        // Keep the whole piece inside the margins by clamping its top-left corner.
        if(d.moveX < Assets.wMargin)
            d.moveX = Assets.wMargin;
        if(d.moveX > g.getWidth() - d.width - Assets.wMargin)
            d.moveX = g.getWidth() - d.width - Assets.wMargin;
        if(d.moveY < Assets.hMargin)
            d.moveY = Assets.hMargin;
        if(d.moveY > g.getHeight() - d.height - Assets.hMargin)
            d.moveY = g.getHeight() - d.height - Assets.hMargin;

        // snap to the nearest grid corner of the cell containing the position
        for(int hc=0; hc<Assets.horizontalCnt; hc++) {
            for(int vc=0; vc<Assets.verticalCnt; vc++) {
                // The break only leaves the row loop, so the column loop keeps scanning after the
                // containing cell is found.
                if(OverlapTester.pointInRectangle(Assets.backgroundRect[hc][vc], d.moveX, d.moveY)) {
                    float w = Assets.backgroundRect[hc][vc].width;
                    float h = Assets.backgroundRect[hc][vc].height;
                    float dx;
                    float dy;
                    
                    // A point exactly at the cell middle snaps to left or top, e.g. left 40, width
                    // 40: x 60 snaps to 40, x 61 to the right edge.
                    if(Assets.backgroundRect[hc][vc].left + w/2 >= d.moveX)
                        dx = Assets.backgroundRect[hc][vc].left;
                    else
                        dx = Assets.backgroundRect[hc][vc].right;
                    
                    if(Assets.backgroundRect[hc][vc].top + h/2 >= d.moveY)
                        dy = Assets.backgroundRect[hc][vc].top;
                    else
                        dy = Assets.backgroundRect[hc][vc].bottom;
                    
                    d.movePosition(dx, dy);
                    
                    break;
                }
            }
        }

    }
    
    public boolean clearChecked() {
        boolean isClear = stage.clearCheck(diagrams);
        
        if(isClear) {
            // The star count is stored with the cleared sub-stage.
            Assets.db.clearSubStage(Assets.topStage, Assets.subStage, moveToStar());
            
            // The next sub-stage is unlocked; after the last one, the top stage is marked cleared
            // and the next top stage opened if one exists.
            if(Assets.totalSubStage > Assets.subStage)
                Assets.db.openSubStage(Assets.topStage, Assets.subStage+1);
            else {
                Assets.db.clearTopStage(Assets.topStage);
                if(Assets.totalTopStage > Assets.topStage)
                    Assets.db.openTopStage(Assets.topStage+1);
            }
        }
        return isClear;
    }
    
    
    public int moveToStar() {
        int star;
        // E.g. with 7 pieces, up to 15 moves (15.4) gives 3 stars, up to 25 (25.2) gives 2, and
        // more gives 1.
        if(diagrams.size()*2.2f >= moveCnt)
            star = 3;
        else if(diagrams.size()*3.6f >= moveCnt)
            star = 2;
        else
            star = 1;
        
        return star;
    }


    /**
     * Replays the same sub-stage with a fresh random layout and a zero move count.
     */
    public void stageResume() {
        makeStage();

    }


    public void stageNext() {
        // Assets.subStage is global, so makeStage and the later unlock checks all use the new
        // index.
        Assets.subStage++;
        
        makeStage();
    }

}
