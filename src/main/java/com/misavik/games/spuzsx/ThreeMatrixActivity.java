/*
 * Runs a three-by-three picture puzzle. The chosen image is loaded from assets, scaled to a square
 * as wide as the screen less a border, cut into nine tiles and placed on nine image views. The
 * player then drags one tile onto another to swap them: a press records the tile's margins, a move
 * keeps it under the finger, and a release either swaps it with the tile beneath or returns it.
 * Each swap updates the shared position records, the per-tag completion map and the move count;
 * once no map entry is false, the result is saved, the success screen is started and the activity
 * finishes. A handler ticks once a second to advance the shown time until the puzzle is complete.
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
 * Serves as the touch listener for the layout and all nine tiles, and implements PuzzleConstants
 * to use its keys and sizes without qualification.
 */
public class ThreeMatrixActivity extends Activity implements View.OnTouchListener ,PuzzleConstants{
	private RelativeLayout  mainLayout;
	private boolean dragging = false;
	/**
	 * Rectangles refilled by decideTargetBlock on each release, one per tile view, so no rectangle
	 * is allocated per drop.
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
	
	/**
	 * Filled in onCreate before any sizing; every tile and header width is derived from its
	 * widthPixels.
	 */
	DisplayMetrics metrics;
	
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	ImageView image9;
	/**
	 * currentView is the tile being dragged, set on press; targetView is the tile found under the
	 * release point by decideTargetBlock.
	 */
	ImageView currentView;
	ImageView targetView;
	String currentImage;
	/**
	 * Tag name (Image1 to Image9) of the pressed view, used so the dragged tile is never chosen as
	 * its own drop target.
	 */
	String currentSelection;
	
	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	
	//generate from on touch down event; Should contain cords of src box.
	int id = 0;
	/**
	 * Margins of the dragged tile at the moment of the press, used to return it after a missed
	 * drop or to move the other tile of a swap into its old place.
	 */
	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	//3 has been selected for this puzzle activity
	int matrixLoad = 3;
	/**
	 * Extra pixels added between tiles by prepareImages; with 0 the tiles touch.
	 */
	int gap = 0;
	/**
	 * Inset for a tile in its goal slot; paddingPuzzled is used for misplaced tiles and becomes 1
	 * with padding help, so misplaced tiles show a one pixel inset while correct ones stay flush.
	 */
	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	/**
	 * Subtracted from the screen width before dividing by matrixLoad. Example: a 720 px wide
	 * screen gives 718, so each tile is 718 / 3 = 239 px square.
	 */
	int imageBorderPadding = 2;
	//handle the timer
	private TimerHandler timerHandler = new TimerHandler();
	/**
	 * Set once the puzzle is solved; updateUI then stops showing the time and scheduling further
	 * ticks.
	 */
	boolean complete = false;
	int timeSec = 0;
	int timeMin = 0;
	/**
	 * Counts swaps only; a drop that sends the tile back does not count.
	 */
	int move = 0;
	/**
	 * Set by updateDatabaseOnSuccess when this result is stored as the best, then passed to the
	 * success screen.
	 */
	boolean newRecord = false;
	
	ArrayList<Bitmap> imageList;
	/**
	 * Position records, one per tile, holding the tile name, its goal slot and its current slot,
	 * both slots numbered 1 to 9.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	ArrayList<String> imageIdList;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	/**
	 * Keyed Image1 to Image9; true means that view was last reported in its goal slot. The puzzle
	 * counts as solved when no false value remains.
	 */
	HashMap<String, Boolean>completeMap;
	/**
	 * Latest time as minutes, a spaced colon and unpadded seconds, such as 1 : 5;
	 * updateDatabaseOnSuccess parses this same form back.
	 */
	String timerTime;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of the calls below matters: metrics must be filled before the headers are
		// sized, the headers must exist before receivePuzzleData writes to them, the map must
		// exist before createPuzzleImage marks tiles in it, and createPuzzleImage assigns the nine
		// view fields that the listener setup and prepareImages then use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_three_matrix);
		mainLayout = (RelativeLayout) findViewById(R.id.three_dim_mainLayout_relative);
		//set layout parameters dynamically.
		metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		prepareHeaderView();
		
		receivePuzzleData();
		
		createCompleteMap();
		
		createPuzzleImage();
		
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
		
		prepareImages();

		// Starts the one second tick chain; the first call already advances the clock from 0 : 0
		// to 0 : 1.
		updateUI();
		
		// Requests and shows a full screen ad from the Mobclix SDK each time the activity is
		// created.
		MobclixFullScreenAdView adview =  new MobclixFullScreenAdView(this);
		adview.requestAndDisplayAd();
	}
	
	/**
	 * Receive puzzle metadata from Intent.
	 */
	private void receivePuzzleData(){
		//receive puzzle number
		puzzleDTO = (PuzzleDTO) getIntent().getExtras().getSerializable(PUZZLE_NOW);
		// The launching intent must carry a serializable PuzzleDTO under PUZZLE_NOW. The bitmap is
		// loaded from assets here because createImageArrays cuts the tiles from it; while the
		// utility field is null, getPuzzleUtil builds a fresh PuzzleUtil for this call.
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+String.valueOf(move));
		if(puzzleDTO.isPaddingHelp()){
			paddingPuzzled = 1;
		}
	}
	
	/**
	 * Restarts the same picture. The map is rebuilt first so createPuzzleImage marks tiles in a
	 * fresh all-false map; updateUI then restarts the tick, and its sleep call drops any pending
	 * tick so only one chain runs.
	 */
	public void onPuzzleScreenClick(View view){
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		complete = false;
    	move = 0;
    	timeMin = 0;
    	timeSec = 0;
    	updateUI();
    	moveCountView.setText("Moves : "+String.valueOf(move));
	}
	
	/*
	 * Set touch events on current images.*/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int action = event.getAction();
		switch (action) {
		// A press on a tile returns false, so Android passes the down event on to the parent
		// layout, whose listener returns true and so receives the following move and up events. x
		// and y are then in layout coordinates, the same frame as the tiles' margins.
		case MotionEvent.ACTION_DOWN: {
			//Check if the view is image
			if(isViewIsImage(v)){
				recordCurrentSelection(v);
				currentView = (ImageView)v;
				dragging = true;
				eventConsumed = false;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Only events reaching the layout move the tile, which matches the routing set up on
			// press.
			if(isViewNotImage(v)){
				if (dragging) {
					setAbsoluteLocationCentered(currentView, x, y);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Example: a tile pressed at margins (239, 0) and released over another tile swaps
			// with it; released over empty space or over itself, it snaps back to (239, 0).
			if(dragging){
				//Check whether the drop point is over another block.
				if(decideTargetBlock(x,y)){
					//We have a target block;
					//Perform view shift
					setSameAbsoluteLocation(currentView,targetView);
				}else{
					getBackPosition(currentView, currentSelectionPixelX,currentSelectionPixelY);
				}
			}
			// Cleared on every release, so a later move without a fresh press on a tile moves
			// nothing.
			dragging = false;
			eventConsumed = false;
			break;
		}
		}
		return eventConsumed;
	}
	
	/*Interchange the view locations*/
	private void setSameAbsoluteLocation(View v1, View v2){
		// Swaps two tiles: finds their position records, exchanges their current slots and list
		// places, updates the move count, then moves each view into the other's place.
		int sourceCurrentPosition = 0;
		int targetCurrentPosition = 0;
		boolean sourceGoalFound = false;
		boolean targetGoalFound = false;
		int sourceIndex = 0;
		int targetIndex = 0;
		ImagePuzzleDTO sourceDTO = null;
		ImagePuzzleDTO targetDTO = null;
		
		// A record is matched by comparing a view's tag with the record's image item, ignoring
		// case; one pass over all records finds both matches. Both tags must match a record, as
		// the lines below call methods on the found records.
		for(int i=0;i< imageArrageList.size();i++){
			ImagePuzzleDTO dto = imageArrageList.get(i);
			if(v1.getTag().toString().equalsIgnoreCase(dto.getImageItem())){
				sourceCurrentPosition = dto.getCurrentPosition();
				sourceIndex = i;
				sourceDTO = dto;
			}
			if(v2.getTag().toString().equalsIgnoreCase(dto.getImageItem())){
				targetCurrentPosition = dto.getCurrentPosition();
				targetIndex = i;
				targetDTO = dto;
			}
		}
		// Slots and list places are exchanged together, so a record's list index stays equal to
		// its current slot minus one whenever that held before the swap.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);
		// Each goal flag compares a record's new slot with its original slot; the flags drive the
		// completion map and the inset in setAbsoluteLocation.
		if(sourceDTO.getCurrentPosition() == sourceDTO.getOriginalPosition()){
			sourceGoalFound = true;
		}
		if(targetDTO.getCurrentPosition() == targetDTO.getOriginalPosition()){
			targetGoalFound = true;
		}
		//Increase move count
		move++;
		moveCountView.setText("Moves : "+String.valueOf(move));
		// The target's margins must be read before it moves. The dragged tile's own params were
		// replaced during the drag, so its old place comes from the margins saved on press.
		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2.getLayoutParams();
		// Each call updates the map and checks for completion, so the success path runs as soon as
		// the map holds no false value.
		setAbsoluteLocation(v1,alp2.leftMargin, alp2.topMargin, sourceGoalFound);
		setAbsoluteLocation(v2, currentSelectionPixelX,currentSelectionPixelY, targetGoalFound);
	}
	
	/**
	 * Centres the dragged tile under the finger, using the width for both offsets as tiles are
	 * square. Example: a finger at (300, 400) over a 239 px tile gives margins 300 - 119 = 181 and
	 * 400 - 119 = 281.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		int imageWidth  = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin = x - v.getWidth()/2;
		params.topMargin = y - v.getWidth()/2;
		v.setLayoutParams(params);
	}

	/**
	 * Places a tile at the given margins and records whether it sits in its goal slot; only tags
	 * starting with Image update the map. When no false value remains, it marks the puzzle
	 * complete, saves the result, opens the success screen with a copy of the puzzle data plus
	 * moves, time and record flag, and finishes; the layout steps below still run after that.
	 */
	private void setAbsoluteLocation(View v, int x, int y, boolean isGoal) {
		if(v.getTag().toString().startsWith("Image")){
			if(isGoal){
				completeMap.put(v.getTag().toString(), new Boolean(true));
			}else{
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
		}
		// checkSuccess is true while any tile is unmatched, so its negation means every tile is in
		// place.
		if(!checkSuccess()){
			complete = true;
			updateDatabaseOnSuccess();
			Intent showFullActivity = new Intent(getApplicationContext(),ShowSuccessImageActivity.class);
			PuzzleDTO puzz =  new PuzzleDTO(puzzleDTO);
			puzz.setMoves(String.valueOf(move));
			puzz.setTime(timerTime);
			puzz.setNewRecord(newRecord);
			showFullActivity.putExtra(PUZZLE_NOW,puzz);
			// With this flag, a success screen already in the task is brought to the front instead
			// of a second one being stacked.
			showFullActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(showFullActivity);
			finish();
		}
		// New params are built with the fixed tile size each time, because dragging replaced the
		// view's params.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,imageWidth / matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
		//Now if we are in the correct place of image put a border.
		if(isGoal){
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
	}

	/**
	 * Returns the dragged tile to its pressed margins without touching the map or the move count.
	 */
	private void getBackPosition(View v, int x, int y) {
		int imageWidth  = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
	}

	/**
	 * Scales the puzzle bitmap to a square of the board width and crops nine squares row by row,
	 * so index 0 is top left and 8 bottom right. Example: a 718 px board gives 239 px tiles cut at
	 * offsets 0, 239 and 478, and the last 1 px column and row are left out by integer division.
	 */
	public ArrayList<Bitmap> createImageArrays(){
		int imageWidth  = metrics.widthPixels - imageBorderPadding;
		int imageHeight = imageWidth;
		int devider1 = imageWidth/matrixLoad;
		int devider2 = 2*devider1;
		
		puzzleUtil = new PuzzleUtil(getApplicationContext(),null);
		Bitmap bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(), imageWidth, imageHeight, true);
		
		imageList = new ArrayList<Bitmap>();
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, 0, devider1, devider1));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider1, devider1, devider1));
			
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider2, devider1, devider1));
		
		return imageList;
	}
	
	/**
	 * Fills the nine views in slot order. Each position from puzzleUtil.getNextNumber indexes
	 * imageList, so it must be 0 to 8. The view gets that tile and a tag naming its slot, and its
	 * record gets the view number as current slot and the tile's index plus one as goal slot.
	 */
	public void createPuzzleImage(){
		imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		image1 = (ImageView) findViewById(R.id.three_dim_image_1);
		image2 = (ImageView) findViewById(R.id.three_dim_image_2);
		image3 = (ImageView) findViewById(R.id.three_dim_image_3);
		image4 = (ImageView) findViewById(R.id.three_dim_image_4);
		image5 = (ImageView) findViewById(R.id.three_dim_image_5);
		image6 = (ImageView) findViewById(R.id.three_dim_image_6);
		image7 = (ImageView) findViewById(R.id.three_dim_image_7);
		image8 = (ImageView) findViewById(R.id.three_dim_image_8);
		image9 = (ImageView) findViewById(R.id.three_dim_image_9);
		
		// The utility built with the three-matrix key supplies the positions; it is set to null at
		// the end, so later getPuzzleUtil calls build a fresh one.
		puzzleUtil = new PuzzleUtil(getApplicationContext(),THREE_DIM_PUZZLE);
		
		//Set a tag on imageview objects.
		//Arrange the views.
		int position = puzzleUtil.getNextNumber();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");
		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		imageDTO.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO);
		// A tile that lands in its own slot is marked true and drawn without an inset; a misplaced
		// one keeps the false entry from createCompleteMap, which is why the map must be rebuilt
		// before this method.
		if(imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()){
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");
		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO1);
		if(imageDTO1.getCurrentPosition() == imageDTO1.getOriginalPosition()){
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");
		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO2);
		if(imageDTO2.getCurrentPosition() == imageDTO2.getOriginalPosition()){
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");
		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO3);
		if(imageDTO3.getCurrentPosition() == imageDTO3.getOriginalPosition()){
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");
		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO4);
		if(imageDTO4.getCurrentPosition() == imageDTO4.getOriginalPosition()){
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");
		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO5);
		if(imageDTO5.getCurrentPosition() == imageDTO5.getOriginalPosition()){
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");
		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO6);
		if(imageDTO6.getCurrentPosition() == imageDTO6.getOriginalPosition()){
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");
		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO7);
		if(imageDTO7.getCurrentPosition() == imageDTO7.getOriginalPosition()){
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		
		position = puzzleUtil.getNextNumber();
		image9.setImageBitmap(imageList.get(position));	
		image9.setTag("Image9");
		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"+String.valueOf((imageList.indexOf(imageList.get(position)) + 1)));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition((imageList.indexOf(imageList.get(position)) + 1));
		imageArrageList.add(imageDTO8);
		if(imageDTO8.getCurrentPosition() == imageDTO8.getOriginalPosition()){
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);	
		}else{
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);	
		}
		puzzleUtil = null;
	}
	
	/*
	 * Decide which target block is selected for image set over.
	 * @out :  boolean. 
	 * */
	public boolean decideTargetBlock(int x, int y){
		//First collect the coordinate for all 9 ImageViews.
		image1.getHitRect(hitRect1);
		// Hit rectangles are read on each release because tiles move, and they are in the parent's
		// coordinates, like x and y. The dragged tile also covers the drop point, so its own
		// rectangle is skipped through currentSelection; if the point lies in two rectangles, the
		// lower numbered view wins.
		image2.getHitRect(hitRect2);
		image3.getHitRect(hitRect3);
		image4.getHitRect(hitRect4);
		image5.getHitRect(hitRect5);
		image6.getHitRect(hitRect6);
		image7.getHitRect(hitRect7);
		image8.getHitRect(hitRect8);
		image9.getHitRect(hitRect9);
		
		boolean passed = false;
		if(hitRect1.contains(x, y) && !currentSelection.equalsIgnoreCase("Image1")){
			passed = true;
			targetView = image1;
		}else if(hitRect2.contains(x, y) && !currentSelection.equalsIgnoreCase("Image2")){
			passed = true;
			targetView = image2;
		}else if(hitRect3.contains(x, y) && !currentSelection.equalsIgnoreCase("Image3")){
			passed = true;
			targetView = image3;
		}else if(hitRect4.contains(x, y) && !currentSelection.equalsIgnoreCase("Image4")){
			passed = true;
			targetView = image4;
		}else if(hitRect5.contains(x, y) && !currentSelection.equalsIgnoreCase("Image5")){
			passed = true;
			targetView = image5;
		}else if(hitRect6.contains(x, y) && !currentSelection.equalsIgnoreCase("Image6")){
			passed = true;
			targetView = image6;
		}else if(hitRect7.contains(x, y) && !currentSelection.equalsIgnoreCase("Image7")){
			passed = true;
			targetView = image7;
		}else if(hitRect8.contains(x, y) && !currentSelection.equalsIgnoreCase("Image8")){
			passed = true;
			targetView = image8;
		}else if(hitRect9.contains(x, y) && !currentSelection.equalsIgnoreCase("Image9")){
			passed = true;
			targetView = image9;
		}
		return passed;
	}
	
	/*
	 * record current Selection.*/
	public void recordCurrentSelection(View view){
		// Must run before the drag replaces the layout params, as these margins are the only
		// record of the tile's starting place. bringToFront makes the dragged tile draw above the
		// others.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;
		view.bringToFront();
		// The tag name is chosen by view identity and matches the tags set in createPuzzleImage.
		if(view == image1){
			currentSelection = "Image1";
		}else if(view == image2){
			currentSelection = "Image2";
		}else if(view == image3){
			currentSelection = "Image3";
		}else if(view == image4){
			currentSelection = "Image4";
		}else if(view == image5){
			currentSelection = "Image5";
		}else if(view == image6){
			currentSelection = "Image6";
		}else if(view == image7){
			currentSelection = "Image7";
		}else if(view == image8){
			currentSelection = "Image8";
		}else if(view == image9){
			currentSelection = "Image9";
		}
	}
	
	/**
	 * Identity checks against the nine fields, which hold null until createPuzzleImage has run.
	 */
	public boolean isViewIsImage(View view){
		boolean isImage = false;
		if(view == image1 || view== image2 || view==image3 || view==image4 || view==image5 || view==image6 || view==image7 ||
				view ==image8 || view == image9){
			isImage = true;
		}
		return isImage;
	}
	
	/**
	 * True exactly when isViewIsImage is false; used to act on events delivered to the layout.
	 */
	public boolean isViewNotImage(View view){
		boolean isNotImage = false;
		if(view != image1 && view!= image2 && view!=image3 && view!=image4 && view!=image5 && view!=image6 && view!=image7 &&
				view !=image8 && view != image9){
			isNotImage = true;
		}
		return isNotImage;
	}
	
	/**
	 * Lays the nine views out as a grid by slot, not by tile, so each tile appears in the slot its
	 * view was given. Example: with 239 px tiles and gap 0, the columns get left margins 0, 239
	 * and 478, and the rows get the same top margins.
	 */
	public void prepareImages(){
		int imageWidth  = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin = 0;
		params.topMargin = 0;
		image1.setLayoutParams(params);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params1.leftMargin = imageWidth/matrixLoad + gap;
		params1.topMargin = 0;
		image2.setLayoutParams(params1);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params2.leftMargin = (imageWidth/matrixLoad + gap) *2;
		params2.topMargin = 0;
		image3.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params3.leftMargin = 0;
		params3.topMargin = imageWidth/matrixLoad + gap;
		image4.setLayoutParams(params3);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params4.leftMargin = imageWidth/matrixLoad + gap;
		params4.topMargin = imageWidth/matrixLoad + gap;
		image5.setLayoutParams(params4);
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params5.leftMargin = (imageWidth/matrixLoad + gap) *2;
		params5.topMargin = imageWidth/matrixLoad + gap;
		image6.setLayoutParams(params5);
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params6.leftMargin = 0;
		params6.topMargin = (imageWidth/matrixLoad + gap) *2;
		image7.setLayoutParams(params6);
		
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params7.leftMargin = imageWidth/matrixLoad + gap;
		params7.topMargin = (imageWidth/matrixLoad + gap) *2;
		image8.setLayoutParams(params7);
		
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params8.leftMargin = (imageWidth/matrixLoad + gap) *2;
		params8.topMargin = (imageWidth/matrixLoad + gap) *2;
		image9.setLayoutParams(params8);
	}
	
	/**
	 * Starts all nine tags at false; an entry turns true only when its view is reported in its
	 * goal slot.
	 */
	public void createCompleteMap(){
		completeMap = new HashMap<String,Boolean>();
		for(int i=1;i<=9;i++){
			completeMap.put("Image"+String.valueOf(i), new Boolean(false));
		}
	}
	
	/**
	 * True while at least one tile is not in place; callers negate it to detect a solved puzzle.
	 */
	public boolean checkSuccess(){
		return completeMap.containsValue(new Boolean(false));
	}
	
	/**
	 * Advances the clock one second per call, rolling 60 seconds into a minute, and while the
	 * puzzle is unsolved shows the time and schedules the next call one second later. Example: 0 :
	 * 59 becomes 1 : 0.
	 */
	private void updateUI(){
		 timeSec ++;
		 
		 if(timeSec==60){
			 timeMin++;
			 timeSec=0;
		 }
		 timerTime = String.valueOf(timeMin)+" : "+String.valueOf(timeSec);
		 if(!complete){
			timerHandler.sleep(1000);
			timerView.setText("Time : "+timerTime);
		 }
	}
	
	PuzzleDTO puzzleDTO;
	/**
	 * Saves a first solve, or a solve that beats the stored best. A pending puzzle stores moves,
	 * time and a play count of 1. A completed one stores the new values when moves are fewer, or
	 * equal with a shorter time, and always adds one to the play count. Example: a stored 12 moves
	 * at 1 : 5 is 65 s; 12 moves at 0 : 58 is 58 s, so the new result is kept. Any other status
	 * saves nothing.
	 */
	public void updateDatabaseOnSuccess(){
		
		//Logic for searching if this is a new puzzle.
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			//Set moves count
			puzzleDTO.setMoves(String.valueOf(move));
			//set time count and save.
			puzzleDTO.setTime(timerTime);
			//Set played times count as 1.
			puzzleDTO.setPlayedTimes("1");
			newRecord = true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			//Set moves count if moves fewer than stored moves.
			if(move < Integer.parseInt(puzzleDTO.getMoves())){
				puzzleDTO.setMoves(String.valueOf(move));
				//set time count and save only if the move count is reduced.
				puzzleDTO.setTime(timerTime);
				newRecord = true;
			}else if(move == Integer.parseInt(puzzleDTO.getMoves())){
				//Take current time conversion to second.
				int currentTime = timeMin*60+timeSec;
				//Split and stored last time.
				String[] lastTime = puzzleDTO.getTime().split(":");
				//Convert existing time into second.
				int previousTime = Integer.parseInt(lastTime[0].trim())*60+Integer.parseInt(lastTime[1].trim());
				//Compare.
				if(currentTime < previousTime){
					puzzleDTO.setMoves(String.valueOf(move));
					//set time count and save only if current time is less than stored time.
					puzzleDTO.setTime(timerTime);
					newRecord = true;
				}
			}
			// Stored moves and play count must be decimal strings, and the stored time must split
			// on the colon into two numbers, or Integer.parseInt throws.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO.getPlayedTimes())+1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}
	
	/**
	 * Splits the screen width less HEADER_PADDING_TOTAL evenly among timer, moves and puzzle
	 * number; needs metrics filled first.
	 */
	private void prepareHeaderView(){
		timerView = (TextView) findViewById(R.id.three_dim_timer_view);
		moveCountView = (TextView) findViewById(R.id.three_dim_move_count_view);
		puzzleNumberView = (TextView) findViewById(R.id.three_dim_puzzle_number_view);
		timerView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		moveCountView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		puzzleNumberView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
	}
	
	public PuzzleUtil getPuzzleUtil() {
		// Returns a new instance on each call while the field is null, without keeping it.
		return puzzleUtil==null?new PuzzleUtil(getApplicationContext()):puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		// A new DatabaseUtil is built per call unless one was given through setDatabaseUtil.
		return databaseUtil==null?new DatabaseUtil(getApplicationContext()):databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	
	/**
	 * Drives the clock on the main thread: each message calls updateUI, which posts the next one.
	 */
	class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            updateUI();
        }

        public void sleep(long delayMillis) {
            // Drops any pending tick before posting a new one, so a restart never leaves two
            // chains running.
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing pending ticks stops updateUI from running after destruction; the views are then
		// detached and their backgrounds' callbacks cleared, and the gc call is only a request.
		timerHandler.removeMessages(0);
		unbindDrawables(findViewById(R.id.root_layout));
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * With the view's parent call this method to recursively clean up the view
	 * hierarchy.
	 * 
	 * @param view
	 */
	private void unbindDrawables(final View view) {
		// Works depth first: children are cleared before their group removes them, and clearing
		// each background's callback lets the drawable drop its reference to the view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
