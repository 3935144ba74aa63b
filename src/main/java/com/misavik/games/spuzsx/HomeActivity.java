/*
 * Main menu: onCreate makes sure the database tables exist, and homeClickListener maps each
 * button's view id to an action. Most buttons open another screen with
 * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance forward instead of adding a
 * new one. Play next and view pictures first check the number of stored puzzle rows, and reset
 * asks for confirmation before deleting results.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class HomeActivity extends Activity implements PuzzleConstants{

	boolean playNext=true;
	DatabaseUtil databaseUtil;
	PuzzleUtil puzzleUtil; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		configureDatabase();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void homeClickListener(View view){
		if(view.getId()==R.id.play_next){
			int puzzleCompleted = getDatabaseUtil().getCompletedCount();
			// The next puzzle follows the number stored, e.g. 3 rows start puzzle 4 with image
			// name prefix plus "4"; when that would pass TOTAL_PUZZLE_IN_APP a toast is shown
			// instead.
			if(puzzleCompleted+1>TOTAL_PUZZLE_IN_APP){
				Toast.makeText(getApplicationContext(), "You have solved all the puzzles", Toast.LENGTH_SHORT).show();
			}else{
				PuzzleDTO puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(puzzleCompleted+1));
				puzzleDTO.setImageName(IMAGE_NAME_PREFIX+String.valueOf(puzzleCompleted+1));
				// Pending status makes DatabaseUtil insert a new row when the result is saved, not
				// update one.
				puzzleDTO.setStatus(STATUS_PENDING);
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");
				// The DTO returned by deriveTarget supplies, through getPuzzleClass, the activity
				// to launch; the DTO itself travels to it as an extra.
				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				Intent puzzleActivity = new Intent(getApplicationContext(), puzzleDTO.getPuzzleClass());
				puzzleActivity.putExtra(PUZZLE_NOW, puzzleDTO);
				puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(puzzleActivity);
			}
		}else if(view.getId()==R.id.my_records){
			Intent recordsActivity = new Intent(getApplicationContext(), PuzzleHomeActivity.class);
			recordsActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(recordsActivity);
		}else if(view.getId()==R.id.view_pics){
			int puzzleCompleted = getDatabaseUtil().getCompletedCount();
			// The pictures screen opens only once at least one puzzle row exists.
			if(puzzleCompleted==0){
				Toast.makeText(getApplicationContext(), "You are yet to complete a puzzle", Toast.LENGTH_SHORT).show();
			}else{
				Intent viewAllActivity = new Intent(getApplicationContext(), ViewAllImagesActivity.class);
				viewAllActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(viewAllActivity);
			}
		}else if(view.getId()==R.id.reset_all){
			AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
			confirmAlertbox.setMessage("This will delete all your hardwork, continue ?");
			confirmAlertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					try{
						getDatabaseUtil().resetAllPuzzle();
						// onResume here only calls the superclass, so the menu itself does not
						// change after the deletion.
						onResume();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// A null listener just dismisses the dialog.
			confirmAlertbox.setNegativeButton("No", null);
			confirmAlertbox.show();
		}else if(view.getId()==R.id.my_score){
			Intent scoreActivity = new Intent(getApplicationContext(), UserScoreActivity.class);
			scoreActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(scoreActivity);
		}
		
		else if(view.getId()==R.id.best_players){
			Intent leadersActivity = new Intent(getApplicationContext(), LeaderBoardActivity.class);
			leadersActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(leadersActivity);
		}
		
		else if(view.getId()==R.id.adult_jokes){
			Intent jokesActivity = new Intent(getApplicationContext(), AllJokesActivity.class);
			jokesActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(jokesActivity);
		}
	}

	private void configureDatabase(){
		getDatabaseUtil().createDatabase();
    }
	
	public DatabaseUtil getDatabaseUtil() {
		// Without an injected helper, each call builds a new DatabaseUtil that is not stored;
		// getPuzzleUtil below follows the same pattern.
		return databaseUtil==null?new DatabaseUtil(getApplicationContext()):databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil==null?new PuzzleUtil(getApplicationContext()):puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}
	
}
