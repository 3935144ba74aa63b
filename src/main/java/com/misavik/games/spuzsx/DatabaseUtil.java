/*
 * Keeps the app's SQLite data: a table of puzzle results and a one-row table with the saved joke
 * index. Both tables are made by createDatabase, not by the helper's empty onCreate. Callers run
 * createDatabase first; every other public method opens the writable database, runs one statement
 * or query, and closes it again, keeping the handle in the DB field. Puzzle rows come back as
 * PuzzleDTO objects, read by column name, with every value stored as text.
 */
package com.misavik.games.spuzsx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseUtil extends SQLiteOpenHelper implements PuzzleConstants, JokesConstant{
	

	/**
	 * Static, so it holds the context passed to the most recently built instance; createDatabase
	 * and image loading use it.
	 */
	public static Context currentContext;
	/**
	 * Passed to SQLiteOpenHelper; onUpgrade does nothing, so raising it changes no schema.
	 */
	public static final int version=2;
	
	public static String DBName = DATABASE_NAME;
	public static String puzzleTableName = PUZZLE_TABLE_NAME;
		
	public static String userLastVisitedTableName = TABLE_LAST_VISITED;
	public SQLiteDatabase DB;
	public String DBPath;
	public PuzzleUtil puzzleUtil;
	
	
	public DatabaseUtil(Context context) {
		super(context, DBName, null, version);
		currentContext=context;
		// Absolute directory where the platform keeps this app's databases; checkDbExists looks
		// for the file here.
		DBPath="/data/data/"+context.getPackageName()+"/databases/";
	}
	public SQLiteDatabase getDatabaseObject(){
		return getWritableDatabase();
	}
	
	public void closeDBConnection(SQLiteDatabase DB){
		if(DB!=null)
			DB.close();
	}
	
	/**
	 * Empty because tables are made in createDatabase; getWritableDatabase can still create a
	 * database file with no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Two separate checks: the puzzle table is made only when the database file is missing, while
	 * the joke table is looked up in sqlite_master, so an existing file without it still gets it.
	 * A new joke table is seeded with one row of "0", which later updates depend on.
	 */
	public void createDatabase(){
		boolean dbExists=checkDbExists();
		if(!dbExists){
			DB = currentContext.openOrCreateDatabase(DBName,Context.MODE_PRIVATE,null);
			DB.execSQL("CREATE TABLE IF NOT EXISTS " + puzzleTableName +
					" (ID VARCHAR, IMAGE_NAME VARCHAR, BEST_MOVES VARCHAR, BEST_TIME VARCHAR, PLAYED_TIMES VARCHAR, STATUS VARCHAR);");
			DB.close();
		}
				
		boolean jokeUserSettingsExist=checkJokeTableExist();
		if(!jokeUserSettingsExist){
			 DB = currentContext.openOrCreateDatabase(DBName,Context.MODE_PRIVATE,null);
			 DB.execSQL("CREATE TABLE IF NOT EXISTS " + userLastVisitedTableName + " (LAST_VISITED VARCHAR);");
			 insertInitDataIntoLastVisited(DB);
			 DB.close();
		}
	}
	
	/**
	 * A pending puzzle is inserted as a new row marked 'C' with its first moves, time and play
	 * count; a complete one updates the row with the same ID. Any other status leaves the table as
	 * it was.
	 */
	public void insertUpdatePuzzleData(PuzzleDTO puzzleDTO){
		
		DB=getWritableDatabase();
		
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			// The five placeholders fill ID, IMAGE_NAME, BEST_MOVES, BEST_TIME and PLAYED_TIMES in
			// that order, matching the table's column order.
			DB.execSQL("INSERT INTO "+puzzleTableName+" Values (?,?,?,?,?,'C');", new Object[]{
				String.valueOf(puzzleDTO.getImageNumber()),
				String.valueOf(puzzleDTO.getImageName()),
				String.valueOf(puzzleDTO.getMoves()),
				String.valueOf(puzzleDTO.getTime()),
				String.valueOf(puzzleDTO.getPlayedTimes())});
			
		}else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			DB.execSQL("UPDATE "+puzzleTableName+" SET BEST_MOVES= ?, BEST_TIME= ?, PLAYED_TIMES= ? where ID= ?", new Object[]{
				String.valueOf(puzzleDTO.getMoves()),
				String.valueOf(puzzleDTO.getTime()),
				String.valueOf(puzzleDTO.getPlayedTimes()),
				String.valueOf(puzzleDTO.getImageNumber())});
		}
		DB.close();
	}

	/**
	 * Reads every row, whatever its STATUS, and marks each DTO complete; each image is loaded from
	 * assets by image name plus the file extension. An empty table gives an empty list.
	 */
	public ArrayList<PuzzleDTO> getCompletedPuzzleList(){
		
		ArrayList<PuzzleDTO> completedPuzzleList=null;
		
		DB=getWritableDatabase();
		Cursor c=DB.rawQuery("SELECT * FROM "+puzzleTableName, null);
		if (c != null) {
			completedPuzzleList=new ArrayList<PuzzleDTO>();
			if (c.moveToFirst()) {
				puzzleUtil = new PuzzleUtil(currentContext);
				do {
					PuzzleDTO puzzleDTO=new PuzzleDTO();
					puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
					puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
					puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
					puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
					puzzleDTO.setStatus(STATUS_COMPLETE);
					puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
					puzzleDTO.setImage(puzzleUtil.getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
					completedPuzzleList.add(puzzleDTO);
				} while (c.moveToNext());
				
			}
		}
		
		c.close();
		DB.close();
		
		return completedPuzzleList;
		
	}
	
		/**
		 * Same rows and fields as getCompletedPuzzleList, but no bitmap is set, so no asset is
		 * decoded.
		 */
		public ArrayList<PuzzleDTO> getCompletedPuzzleListWithoutImage(){
		
		ArrayList<PuzzleDTO> completedPuzzleList=null;
		
		DB=getWritableDatabase();
		Cursor c=DB.rawQuery("SELECT * FROM "+puzzleTableName, null);
		if (c != null) {
			completedPuzzleList=new ArrayList<PuzzleDTO>();
			if (c.moveToFirst()) {
				puzzleUtil = new PuzzleUtil(currentContext);
				do {
					PuzzleDTO puzzleDTO=new PuzzleDTO();
					puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
					puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
					puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
					puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
					puzzleDTO.setStatus(STATUS_COMPLETE);
					puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
					completedPuzzleList.add(puzzleDTO);
				} while (c.moveToNext());
				
			}
		}
		
		c.close();
		DB.close();
		
		return completedPuzzleList;
		
	}
		
	/**
	 * Counts every row in the puzzle table; HomeActivity takes this as the number solved and plays
	 * number count + 1 next.
	 */
	public int getCompletedCount(){
		int total=0;
		
		DB=getWritableDatabase();
		Cursor c=DB.rawQuery("SELECT * FROM "+puzzleTableName, null);
		if (c != null) {
			total = c.getCount();
		}
		
		c.close();
		DB.close();
		
		return total;
		
	}
	/**
	 * Looks the puzzle up by its text ID; if several rows match the last one wins, and null is
	 * returned when none does.
	 */
	public PuzzleDTO getThisPuzzleDetails(String puzzleNumber){
		
		PuzzleDTO puzzleDTO = null;
		
		DB=getWritableDatabase();
		Cursor c=DB.rawQuery("SELECT * FROM "+puzzleTableName+" where ID = ?", new String[]{String.valueOf(puzzleNumber)});
		if (c != null) {
			if (c.moveToFirst()) {
				puzzleUtil = new PuzzleUtil(currentContext);
				do {
					puzzleDTO=new PuzzleDTO();
					puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
					puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
					puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
					puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
					puzzleDTO.setStatus(STATUS_COMPLETE);
					puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
					puzzleDTO.setImage(puzzleUtil.getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
				} while (c.moveToNext());
			}
		}
		
		c.close();
		DB.close();
		
		return puzzleDTO;
		
	}
	
	/**
	 * ID is a VARCHAR column, so SQLite compares it with 0 as the text "0"; every row except one
	 * with ID "0" is removed.
	 */
	public void resetAllPuzzle(){
		DB=getWritableDatabase();
		DB.execSQL("Delete from "+puzzleTableName+" where ID != 0");
		DB.close();
	}
	
	/**
	 * Seeds the single row that saveLastVisited updates; with no row there, that update would
	 * change nothing.
	 */
	private void insertInitDataIntoLastVisited(SQLiteDatabase DB){
    	DB.execSQL("INSERT INTO "+userLastVisitedTableName+" Values (" +
    				"'0');");
    }
	
	public void saveLastVisited(String lastVisited){
    	DB=getWritableDatabase();
    	if(lastVisited!=null){
    		// The update has no WHERE clause, so every row changes, which with the seeded single
    		// row keeps one value; a null argument leaves the stored value untouched.
    		DB.execSQL("update "+userLastVisitedTableName+" set LAST_VISITED=?", new Object[]{lastVisited});
    	}
    	DB.close();
    }
    
	/**
	 * Returns LAST_VISITED from the last row read, or null if the table is empty.
	 */
	public String getLastVisited(){
    	String userSettingJokeNumber=null;
    	DB=getWritableDatabase();
    	Cursor c=DB.rawQuery("SELECT * FROM "+userLastVisitedTableName, null);
    	if (c != null) {
    		if (c.moveToFirst()) {
    			do {
    			userSettingJokeNumber=c.getString(c.getColumnIndex(COLUMN_LAST_VISITED_VAL));
    			}while (c.moveToNext());
    		}
    	}
    	c.close();
    	DB.close();
    	
    	return userSettingJokeNumber;
    }
    
	/**
	 * Opening read-write throws SQLiteException when the file is absent; this is caught and counts
	 * as "does not exist".
	 */
	private boolean checkDbExists(){
		SQLiteDatabase checkDB = null;
		boolean status = false;
		try{
			String myPath = DBPath + DBName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}catch(SQLiteException se){
		}
		if(checkDB != null){
			status = true;
			checkDB.close();
		}
		return status;
	}
    /**
     * Asks sqlite_master whether the joke table exists, after getWritableDatabase creates the file
     * if needed. Any exception is logged and gives false, so createDatabase then makes the table.
     */
    private boolean checkJokeTableExist(){
    	 boolean result = false;
         try{
                 DB=getWritableDatabase();
                 Cursor cursor = DB.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+userLastVisitedTableName+"'", null);
                 if(cursor != null)
                 {
                         if(cursor.getCount()>0)
                         {
                                 result = true;
                         }
                         cursor.close();
                 }
                 DB.close();
         }
         catch(Exception e){
                 Log.d("Intu", userLastVisitedTableName +" doesn't exist :(((");
         }
         return result;
    }
}
