/*
 * Wraps a SQLite database with two tables of identical columns: tiles holds stored layouts, one
 * row per active tile tagged with its layout title, and savedGame holds the tiles of the game in
 * progress. open() must be called before any other method, since it creates the writable handle
 * that every query uses. That handle is a static field shared by all adapter instances, so the
 * latest open() sets it for each of them and any close() closes it for all. Game state moves from
 * tiles into savedGame through copyTableToSavedGame, and single tiles are then updated by layer
 * and layout position.
 */
package com.telvira.mahjongFree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class mjDatabaseAdapter {

    // definition of columns
    public static final String KEY_ROWID = "_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TAG = "tag";
    public static final String KEY_BOARDX = "boardx";
    public static final String KEY_BOARDY = "boardy";
    public static final String KEY_LAYER = "layer";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String KEY_LAYOUT_X = "layoutx";
    public static final String KEY_LAYOUT_Y = "layouty";
    public static final String KEY_SHIFTX = "shiftx";
    public static final String KEY_SHIFTY = "shifty";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_ART = "art";
    
    private static final String TAG = "NotesDbAdapter";
    private DatabaseHelper mDbHelper;
    private static SQLiteDatabase mDb;
    
    // definition of database details
    private static final String DATABASE_NAME = "mahjonggFreeData";
    private static final String DATABASE_TABLE_1 = "tiles";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which drops both
     * tables and all their data.
     */
    private static final int DATABASE_VERSION = 2;

    // statement to create the basic table that holds layout information
    private static final String DATABASE_CREATE =
        "create table " + DATABASE_TABLE_1 
        + " (_id integer primary key autoincrement, "
        + "title text not null, "
        + "boardx integer not null, "
        + "boardy integer not null, "
        + "x integer not null, "
        + "y integer not null, "
        + "active text not null, "
        + "shiftx integer not null, "
        + "shifty integer not null, "
        + "layoutx integer not null, "
        + "layouty integer not null, "
        + "layer integer not null,"
        + "tag integer not null, "
        + "art integer not null)";

    
    // statement to create the table that holds your savedgame
    private static final String DATABASE_CREATE_SAVEDGAME =
        "create table savedGame"
        + " (_id integer primary key autoincrement, "
        + "title text not null, "
        + "boardx integer not null, "
        + "boardy integer not null, "
        + "x integer not null, "
        + "y integer not null, "
        + "active text not null, "
        + "shiftx integer not null, "
        + "shifty integer not null, "
        + "layoutx integer not null, "
        + "layouty integer not null, "
        + "layer integer not null,"
        + "tag integer not null, "
        + "art integer not null)";

    private final Context mCtx;

    /**
     * Creates both tables on first open and rebuilds them from scratch on a version change.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	// create general tiles table
            db.execSQL(DATABASE_CREATE);
            
        	// create savedGame table
            db.execSQL(DATABASE_CREATE_SAVEDGAME);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // "if exists" lets the drop succeed even when a table is absent, so onCreate can then
            // create both.
            db.execSQL("drop table if exists " + DATABASE_TABLE_1);
            db.execSQL("drop table if exists savedGame");
            onCreate(db);
        }
    }
    
    public mjDatabaseAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public mjDatabaseAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDb.close();
    }
    
    public void executeSQL(String sql) {
    	mDb.execSQL(sql);
    }
    
    public void bounceTables() {
   }

    /**
     * This recreates savedGame with the full schema, so the table exists with no rows and a later
     * fetchSavedGame returns an empty cursor.
     */
    public void dropSavedGame() {
    	// drop savedGame table
    	String dq = "drop table if exists savedGame";
    	mDb.execSQL(dq);
    	
    	// create the table again, empty
    	mDb.execSQL(DATABASE_CREATE_SAVEDGAME);
    }
 
    public void dropLayout(String t) {
    	// this SQL is used to remove a specific layout
    	String dq = "delete from tiles where title = ?";
    	// The title is passed as a bound argument, so quotes in a title do not break the
    	// statement; every row of that layout is removed.
    	mDb.execSQL(dq, new Object[] { String.valueOf(t) });
    }

    public void copyTableToSavedGame(String title) {
    	// delete whatever is in savedGame space
    	String dq = "drop table if exists savedGame";
    	mDb.execSQL(dq);
    	// The new savedGame takes its columns from tiles and holds only rows whose title equals
    	// the argument; an unknown title gives an empty table.
    	dq = "create table savedGame as select * from tiles where title = ?";
    	mDb.execSQL(dq, new Object[] { String.valueOf(title) });
    }
    
    public void insertOneRow(String table, ContentValues values) {
		mDb.insert(table, null, values);
    }

    public void setSavedTileArt(TileButton tb) {
    	// A tile is matched by layer, layoutx and layouty together; every savedGame row at that
    	// position is updated, and none if no row matches.
    	String dq = "update savedGame set art = '" + tb.getArt() + "' where layer = '"+ tb.getLayer() + "' and layoutx = '"+tb.getLayoutX()+"' and layouty = '"+tb.getLayoutY()+"'";
    	mDb.execSQL(dq);
    }

    public void deactivateTileInDatabase(TileButton tb) {
    	// A tile is marked removed by setting active to the text 'false' instead of deleting its
    	// row, so fetchSavedGameActiveCount stops counting it while activateTileInDatabase can
    	// restore it.
    	String dq = "update savedGame set active = 'false' where layer = '"+ tb.getLayer() + "' and layoutx = '"+tb.getLayoutX()+"' and layouty = '"+tb.getLayoutY()+"'";
    	mDb.execSQL(dq);
    }
    
    public void activateTileInDatabase(TileButton tb) {
    	String dq = "update savedGame set active = 'true' where layer = '"+ tb.getLayer() + "' and layoutx = '"+tb.getLayoutX()+"' and layouty = '"+tb.getLayoutY()+"'";
    	mDb.execSQL(dq);
    }
    
    /**
     * Holds the layer storeLayout is processing; after a full run it holds 3.
     */
    int outlayer;
    
    /**
     * Expects tb indexed as [layer][position], with at least 4 layers of boardx*boardy entries
     * each; the board size and title are read from tb[0][0].
     */
    public void storeLayout(TileButton tb[][]) {
    	// get board size details
    	int boardx = tb[0][0].getBoardX();
    	int boardy = tb[0][0].getBoardY();
    	
    	// the title is taken from the first tile
    	String t = tb[0][0].getLayoutTitle();
   		
    	// get rid of any old values so we don't create duplicates or data integrity issue
    	dropLayout(t);
    	
    	// now store
    	for(int lyr = 0; lyr < 4; ++lyr) {
    		outlayer = lyr;
    		// Positions run from the last index down to 0; with boardx 10 and boardy 8 that is 79
    		// through 0 on each layer, so up to 320 tiles are checked.
    		for(int y = (boardx * boardy) - 1; y >= 0; --y) {
    			// Only active tiles are written, so empty slots leave no row; each stored tile
    			// starts with active "true" and with tag and art 0.
    			if (tb[lyr][y].isTileActive()) {
	        	   	ContentValues initialValues = new ContentValues();
	        	   	initialValues.put(KEY_TITLE, t);
	        	   	initialValues.put(KEY_BOARDX, tb[lyr][y].getBoardX());
	        	   	initialValues.put(KEY_BOARDY, tb[lyr][y].getBoardY());
	        	   	initialValues.put(KEY_X, tb[lyr][y].getTileX());
	        	   	initialValues.put(KEY_Y, tb[lyr][y].getTileY());
	        	   	initialValues.put(KEY_LAYOUT_X, tb[lyr][y].getLayoutX());
	        	   	initialValues.put(KEY_LAYOUT_Y, tb[lyr][y].getLayoutY());
	        	   	initialValues.put(KEY_ACTIVE, "true");
	        	   	initialValues.put(KEY_SHIFTX, tb[lyr][y].getShiftedX());
	        	   	initialValues.put(KEY_SHIFTY, tb[lyr][y].getShiftedY());
	        	   	initialValues.put(KEY_LAYER, lyr);
	        	   	initialValues.put(KEY_TAG, 0);
	        	   	initialValues.put(KEY_ART, 0);
	        	   	mDb.insert(DATABASE_TABLE_1, null, initialValues);
    			}
        	}
    	}
    }
    
    public Cursor fetchSavedGame() throws SQLException {
    	// Ordering by layer, then layoutx, then layouty returns the rows layer by layer, starting
    	// from layer 0.
    	Cursor mCursor = mDb.rawQuery("select * from savedGame order by layer, layoutx, layouty", null);
        // moveToFirst puts the cursor on the first row, so callers can read it without moving; on
        // an empty result it returns false and the cursor holds no row.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor fetchLayout(String layoutName) throws SQLException {
    	Cursor mCursor = mDb.rawQuery("select * from tiles where title = ? order by layer, layoutx, layouty", new String[] { String.valueOf(layoutName) });
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public Cursor fetchSavedGameActiveCount() throws SQLException{
        // This returns the saved rows still active. The count comes from the cursor's getCount.
        Cursor mCursor = mDb.rawQuery("select * from savedGame where active = 'true'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor fetchLayoutActiveCount(String layoutName) throws SQLException{
        // The rows carry only the title column; their number is the count of active tiles stored
        // for that layout.
        Cursor mCursor = mDb.rawQuery("select title from tiles where title = ? and active = 'true'", new String[] { String.valueOf(layoutName) });
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
	public Cursor fetchLayouts() throws SQLException {
		// distinct gives one row per title; selectLayout reads that single column by index 0.
		Cursor mCursor = mDb.rawQuery("select distinct title from tiles", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

    
}
