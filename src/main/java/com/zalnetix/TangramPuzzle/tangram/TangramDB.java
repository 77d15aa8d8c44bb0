/*
 * Reads and updates puzzle progress and stage shapes in a SQLite database reached through
 * DBHelper. The constructor opens a writable and a readable handle once, and every later method
 * uses them. Each method branches on classId to pick which package's Stage or Diagram class it
 * builds: tangram for 0, tangramB for 1, tangramB1 for any other value. The SQL is identical in
 * all three branches. The STAGE table holds each stage's open, cleared and star values, PATH holds
 * an ordered outline per stage, and DIAGRAMS holds the pieces per stage. Exceptions are caught
 * inside each method, so reads fall back to a default result and failed writes change nothing.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.DBHelper;

import java.util.ArrayList;

/**
 * Final subclass of DBHelper, so the database name handed to the constructor decides which file
 * all of these queries run against.
 */
public final class TangramDB extends DBHelper {

    /**
     * Used only by clearStage and openStage for UPDATE statements.
     */
    public final SQLiteDatabase writable;
    /**
     * Used by every SELECT here; both handles live as long as this object.
     */
    public final SQLiteDatabase readable;
    /**
     * Only selects which element classes getStage and getDiagrams create; the SQL does not change
     * with it.
     */
    public final int classId;

    public TangramDB(Context context, String name, int classId) {
        super(context, name);
        this.classId = classId;
        // The helper must be constructed first, since both handles come from it; they are
        // requested eagerly, so a failure to open shows up here rather than in a later query.
        writable = getWritableDatabase();
        readable = getReadableDatabase();
    }

    /**
     * Returns a raw ArrayList whose elements are tangram.Stage, tangramB.Stage or tangramB1.Stage
     * depending on classId, so callers must cast to the matching type.
     */
    public ArrayList getStage() {
        ArrayList<Object> stages = new ArrayList<>();
        switch (classId) {
            case 0:
                try (Cursor c = readable.rawQuery("SELECT * FROM STAGE ORDER BY NUM ASC", null)) {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            Stage stage = new Stage();
                            // Columns are read by position from SELECT *, so this relies on
                            // STAGE's column order being NUM, ISCLEAR, ISOPEN, STAR; a row (3, 0,
                            // 1, 2) becomes stage 3, not cleared, open, two stars.
                            stage.number = c.getInt(0);
                            // Any non-zero integer counts as true, not only 1.
                            stage.isClear = c.getInt(1) != 0;
                            stage.isOpen = c.getInt(2) != 0;
                            stage.star = c.getInt(3);
                            stages.add(stage);
                        }
                    }
                } catch (Exception e) {
                    // Rows added before the exception stay in the list, so a failure partway
                    // through returns a partial, still ordered list rather than an empty one.
                    e.printStackTrace();
                    Log.d("getStage", "getStage: " + e.getMessage());
                }
                break;
            case 1:
                try (Cursor c = readable.rawQuery("SELECT * FROM STAGE ORDER BY NUM ASC", null)) {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            com.zalnetix.TangramPuzzle.tangramB.Stage stage = new com.zalnetix.TangramPuzzle.tangramB.Stage();
                            stage.number = c.getInt(0);
                            stage.isClear = c.getInt(1) != 0;
                            stage.isOpen = c.getInt(2) != 0;
                            stage.star = c.getInt(3);
                            stages.add(stage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("getStage", "getStage: " + e.getMessage());
                }
                break;
            default:
                try (Cursor c = readable.rawQuery("SELECT * FROM STAGE ORDER BY NUM ASC", null)) {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            com.zalnetix.TangramPuzzle.tangramB1.Stage stage = new com.zalnetix.TangramPuzzle.tangramB1.Stage();
                            stage.number = c.getInt(0);
                            stage.isClear = c.getInt(1) != 0;
                            stage.isOpen = c.getInt(2) != 0;
                            stage.star = c.getInt(3);
                            stages.add(stage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("getStage", "getStage: " + e.getMessage());
                }
                break;
        }
        return stages;
    }

    /**
     * Counts rows by fetching the whole table and reading the cursor's count; returns -1 only when
     * the query throws, and 0 for an empty table.
     */
    public int getStageCount() {
        Cursor c = null;
        int result = -1;
        switch (classId) {
            case 0:
                try {
                    c = readable.rawQuery("SELECT * FROM STAGE", null);
                    result = c.getCount();
                    return result;
                } catch (Exception dbex) {
                    return result;
                } finally {
                    // The finally block closes the cursor on both the normal and the exception
                    // return, because the try body returns before reaching any code after it.
                    if (c != null) c.close();
                }
            case 1:
                try {
                    c = readable.rawQuery("SELECT * FROM STAGE", null);
                    result = c.getCount();
                    return result;
                } catch (Exception dbex) {
                    return result;
                } finally {
                    if (c != null) c.close();
                }
            default:
                try {
                    c = readable.rawQuery("SELECT * FROM STAGE", null);
                    result = c.getCount();
                    return result;
                } catch (Exception dbex) {
                    return result;
                } finally {
                    if (c != null) c.close();
                }
        }
    }

    /**
     * Returns false only when the query throws or when the stage's row has ISOPEN 0. For example,
     * a stage 5 row with ISOPEN 0 gives false, while stage 99 with no row gives true.
     */
    public boolean isOpen(int number) {
        boolean result = false;
        switch (classId) {
            case 0:
                try {
                    // the last row decides; a stage without rows counts as open
                    boolean open = true;
                    // The number is passed as a bound argument, so it is matched as text converted
                    // by SQLite against NUM rather than spliced into the SQL.
                    try (Cursor cursor = readable.rawQuery("SELECT ISOPEN FROM STAGE WHERE NUM = ?", new String[]{Integer.toString(number)})) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) open = cursor.getInt(0) != 0;
                        }
                    }
                    result = open;
                } catch (Exception dbex) {
                }
                break;
            case 1:
                try {
                    boolean open = true;
                    try (Cursor cursor = readable.rawQuery("SELECT ISOPEN FROM STAGE WHERE NUM = ?", new String[]{Integer.toString(number)})) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) open = cursor.getInt(0) != 0;
                        }
                    }
                    result = open;
                } catch (Exception dbex) {
                }
                break;
            default:
                try {
                    boolean open = true;
                    try (Cursor cursor = readable.rawQuery("SELECT ISOPEN FROM STAGE WHERE NUM = ?", new String[]{Integer.toString(number)})) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) open = cursor.getInt(0) != 0;
                        }
                    }
                    result = open;
                } catch (Exception dbex) {
                }
                break;
        }
        return result;
    }

    /**
     * Marks the stage cleared and overwrites STAR with the given value, even if the stored value
     * was higher. A number with no row updates nothing and raises no error.
     */
    public void clearStage(int number, int star) {
        switch (classId) {
            case 0:
                try {
                    // execSQL with bind arguments takes them as strings here, so both ints are
                    // converted first; any SQL error is silently dropped.
                    writable.execSQL("UPDATE STAGE SET ISCLEAR = 1, STAR = ? WHERE NUM = ?", new String[]{Integer.toString(star), Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    writable.execSQL("UPDATE STAGE SET ISCLEAR = 1, STAR = ? WHERE NUM = ?", new String[]{Integer.toString(star), Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    writable.execSQL("UPDATE STAGE SET ISCLEAR = 1, STAR = ? WHERE NUM = ?", new String[]{Integer.toString(star), Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Sets ISOPEN to 1 for the given stage; calling it again or for a missing stage has no further
     * effect, and errors are ignored.
     */
    public void openStage(int number) {
        switch (classId) {
            case 0:
                try {
                    writable.execSQL("UPDATE STAGE SET ISOPEN = 1 WHERE NUM = ?", new String[]{Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    writable.execSQL("UPDATE STAGE SET ISOPEN = 1 WHERE NUM = ?", new String[]{Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    writable.execSQL("UPDATE STAGE SET ISOPEN = 1 WHERE NUM = ?", new String[]{Integer.toString(number)});
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Returns the stage's PATH points as an array sorted by ORDERBY, or null when the stage has no
     * points or the query throws. Callers must check for null.
     */
    public Vector2[] getPoint(int number) {
        Vector2[] result = null;
        switch (classId) {
            case 0:
                try (Cursor c = readable.rawQuery("SELECT X, Y FROM PATH WHERE STAGENUM = ? ORDER BY ORDERBY ASC", new String[]{Integer.toString(number)})) {
                    if (c.getCount() > 0) {
                        int i = 0;
                        // The array is sized from the cursor count before iterating. With four
                        // matching rows it has length 4, and i runs 0 to 3 as the rows are read.
                        Vector2[] points = new Vector2[c.getCount()];
                        while (c.moveToNext()) {
                            // X and Y are read as floats, so integer columns are widened and the
                            // points keep the database order.
                            points[i++] = new Vector2(c.getFloat(0), c.getFloat(1));
                        }
                        result = points;
                    }
                } catch (Exception e) {

                }
                break;
            case 1:
                try (Cursor c = readable.rawQuery("SELECT X, Y FROM PATH WHERE STAGENUM = ? ORDER BY ORDERBY ASC", new String[]{Integer.toString(number)})) {
                    if (c.getCount() > 0) {
                        int i = 0;
                        Vector2[] points = new Vector2[c.getCount()];
                        while (c.moveToNext()) {
                            points[i++] = new Vector2(c.getFloat(0), c.getFloat(1));
                        }
                        result = points;
                    }
                } catch (Exception e) {

                }
                break;
            default:
                try (Cursor c = readable.rawQuery("SELECT X, Y FROM PATH WHERE STAGENUM = ? ORDER BY ORDERBY ASC", new String[]{Integer.toString(number)})) {
                    if (c.getCount() > 0) {
                        int i = 0;
                        Vector2[] points = new Vector2[c.getCount()];
                        while (c.moveToNext()) {
                            points[i++] = new Vector2(c.getFloat(0), c.getFloat(1));
                        }
                        result = points;
                    }
                } catch (Exception e) {

                }
                break;
        }
        return result;
    }

    /**
     * Builds one Diagram per DIAGRAMS row of the stage, passing the graphics object first, then
     * VC, HC, NUMBER, WS, HS and DIRECTION in that order. Returns an empty list when the stage has
     * no rows and null when the query or a constructor throws.
     */
    public ArrayList getDiagrams(AndroidGraphics p, int stagenumber) {

        switch (classId) {
            case 0:
                ArrayList<Diagram> result = null;
                Cursor c = null;
                try {
                    ArrayList<Diagram> diagrams = new ArrayList<Diagram>();
                    c = readable.rawQuery("SELECT VC, HC, NUMBER, WS, HS, DIRECTION FROM DIAGRAMS WHERE STAGENUM = ?", new String[]{Integer.toString(stagenumber)});
                    if (c.getCount() > 0) {
                        while (c.moveToNext())
                            diagrams.add(new Diagram(p, c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)));
                    }
                    // The list is assigned to the result only after every row has been built. A
                    // failure partway through therefore returns null, unlike getStage, which keeps
                    // a partial list.
                    result = diagrams;
                } catch (Exception dbex) {

                } finally {
                    // Closing in finally covers both the normal path and the caught exception,
                    // since the cursor here is not opened in try-with-resources.
                    if (c != null) c.close();
                }
                return result;
            case 1:
                // Separate variable names per branch are needed because all cases share one switch
                // block scope, and each list holds a different Diagram class.
                ArrayList<com.zalnetix.TangramPuzzle.tangramB.Diagram> result2 = null;
                Cursor c2 = null;
                try {
                    ArrayList<com.zalnetix.TangramPuzzle.tangramB.Diagram> diagrams2 = new ArrayList<com.zalnetix.TangramPuzzle.tangramB.Diagram>();
                    c2 = readable.rawQuery("SELECT VC, HC, NUMBER, WS, HS, DIRECTION FROM DIAGRAMS WHERE STAGENUM = ?", new String[]{Integer.toString(stagenumber)});
                    if (c2.getCount() > 0) {
                        while (c2.moveToNext())
                            diagrams2.add(new com.zalnetix.TangramPuzzle.tangramB.Diagram(p, c2.getInt(0), c2.getInt(1), c2.getInt(2), c2.getInt(3), c2.getInt(4), c2.getInt(5)));
                    }
                    result2 = diagrams2;
                } catch (Exception dbex) {

                } finally {
                    if (c2 != null) c2.close();
                }
                return result2;
            default:
                // Any classId other than 0 or 1, including negative values, ends up in this branch
                // and gets tangramB1 diagrams.
                ArrayList<com.zalnetix.TangramPuzzle.tangramB1.Diagram> result3 = null;
                Cursor c3 = null;
                try {
                    ArrayList<com.zalnetix.TangramPuzzle.tangramB1.Diagram> diagrams3 = new ArrayList<com.zalnetix.TangramPuzzle.tangramB1.Diagram>();
                    c3 = readable.rawQuery("SELECT VC, HC, NUMBER, WS, HS, DIRECTION FROM DIAGRAMS WHERE STAGENUM = ?", new String[]{Integer.toString(stagenumber)});
                    if (c3.getCount() > 0) {
                        while (c3.moveToNext())
                            diagrams3.add(new com.zalnetix.TangramPuzzle.tangramB1.Diagram(p, c3.getInt(0), c3.getInt(1), c3.getInt(2), c3.getInt(3), c3.getInt(4), c3.getInt(5)));
                    }
                    result3 = diagrams3;
                } catch (Exception dbex) {

                } finally {
                    if (c3 != null) c3.close();
                }
                return result3;
        }
    }
}
