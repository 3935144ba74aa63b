/*
 * Holds shared constants for the puzzle game: the database name, the puzzle table and column
 * names, puzzle type codes, image file naming parts, operation and status codes, and the score
 * server port and URL.
 */
package com.misavik.games.spuzsx;

/**
 * This interface is used to hold constants required for the application.
 * */
public interface PuzzleConstants {

	String AD_ID="YOUR_AD_ID";

	String DATABASE_NAME = "PUZZLE_IMAGES_BTHREE";	

	int TOTAL_PUZZLE_IN_APP=60;
	
	// Puzzle table

	String PUZZLE_TABLE_NAME = "PUZZLE_TABLE";

	String PUZZLE_TABLE_COL_ID = "ID";

	String PUZZLE_TABLE_COL_IMAGE_NAME = "IMAGE_NAME";

	String PUZZLE_TABLE_COL_BEST_MOVES = "BEST_MOVES";

	String PUZZLE_TABLE_COL_BEST_TIME = "BEST_TIME";

	String PUZZLE_TABLE_COL_STATUS = "STATUS";

	String PUZZLE_TABLE_COL_PLAYED_TIMES = "PLAYED_TIMES";
	
	String DOWNLOAD_PREFIX="market://details?id=";

	/**
	 * The game's score server, reached by HttpUtil; it listens on this machine.
	 */
	int SCORE_SERVER_PORT=8642;

	/**
	 * The URL is built from SCORE_SERVER_PORT at compile time, so changing the port changes it
	 * too; a port of 8642 gives a URL ending in :8642/.
	 */
	String SCORE_SERVER_URL="http://127.0.0.1:"+SCORE_SERVER_PORT+"/";

// Types of Puzzle
	String THREE_DIM_PUZZLE="THREE_DIM";	
	
	String FOUR_DIM_PUZZLE="FOUR_DIM";
	String FIVE_DIM_PUZZLE="FIVE_DIM";
	String SIX_DIM_PUZZLE="SIX_DIM";

	String IMAGE_FILE_EXTENSION = ".jpg";

	String IMAGE_NAME_PREFIX = "image";

	String OPERATION_TYPE_INSERT = "INSERT";

	String OPERATION_TYPE_UPDATE = "UPDATE";
	
	String PUZZLE_NOW="PuzzleNow";
	
	int CONDITION_THREE_DIM_PADDING=1;
	int CONDITION_THREE_DIM_NO_PADDING=2;

	int CONDITION_FOUR_DIM_PADDING=5;
	int CONDITION_FOUR_DIM_NO_PADDING=7;

	int CONDITION_FIVE_DIM_PADDING=14;
	int CONDITION_FIVE_DIM_NO_PADDING=19;

	int CONDITION_SIX_DIM_PADDING=30;
	int CONDITION_SIX_DIM_NO_PADDING=100;

	int HEADER_PADDING_TOTAL=40;

	/**
	 * Status codes are single letters: C for complete, P for pending.
	 */
	String STATUS_COMPLETE="C";

	String STATUS_PENDING="P";

}
