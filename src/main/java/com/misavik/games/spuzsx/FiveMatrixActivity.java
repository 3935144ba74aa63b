/*
 * Runs a 5x5 picture-swap puzzle screen. The picture from the intent is scaled to a square just
 * narrower than the screen, cut into 25 tiles and dealt onto 25 image views in the order returned
 * by getNextNumberFiveDim, then laid out as a grid. A touch on a tile records its slot and
 * margins, later moves drag it centred under the finger, and a release over another tile swaps the
 * two views and their ImagePuzzleDTO positions; a release anywhere else snaps the tile back. A map
 * keyed by view tag records which tiles sit in their home cell, and when all 25 are true the
 * result is written to the database and the success screen is started. A handler-driven timer
 * ticks once a second until completion, and the move counter shows a full-screen ad at 50, 100 and
 * 150 moves.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixFullScreenAdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements PuzzleConstants so that PUZZLE_NOW, the status values, FIVE_DIM_PUZZLE and
 * HEADER_PADDING_TOTAL can be used without qualification, and registers itself as the touch
 * listener for the layout and all 25 tiles.
 */
public class FiveMatrixActivity extends Activity implements View.OnTouchListener,PuzzleConstants{
	
	/**
	 * Background layout that holds the tiles. It also carries this listener, so touches that no
	 * tile claims arrive with v set to this layout.
	 */
	private RelativeLayout mainLayout;
	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	/**
	 * Only assigned through setDatabaseUtil; while it is null, getDatabaseUtil builds a new helper
	 * on each call.
	 */
	DatabaseUtil databaseUtil;

	
	/**
	 * targetView is chosen by decideTargetBlock during ACTION_UP and read straight afterwards by
	 * setSameAbsoluteLocation. currentView is the tile grabbed on ACTION_DOWN.
	 */
	ImageView targetView;
	ImageView currentView;
	
	/**
	 * True from ACTION_DOWN on a tile until the next ACTION_UP; MOVE events only reposition
	 * currentView while it is set.
	 */
	private boolean dragging = false;
	/**
	 * One hit rectangle per tile view, where hitRectN belongs to imageN. decideTargetBlock refills
	 * them on every drop, so they always reflect the current frames and are never allocated again.
	 */
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	private Rect hitRect5 = new Rect();
	private Rect hitRect6 = new Rect();
	private Rect hitRect7 = new Rect();
	private Rect hitRect8 = new Rect();
	private Rect hitRect9 = new Rect();
	
	private Rect hitRect10 = new Rect();
	private Rect hitRect11 = new Rect();
	private Rect hitRect12 = new Rect();
	private Rect hitRect13 = new Rect();
	private Rect hitRect14 = new Rect();
	private Rect hitRect15 = new Rect();
	private Rect hitRect16 = new Rect();
	private Rect hitRect17 = new Rect();
	private Rect hitRect18 = new Rect();
	private Rect hitRect19 = new Rect();
	
	private Rect hitRect20 = new Rect();
	private Rect hitRect21 = new Rect();
	private Rect hitRect22 = new Rect();
	private Rect hitRect23 = new Rect();
	private Rect hitRect24 = new Rect();
	private Rect hitRect25 = new Rect();
	
	/**
	 * Filled once in onCreate. Every tile size and position below is derived from widthPixels
	 * only, which keeps the grid square whatever the screen height.
	 */
	DisplayMetrics metrics;
	/**
	 * Layout margins of the dragged tile at touch-down. They are used to snap it back, or to move
	 * its swap partner into the cell it left, because by then the dragged tile's own params hold
	 * the finger position.
	 */
	int currentSelectionPixelX=0;
	int currentSelectionPixelY=0;
	/**
	 * Slot name ("Image1".."Image25") of the view touched last. It matches that view's tag and
	 * lets decideTargetBlock ignore the dragged tile itself.
	 */
	String currentSelection;
	String currentImage;
	/**
	 * The 25 tile bitmaps in row-major order: index 0 is the top-left cell, index 4 the top-right
	 * cell, and index 24 the bottom-right cell.
	 */
	ArrayList<Bitmap> imageList;
	
	/**
	 * Tile views. Each keeps its fixed tag "ImageN" while its margins change, so after swaps
	 * image7 can sit in any cell of the grid.
	 */
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	ImageView image9;
	
	ImageView image10;
	ImageView image11;
	ImageView image12;
	ImageView image13;
	ImageView image14;
	ImageView image15;
	ImageView image16;
	ImageView image17;
	ImageView image18;
	ImageView image19;
	
	ImageView image20;
	ImageView image21;
	ImageView image22;
	ImageView image23;
	ImageView image24;
	ImageView image25;
	
	/**
	 * One ImagePuzzleDTO per slot. Entries are created in slot order with currentPosition 1..25,
	 * and setSameAbsoluteLocation swaps entries together with their positions, so index i keeps
	 * holding the entry whose currentPosition is i+1.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	ArrayList<String> imageIdList;

	/**
	 * Puzzle received through the intent. Its image is loaded in receivePuzzleData, and its moves,
	 * time and play count are rewritten when the puzzle is solved.
	 */
	PuzzleDTO puzzleDTO;
	/**
	 * Rebuilt inside createImageArrays and createPuzzleImage, then set to null at the end of
	 * createPuzzleImage; getPuzzleUtil falls back to a new instance when the field is null.
	 */
	PuzzleUtil puzzleUtil;
	
	/**
	 * Number of tiles per row and per column. The grid width is divided by it to get the tile
	 * size, e.g. 478 / 5 = 95 pixels.
	 */
	int matrixLoad=5;
	/**
	 * Extra pixels added to each grid step in prepareImages. At 0, cells touch edge to edge.
	 */
	int gap=0;
	
	/**
	 * Inner padding for tiles in their home cell (paddingCorrect) and out of place
	 * (paddingPuzzled). receivePuzzleData raises paddingPuzzled to 1 when padding help is on, so
	 * misplaced tiles show a one-pixel inset.
	 */
	int paddingCorrect=0;
	int paddingPuzzled=0;
	
	/**
	 * Pixels removed from the screen width before the grid size is computed, e.g. 480 - 2 = 478.
	 */
	int imageBorderPadding=2;
	
	/**
	 * Tag of each tile view mapped to whether it counts as in place. checkSuccess treats any false
	 * entry as unsolved.
	 */
	HashMap<String,Boolean> completeMap;
	
	/**
	 * Timer state. timeSec and timeMin grow once per tick, move counts successful swaps, and
	 * complete stops further rescheduling in updateUI.
	 */
	private TimerHandler timerHandler = new TimerHandler();
	boolean complete = false;
	int timeSec=0;
	int timeMin=0;
	int move=0;
	/**
	 * Last formatted time, such as "2 : 5". Seconds are not zero-padded, and
	 * updateDatabaseOnSuccess parses this format back by splitting on the colon.
	 */
	String timerTime;
	/**
	 * Set by updateDatabaseOnSuccess when this solve beats or creates the stored result, then
	 * passed on to the success screen.
	 */
	boolean newRecord=false;
    
    /**
     * Setup order matters. Metrics come first, the header views must exist before
     * receivePuzzleData writes to them, completeMap must exist before createPuzzleImage marks
     * tiles, and the image fields are only assigned inside createPuzzleImage, so listeners and
     * layout come after it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_five_matrix);

        mainLayout = (RelativeLayout) findViewById(R.id.five_dim_main_relative);
        
        
    	// Screen size in pixels; prepareHeaderView and all the grid math read widthPixels from
    	// here.
    	metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	prepareHeaderView();
    	receivePuzzleData();
    	createCompleteMap();
    	createPuzzleImage();
    	
    	
    	// The layout listener receives touches that no tile consumes, which is how drag moves
    	// reach onTouch with a non-tile view.
    	mainLayout.setOnTouchListener(this);
    	image1.setOnTouchListener(this);
    	image2.setOnTouchListener(this);
    	image3.setOnTouchListener(this);
    	image4.setOnTouchListener(this);
    	image5.setOnTouchListener(this);
    	image6.setOnTouchListener(this);
    	image7.setOnTouchListener(this);
    	image8.setOnTouchListener(this);
    	image9.setOnTouchListener(this);

    	image10.setOnTouchListener(this);
    	image11.setOnTouchListener(this);
    	image12.setOnTouchListener(this);
    	image13.setOnTouchListener(this);
    	image14.setOnTouchListener(this);
    	image15.setOnTouchListener(this);
    	image16.setOnTouchListener(this);
    	image17.setOnTouchListener(this);
    	image18.setOnTouchListener(this);
    	image19.setOnTouchListener(this);

    	image20.setOnTouchListener(this);
    	image21.setOnTouchListener(this);
    	image22.setOnTouchListener(this);
    	image23.setOnTouchListener(this);
    	image24.setOnTouchListener(this);
    	image25.setOnTouchListener(this);
    	
    	// prepareImages gives every tile its cell margins, then updateUI shows the first tick and
    	// schedules the next one a second later.
    	prepareImages();
    	updateUI();
    }
    
    /**
     * Reads the serialized puzzle stored under PUZZLE_NOW; getExtras() must be non-null, so the
     * starting intent has to carry this extra.
     */
    private void receivePuzzleData() {
		puzzleDTO = (PuzzleDTO) getIntent().getExtras().getSerializable(PUZZLE_NOW);
		// Loads the bitmap from assets by image name plus extension and keeps it on the DTO for
		// createImageArrays to slice.
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+String.valueOf(move));
		// With padding help enabled, misplaced tiles get a one-pixel padding, while tiles in place
		// keep paddingCorrect (0).
		if(puzzleDTO.isPaddingHelp()){
			paddingPuzzled=1;
		}
		

	}
    
    

	/**
	 * Restarts the current puzzle with the same picture. It clears the completion map, deals and
	 * lays the tiles out again, and resets moves and time. The views are found again by the same
	 * ids, so the touch listeners set in onCreate stay attached.
	 */
	public void onPuzzleScreenClick(View view){
		createCompleteMap();
		createPuzzleImage();
    	prepareImages();
    	// complete has to be false before updateUI runs, or the timer would not reschedule itself.
    	// TimerHandler.sleep drops any pending tick, so only one timer chain runs.
    	this.complete = false;
    	this.move = 0;
    	this.timeMin = 0;
    	this.timeSec = 0;
    	updateUI();
    	moveCountView.setText("Moves : "+String.valueOf(move));
    	
    	
    	
    }
    
	/**
	 * Drives the drag. DOWN on a tile records it, MOVE events whose view is not a tile reposition
	 * it under the finger, and UP either swaps it with the tile under the release point or returns
	 * it to its recorded margins.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Stays true for DOWN on non-tiles and for MOVE, and is set to false for DOWN on a tile
		// and for UP. The value is what the framework receives as whether this listener consumed
		// the event.
		boolean eventConsumed = true;
		int x = (int) event.getX();

		int y = (int) event.getY();
		final int action = event.getAction();

		switch (action) {
		// Only a tile starts a drag. A DOWN on the background leaves dragging false, so later MOVE
		// and UP events do nothing beyond the reset below.
		case MotionEvent.ACTION_DOWN:
			if(isViewIsImage(v)){
				recordCurrentSelection(v);
				currentView = (ImageView)v;
				dragging = true;
				// Returning false here means the tile does not claim the gesture, so the rest of
				// the drag is followed through events delivered to views that are not tiles; that
				// is the case the MOVE branch checks for.
				eventConsumed = false;
    		}
			

			break;
		// x and y are in the coordinates of the view receiving the UP. decideTargetBlock compares
		// them with hit rectangles in the parent's coordinates.
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (decideTargetBlock(x, y)) {
					setSameAbsoluteLocation(currentView, targetView);
				} else {
					// No other tile was under the release point, so the dragged tile goes back to
					// the margins saved at touch-down and nothing else changes.
					getBackPosition(currentView, currentSelectionPixelX,
							currentSelectionPixelY);
				}
			}
			// Cleared on every UP, including one that follows a DOWN outside the tiles.
			dragging = false;
			eventConsumed = false;
			break;
		// MOVE events arriving with a tile as the view are ignored; only the non-tile path moves
		// currentView.
		case MotionEvent.ACTION_MOVE:
			if(isViewNotImage(v)){
				if (dragging) {
					setAbsoluteLocationCentered(currentView, x, y);
				}
			}
			break;
		}
		return eventConsumed;

	}
    
    /**
     * Swaps two tiles. It finds the DTO entries whose imageItem equals each view's tag, ignoring
     * case, exchanges their currentPosition values and list slots, works out whether each now sits
     * at its originalPosition, counts the move, and then moves both views. Both tags must match an
     * entry.
     */
    private void setSameAbsoluteLocation(View v1, View v2) {
		int sourceCurrentPosition=0;
		int targetCurrentPosition=0;
		int sourceIndex=0;
		int targetIndex=0;
		boolean sourceGoalFound=false;
		boolean targetGoalFound=false;
		ImagePuzzleDTO sourceDTO = null;
		ImagePuzzleDTO targetDTO = null;
		
		

		// The list is scanned once. For each entry, both the source and the target test run, so
		// one pass finds both entries and their indexes.
		for (int i=0;i<imageArrageList.size();i++) {
			ImagePuzzleDTO dto = imageArrageList.get(i);
			if (v1.getTag().toString().equalsIgnoreCase(dto.getImageItem())) {
				sourceCurrentPosition = dto.getCurrentPosition();
				sourceIndex=i;
				sourceDTO = dto;
			}
			if (v2.getTag().toString().equalsIgnoreCase(dto.getImageItem())) {
				targetCurrentPosition = dto.getCurrentPosition();
				targetIndex=i;
				targetDTO = dto;
			}
		} 
		
		// Example: source at index 3 with position 4 and target at index 10 with position 11. The
		// source gets position 11 and moves to index 10, the target gets position 4 and moves to
		// index 3, which keeps index i paired with position i+1.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);
		
		// Home checks run after the swap, so each flag says whether that tile has just reached its
		// original position.
		if(sourceDTO.getCurrentPosition()==sourceDTO.getOriginalPosition()){
			sourceGoalFound=true;
			
		}
		if(targetDTO.getCurrentPosition()==targetDTO.getOriginalPosition()){
			targetGoalFound=true;
			
		}
		// Only completed swaps are counted; drops that snap back never reach this method.
		move++;
		moveCountView.setText("Moves : "+String.valueOf(move));
		// An ad is shown at exactly 50, 100 and 150 moves and at no other count.
		if(move==50 || move==100 || move==150){
			MobclixFullScreenAdView fullAdView = new MobclixFullScreenAdView(this);
			fullAdView.requestAndDisplayAd();
		}
		
		// v2's margins are read before v1 is moved. v1 takes v2's cell, and v2 takes the cell v1
		// left, which comes from the saved touch-down margins because v1's own params now hold the
		// drag position.
		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.leftMargin, alp2.topMargin,sourceGoalFound);
		setAbsoluteLocation(v2, currentSelectionPixelX,
				currentSelectionPixelY,targetGoalFound);
	}

	/**
	 * Places a tile so that its centre follows the finger, e.g. a 95-pixel tile at finger (300,
	 * 200) gets margins (300 - 47, 200 - 47) = (253, 153). The width is used for both axes because
	 * tiles are square.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {

		RelativeLayout.LayoutParams params = null;
		
		// A new params object with the tile size is built on every move, so the view's size stays
		// at one grid cell while only its margins follow the finger.
		int imageWidth = metrics.widthPixels-imageBorderPadding;
		
			params = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
					imageWidth / matrixLoad);
		
		params.leftMargin = x - (v.getWidth() / 2);
		params.topMargin = y - (v.getWidth() / 2);
		v.setLayoutParams(params);

	}

	/**
	 * Records whether the view's tag is now in place, tests for a solved puzzle, and then moves
	 * the view to the given margins with the padding that matches isGoal.
	 */
	private void setAbsoluteLocation(View v, int x, int y,boolean isGoal) {
		
		// Every tile tag starts with "Image", so each tile updates its completeMap entry. A true
		// result here is what lets checkSuccess report the puzzle solved.
		if(v.getTag().toString().startsWith("Image")){
			if(isGoal){
				completeMap.put(v.getTag().toString(), new Boolean(true));
				
			}else{
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
		}
		
		// checkSuccess returns false only when no entry is false, i.e. all 25 tiles are marked in
		// place. This test runs on each placement, so it is evaluated for both views of a swap.
		if(!checkSuccess()){
			complete=true;
			updateDatabaseOnSuccess();
			Intent showFullActivity = new Intent(getApplicationContext(),ShowSuccessImageActivity.class);
			
			// A new PuzzleDTO is built from the current one, and the move count, formatted time
			// and record flag are put on it for the success screen. updateDatabaseOnSuccess has
			// already run, so newRecord is up to date.
			PuzzleDTO puzz = new PuzzleDTO(puzzleDTO);
			puzz.setMoves(String.valueOf(move));
			puzz.setTime(timerTime);
			puzz.setNewRecord(newRecord);
			showFullActivity.putExtra(PUZZLE_NOW, puzz);
			// REORDER_TO_FRONT brings an existing instance of the success activity forward instead
			// of stacking another one.
			showFullActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			startActivity(showFullActivity);		
			// finish() only requests closing; the method still goes on to set this view's layout
			// params and padding below.
			finish();
			
			
			
		}
		   
		
		
		// A new params object of one cell's size gets the target margins, so the tile lands
		// exactly on a cell edge, such as (285, 190) for row 2, column 3 with 95-pixel cells.
		RelativeLayout.LayoutParams params = null;

		int imageWidth = metrics.widthPixels-imageBorderPadding;
		
		params = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth / matrixLoad);
		
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
		// The padding shows the state visually. With padding help on, a misplaced tile gets 1
		// pixel and a tile in place gets 0; without it, both are 0.
		if(isGoal){
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}

	}
	
	/**
	 * Returns a dragged tile to the margins it had at touch-down. Unlike setAbsoluteLocation, it
	 * touches neither completeMap, the DTO list nor the move count.
	 */
	private void getBackPosition(View v, int x, int y) {
		

		RelativeLayout.LayoutParams params = null;

		int imageWidth = metrics.widthPixels-imageBorderPadding;
		
			params = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
					imageWidth / matrixLoad);
		

		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);

	}
	
	/**
	 * Scales the puzzle picture to a square of side widthPixels - imageBorderPadding and cuts it
	 * into 25 equal square tiles in row-major order. The results are stored in imageList and also
	 * returned.
	 */
	public ArrayList<Bitmap> createImageArrays(){

		Bitmap bMapScaled = null;

		// Height equals width, so the picture is stretched to a square whatever its own aspect
		// ratio.
		int imageWidth = metrics.widthPixels-imageBorderPadding;
		int imageHeight = imageWidth;
		
		// Tile side and its multiples give the cut offsets. With width 478 the tile is 95 pixels
		// and the offsets are 0, 95, 190, 285 and 380; integer division leaves 3 pixels at the
		// right and bottom edges unused.
		int devider1 = imageWidth/matrixLoad;
		int devider2 = (imageWidth/matrixLoad)*2;
		int devider3 = (imageWidth/matrixLoad)*3;
		int devider4 = (imageWidth/matrixLoad)*4;
		
		
		// This helper is replaced by the FIVE_DIM_PUZZLE one in createPuzzleImage right after this
		// method returns.
		puzzleUtil = new PuzzleUtil(getApplicationContext(),null);
  
		// The final true asks for filtered scaling, which smooths the result when the source is
		// resized.
		bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(), imageWidth, imageHeight, true);
		imageList = new ArrayList<Bitmap>();

		// First row: y is 0 and x steps by one tile width. The following rows repeat the pattern
		// with y set to devider1 through devider4, giving list indexes 0..24 in reading order.
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, 0, devider1, devider1));
		
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider1, devider1, devider1));
		
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider2, devider1, devider1));

		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider3, devider1, devider1));
		
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider4, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider4, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider4, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider4, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider4, devider1, devider1));
		
		
		return imageList;
	}
	
	
	
	/**
	 * Deals the tiles onto the 25 views. For slot n (1..25), in order, it takes the next index
	 * from getNextNumberFiveDim, shows that tile, tags the view "Image"+n, adds a DTO with
	 * currentPosition n and originalPosition index+1, and marks the slot done with the correct
	 * padding when the two positions match. It needs completeMap and metrics to be ready.
	 */
	public void createPuzzleImage(){
		
		// Slices the picture again on every call, so onPuzzleScreenClick also gets fresh tile
		// bitmaps.
		imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		
		// The views are looked up again on every call. They are the same layout views, so
		// listeners attached earlier remain.
		image1 = (ImageView)findViewById(R.id.five_dim_image_1); 
		image2 = (ImageView)findViewById(R.id.five_dim_image_2); 
		image3 = (ImageView)findViewById(R.id.five_dim_image_3); 
		image4 = (ImageView)findViewById(R.id.five_dim_image_4); 
		image5 = (ImageView)findViewById(R.id.five_dim_image_5); 
		image6 = (ImageView)findViewById(R.id.five_dim_image_6); 
		image7 = (ImageView)findViewById(R.id.five_dim_image_7); 
		image8 = (ImageView)findViewById(R.id.five_dim_image_8); 
		image9 = (ImageView)findViewById(R.id.five_dim_image_9); 
		
		image10 = (ImageView)findViewById(R.id.five_dim_image_10); 
		image11 = (ImageView)findViewById(R.id.five_dim_image_11); 
		image12 = (ImageView)findViewById(R.id.five_dim_image_12); 
		image13 = (ImageView)findViewById(R.id.five_dim_image_13); 
		image14 = (ImageView)findViewById(R.id.five_dim_image_14); 
		image15 = (ImageView)findViewById(R.id.five_dim_image_15); 
		image16 = (ImageView)findViewById(R.id.five_dim_image_16); 
		image17 = (ImageView)findViewById(R.id.five_dim_image_17); 
		image18 = (ImageView)findViewById(R.id.five_dim_image_18); 
		image19 = (ImageView)findViewById(R.id.five_dim_image_19); 

		image20 = (ImageView)findViewById(R.id.five_dim_image_20); 
		image21 = (ImageView)findViewById(R.id.five_dim_image_21); 
		image22 = (ImageView)findViewById(R.id.five_dim_image_22); 
		image23 = (ImageView)findViewById(R.id.five_dim_image_23); 
		image24 = (ImageView)findViewById(R.id.five_dim_image_24); 
		image25 = (ImageView)findViewById(R.id.five_dim_image_25); 

		
		
		
		
		
		
		// The index sequence comes from this helper, which is created with FIVE_DIM_PUZZLE. Every
		// returned value is used as an index into the 25-element tile list, so it has to lie in
		// 0..24.
		puzzleUtil = new PuzzleUtil(getApplicationContext(),FIVE_DIM_PUZZLE);
		
		// The index drawn here decides which tile slot 1 shows. The blocks below repeat the same
		// steps for slots 2..25, each with its own draw.
		int position = puzzleUtil.getNextNumberFiveDim();
		
		image1.setImageBitmap(imageList.get(position));
		// The tag names the slot the view was dealt into; setAbsoluteLocation and
		// decideTargetBlock identify views by this tag.
		image1.setTag("Image1");

		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		// indexOf finds the first list entry equal to the tile at position. For the distinct tile
		// objects that is position itself, so index 7 gives imageItem "Image8" and original
		// position 8.
		imageDTO.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		// The slot number is the current position, so the DTO for slot 1 starts at position 1 and
		// the list order matches the slots.
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO);
		// Only matches are recorded. Mismatches keep the false value that createCompleteMap put
		// in, which is why the map has to be rebuilt before each deal.
		if(imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()){
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2"); 
		
		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO1);
		if(imageDTO1.getCurrentPosition() == imageDTO1.getOriginalPosition()){
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3"); 
		
		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO2);
		if(imageDTO2.getCurrentPosition() == imageDTO2.getOriginalPosition()){
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4"); 
		
		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO3);
		if(imageDTO3.getCurrentPosition() == imageDTO3.getOriginalPosition()){
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5"); 
		
		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO4);
		if(imageDTO4.getCurrentPosition() == imageDTO4.getOriginalPosition()){
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6"); 
		
		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO5);
		if(imageDTO5.getCurrentPosition() == imageDTO5.getOriginalPosition()){
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7"); 
		
		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO6);
		if(imageDTO6.getCurrentPosition() == imageDTO6.getOriginalPosition()){
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8"); 
		
		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO7);
		if(imageDTO7.getCurrentPosition() == imageDTO7.getOriginalPosition()){
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9"); 
		
		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO8);
		if(imageDTO8.getCurrentPosition() == imageDTO8.getOriginalPosition()){
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10"); 
		
		ImagePuzzleDTO imageDTO9 = new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO9);
		if(imageDTO9.getCurrentPosition() == imageDTO9.getOriginalPosition()){
			completeMap.put(image10.getTag().toString(), new Boolean(true));
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11"); 
		
		ImagePuzzleDTO imageDTO10 = new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO10);
		if(imageDTO10.getCurrentPosition() == imageDTO10.getOriginalPosition()){
			completeMap.put(image11.getTag().toString(), new Boolean(true));
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12"); 
		
		ImagePuzzleDTO imageDTO11 = new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO11);
		if(imageDTO11.getCurrentPosition() == imageDTO11.getOriginalPosition()){
			completeMap.put(image12.getTag().toString(), new Boolean(true));
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image13.setImageBitmap(imageList.get(position));
		image13.setTag("Image13"); 
		
		ImagePuzzleDTO imageDTO12 = new ImagePuzzleDTO();
		imageDTO12.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO12.setCurrentPosition(13);
		imageDTO12.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO12);
		if(imageDTO12.getCurrentPosition() == imageDTO12.getOriginalPosition()){
			completeMap.put(image13.getTag().toString(), new Boolean(true));
			image13.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image13.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image14.setImageBitmap(imageList.get(position));
		image14.setTag("Image14"); 
		
		ImagePuzzleDTO imageDTO13 = new ImagePuzzleDTO();
		imageDTO13.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO13.setCurrentPosition(14);
		imageDTO13.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO13);
		if(imageDTO13.getCurrentPosition() == imageDTO13.getOriginalPosition()){
			completeMap.put(image14.getTag().toString(), new Boolean(true));
			image14.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image14.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		position = puzzleUtil.getNextNumberFiveDim();

		image15.setImageBitmap(imageList.get(position));
		image15.setTag("Image15"); 
		
		ImagePuzzleDTO imageDTO14 = new ImagePuzzleDTO();
		imageDTO14.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO14.setCurrentPosition(15);
		imageDTO14.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO14);
		if(imageDTO14.getCurrentPosition() == imageDTO14.getOriginalPosition()){
			completeMap.put(image15.getTag().toString(), new Boolean(true));
			image15.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image15.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image16.setImageBitmap(imageList.get(position));
		image16.setTag("Image16"); 
		
		ImagePuzzleDTO imageDTO15 = new ImagePuzzleDTO();
		imageDTO15.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO15.setCurrentPosition(16);
		imageDTO15.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO15);
		if(imageDTO15.getCurrentPosition() == imageDTO15.getOriginalPosition()){
			completeMap.put(image16.getTag().toString(), new Boolean(true));
			image16.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image16.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image17.setImageBitmap(imageList.get(position));
		image17.setTag("Image17"); 
		
		ImagePuzzleDTO imageDTO16 = new ImagePuzzleDTO();
		imageDTO16.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO16.setCurrentPosition(17);
		imageDTO16.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO16);
		if(imageDTO16.getCurrentPosition() == imageDTO16.getOriginalPosition()){
			completeMap.put(image17.getTag().toString(), new Boolean(true));
			image17.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image17.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image18.setImageBitmap(imageList.get(position));
		image18.setTag("Image18"); 
		
		ImagePuzzleDTO imageDTO17 = new ImagePuzzleDTO();
		imageDTO17.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO17.setCurrentPosition(18);
		imageDTO17.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO17);
		if(imageDTO17.getCurrentPosition() == imageDTO17.getOriginalPosition()){
			completeMap.put(image18.getTag().toString(), new Boolean(true));
			image18.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image18.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image19.setImageBitmap(imageList.get(position));
		image19.setTag("Image19"); 
		
		ImagePuzzleDTO imageDTO18 = new ImagePuzzleDTO();
		imageDTO18.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO18.setCurrentPosition(19);
		imageDTO18.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO18);
		if(imageDTO18.getCurrentPosition() == imageDTO18.getOriginalPosition()){
			completeMap.put(image19.getTag().toString(), new Boolean(true));
			image19.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image19.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image20.setImageBitmap(imageList.get(position));
		image20.setTag("Image20"); 
		
		ImagePuzzleDTO imageDTO19 = new ImagePuzzleDTO();
		imageDTO19.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO19.setCurrentPosition(20);
		imageDTO19.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO19);
		if(imageDTO19.getCurrentPosition() == imageDTO19.getOriginalPosition()){
			completeMap.put(image20.getTag().toString(), new Boolean(true));
			image20.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image20.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
        
		
		position = puzzleUtil.getNextNumberFiveDim();

		image21.setImageBitmap(imageList.get(position));
		image21.setTag("Image21"); 
		
		ImagePuzzleDTO imageDTO20 = new ImagePuzzleDTO();
		imageDTO20.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO20.setCurrentPosition(21);
		imageDTO20.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO20);
		if(imageDTO20.getCurrentPosition() == imageDTO20.getOriginalPosition()){
			completeMap.put(image21.getTag().toString(), new Boolean(true));
			image21.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image21.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image22.setImageBitmap(imageList.get(position));
		image22.setTag("Image22"); 
		
		ImagePuzzleDTO imageDTO21 = new ImagePuzzleDTO();
		imageDTO21.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO21.setCurrentPosition(22);
		imageDTO21.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO21);
		if(imageDTO21.getCurrentPosition() == imageDTO21.getOriginalPosition()){
			completeMap.put(image22.getTag().toString(), new Boolean(true));
			image22.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image22.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image23.setImageBitmap(imageList.get(position));
		image23.setTag("Image23"); 
		
		ImagePuzzleDTO imageDTO22 = new ImagePuzzleDTO();
		imageDTO22.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO22.setCurrentPosition(23);
		imageDTO22.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO22);
		if(imageDTO22.getCurrentPosition() == imageDTO22.getOriginalPosition()){
			completeMap.put(image23.getTag().toString(), new Boolean(true));
			image23.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image23.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		

		
		position = puzzleUtil.getNextNumberFiveDim();

		image24.setImageBitmap(imageList.get(position));
		image24.setTag("Image24"); 
		
		ImagePuzzleDTO imageDTO23 = new ImagePuzzleDTO();
		imageDTO23.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO23.setCurrentPosition(24);
		imageDTO23.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO23);
		if(imageDTO23.getCurrentPosition() == imageDTO23.getOriginalPosition()){
			completeMap.put(image24.getTag().toString(), new Boolean(true));
			image24.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image24.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		position = puzzleUtil.getNextNumberFiveDim();

		image25.setImageBitmap(imageList.get(position));
		image25.setTag("Image25"); 
		
		ImagePuzzleDTO imageDTO24 = new ImagePuzzleDTO();
		imageDTO24.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO24.setCurrentPosition(25);
		imageDTO24.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO24);
		if(imageDTO24.getCurrentPosition() == imageDTO24.getOriginalPosition()){
			completeMap.put(image25.getTag().toString(), new Boolean(true));
			image25.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image25.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		
		
		
		
		// Dropped once dealing is done. Later callers of getPuzzleUtil get a new helper built
		// without the puzzle-type argument.
		puzzleUtil = null;

	}
	
	/**
	 * Finds the tile under a drop point. It refreshes all 25 hit rectangles from the current
	 * frames, then checks them in order 1..25 and takes the first one that contains (x, y) and is
	 * not the dragged tile, storing it in targetView. Returns false when none qualifies.
	 */
	public boolean decideTargetBlock(int x, int y) {
		
		// getHitRect reports each view's frame in its parent's coordinates. It has to be re-read
		// here because swaps and drags keep changing the margins.
		image1.getHitRect(hitRect1);
		image2.getHitRect(hitRect2);
		image3.getHitRect(hitRect3);
		image4.getHitRect(hitRect4);
		image5.getHitRect(hitRect5);
		image6.getHitRect(hitRect6);
		image7.getHitRect(hitRect7);
		image8.getHitRect(hitRect8);
		image9.getHitRect(hitRect9);

		image10.getHitRect(hitRect10);
		image11.getHitRect(hitRect11);
		image12.getHitRect(hitRect12);
		image13.getHitRect(hitRect13);
		image14.getHitRect(hitRect14);
		image15.getHitRect(hitRect15);
		image16.getHitRect(hitRect16);
		image17.getHitRect(hitRect17);
		image18.getHitRect(hitRect18);
		image19.getHitRect(hitRect19);

		image20.getHitRect(hitRect20);
		image21.getHitRect(hitRect21);
		image22.getHitRect(hitRect22);
		image23.getHitRect(hitRect23);
		image24.getHitRect(hitRect24);
		image25.getHitRect(hitRect25);

		

		// targetView is only written when a match is found. After a false result it keeps its old
		// value, and the caller does not read it in that case.
		boolean passed = false;
		
		
		// The dragged tile lies under the finger too, so it is skipped by its slot name. Otherwise
		// it would always be its own target and nothing would ever swap.
		if (hitRect1.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image1")) {
			passed = true;
			targetView = image1;
		} else if (hitRect2.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image2")) {
			passed =true;
			targetView = image2;
		} else if (hitRect3.contains(x, y) && !currentSelection.equalsIgnoreCase("Image3")) {
			passed = true;
			targetView = image3;
		} else if (hitRect4.contains(x, y) && !currentSelection.equalsIgnoreCase("Image4")) {
			passed = true;
			targetView = image4;
		} else if (hitRect5.contains(x, y) && !currentSelection.equalsIgnoreCase("Image5")) {
			passed = true;
			targetView = image5;
		} else if (hitRect6.contains(x, y) && !currentSelection.equalsIgnoreCase("Image6")) {
			passed = true;
			targetView = image6;
		} else if (hitRect7.contains(x, y) && !currentSelection.equalsIgnoreCase("Image7")) {
			passed = true;
			targetView = image7;
		} else if (hitRect8.contains(x, y) && !currentSelection.equalsIgnoreCase("Image8")) {
			passed = true;
			targetView = image8;
		} else if (hitRect9.contains(x, y) && !currentSelection.equalsIgnoreCase("Image9")) {
			passed = true;
			targetView = image9;
		}else if (hitRect10.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image10")) {
			passed = true;
			targetView = image10;
		} else if (hitRect11.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image11")) {
			passed =true;
			targetView = image11;
		} else if (hitRect12.contains(x, y) && !currentSelection.equalsIgnoreCase("Image12")) {
			passed = true;
			targetView = image12;
		} else if (hitRect13.contains(x, y) && !currentSelection.equalsIgnoreCase("Image13")) {
			passed = true;
			targetView = image13;
		} else if (hitRect14.contains(x, y) && !currentSelection.equalsIgnoreCase("Image14")) {
			passed = true;
			targetView = image14;
		} else if (hitRect15.contains(x, y) && !currentSelection.equalsIgnoreCase("Image15")) {
			passed = true;
			targetView = image15;
		} else if (hitRect16.contains(x, y) && !currentSelection.equalsIgnoreCase("Image16")) {
			passed = true;
			targetView = image16;
		} else if (hitRect17.contains(x, y) && !currentSelection.equalsIgnoreCase("Image17")) {
			passed = true;
			targetView = image17;
		} else if (hitRect18.contains(x, y) && !currentSelection.equalsIgnoreCase("Image18")) {
			passed = true;
			targetView = image18;
		} else if (hitRect19.contains(x, y) && !currentSelection.equalsIgnoreCase("Image19")) {
			passed = true;
			targetView = image19;
		}else if (hitRect20.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image20")) {
			passed = true;
			targetView = image20;
		} else if (hitRect21.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image21")) {
			passed =true;
			targetView = image21;
		} else if (hitRect22.contains(x, y) && !currentSelection.equalsIgnoreCase("Image22")) {
			passed = true;
			targetView = image22;
		} else if (hitRect23.contains(x, y) && !currentSelection.equalsIgnoreCase("Image23")) {
			passed = true;
			targetView = image23;
		} else if (hitRect24.contains(x, y) && !currentSelection.equalsIgnoreCase("Image24")) {
			passed = true;
			targetView = image24;
		} else if (hitRect25.contains(x, y) && !currentSelection.equalsIgnoreCase("Image25")) {
			passed = true;
			targetView = image25;
		}
		

		return passed;
	}
	
/**
 * Runs on touch-down on a tile. It saves the tile's current margins, raises it above its siblings
 * so it draws over them while dragged, and stores its slot name by comparing the view against each
 * image field.
 */
public void recordCurrentSelection(View view){

	// The params have to be RelativeLayout params, which prepareImages and every placement method
	// guarantee by always building that type.
	RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view.getLayoutParams();
	currentSelectionPixelX = lay.leftMargin;
	currentSelectionPixelY = lay.topMargin;
	// The tile is raised before any move, so the dragged bitmap is not hidden behind the tiles it
	// passes over.
	view.bringToFront();
	// The chain compares object identity; a view that is not one of the 25 leaves currentSelection
	// unchanged.
	if(view==image1){
		currentSelection="Image1";
	}else if(view==image2){
		currentSelection="Image2";
	}else if(view==image3){
		currentSelection="Image3";
	}else if(view==image4){
		currentSelection="Image4";
	}else if(view==image5){
		currentSelection="Image5";
	}else if(view==image6){
		currentSelection="Image6";
	}else if(view==image7){
		currentSelection="Image7";
	}else if(view==image8){
		currentSelection="Image8";
	}else if(view==image9){
		currentSelection="Image9";
	}else if(view==image10){
		currentSelection="Image10";
	}else if(view==image11){
		currentSelection="Image11";
	}else if(view==image12){
		currentSelection="Image12";
	}else if(view==image13){
		currentSelection="Image13";
	}else if(view==image14){
		currentSelection="Image14";
	}else if(view==image15){
		currentSelection="Image15";
	}else if(view==image16){
		currentSelection="Image16";
	}else if(view==image17){
		currentSelection="Image17";
	}else if(view==image18){
		currentSelection="Image18";
	}else if(view==image19){
		currentSelection="Image19";
	}else if(view==image20){
		currentSelection="Image20";
	}else if(view==image21){
		currentSelection="Image21";
	}else if(view==image22){
		currentSelection="Image22";
	}else if(view==image23){
		currentSelection="Image23";
	}else if(view==image24){
		currentSelection="Image24";
	}else if(view==image25){
		currentSelection="Image25";
	}
	
}


/**
 * True only if the view is the same object as one of the 25 tile fields; identity is compared, not
 * tags.
 */
public boolean isViewIsImage(View view){
	boolean isImage=false;
	if(view==image1
			|| view==image2
			|| view==image3
			|| view==image4
			|| view==image5
			|| view==image6
			|| view==image7
			|| view==image8
			|| view==image9
			|| view==image10
			|| view==image11
			|| view==image12
			|| view==image13
			|| view==image14
			|| view==image15
			|| view==image16
			|| view==image17
			|| view==image18
			|| view==image19
			|| view==image20
			|| view==image21
			|| view==image22
			|| view==image23
			|| view==image24
			|| view==image25){
		isImage=true;
	}
	return isImage;
}

/**
 * The exact negation of isViewIsImage. The MOVE branch uses it to react only to events delivered
 * to non-tile views, such as the background layout.
 */
public boolean isViewNotImage(View view){
	boolean isNotImage=false;
	if(view!=image1
			&& view!=image2
			&& view!=image3
			&& view!=image4
			&& view!=image5
			&& view!=image6
			&& view!=image7
			&& view!=image8
			&& view!=image9
			&& view!=image10
			&& view!=image11
			&& view!=image12
			&& view!=image13
			&& view!=image14
			&& view!=image15
			&& view!=image16
			&& view!=image17
			&& view!=image18
			&& view!=image19
			&& view!=image20
			&& view!=image21
			&& view!=image22
			&& view!=image23
			&& view!=image24
			&& view!=image25){
		isNotImage=true;
	}
	return isNotImage;
}

	/**
	 * Puts each tile view in its home cell. Slot n goes to column (n-1) % 5 and row (n-1) / 5 with
	 * margins column*(tile+gap) and row*(tile+gap); for example image14 is at column 3, row 2,
	 * which gives (285, 190) with 95-pixel tiles and no gap.
	 */
	public void prepareImages() {

		 RelativeLayout.LayoutParams params = null;
		 
		 int imageWidth = metrics.widthPixels-imageBorderPadding;
		 
		 // Each view gets its own params object because a view keeps the object it is given;
		 // sharing one object would make the margin changes for later tiles apply to earlier ones
		 // as well.
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = 0;
		 params.topMargin = 0;
		 image1.setLayoutParams(params);
		 
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 // One step to the right of the first cell; the rest of the row multiplies the step by 2,
		 // 3 and 4.
		 params.leftMargin = (imageWidth/matrixLoad)+gap;
		 params.topMargin = 0;
		 image2.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*2;
		 params.topMargin = 0;
		 image3.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*3;
		 params.topMargin = 0;
		 image4.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*4;
		 params.topMargin = 0;
		 image5.setLayoutParams(params);
		 
		 
		 
		 // Start of row 1: the top margin becomes one step, and the rows below use 2, 3 and 4
		 // steps.
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = 0;
		 params.topMargin = ((imageWidth/matrixLoad)+gap);
		 image6.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = (imageWidth/matrixLoad)+gap;
		 params.topMargin = ((imageWidth/matrixLoad)+gap);
		 image7.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*2;
		 params.topMargin = (imageWidth/matrixLoad)+gap;
		 image8.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*3;
		 params.topMargin = (imageWidth/matrixLoad)+gap;
		 image9.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*4;
		 params.topMargin = (imageWidth/matrixLoad)+gap;
		 image10.setLayoutParams(params);
		 
		 
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = 0;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*2;
		 image11.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = (imageWidth/matrixLoad)+gap;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*2;
		 image12.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*2;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*2;
		 image13.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*3;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*2;
		 image14.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*4;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*2;
		 image15.setLayoutParams(params);
		 
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = 0;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*3;
		 image16.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = (imageWidth/matrixLoad)+gap;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*3;
		 image17.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*2;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*3;
		 image18.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*3;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*3;
		 image19.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*4;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*3;
		 image20.setLayoutParams(params);
		 
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = 0;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*4;
		 image21.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = (imageWidth/matrixLoad)+gap;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*4;
		 image22.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*2;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*4;
		 image23.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*3;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*4;
		 image24.setLayoutParams(params);
		 
		 params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		 params.leftMargin = ((imageWidth/matrixLoad)+gap)*4;
		 params.topMargin = ((imageWidth/matrixLoad)+gap)*4;
		 image25.setLayoutParams(params);
		 
		 
		 
		 
	}
	
	
	
	/**
	 * Starts every tag "Image1".."Image25" as not in place. It must run before createPuzzleImage,
	 * which only switches entries to true, so a second deal does not keep stale true values.
	 */
	public void createCompleteMap(){
		completeMap =new HashMap<String,Boolean>();
		for(int i=1;i<=25;i++){
			completeMap.put("Image"+String.valueOf(i), new Boolean(false));
		}
		
	}
	
	// Returns true while at least one piece is still out of place.
	public boolean checkSuccess(){
		// containsValue compares by equals, so a fresh Boolean(false) matches any stored false
		// entry.
		if(completeMap.containsValue(new Boolean(false))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * One timer tick. It advances the seconds, rolls 60 seconds into a minute, formats timerTime,
	 * and while the puzzle is unsolved shows the time and queues the next tick one second later
	 * through TimerHandler, which calls this method again.
	 */
	private void updateUI(){
		
		// The count goes up before it is displayed, so the first tick after a start or restart
		// shows "0 : 1".
		timeSec++;
		if(timeSec==60){
			timeMin++;
			timeSec=0;
		}
		// Example: timeMin 2 and timeSec 5 give "2 : 5". A tick at 59 seconds turns 60 into minute
		// + 1 and seconds 0, giving "3 : 0".
		timerTime = timeMin+" : "+timeSec;
		// Once complete is true, no new tick is queued and the label stops, but the counters have
		// still advanced one last time on this call.
		if(!complete){
			timerHandler.sleep(1000);
			timerView.setText("Time : "+timerTime);
		}
	}
	
	/**
	 * Saves the solve. A pending puzzle stores this run's moves and time with play count 1 and
	 * marks a new record. A completed puzzle replaces its best result when it has fewer moves, or
	 * the same moves in less time, and always adds one to the play count. Any other status saves
	 * nothing.
	 */
	public void updateDatabaseOnSuccess(){
		// Statuses are compared ignoring case. When a status is neither pending nor complete,
		// newRecord stays false and the database is not written.
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(timerTime);
			puzzleDTO.setPlayedTimes("1");
			newRecord=true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			
			// Stored moves are parsed as an integer, so the saved value must be a plain number
			// string such as "40".
			if(move < Integer.parseInt(puzzleDTO.getMoves())){
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(timerTime);
				newRecord=true;
				
			}else if(move == Integer.parseInt(puzzleDTO.getMoves())){
				
				// A tie on moves is broken by total seconds. Example: stored "1 : 30" becomes 90
				// seconds, and a run at 1 minute 20 seconds is 80, so the new time replaces it.
				int currentTime = timeMin*60+timeSec;
				// Splitting "1 : 30" on ':' gives "1 " and " 30", and trim removes the spaces that
				// the format in updateUI leaves around the colon.
				String[] lastTime = puzzleDTO.getTime().split(":");
				int previousTime = Integer.parseInt(lastTime[0].trim())*60+Integer.parseInt(lastTime[1].trim());
				if(currentTime < previousTime){
					puzzleDTO.setMoves(String.valueOf(move));
					puzzleDTO.setTime(timerTime);
					newRecord=true;
				}
				
			}
			
			// The play count grows even when the stored best is kept, and the DTO is written back
			// in both cases.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO.getPlayedTimes())+1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
			
			
		}
	}
	
	/**
	 * Drives the timer. It is created on the thread that builds the activity, so handleMessage
	 * runs updateUI there and can update the views directly.
	 */
	class TimerHandler extends Handler {
		 
	    @Override
	    public void handleMessage(Message msg) {
	        updateUI();
	    }
	
	    /**
	     * Removing any queued message 0 before posting a new one keeps at most one tick pending. A
	     * restart that calls updateUI therefore does not start a second timer chain.
	     */
	    public void sleep(long delayMillis) {
	        this.removeMessages(0);
	        sendMessageDelayed(obtainMessage(0), delayMillis);
	    }
	        
	};
	
	/**
	 * Finds the three header labels and gives each a third of the screen width after
	 * HEADER_PADDING_TOTAL is removed. It needs metrics to be filled first.
	 */
	private void prepareHeaderView() {
		
		 timerView = (TextView) findViewById(R.id.five_dim_timer_view);
		 moveCountView = (TextView) findViewById(R.id.five_dim_move_count_view);
		 puzzleNumberView = (TextView) findViewById(R.id.five_dim_puzzle_number_view);
 
		 
		 // Example: if the width left after the padding is 450 pixels, each label gets 150.
		 // Integer division drops any remainder.
		 timerView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		 moveCountView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		 puzzleNumberView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		 
	}
	
	/**
	 * Returns the field when set. Otherwise it builds a new helper on each call and does not store
	 * it, since the field stays null.
	 */
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}
	
	/**
	 * Same fallback as getPuzzleUtil: without an injected helper, every call creates a new
	 * DatabaseUtil.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext()) : databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	
	/**
	 * Tear-down. It stops the timer, detaches drawables from the view tree and asks the VM for a
	 * collection.
	 */
	protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops updateUI from running and touching views after the
        // activity is gone.
        timerHandler.removeMessages(0);
        // The walk starts at the view with id root_layout, which has to be present in the content
        // view.
        unbindDrawables(findViewById(R.id.root_layout));
        System.gc();
    }
	
	 /**
	  * Walks the view tree depth first. It clears each background drawable's callback so the
	  * drawable no longer refers back to its view, then empties every group after its children
	  * have been visited.
	  */
	 private void unbindDrawables(View view) {
	        if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	        }
	        if (view instanceof ViewGroup) {
	                // Children are visited before removeAllViews, because after removal
	                // getChildCount would be 0 and the loop would skip them.
	                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                        unbindDrawables(((ViewGroup) view).getChildAt(i));
	                }
	                ((ViewGroup) view).removeAllViews();
	        }
	}
	
}
