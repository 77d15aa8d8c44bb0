/*
 * Runs one stage of a tangram-style puzzle for one of three game variants, chosen by which
 * constructor is used. makeStage reads the target outline and the piece list for
 * Assets.stageNumber from the game's db. It scatters the pieces over random grid cells in a band
 * above and a band below the middle, and snaps each piece with the matching diagamMovePosition
 * overload. clearChecked then decides whether the stage is solved: every piece corner must lie
 * inside the outline, no two pieces may have crossing edges, and no corner of one piece may lie
 * inside another. On success it stores the star rating from moveToStar, which compares moveCnt
 * with the piece count, and opens the next stage. setStage changes the static stage number and
 * rebuilds, replacing stageMake, diagrams and moveCnt.
 */
package com.zalnetix.TangramPuzzle.tangram;

import androidx.appcompat.app.AppCompatActivity;

import com.galvira.myframework.math.OverlapTester;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.Assets;
import com.zalnetix.TangramPuzzle.Stage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

/**
 * makeStage, moveToStar, clearChecked and setStage switch on classId and cast tangramGame and the
 * pieces to that variant's classes, so the branches run the same steps on different types.
 */
public final class TangramGameManager
{
    /**
     * Selects the variant: 0 is tangram, 1 is tangramB, 2 is tangramB1. Every switch in this class
     * branches on it.
     */
    public final int classId;
    /**
     * Held as the common activity type and cast back to the variant's TangramGame wherever it is
     * used; the constructor that stores it also fixes classId, so the casts in each classId branch
     * match the stored object.
     */
    public final AppCompatActivity  tangramGame;
    public Object diagram;
    /**
     * Raw list filled by makeStage from game.db; its elements are the current variant's Diagram
     * class, and every loop here casts them to that class. clearChecked and moveToStar read it, so
     * makeStage must have run first, which each constructor ensures.
     */
    public ArrayList diagrams;

    public float diagramX;
    public float diagramY;
    public float touchX;
    public float touchY;

    public boolean isMove;

    /**
     * Holds the Stage built by makeStage; clearChecked casts it to Stage and tests piece corners
     * against its drawVector outline.
     */
    public Object stageMake;

    /**
     * Reset to zero by makeStage and read by moveToStar when a solved stage is rated.
     */
    public int moveCnt;
    /**
     * Orders pieces by isSelected: Boolean.compare puts false before true, so sorting with it
     * places unselected pieces ahead of selected ones. It is a raw Comparator whose lambda expects
     * this variant's Diagram, so comparing another type throws ClassCastException.
     */
    public final Comparator comparator;

    /**
     * Builds a manager for the tangram package's game, with classId 0.
     */
    public TangramGameManager(TangramGame tangramGame)
    {
        classId = 0;
        diagram = null;
        isMove = false;
        moveCnt = 0;
        comparator = (Comparator<Diagram>) (o1, o2) -> Boolean.compare(o1.isSelected, o2.isSelected);
        this.tangramGame = tangramGame;
        // makeStage runs last because it casts tangramGame according to classId, so both must
        // already be set; the other two constructors keep the same order.
        makeStage();
    }

    public TangramGameManager(com.zalnetix.TangramPuzzle.tangramB.TangramGame tangramGame)
    {
        classId = 1;
        diagram = null;
        isMove = false;
        moveCnt = 0;
        comparator = (Comparator<com.zalnetix.TangramPuzzle.tangramB.Diagram>) (o1, o2) -> Boolean.compare(o1.isSelected, o2.isSelected);
        this.tangramGame = tangramGame;
        makeStage();
    }

    public TangramGameManager(com.zalnetix.TangramPuzzle.tangramB1.TangramGame tangramGame)
    {
        classId = 2;
        diagram = null;
        isMove = false;
        moveCnt = 0;
        comparator = (Comparator<com.zalnetix.TangramPuzzle.tangramB1.Diagram>) (o1, o2) -> Boolean.compare(o1.isSelected, o2.isSelected);
        this.tangramGame = tangramGame;
        makeStage();
    }

    /**
     * Keeps a piece's target position on screen and snaps it to the grid. moveX is clamped to the
     * range from wMargin to screen width minus piece width minus wMargin, and moveY likewise with
     * hMargin and height, so the whole piece stays inside the margins. Only moveX and moveY
     * change; the caller must pass them on, as makeStage does with position.
     */
    public final void diagamMovePosition(Diagram diagram)
    {
        if(diagram.moveX < Assets.wMargin)diagram.moveX= Assets.wMargin;
        // If the piece is wider than the space between the margins, the lower clamp has already
        // run and this upper clamp wins, leaving moveX below wMargin.
        if(diagram.moveX > ((TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin) diagram.moveX =((TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin;
        if(diagram.moveY < Assets.hMargin) diagram.moveY = Assets.hMargin;
        if(diagram.moveY > ((TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin) diagram.moveY = ((TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin;
        // snap to the nearest corner of the grid cell the piece lies in
        for(int i = 0 ;i< Assets.horizontalCnt; i++){
            for(int j = 0; j < Assets.verticalCnt; j++){
                // The first cell whose rectangle contains the clamped point is used; i runs over
                // horizontalCnt and j over verticalCnt, so backgroundRect is indexed column first,
                // then row.
                if(OverlapTester.pointInRectangle(Assets.backgroundRect[i][j],diagram.moveX, diagram.moveY)){
                    // Midpoint test: with a cell left of 100 and width 40 the midpoint is 120, so
                    // moveX 115 becomes 100 and moveX 125 becomes the cell's right edge; a point
                    // exactly on the midpoint goes left because of >=. moveY is rounded to top or
                    // bottom in the same way.
                    diagram.moveX = Assets.backgroundRect[i][j].width/2.0F+ Assets.backgroundRect[i][j].left >= diagram.moveX ? Assets.backgroundRect[i][j].left: Assets.backgroundRect[i][j].right;
                    diagram.moveY = Assets.backgroundRect[i][j].height/2.0F+ Assets.backgroundRect[i][j].top >= diagram.moveY ? Assets.backgroundRect[i][j].top: Assets.backgroundRect[i][j].bottom;
                    // break leaves only the j loop, so later columns are still tested against the
                    // snapped point, which now sits on a cell corner.
                    break;
                }
            }
        }
    }

    /**
     * Same as the tangram overload, but it casts tangramGame to
     * tangramB.TangramGame, so only a classId 1 manager can call it.
     */
    public final void diagamMovePosition(com.zalnetix.TangramPuzzle.tangramB.Diagram diagram)
    {
        if(diagram.moveX < Assets.wMargin)diagram.moveX= Assets.wMargin;
        if(diagram.moveX > ((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin) diagram.moveX =((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin;
        if(diagram.moveY < Assets.hMargin) diagram.moveY = Assets.hMargin;
        if(diagram.moveY > ((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin) diagram.moveY = ((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin;
        // snap to the nearest corner of the grid cell the piece lies in
        for(int i = 0 ;i< Assets.horizontalCnt; i++){
            for(int j = 0; j < Assets.verticalCnt; j++){
                if(OverlapTester.pointInRectangle(Assets.backgroundRect[i][j],diagram.moveX, diagram.moveY)){
                    diagram.moveX = Assets.backgroundRect[i][j].width/2.0F+ Assets.backgroundRect[i][j].left >= diagram.moveX ? Assets.backgroundRect[i][j].left: Assets.backgroundRect[i][j].right;
                    diagram.moveY = Assets.backgroundRect[i][j].height/2.0F+ Assets.backgroundRect[i][j].top >= diagram.moveY ? Assets.backgroundRect[i][j].top: Assets.backgroundRect[i][j].bottom;
                    break;
                }
            }
        }
    }

    /**
     * Same as the tangram overload, but it casts tangramGame to
     * tangramB1.TangramGame, so only a classId 2 manager can call it.
     */
    public final void diagamMovePosition(com.zalnetix.TangramPuzzle.tangramB1.Diagram diagram)
    {
        if(diagram.moveX < Assets.wMargin)diagram.moveX= Assets.wMargin;
        if(diagram.moveX > ((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin) diagram.moveX =((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).graphics.getWidth()- diagram.width- Assets.wMargin;
        if(diagram.moveY < Assets.hMargin) diagram.moveY = Assets.hMargin;
        if(diagram.moveY > ((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin) diagram.moveY = ((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).graphics.getHeight()- diagram.height- Assets.hMargin;
        // snap to the nearest corner of the grid cell the piece lies in
        for(int i = 0 ;i< Assets.horizontalCnt; i++){
            for(int j = 0; j < Assets.verticalCnt; j++){
                if(OverlapTester.pointInRectangle(Assets.backgroundRect[i][j],diagram.moveX, diagram.moveY)){
                    diagram.moveX = Assets.backgroundRect[i][j].width/2.0F+ Assets.backgroundRect[i][j].left >= diagram.moveX ? Assets.backgroundRect[i][j].left: Assets.backgroundRect[i][j].right;
                    diagram.moveY = Assets.backgroundRect[i][j].height/2.0F+ Assets.backgroundRect[i][j].top >= diagram.moveY ? Assets.backgroundRect[i][j].top: Assets.backgroundRect[i][j].bottom;
                    break;
                }
            }
        }
    }

    /**
     * Loads the stage given by Assets.stageNumber and deals out the pieces. Each branch resets
     * moveCnt, builds stageMake from game.db.getPoint and replaces diagrams with
     * game.db.getDiagrams. It then gives every piece a random grid-aligned start, passes it
     * through diagamMovePosition and calls position with the result. The branches differ only in
     * the classes they cast to.
     */
    public final void makeStage()
    {
        switch(classId)
        {
            // The default case handles classId 2 and the tangramB1 types.
            default:
            {
                // A new Random on each call, so every load deals a new layout.
                Random random = new Random();
                moveCnt = 0;
                // The cast succeeds because only the tangramB1 constructor sets classId to 2.
                com.zalnetix.TangramPuzzle.tangramB1.TangramGame game = (com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame;
                // The target outline; clearChecked later tests piece corners against this Stage's
                // drawVector.
                this.stageMake = new Stage(game.graphics, game.db.getPoint(Assets.stageNumber));
                diagrams = game.db.getDiagrams(game.graphics, Assets.stageNumber);
                // Rows in each start band: with verticalCnt 10, 10/2.2 is about 4.55 and the cast
                // truncates it to 4. For a piece with hs 1, even-indexed pieces start in rows 0 to
                // 2 and odd-indexed ones in rows 6 to 8, since the lower band begins at
                // verticalCnt minus 4.
                int halfIndex = (int)(((float)Assets.verticalCnt)/2.2F);
                // Random.nextInt needs a positive bound, so a piece whose ws is not below
                // horizontalCnt, or whose hs is not below halfIndex, makes this loop throw
                // IllegalArgumentException. A column c maps to moveX = c * defaultSize + wMargin;
                // column 3 with defaultSize 50 and wMargin 20 gives 170.
                for(int i =0; i< diagrams.size(); i++){
                    ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveX = random.nextInt(Assets.horizontalCnt - ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).ws)* Assets.defaultSize + Assets.wMargin;
                    // even pieces start in the upper part, odd pieces in the lower part
                    if(i%2 ==0){
                        ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveX = random.nextInt(Assets.horizontalCnt- ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveY = random.nextInt(halfIndex - ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).hs)* Assets.defaultSize+ Assets.hMargin;

                    }else{
                        ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveX = random.nextInt(Assets.horizontalCnt- ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveY = (Assets.verticalCnt -halfIndex + random.nextInt(halfIndex-((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).hs))* Assets.defaultSize+ Assets.hMargin;
                    }
                    // Clamp and snap before position, so the piece is placed at the adjusted
                    // coordinates rather than the raw random ones.
                    diagamMovePosition(((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)));
                    ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).position(((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveX , ((com.zalnetix.TangramPuzzle.tangramB1.Diagram)diagrams.get(i)).moveY);
                }
                break;
            }
            // classId 0 runs the same steps as the branch above with the tangram package's
            // TangramGame and Diagram; index plays the role of halfIndex.
            case 0:
            {
                Random random1 = new Random();
                moveCnt = 0;
                // Valid because only the tangram constructor sets classId to 0.
                TangramGame game = (TangramGame)tangramGame;
                stageMake = new Stage(game.graphics, game.db.getPoint(Assets.stageNumber));
                diagrams = game.db.getDiagrams(game.graphics, Assets.stageNumber);
                int index = (int)(((float)Assets.verticalCnt)/2.2F);
                for(int i =0; i< diagrams.size(); i++){
                    ((Diagram)diagrams.get(i)).moveX = random1.nextInt(Assets.horizontalCnt - ((Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                    if(i%2 ==0){
                        ((Diagram)diagrams.get(i)).moveX = random1.nextInt(Assets.horizontalCnt - ((Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((Diagram)diagrams.get(i)).moveY = random1.nextInt(index - ((Diagram)diagrams.get(i)).hs)* Assets.defaultSize+ Assets.hMargin;

                    }else{
                        ((Diagram)diagrams.get(i)).moveX = random1.nextInt(Assets.horizontalCnt- ((Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((Diagram)diagrams.get(i)).moveY = (Assets.verticalCnt -index + random1.nextInt(index-((Diagram)diagrams.get(i)).hs))* Assets.defaultSize+ Assets.hMargin;

                    }
                    diagamMovePosition(((Diagram)diagrams.get(i)));
                    ((Diagram)diagrams.get(i)).position(((Diagram)diagrams.get(i)).moveX , ((Diagram)diagrams.get(i)).moveY);
                }
                break;
            }
            // classId 1 runs the same steps with the tangramB classes.
            case 1:
            {
                Random random2 = new Random();
                moveCnt = 0;
                com.zalnetix.TangramPuzzle.tangramB.TangramGame game = (com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame;
                stageMake = new Stage(game.graphics, game.db.getPoint(Assets.stageNumber));
                diagrams = game.db.getDiagrams(game.graphics, Assets.stageNumber);
                int index = (int)(((float)Assets.verticalCnt)/2.2F);
                for(int i =0; i< diagrams.size(); i++){
                    ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveX = random2.nextInt(Assets.horizontalCnt - ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                    if(i%2 ==0){
                        ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveX = random2.nextInt(Assets.horizontalCnt - ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveY = random2.nextInt(index - ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).hs)* Assets.defaultSize+ Assets.hMargin;

                    }else{
                        ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveX = random2.nextInt(Assets.horizontalCnt- ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).ws)* Assets.defaultSize+ Assets.wMargin;
                        ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveY = (Assets.verticalCnt -index + random2.nextInt(index-((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).hs))* Assets.defaultSize+ Assets.hMargin;

                    }
                    diagamMovePosition(((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)));
                    ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).position(((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveX , ((com.zalnetix.TangramPuzzle.tangramB.Diagram)diagrams.get(i)).moveY);

                }
                break;
            }
        }
    }

    /**
     * Rates the current stage with 1 to 3 stars from moveCnt and the piece count; all three
     * branches compute the same value.
     */
    public final int moveToStar()
    {
        int index;
        switch (classId) {
            default:
                index = 1;
                // With 7 pieces the limits are 15.4 and 25.2: 15 moves or fewer give 3, 16 to 25
                // give 2, and 26 or more give 1. With no pieces both limits are 0, so only moveCnt
                // 0 earns 3.
                if(diagrams.size()*2.2f >= moveCnt){
                    index = 3;
                }else if(diagrams.size()*3.6f >= moveCnt){
                    index = 2;
                }
                return index;
            case 0:
                index = 1;
                if(diagrams.size()*2.2f >= moveCnt){
                    index = 3;
                }else if(diagrams.size()*3.6f >= moveCnt){
                    index = 2;
                }
                return index;
            case 1:
                index = 1;
                if(diagrams.size()*2.2f >= moveCnt){
                    index = 3;
                }else if(diagrams.size()*3.6f >= moveCnt){
                    index = 2;
                }
                return index;
        }
    }

    /**
     * Returns true only when the current layout solves the stage, and then records the result in
     * db. The three checks run in order, and each later one is guarded by checkPoint, so the first
     * failure skips the rest.
     */
    public final boolean clearChecked()
    {
        // Starts false, so an empty piece list never enters the first loop and the method returns
        // false without touching db.
        boolean checkPoint = false;
        switch(classId)
        {
            case 0:
            {
                // every corner of every piece has to lie inside the target shape
                Iterator iterator = this.diagrams.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    final Diagram d2 = (Diagram)iterator.next();
                    Vector2[] vectors = d2.vector;
                    // A piece whose vector array is empty runs no test here and leaves checkPoint
                    // as the previous piece set it.
                    for(int k = 0; k < vectors.length; k++)
                    {
                        Vector2 vector = vectors[k];
                        // The target outline is read from the Stage built in makeStage for
                        // classId 0. Each piece corner is offset by the piece position d2.x/d2.y
                        // before the test, because vector holds corners relative to the piece.
                        checkPoint = OverlapTester.pointInPolygon(((Stage)this.stageMake).drawVector, d2.x + vector.x, d2.y + vector.y);
                        if(!checkPoint)
                            break;
                    }

                    // Carries a failed corner out of the piece loop, so checkPoint stays false for
                    // the guards below.
                    if(!checkPoint)
                        break;
                } while(true);
                // no two pieces may have crossing edges
                if(checkPoint)
                {
                    // Every ordered pair of distinct pieces is visited, so each pair is tested
                    // twice, once in each role.
                    Iterator iterator1 = this.diagrams.iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                            break;
                        final Diagram d1 = (Diagram)iterator1.next();
                        Iterator iterator2 = this.diagrams.iterator();
                        do
                        {
                            if(!iterator2.hasNext())
                                break;
                            final Diagram d2 = (Diagram)iterator2.next();
                            // equals decides which entry is the same piece, so a piece is never
                            // tested against itself.
                            if(!d2.equals(d1))
                            {
                                // k trails j by one and starts at the last index, so the first
                                // edge tested is the closing edge from the last corner back to
                                // corner 0, then 0-1, 1-2 and so on; a triangle gives the edges
                                // (2,0), (0,1) and (1,2).
                                int k = d2.vector.length - 1;
                                int j = 0;
                                do
                                {
                                    if(j >= d2.vector.length)
                                        break;
                                    // a and b are the ends of d2's current edge in screen
                                    // coordinates, built from the relative corners plus the piece
                                    // position.
                                    Vector2 a = new Vector2(d2.vector[k].x + d2.x, d2.vector[k].y + d2.y);
                                    Vector2 b = new Vector2(d2.vector[j].x + d2.x, d2.vector[j].y + d2.y);
                                    int l = d1.vector.length - 1;
                                    boolean crossed = false;
                                    int i1 = 0;
                                    do
                                    {
                                        if(i1 >= d1.vector.length)
                                            break;
                                        Vector2 c = new Vector2(d1.vector[l].x + d1.x, d1.vector[l].y + d1.y);
                                        Vector2 d = new Vector2(d1.vector[i1].x + d1.x, d1.vector[i1].y + d1.y);
                                        // Any crossing between this edge of d2 and any edge of d1
                                        // rejects the layout.
                                        if(OverlapTester.lineToLine(a, b, c, d))
                                        {
                                            crossed = true;
                                            break;
                                        }
                                        // Assigns the old i1 to l and then increments i1, so l
                                        // always names the corner before i1 and d1's edges follow
                                        // the same wrap-around order as k and j.
                                        l = i1++;
                                    } while(true);
                                    // The flag is needed because the break above only leaves the
                                    // innermost loop.
                                    if(crossed)
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                    k = j++;
                                } while(true);
                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        // Passes a failure up through the d2 and d1 loops in turn, ending the pair
                        // scan.
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                // no corner of a piece may lie inside another piece
                if(checkPoint)
                {
                    Iterator iterator3 = this.diagrams.iterator();
                    do
                    {
                        if(!iterator3.hasNext())
                            break;
                        final Diagram d1 = (Diagram)iterator3.next();
                        Iterator iterator4 = this.diagrams.iterator();
                        do
                        {
                            if(!iterator4.hasNext())
                                break;
                            final Diagram d2 = (Diagram)iterator4.next();
                            if(!d2.equals(d1))
                            {
                                Vector2 vectors[] = d1.vector;
                                int k = vectors.length;
                                for(int j = 0; j < k; j++)
                                {
                                    Vector2 vector = vectors[j];
                                    // p is d2's outline in screen coordinates; each corner of d1
                                    // is tested against it after adding d1's position.
                                    final Vector2 p[] = new Vector2[d2.vector.length];
                                    for(int i1 = 0; i1 < p.length; i1++)
                                        p[i1] = new Vector2(d2.vector[i1].x + d2.x, d2.vector[i1].y + d2.y);

                                    // One corner of d1 inside d2 is enough to reject; since both
                                    // orders of every pair are visited, corners of d2 inside d1
                                    // are caught as well.
                                    if(OverlapTester.pointInPolygon(p, vector.x + d1.x, vector.y + d1.y))
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                }

                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                // On success, clearStage stores the stars from moveToStar for the current stage,
                // using moveCnt as it stands at this call.
                if(checkPoint)
                {
                    ((TangramGame)tangramGame).db.clearStage(Assets.stageNumber, moveToStar());
                    // The next stage is opened only while stageNumber is below totalStage, so
                    // solving the last stage opens nothing; with 30 stages, solving 29 opens 30
                    // and solving 30 opens none.
                    if(Assets.totalStage > Assets.stageNumber)
                        ((TangramGame)tangramGame).db.openStage(Assets.stageNumber + 1);
                }
                return checkPoint;
            }
            case 1:
            {
                // As in case 0, an empty piece list never enters this loop and false is returned.
                Iterator iterator5 = diagrams.iterator();
                do
                {
                    if(!iterator5.hasNext())
                        break;
                    final com.zalnetix.TangramPuzzle.tangramB.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB.Diagram)iterator5.next();
                    Vector2[] vectors = d2.vector;
                    for(int k = 0; k < vectors.length; k++)
                    {
                        Vector2 vector = vectors[k];
                        // For classId 1 the target outline comes from the Stage built in
                        // makeStage. The checks that follow match case 0 step for step.
                        checkPoint = OverlapTester.pointInPolygon(((Stage)stageMake).drawVector, d2.x + vector.x, d2.y + vector.y);
                        if(!checkPoint)
                            break;
                    }

                    if(!checkPoint)
                        break;
                } while(true);
                if(checkPoint)
                {
                    // Edge-crossing check over every ordered pair of distinct tangramB pieces,
                    // with the same wrap-around edge pairing as case 0.
                    Iterator iterator1 = diagrams.iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                            break;
                        final com.zalnetix.TangramPuzzle.tangramB.Diagram d1 = (com.zalnetix.TangramPuzzle.tangramB.Diagram)iterator1.next();
                        Iterator iterator2 = diagrams.iterator();
                        do
                        {
                            if(!iterator2.hasNext())
                                break;
                            final com.zalnetix.TangramPuzzle.tangramB.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB.Diagram)iterator2.next();
                            if(!d2.equals(d1))
                            {
                                int k = d2.vector.length - 1;
                                int j = 0;
                                do
                                {
                                    if(j >= d2.vector.length)
                                        break;
                                    Vector2 a = new Vector2(d2.vector[k].x + d2.x, d2.vector[k].y + d2.y);
                                    Vector2 b = new Vector2(d2.vector[j].x + d2.x, d2.vector[j].y + d2.y);
                                    int l = d1.vector.length - 1;
                                    boolean crossed = false;
                                    int i1 = 0;
                                    do
                                    {
                                        if(i1 >= d1.vector.length)
                                            break;
                                        Vector2 c = new Vector2(d1.vector[l].x + d1.x, d1.vector[l].y + d1.y);
                                        Vector2 d = new Vector2(d1.vector[i1].x + d1.x, d1.vector[i1].y + d1.y);
                                        if(OverlapTester.lineToLine(a, b, c, d))
                                        {
                                            crossed = true;
                                            break;
                                        }
                                        l = i1++;
                                    } while(true);
                                    if(crossed)
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                    k = j++;
                                } while(true);
                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                if(checkPoint)
                {
                    // Corner-in-piece check, reached only if no edges crossed.
                    Iterator iterator3 = diagrams.iterator();
                    do
                    {
                        if(!iterator3.hasNext())
                            break;
                        final com.zalnetix.TangramPuzzle.tangramB.Diagram d1 = (com.zalnetix.TangramPuzzle.tangramB.Diagram)iterator3.next();
                        Iterator iterator4 = diagrams.iterator();
                        do
                        {
                            if(!iterator4.hasNext())
                                break;
                            final com.zalnetix.TangramPuzzle.tangramB.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB.Diagram)iterator4.next();
                            if(!d2.equals(d1))
                            {
                                Vector2 vectors[] = d1.vector;
                                int k = vectors.length;
                                for(int j = 0; j < k; j++)
                                {
                                    Vector2 vector = vectors[j];
                                    final Vector2 p[] = new Vector2[d2.vector.length];
                                    for(int i1 = 0; i1 < p.length; i1++)
                                        p[i1] = new Vector2(d2.vector[i1].x + d2.x, d2.vector[i1].y + d2.y);

                                    if(OverlapTester.pointInPolygon(p, vector.x + d1.x, vector.y + d1.y))
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                }

                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                // Stores the star count and opens the next stage only on success, as in case 0.
                if(checkPoint)
                {
                    ((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).db.clearStage(Assets.stageNumber, moveToStar());
                    if(Assets.totalStage > Assets.stageNumber)
                        ((com.zalnetix.TangramPuzzle.tangramB.TangramGame)tangramGame).db.openStage(Assets.stageNumber + 1);
                }
                return checkPoint;
            }
            default:
            {
                // As in case 0, an empty piece list leaves checkPoint false and nothing is written
                // to db.
                Iterator iterator6 = diagrams.iterator();
                do
                {
                    if(!iterator6.hasNext())
                        break;
                    final com.zalnetix.TangramPuzzle.tangramB1.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB1.Diagram)iterator6.next();
                    Vector2[] vectors = d2.vector;
                    for(int k = 0; k < vectors.length; k++)
                    {
                        Vector2 vector = vectors[k];
                        // The default branch serves classId 2 and reads the outline from the
                        // Stage that makeStage builds for that class.
                        checkPoint = OverlapTester.pointInPolygon(((Stage)stageMake).drawVector, d2.x + vector.x, d2.y + vector.y);
                        if(!checkPoint)
                            break;
                    }

                    if(!checkPoint)
                        break;
                } while(true);
                if(checkPoint)
                {
                    // Edge-crossing check for tangramB1 pieces; k and j, l and i1 walk the edges
                    // with the same wrap-around pairing as case 0.
                    Iterator iterator7 = diagrams.iterator();
                    do
                    {
                        if(!iterator7.hasNext())
                            break;
                        final com.zalnetix.TangramPuzzle.tangramB1.Diagram d1 = (com.zalnetix.TangramPuzzle.tangramB1.Diagram)iterator7.next();
                        Iterator iterator8 = diagrams.iterator();
                        do
                        {
                            if(!iterator8.hasNext())
                                break;
                            final com.zalnetix.TangramPuzzle.tangramB1.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB1.Diagram)iterator8.next();
                            if(!d2.equals(d1))
                            {
                                int k = d2.vector.length - 1;
                                int j = 0;
                                do
                                {
                                    if(j >= d2.vector.length)
                                        break;
                                    Vector2 a = new Vector2(d2.vector[k].x + d2.x, d2.vector[k].y + d2.y);
                                    Vector2 b = new Vector2(d2.vector[j].x + d2.x, d2.vector[j].y + d2.y);
                                    int l = d1.vector.length - 1;
                                    boolean crossed = false;
                                    int i1 = 0;
                                    do
                                    {
                                        if(i1 >= d1.vector.length)
                                            break;
                                        Vector2 c = new Vector2(d1.vector[l].x + d1.x, d1.vector[l].y + d1.y);
                                        Vector2 d = new Vector2(d1.vector[i1].x + d1.x, d1.vector[i1].y + d1.y);
                                        if(OverlapTester.lineToLine(a, b, c, d))
                                        {
                                            crossed = true;
                                            break;
                                        }
                                        l = i1++;
                                    } while(true);
                                    if(crossed)
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                    k = j++;
                                } while(true);
                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                if(checkPoint)
                {
                    // Corner-in-piece check for tangramB1 pieces, reached only if no edges
                    // crossed.
                    Iterator iterator9 = diagrams.iterator();
                    do
                    {
                        if(!iterator9.hasNext())
                            break;
                        final com.zalnetix.TangramPuzzle.tangramB1.Diagram d1 = (com.zalnetix.TangramPuzzle.tangramB1.Diagram)iterator9.next();
                        Iterator iterator10 = diagrams.iterator();
                        do
                        {
                            if(!iterator10.hasNext())
                                break;
                            final com.zalnetix.TangramPuzzle.tangramB1.Diagram d2 = (com.zalnetix.TangramPuzzle.tangramB1.Diagram)iterator10.next();
                            if(!d2.equals(d1))
                            {
                                Vector2 vectors[] = d1.vector;
                                int k = vectors.length;
                                for(int j = 0; j < k; j++)
                                {
                                    Vector2 vector = vectors[j];
                                    final Vector2 p[] = new Vector2[d2.vector.length];
                                    for(int i1 = 0; i1 < p.length; i1++)
                                        p[i1] = new Vector2(d2.vector[i1].x + d2.x, d2.vector[i1].y + d2.y);

                                    if(OverlapTester.pointInPolygon(p, vector.x + d1.x, vector.y + d1.y))
                                    {
                                        checkPoint = false;
                                        break;
                                    }
                                }

                                if(!checkPoint)
                                    break;
                            }
                        } while(true);
                        if(!checkPoint)
                            break;
                    } while(true);
                }
                // Only a solved layout reaches db: clearStage gets the star count, then openStage
                // runs for the next stage while stageNumber is below totalStage.
                if(checkPoint)
                {
                    ((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).db.clearStage(Assets.stageNumber, moveToStar());
                    if(Assets.totalStage > Assets.stageNumber)
                        ((com.zalnetix.TangramPuzzle.tangramB1.TangramGame)tangramGame).db.openStage(Assets.stageNumber + 1);
                }
                return checkPoint;
            }
        }

    }

    /**
     * Switches to another stage and rebuilds it. Assets.stageNumber is a static field, so the
     * value set here is the one that makeStage and the db calls in clearChecked read. All three
     * branches do the same thing.
     */
    public final void setStage(int stageNumber) {
        switch(classId)
        {
            // The default branch covers classId 2.
            default:
                // Set first, because makeStage reads Assets.stageNumber to choose what to load.
                Assets.stageNumber = stageNumber;
                makeStage();
                break;
            case 0:
                Assets.stageNumber = stageNumber;
                makeStage();
                break;
            case 1:
                Assets.stageNumber = stageNumber;
                makeStage();
                break;
        }
    }

}
