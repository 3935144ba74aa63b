/*
 * Shows the solved puzzle's picture with its number, move count and time, and offers four actions:
 * start the next puzzle, replay this one, set the picture as wallpaper, or save it to external
 * storage. onCreate reads the PuzzleDTO passed in the launching intent and fills the views. When
 * the result is a new record, it also offers to submit the score. Button presses reach
 * showSuccessClickLisnter, which switches on the view id. The wallpaper and save actions both read
 * the image view's drawing cache, so they capture the picture as rendered on screen.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShowSuccessImageActivity extends Activity implements PuzzleConstants {

	DisplayMetrics metrics;
	ImageView imageView;
	
	Button wallpaperButton; 
	Button nextButton;
	Button redoButton;
	Button saveButton;
	
	TextView puzzleNumberView;
	TextView timerView;
	TextView moveCountView;
	TextView messageView;
	
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	
	WallpaperManager wallpaperManager;
	Bitmap bitmapImage;
	/**
	 * Starts as the DTO from the intent; the redo and next actions replace it before launching the
	 * puzzle screen.
	 */
	PuzzleDTO puzzleDTO;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_success_image);
		metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		timerView = (TextView)findViewById(R.id.show_success_timer_view);
	    moveCountView = (TextView)findViewById(R.id.show_success_move_count_view);
	    puzzleNumberView = (TextView)findViewById(R.id.show_success_number_view);
	    imageView = (ImageView)findViewById(R.id.show_success_image_view);
	    messageView = (TextView)findViewById(R.id.show_success_message);
	    // Splits the screen width, less HEADER_PADDING_TOTAL, into three equal header columns;
	    // integer division drops any remainder.
	    timerView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
	    moveCountView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
	    puzzleNumberView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
	    // Must run after metrics is filled above, because the button widths are computed from
	    // widthPixels.
	    prepareButtonDisplay();
	    
	    
	    // Expects the launching intent to carry a PuzzleDTO under PUZZLE_NOW; every later use of
	    // puzzleDTO depends on it.
	    puzzleDTO = (PuzzleDTO)getIntent().getExtras().getSerializable(PUZZLE_NOW);
	    wallpaperManager = WallpaperManager.getInstance(this);
	    
	    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
	    // The drawing cache lets the wallpaper and save actions read back the view's rendered
	    // bitmap; the current wallpaper shown here is replaced by the puzzle image below.
	    imageView.setDrawingCacheEnabled(true);
	    imageView.setImageDrawable(wallpaperDrawable);
	    
	    // Loads the picture from the app's assets by image name plus IMAGE_FILE_EXTENSION.
	    bitmapImage = getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION);
	    imageView.setImageBitmap(bitmapImage);
	    
		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+puzzleDTO.getMoves());
		timerView.setText("Time : "+puzzleDTO.getTime());
		
		if(puzzleDTO.isNewRecord())
		{
			messageView.setText("Great Job....\nNew Record, Congrats !");
			showUpdateScoreDialog();
		}
		else
		{
			messageView.setText("Completed, But you were better earlier");
		}
	}
	
	/**
	 * This method will decide what to do with a button touch
	 * @param view
	 */
	public void showSuccessClickLisnter(View view)
	{
		// Ids other than the four handled cases fall to default and do nothing.
		switch (view.getId()) {
		case R.id.show_image_next_puzzle:
			// The completed count picks the next puzzle: with 4 completed, puzzle 5 is built
			// fresh, named IMAGE_NAME_PREFIX plus "5", with zero moves, time and play count.
			int count = getDatabaseUtil().getCompletedCount();
			// Once count reaches TOTAL_PUZZLE_IN_APP, count+1 exceeds it and only a toast is
			// shown.
			if(count+1 > TOTAL_PUZZLE_IN_APP)
			{
				Toast.makeText(getApplicationContext(), "You have solved all the puzzles", Toast.LENGTH_SHORT).show();
			}
			else
			{
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(count+1));
				puzzleDTO.setImageName(IMAGE_NAME_PREFIX+String.valueOf(count+1));
				puzzleDTO.setStatus(STATUS_PENDING);
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");
				// The DTO returned here supplies getPuzzleClass, which picks the activity to
				// launch.
				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				Intent puzzleNewActivity = new Intent(getApplicationContext(),puzzleDTO.getPuzzleClass());
				puzzleNewActivity.putExtra(PUZZLE_NOW, puzzleDTO);
				// REORDER_TO_FRONT brings an existing instance of that activity forward, and
				// finish removes this screen so Back does not return to it.
				puzzleNewActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(puzzleNewActivity);
				finish();
			}
			break;
		case R.id.show_image_redo:
			// Reloads the stored record by image number, replacing the DTO that came with the
			// intent, then launches from a new PuzzleDTO built from it.
			puzzleDTO =	getDatabaseUtil().getThisPuzzleDetails(puzzleDTO.getImageNumber());	
			PuzzleDTO puzzDTO = new PuzzleDTO(puzzleDTO);
			puzzDTO = getPuzzleUtil().deriveTarget(puzzDTO);
			Intent puzzleActivity = new Intent(getApplicationContext(),puzzDTO.getPuzzleClass());
			puzzleActivity.putExtra(PUZZLE_NOW, puzzDTO);
			puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(puzzleActivity);
			finish();
			break;
		case R.id.show_image_set_wallpaper:
			AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
			confirmAlertbox.setMessage("Set Wallpaper ?");
			confirmAlertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					try {
						// Uses the view's rendered bitmap from the drawing cache; a failure is
						// only printed, with no message to the user.
						wallpaperManager.setBitmap(imageView.getDrawingCache());
						Toast.makeText(getApplicationContext(), "Wallpaper Successfully Set", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			confirmAlertbox.setNegativeButton("No",null);
			confirmAlertbox.show();
			break;
		case R.id.show_image_save_image:
			try {
		        // Writes into a "Puzzle" folder on external storage, creating it if missing; a
		        // file with the same name is overwritten.
		        String path = Environment.getExternalStorageDirectory().toString();
		        File folder  = new File(path+File.separator+"Puzzle");
		        if(!folder.exists())
		        	folder.mkdir();
		        File file = new File(folder.getPath(), puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION);
		        OutputStream fOut = new FileOutputStream(file);
		         
		        try {
		        	// JPEG at quality 85; the finally block closes the stream even if compress or
		        	// flush throws.
		        	imageView.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		        	fOut.flush();
		        } finally {
		        	fOut.close();
		        }
		        // Registers the written file with MediaStore under its file name as title and
		        // description; any exception up to here skips the success toast.
		        MediaStore.Images.Media.insertImage(getContentResolver(),
		        		file.getAbsolutePath(), file.getName(),file.getName());
		        Toast.makeText(getApplicationContext(), "Saved to SD card", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Method to prepare button layout display
	 */
	public void prepareButtonDisplay() {
		redoButton = (Button)findViewById(R.id.show_image_redo);
		nextButton = (Button)findViewById(R.id.show_image_next_puzzle);
		wallpaperButton = (Button)findViewById(R.id.show_image_set_wallpaper);
		saveButton = (Button)findViewById(R.id.show_image_save_image);
		int buttonLayoutPadding = 20;
		// Each of the four buttons gets a sixth of the width after 20 pixels of padding: on a
		// 1080-pixel screen, (1080-20)/6 = 176.
		int width = (metrics.widthPixels - buttonLayoutPadding)/6;
		redoButton.setWidth(width);
		nextButton.setWidth(width);
		wallpaperButton.setWidth(width);
		saveButton.setWidth(width);
	}
	
	private void showUpdateScoreDialog()
	{
		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
		// The score shown comes from PuzzleUtil; Submit opens UserScoreActivity with "Submit_Now"
		// set to true and closes this screen, while Later just dismisses.
		confirmAlertbox.setMessage("Submit latest score "+getPuzzleUtil().calculateUserCurrentScore());
		confirmAlertbox.setPositiveButton("Submit",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent scoreActivity = new Intent(getApplicationContext(),UserScoreActivity.class);
				scoreActivity.putExtra("Submit_Now",true);
				scoreActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(scoreActivity);
				finish();
			}
		});
		confirmAlertbox.setNegativeButton("Later",null);
		confirmAlertbox.show();
	}
	
	public PuzzleUtil getPuzzleUtil() {
		// When no instance was set, a new one is built on each call and not stored.
		if(this.puzzleUtil == null)
			return new PuzzleUtil(getApplicationContext());
		return puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		// Same pattern as getPuzzleUtil: a new instance per call unless the setter supplied one.
		if(this.databaseUtil == null)
			return new DatabaseUtil(getApplicationContext());
		return databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
}
