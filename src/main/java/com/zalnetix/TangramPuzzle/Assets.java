/*
 * Holds process-wide static state for the puzzle screens, filled by load. That state is the stage
 * numbers passed in the launching Intent, row counts read from the database, a grid of square
 * cells fitted to the frame buffer, the colour setting, and the background images and font. load
 * has to run before anything reads these fields, since the grid size, stroke width and colour flag
 * start at zero or false. Each public load overload only unpacks one game type's graphics and
 * database into the private load.
 */
package com.zalnetix.TangramPuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.galvira.myframework.Pixmap;
import com.galvira.myframework.imp.AndroidGraphics;
import com.galvira.myframework.math.Rectangle;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;

public class Assets {
    public static Pixmap background;
    public static Pixmap bg0;
    public static Pixmap bg1;
    public static int topStage, totalTopStage;    // 현재 topStage, topStage 갯수
    public static int subStage, totalSubStage;    // 현재 subStage, subStage 갯수
    public static int stageNumber = 1, totalStage;    // stage being played (the first until a game picks one), STAGE row count
    public static int defaultSize;                // 격자 한 칸 기본 사이즈
    public static int wMargin, hMargin;                // width 좌/우 margin , height 상/하 margin
    public static int horizontalCnt, verticalCnt; // 가로 격자 수 , 세로 격자 수
    public static int beforeHorizontalCnt, beforeVerticalCnt;
    public static int horizontalMarginCnt;        // 가로 margin 격자 수
    public static int verticalMarginCnt;        // 세로 margin 격자 수
    public static Rectangle[][] backgroundRect;
    public static boolean isColor;
    public static int strokeWidth;
    public static Typeface typeface;
    public static Context context;

    /**
     * Needs context, which only load sets.
     */
    public static float getDipToInt(float d) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, context.getResources().getDisplayMetrics());
    }

    public static void load(TangramGame game) {
        load(game, game.graphics, game.db);
    }

    public static void load(com.zalnetix.TangramPuzzle.tangramB.TangramGame game) {
        load(game, game.graphics, game.db);
    }

    public static void load(com.zalnetix.TangramPuzzle.tangramB1.TangramGame game) {
        load(game, game.graphics, game.db);
    }

    private static void load(Activity game, AndroidGraphics g, TangramDB db) {
        context = game;
        Intent intent = game.getIntent();

        // A missing extra falls back to stage 1.
        topStage = intent.getIntExtra("topStage", 1);
        subStage = intent.getIntExtra("subStage", 1);

        // topStage 갯수 (조회 실패 시 -1)
        Cursor cursor = null;
        try {
            cursor = db.readable.rawQuery("SELECT * FROM TOPSTAGE", null);
            // The row count is the number of top stages; any query failure leaves -1 instead.
            totalTopStage = cursor.getCount();
        } catch (Exception ex) {
            totalTopStage = -1;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // 현재 topStage의 subStage 갯수 (조회 실패 시 -1)
        cursor = null;
        try {
            // Counts only the sub stages belonging to the current top stage.
            cursor = db.readable.rawQuery("SELECT * FROM SUBSTAGE WHERE TOPSTAGENUM = ?",
                    new String[]{Integer.toString(topStage)});
            totalSubStage = cursor.getCount();
        } catch (Exception ex) {
            totalSubStage = -1;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        totalStage = db.getStageCount();

        // Remembers the previous grid counts; on the first load they are zero.
        beforeHorizontalCnt = horizontalCnt;
        beforeVerticalCnt = verticalCnt;
        // Cells start at 1/22 of the width, e.g. a 1080×1920 buffer gives 49 px, and 1920/49 = 39
        // rows pass the 34-row check. A width under 22 px makes this zero, and the division below
        // then throws ArithmeticException.
        defaultSize = g.getWidth() / 22;

        // 세로로 최소 34칸이 들어가도록 기본 사이즈를 맞춘다
        if (g.getHeight() / defaultSize < 34) {
            defaultSize = g.getHeight() / 34;
        }

        horizontalCnt = g.getWidth() / defaultSize;
        verticalCnt = g.getHeight() / defaultSize;
        // Leftover pixels are split evenly, e.g. (1080 − 49×22)/2 = 1 px and (1920 − 49×39)/2 = 4
        // px.
        wMargin = (g.getWidth() - defaultSize * horizontalCnt) / 2;
        hMargin = (g.getHeight() - defaultSize * verticalCnt) / 2;

        // 22 x 34 격자를 기준으로 남는 좌/우, 상/하 격자 수
        horizontalMarginCnt = (horizontalCnt - 22) / 2;
        // With 39 rows this is (39 − 34)/2 = 2 spare rows on each side; integer division drops an
        // odd leftover.
        verticalMarginCnt = (verticalCnt - 34) / 2;

        // A tenth of a cell scaled by the aspect ratio, e.g. 1080/1920 × 4.9 = 2.76, truncated to
        // 2 px.
        strokeWidth = (int) ((float) g.getWidth() / (float) g.getHeight() * (float) (defaultSize * 0.1f));

        backgroundRect = new Rectangle[horizontalCnt][verticalCnt];
        for (int i = 0; i < horizontalCnt; i++)
            for (int j = 0; j < verticalCnt; j++) {
                // Cell (i, j) is column i, row j, offset by the margins so the grid sits centred.
                backgroundRect[i][j] = new Rectangle(wMargin + i * defaultSize, hMargin + j * defaultSize, defaultSize, defaultSize);
            }


        cursor = null;
        try {
            cursor = db.readable.rawQuery("SELECT ISCOLOR FROM SETTING", null);

            // 설정 DB Table에 데이터가 있을 때만
            if (cursor.getCount() > 0) {
                //설정 DB로 부터 isColor를 불러와 isColor를 설정해놓는다.

                boolean value = true;
                // With several rows the last one wins; an empty table keeps colour on, and a
                // failed query turns it off.
                while (cursor.moveToNext())
                    value = cursor.getInt(0) != 0;
                isColor = value;
            } else {
                isColor = true;
            }
        } catch (Exception ex) {
            isColor = false;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Format 3 decodes as RGB_565, so these images carry no alpha; the two tiles are scaled to
        // one cell.
        background = g.newPixmap("images/background.png", g.getWidth(), g.getHeight(), 3);
        bg0 = g.newPixmap("images/bg_0.png", defaultSize, defaultSize, 3);
        bg1 = g.newPixmap("images/bg_1.png", defaultSize, defaultSize, 3);

        typeface = Typeface.createFromAsset(game.getAssets(), "fonts/BAUHS93.TTF");
    }


}
