/*
 * Browses the pictures of all completed puzzles one at a time with previous and next buttons, and
 * lets the shown picture be set as wallpaper or saved to external storage. onCreate loads the
 * completed list from DatabaseUtil and shows the first entry. currentPuzzleIndex and puzzleDTO
 * track the picture on screen, and showNextImage updates puzzleDTO for each move. The wallpaper
 * and save actions read the image view's drawing cache, so they capture the picture as displayed.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ViewAllImagesActivity extends Activity implements PuzzleConstants {

	DisplayMetrics metrics;
	ImageView imageView;
	
	Button wallpaperButton;													 
	Button nextButton;
	Button previousButton;
	Button saveButton;
	
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	
	WallpaperManager wallpaperManager;
	Bitmap bitmapImage;
	/**
	 * Always the entry at currentPuzzleIndex; the save action names its file from it.
	 */
	PuzzleDTO puzzleDTO;
	ArrayList<PuzzleDTO> puzzleList;
	/**
	 * Position in puzzleList, kept within 0..size-1 by the next and previous bounds checks.
	 */
	int currentPuzzleIndex;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_all_images);
		metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    imageView = (ImageView)findViewById(R.id.view_all_image_view);
	    prepareButtonDisplay();
	    wallpaperManager = WallpaperManager.getInstance(this);
	    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
	    // The drawing cache lets wallpaper and save read back what the view shows; the wallpaper
	    // is replaced once the first puzzle image loads.
	    imageView.setDrawingCacheEnabled(true);
	    imageView.setImageDrawable(wallpaperDrawable);
	    
	    // Needs at least one completed puzzle, because showNextImage(0) indexes the list directly.
	    puzzleList = getDatabaseUtil().getCompletedPuzzleListWithoutImage();
	    currentPuzzleIndex = 0;
	    showNextImage(currentPuzzleIndex);
	    
	}
	
	private void showNextImage(int puzzleIndex)
	{
		// puzzleIndex must be a valid list index; callers keep it within 0..size-1.
		puzzleDTO = puzzleList.get(puzzleIndex);
	    // Loads the asset named by the entry's image name plus IMAGE_FILE_EXTENSION, the same
	    // lookup the success screen uses.
	    bitmapImage = getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION);
	    imageView.setImageBitmap(bitmapImage);
	}
	
	/**
	 * This method will decide what to do with each button clicked.
	 * @param view
	 */
	public void viewAllClickListener(View view)
	{
		switch (view.getId()) {
		case R.id.view_all_next:
			// With 3 entries the index runs 0 to 2; at 2 the test 2 < 2 fails and the "No More
			// Images" toast shows.
			if(currentPuzzleIndex<puzzleList.size()-1)
			{
				currentPuzzleIndex++;
				showNextImage(currentPuzzleIndex);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No More Images", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.view_all_previous:
			// At index 0 nothing moves and a toast is shown instead.
			if(currentPuzzleIndex>0)
			{
				currentPuzzleIndex--;
				showNextImage(currentPuzzleIndex);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "You are at the begin", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.view_all_set_wallpaper:
			AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
			confirmAlertbox.setMessage("Set Wallpaper ?");
			confirmAlertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					try {
						// Sets the rendered view bitmap as wallpaper; errors are only printed.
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
		case R.id.view_all_save_image:
			try {
		        String path = Environment.getExternalStorageDirectory().toString();
		        // Saves into a "Puzzle" folder on external storage, creating it if missing.
		        File folder  = new File(path+File.separator+"Puzzle");
		        if(!folder.exists())
		        	folder.mkdir();
		        // Named after the picture currently shown, so saving the same puzzle twice
		        // overwrites the earlier file.
		        File file = new File(folder.getPath(), puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION);
		        OutputStream fOut = new FileOutputStream(file);
		         
		        try {
		        	// JPEG at quality 85; the stream is closed in finally even when compress
		        	// throws.
		        	imageView.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		        	fOut.flush();
		        } finally {
		        	fOut.close();
		        }
		        // Adds the file to MediaStore; any earlier exception skips this and the toast.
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
		previousButton = (Button)findViewById(R.id.view_all_previous);
		nextButton = (Button)findViewById(R.id.view_all_next);
		wallpaperButton = (Button)findViewById(R.id.view_all_set_wallpaper);
		saveButton = (Button)findViewById(R.id.view_all_save_image);
		int buttonLayoutPadding = 20;
		// Four buttons each take a sixth of the width less 20 pixels: 720 pixels gives (720-20)/6
		// = 116 after integer division.
		int width = (metrics.widthPixels - buttonLayoutPadding)/6;
		previousButton.setWidth(width);
		nextButton.setWidth(width);
		wallpaperButton.setWidth(width);
		saveButton.setWidth(width);
	}
	
	public PuzzleUtil getPuzzleUtil() {
		// A new instance is built on each call unless the setter supplied one.
		if(this.puzzleUtil == null)
			return new PuzzleUtil(getApplicationContext());
		return puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		if(this.databaseUtil == null)
			return new DatabaseUtil(getApplicationContext());
		return databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
}
