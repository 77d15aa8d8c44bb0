/*
 * Creates and fills a SQLite database whose schema is chosen by its name: three tangram variants
 * with diagram, stage and path tables, an XOR variant with stage thumbnails, a bubble game and a
 * block game. After creating its tables, each variant loads its rows from SQL asset files.
 * insertData runs those files line by line inside one transaction. The database version is fixed
 * at 1, so onCreate runs only when the database file does not yet exist.
 */
package com.zalnetix.TangramPuzzle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public abstract class DBHelper extends SQLiteOpenHelper {
    public final String name;
    public final Context context;

    public DBHelper(Context context, String name) {
        // The name is both the database file name and the key that onCreate switches on; the
        // cursor factory is null and the version is 1.
        super(context, name, null, 1);
        this.name = name;
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // An unrecognised name falls through to default and creates no tables at all.
        switch(this.name) {
            case "Tangram":
                // DIAGRAMS is created before the inserts so the diagram asset rows have a table to
                // go into.
                db.execSQL("CREATE TABLE IF NOT EXISTS DIAGRAMS ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tVC INTEGER DEFAULT 12,"+"\tHC INTEGER DEFAULT 10,"+
                        "\tNUMBER INTEGER DEFAULT 0,"+
                        "\tWS INTEGER DEFAULT 3,"+
                        "\tHS INTEGER DEFAULT 3,"+
                        "\tDIRECTION INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS STAGE ("+
                        "\tNUM INTEGER NOT NULL,"+
                        "\tISCLEAR INTEGER DEFAULT 0,"+
                        "\tISOPEN INTEGER DEFAULT 0,"+
                        "\tSTAR INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS PATH ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tX INTEGER DEFAULT 0,"+
                        "\tY INTEGER DEFAULT 0,"+
                        "\tORDERBY INTEGER DEFAULT 0" + ");");

                // Seeds 90 stages with only stage 1 open; for i = 1 the statement is INSERT INTO
                // STAGE VALUES (1,0,1,0), and for i = 2 it is (2,0,0,0).
                for(int i = 1; i <= 90; i++){
                    db.execSQL("INSERT INTO STAGE VALUES (" + i + ",0," + (i == 1 ? 1 : 0) + ",0);");
                }

                // Diagrams load before paths; each asset line runs as one statement against the
                // tables created above.
                insertData(db, new String[]{"tangram_diagrams.sql", "tangram_path.sql"});
                break;

            // Same three tables and 90 seeded stages as the first variant, but filled from its own
            // asset files.
            case "TangramB":
                db.execSQL("CREATE TABLE IF NOT EXISTS DIAGRAMS ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tVC INTEGER DEFAULT 12,"+"\tHC INTEGER DEFAULT 10,"+
                        "\tNUMBER INTEGER DEFAULT 0,"+
                        "\tWS INTEGER DEFAULT 3,"+
                        "\tHS INTEGER DEFAULT 3,"+
                        "\tDIRECTION INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS STAGE ("+
                        "\tNUM INTEGER NOT NULL,"+
                        "\tISCLEAR INTEGER DEFAULT 0,"+
                        "\tISOPEN INTEGER DEFAULT 0,"+
                        "\tSTAR INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS PATH ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tX INTEGER DEFAULT 0,"+
                        "\tY INTEGER DEFAULT 0,"+
                        "\tORDERBY INTEGER DEFAULT 0" + ");");


                for(int i = 1; i <= 90; i++){
                    db.execSQL("INSERT INTO STAGE VALUES (" + i + ",0," + (i == 1 ? 1 : 0) + ",0);");
                }

                insertData(db, new String[]{"tangramB_diagrams.sql", "tangramB_path.sql"});
                break;

            case "TangramB1":
                db.execSQL("CREATE TABLE IF NOT EXISTS DIAGRAMS ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tVC INTEGER DEFAULT 12,"+"\tHC INTEGER DEFAULT 10,"+
                        "\tNUMBER INTEGER DEFAULT 0,"+
                        "\tWS INTEGER DEFAULT 3,"+
                        "\tHS INTEGER DEFAULT 3,"+
                        "\tDIRECTION INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS STAGE ("+
                        "\tNUM INTEGER NOT NULL,"+
                        "\tISCLEAR INTEGER DEFAULT 0,"+
                        "\tISOPEN INTEGER DEFAULT 0,"+
                        "\tSTAR INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS PATH ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tX INTEGER DEFAULT 0,"+
                        "\tY INTEGER DEFAULT 0,"+
                        "\tORDERBY INTEGER DEFAULT 0" + ");");

                for(int i = 1; i <= 90; i++){
                    db.execSQL("INSERT INTO STAGE VALUES (" + i + ",0," + (i == 1 ? 1 : 0) + ",0);");
                }

                insertData(db, new String[]{"tangramB1_diagrams.sql", "tangramB1_path.sql"});
                break;

            // This variant has no PATH table, has 80 stages, and adds a THUMBNAIL blob to STAGE.
            case "tangramXOR":
                db.execSQL("CREATE TABLE IF NOT EXISTS DIAGRAMS ("+
                        "\tSTAGENUM INTEGER DEFAULT 1,"+
                        "\tVC INTEGER DEFAULT 12,"+"\tHC INTEGER DEFAULT 10,"+
                        "\tNUMBER INTEGER DEFAULT 0,"+
                        "\tWS INTEGER DEFAULT 3,"+
                        "\tHS INTEGER DEFAULT 3,"+
                        "\tDIRECTION INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS STAGE ("+
                        "\tNUM INTEGER NOT NULL,"+
                        "\tISCLEAR INTEGER DEFAULT 0,"+
                        "\tISOPEN INTEGER DEFAULT 0,"+
                        "\tSTAR INTEGER DEFAULT 0,"+
                        "\tTHUMBNAIL BLOB" + ");");

                for(int i = 1; i <= 80; i++){
                    // Lists its columns, so STAR takes its default of 0 and THUMBNAIL is left
                    // null.
                    db.execSQL("INSERT INTO STAGE (NUM, ISCLEAR, ISOPEN) VALUES ("+i+",0,"+(i == 1 ? 1 : 0)+");");
                }

                insertData(db, new String[]{"tangramXOR_diagrams.sql"});
                break;

            // The bubble schema uses IS_CLEAR and IS_OPEN names and seeds no stages here; its
            // stage rows come from the asset file.
            case "bubble":
                db.execSQL("CREATE TABLE IF NOT EXISTS STAGE ("+
                        "\tNUMBER INTEGER NOT NULL,"+
                        "\tBOARD_COUNT INTEGER DEFAULT 6,"+
                        "\tIS_CLEAR INTEGER DEFAULT 0,"+
                        "\tIS_OPEN INTEGER DEFAULT 0,"+
                        "\tBURST INTEGER DEFAULT 1,"+
                        "\tSTAR INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS BUBBLE ("+
                        "\tSTAGE_NUMBER INTEGER NOT NULL,"+
                        "\tHORIZONTAL INTEGER DEFAULT 0,"+
                        "\tVERTICAL INTEGER DEFAULT 0,"+"\tDIRECTION INTEGER DEFAULT 11,"+
                        "\tSIZE INTEGER DEFAULT 0,"+
                        "\tOBSTACLE INTEGER DEFAULT 0" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS SETTING ("+
                        "\tIS_SOUND INTEGER DEFAULT 1,"+
                        "\tIS_VIBE INTEGER DEFAULT 1" + ");");

                // A single settings row with sound and vibration both on.
                db.execSQL("INSERT INTO SETTING VALUES (1,1);");

                insertData(db, new String[]{"bubble_bubbles.sql", "bubble_stage.sql"});
                break;

            case "block":
                db.execSQL("CREATE TABLE IF NOT EXISTS SETTING ("+
                        "\tIS_SOUND INTEGER DEFAULT 1,"+
                        "\tIS_VIBE INTEGER DEFAULT 1" + ");");

                db.execSQL("CREATE TABLE IF NOT EXISTS BLOCKS ("+
                        "\tNUMBER INTEGER NOT NULL,"+
                        "\tROWS INTEGER NOT NULL,"+
                        "\tCELL INTEGER NOT NULL,"+
                        "\tLEVEL_NUMBER INTEGER NOT NULL" + ");");

                // Level rows, including which levels start open, come from block_levels.sql rather
                // than a seeding loop.
                db.execSQL("CREATE TABLE IF NOT EXISTS LEVELS ("+
                        "\tNUMBER INTEGER NOT NULL,"+
                        "\tIS_CLEAR INTEGER DEFAULT 0,"+
                        "\tIS_OPEN INTEGER DEFAULT 0,"+
                        "\tMOVE_COUNT INTEGER DEFAULT 0,"+
                        "\tCLEAR_MOVE_COUNT INTEGER DEFAULT 0" + ");");

                db.execSQL("INSERT INTO SETTING VALUES (1,1);");

                insertData(db, new String[]{"block_blocks.sql", "block_levels.sql"});
                break;

            default:
                break;
        }
    }

    /**
     * Reads each named file from the app's assets under data/ and executes every non-empty line as
     * one SQL statement, so each statement in those files must sit on a single line.
     */
    public final void insertData(SQLiteDatabase db, String[] sqls) {
        // Declared outside the loop so the finally block can close the reader for whichever file
        // was open when an error occurred.
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        // Holds the current file name for the log line written after that file loads.
        String sqlFile = "";
        try{
            // SQLiteOpenHelper already runs onCreate inside a transaction, so this one is nested;
            // under SQLiteDatabase rules, ending it unsuccessfully makes the enclosing transaction
            // roll back as well.
            db.beginTransaction();
            for(String sql : sqls) {
                sqlFile = sql;
                String data = "";
                inputStreamReader = new InputStreamReader(context.getApplicationContext().getAssets().open("data/"+sql));
                bufferedReader = new BufferedReader(inputStreamReader);
                while ((data = bufferedReader.readLine()) != null){
                    // Trimming removes surrounding whitespace and any stray carriage return left
                    // by readLine.
                    if(!data.equals(""))
                        db.execSQL(data.trim()); //DB에 데이터 삽입!
                }
                // Each file's reader is closed before the next file is opened.
                bufferedReader.close();
                Log.d("insertData", "insertData: " + sqlFile);
            }
            // Reached only if every file and statement succeeded; otherwise endTransaction rolls
            // back the rows this call inserted.
            db.setTransactionSuccessful();
        }catch (Exception e){
            // The error is only printed, so onCreate returns normally and the caller gets no
            // signal that loading failed.
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            if(inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With the version fixed at 1 in the constructor, no upgrade path is needed.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
