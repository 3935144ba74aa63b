/*
 * Runs a 4x4 drag-and-swap picture puzzle: the chosen image is scaled to a square as wide as the
 * screen, cut into sixteen tiles, and dealt into sixteen ImageViews in the order PuzzleUtil gives.
 * A drag starts on a tile's ACTION_DOWN and follows the finger through the parent layout's MOVE
 * events. On ACTION_UP the tile either swaps with the tile under the finger or snaps back. Each
 * swap updates imageArrageList, the per-slot completeMap and the move count. Once no slot in
 * completeMap is false, the result is saved through DatabaseUtil and a success screen opens, while
 * a Handler loop ticks the clock once a second until complete is set.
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
 * Implementing PuzzleConstants lets constants such as PUZZLE_NOW, STATUS_PENDING and
 * HEADER_PADDING_TOTAL be used unqualified. The same instance is the touch listener for the layout
 * and for all sixteen tiles.
 */
public class FourMatrixActivity extends Activity implements View.OnTouchListener, PuzzleConstants {
	private RelativeLayout mainLayout;
	/**
	 * True from a tile's ACTION_DOWN until the next ACTION_UP; MOVE events only reposition
	 * currentView while it is set.
	 */
	private boolean dragging = false;
	/**
	 * The sixteen grid slots in row-major order. Each keeps the tag "ImageN" of its slot and the
	 * bitmap it was dealt, while swaps move the view itself.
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
	/**
	 * The sixteen pieces cut from the scaled image, stored row-major, so the index is row*4 +
	 * column.
	 */
	ArrayList<Bitmap> imageList;
	ArrayList<String> imageIdList;
	/**
	 * One ImagePuzzleDTO per piece, holding its name, its current slot and its original slot, both
	 * 1-based; setSameAbsoluteLocation swaps entries in place.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	/**
	 * decideTargetBlock sets this to the tile under the finger on release; currentView is the tile
	 * being dragged.
	 */
	ImageView targetView;
	ImageView currentView;
	/**
	 * Reused buffers that decideTargetBlock refills on every release with each tile's bounds in
	 * the parent layout's coordinates.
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
	/**
	 * Tag-style name of the dragged slot, so decideTargetBlock can skip the dragged tile, which
	 * itself sits under the finger.
	 */
	String currentSelection;
	int id = 0 ; 
	/**
	 * Margins of the dragged tile at ACTION_DOWN. A released tile snaps back here, and a swapped
	 * partner moves here.
	 */
	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	/**
	 * Tiles per row and per column; every size and offset divides the board side by it.
	 */
	int matrixLoad = 4;
	/**
	 * Extra pixels between grid cells in prepareImages; with 0 the cells touch.
	 */
	int gap = 0;
	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	DisplayMetrics metrics;
	PuzzleDTO puzzleDTO;
	String currentImage;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	/**
	 * Padding for tiles in their home slot and for misplaced tiles. When padding help is on,
	 * receivePuzzleData raises paddingPuzzled to 1, so misplaced tiles show a 1 px inset.
	 */
	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	/**
	 * Maps each slot tag "Image1".."Image16" to whether that slot counts as solved; the puzzle is
	 * finished once no value is false.
	 */
	HashMap<String, Boolean> completeMap;
	/**
	 * Subtracted from the screen width to get the side of the square board.
	 */
	int imageBorderPadding = 2;
	/**
	 * Built on the main thread with the activity, so its ticks run updateUI on the main looper.
	 */
	private TimerHandler timerHandler = new TimerHandler();
	/**
	 * Set when the puzzle is solved; updateUI then stops queuing ticks.
	 */
	boolean complete = false;
	int timeSec = 0;
	int timeMin = 0;
	/**
	 * Counts completed swaps only; a snap-back does not add a move.
	 */
	int move = 0;
	/**
	 * Latest "m : s" clock text. It is stored as the result time and parsed again by
	 * updateDatabaseOnSuccess.
	 */
	String timerTime;
	/**
	 * Set by updateDatabaseOnSuccess when this run beats or sets the stored result, and passed to
	 * the success screen.
	 */
	boolean newRecord = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of the following calls matters. The metrics must be read before the width is
		// used, the header views must exist before receivePuzzleData writes to them, and
		// createCompleteMap must run before createPuzzleImage marks solved slots in it. The image
		// fields are first assigned inside createPuzzleImage, so the listeners are attached after
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_four_matrix);
		
		mainLayout = (RelativeLayout) findViewById(R.id.four_dim_main_relative);
		metrics = new DisplayMetrics();
		// Width in pixels of the default display; every tile size and header width derives from
		// it.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		prepareHeaderView();
		receivePuzzleData();
		createCompleteMap();
		createPuzzleImage();
		
		// The layout also gets the listener, because the MOVE and UP events of a drag reach the
		// layout, not the tile.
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
		image12.setOnTouchListener(this);;
		image13.setOnTouchListener(this);
		image14.setOnTouchListener(this);
		image15.setOnTouchListener(this);
		image16.setOnTouchListener(this);
		// Places the tiles on the grid; updateUI then shows the first tick and starts the
		// once-a-second loop.
		prepareImages();
		updateUI();
		// Shows a full-screen ad over the puzzle each time the activity is created.
		MobclixFullScreenAdView adview = new MobclixFullScreenAdView(this);
		adview.requestAndDisplayAd();
		
	}
	
	/**
	 * Reads the PuzzleDTO passed under PUZZLE_NOW and loads its bitmap from the asset named by
	 * imageName plus IMAGE_FILE_EXTENSION. puzzleUtil is still null at this point, so
	 * getPuzzleUtil builds a fresh instance. The header views from prepareHeaderView must already
	 * exist.
	 */
	private void receivePuzzleData() {
		puzzleDTO = (PuzzleDTO)this.getIntent().getExtras().getSerializable(PUZZLE_NOW);
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+String.valueOf(move));
		if(puzzleDTO.isPaddingHelp()){
			paddingPuzzled = 1;
		}
	}
	
	/**
	 * Restarts the same puzzle with a fresh deal. The map is rebuilt before createPuzzleImage
	 * marks it, the tiles go back on the grid, and the counters are cleared. updateUI then shows 0
	 * : 1, and because its sleep call drops any pending tick first, only one timer loop keeps
	 * running.
	 */
	public void onPuzzleScreenClick(View view) {
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		complete = false;
		move=0;
		timeMin=0;
		timeSec=0;
		updateUI();
		moveCountView.setText("Moves : "+String.valueOf(move));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;

		// Get the X.Y coords of the touch within the view.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();
		
				
		if (action == MotionEvent.ACTION_DOWN) {
			// A touch that begins on the layout's background starts no drag.
			if (isViewIsImage(v)) {
				recordCurrentSelection(v);
				currentView = (ImageView) v;
				dragging = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {

			// If the tile is dropped on another tile, the two swap. Anywhere else, including its
			// own slot, the tile returns to its recorded margins.
			if (dragging ) {
				if(decideTargetBlock(x,y)){
					setSameAbsoluteLocation(currentView, targetView);
				}
				else{
					getBackPosition(currentView,currentSelectionPixelX,currentSelectionPixelY);
					
				}

			}
			dragging = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			
			// Only events delivered to the layout move the tile, so x and y are never relative to
			// a tile.
			if (isViewNotImage(v) && dragging ) {
				setAbsoluteLocationCentered(currentView,x,y);
			}

		}
		return eventConsumed;
	}
	
	/**
	 * Swaps the dragged tile v1 with the target v2. It finds the list entries whose imageItem
	 * equals each view's tag (ignoring case), exchanges their currentPosition values and their
	 * places in imageArrageList, then checks each against its originalPosition. It relies on each
	 * tag matching an entry. For example, entries at current slots 3 and 7 end at 7 and 3.
	 */
	private void setSameAbsoluteLocation(View v1,View v2) {
		boolean complete1,complete2;
		complete1 = false;
		complete2 = false;
		int view1CurrentPos=0,view2CurrentPos=0;
		int arrayLocation1=0,arrayLocation2=0;
		ImagePuzzleDTO temp1=null,temp2=null;
		for(int counter=0;counter<imageArrageList.size();counter++){
			ImagePuzzleDTO temp = imageArrageList.get(counter);
			if(v1.getTag().toString().equalsIgnoreCase(temp.getImageItem())){
				
				view1CurrentPos = temp.getCurrentPosition();
				arrayLocation1 = counter;
				temp1 = temp;
			}
			if(v2.getTag().toString().equalsIgnoreCase(temp.getImageItem())){
				
				view2CurrentPos = temp.getCurrentPosition();
				arrayLocation2 = counter;
				temp2 = temp;
			}
			
		}
		// Writing each entry into the other's index keeps every list index equal to
		// currentPosition - 1, as createPuzzleImage set it up.
		temp1.setCurrentPosition(view2CurrentPos);
		imageArrageList.set(arrayLocation2, temp1);
		
		temp2.setCurrentPosition(view1CurrentPos);
		imageArrageList.set(arrayLocation1, temp2);
		// An entry whose new slot equals its original slot is solved; these flags decide the
		// completeMap value and padding each view receives below.
		if (temp1.getCurrentPosition() == temp1.getOriginalPosition()) {
			complete1 = true;
		}
		if (temp2.getCurrentPosition() == temp2.getOriginalPosition()) {
			complete2 = true;
		}
		
		move++;
		moveCountView.setText("Moves : "+String.valueOf(move));
		
		// v2's margins are read before either view moves. v2 then goes to v1's ACTION_DOWN
		// margins, not to v1's current spot under the finger.
		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2
		.getLayoutParams();
		setAbsoluteLocation(v1,alp2.leftMargin,alp2.topMargin,complete1);
		setAbsoluteLocation(v2,currentSelectionPixelX,currentSelectionPixelY,complete2);
	}
	
	/**
	 * Keeps the tile's centre under the finger; both offsets use the width because tiles are
	 * square. For example, a 119 px tile at x=200, y=300 gets margins 141 and 241.
	 */
	private void setAbsoluteLocationCentered(View v,int x, int y) {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);

		params.leftMargin = x - v.getWidth() / 2;
		params.topMargin = y - v.getWidth() / 2 ;

		// Set the layout params so that the view gets moved.
		v
				.setLayoutParams(params);
	}
	
	/**
	 * Records the slot's solved state, runs the finish check, then moves v to margins x, y and
	 * sets its padding. The finish check runs on every call, so it fires on whichever call leaves
	 * no false value in completeMap.
	 */
	private void setAbsoluteLocation(View v,int x, int y,boolean isGoal) {
		
		
		// Only tile tags are tracked, and every tile tag starts with "Image".
		if(v.getTag().toString().startsWith("Image")){
			if(isGoal){
				completeMap.put(v.getTag().toString(), new Boolean(true));
			}
			else{
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
		}
		// checkSuccess is true while any value is false, so its negation means every slot is
		// solved. The result travels on a copy of puzzleDTO. After finish() the layout code below
		// still runs on the finishing activity.
		if (!checkSuccess()) {
			complete = true;
			updateDatabaseOnSuccess();
			Intent showFullActivity = new Intent(getApplicationContext(),ShowSuccessImageActivity.class);
			PuzzleDTO puzz = new PuzzleDTO(puzzleDTO);
			puzz.setMoves(String.valueOf(move));
			puzz.setTime(timerTime);
			puzz.setNewRecord(newRecord);
			showFullActivity.putExtra(PUZZLE_NOW, puzz);
			showFullActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(showFullActivity);
			this.finish();
		}
		// On a 480 px wide screen the board side is 478 and each tile is 478 / 4 = 119 px by
		// integer division.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);

		params.leftMargin = x ;
		params.topMargin = y ;

		// Set the layout params so that the view gets moved.
		v
				.setLayoutParams(params);
		if(isGoal){
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,paddingCorrect);
		}
		else{			
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,paddingPuzzled);
		}
	}
	
	/**
	 * Snaps a released tile back to the margins recorded at ACTION_DOWN at the standard tile size.
	 * Padding and completeMap stay as they were, because the tile's slot has not changed.
	 */
	private void getBackPosition(View v,int x, int y) {
		
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);

		params.leftMargin = x;
		params.topMargin = y;

		// Set the layout params so that the view gets moved.
		v
				.setLayoutParams(params);
	}

	/**
	 * Scales the puzzle bitmap to a square board and cuts it into a 4x4 grid row by row, so the
	 * list index is row*4 + column. With a side of 478 the step is 119 and pieces start at 0, 119,
	 * 238 and 357. The last two pixel rows and columns fall outside every piece.
	 */
	public ArrayList<Bitmap> createImageArrays() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int imageHeight = imageWidth;
		int devider1 = imageWidth / matrixLoad;
		int devider2  = devider1 *2;
		int devider3  = devider1 *3;
		// Also assigns the puzzleUtil field; createPuzzleImage replaces it right after this method
		// returns.
		puzzleUtil = new PuzzleUtil(getApplicationContext(),null);
		Bitmap bMapScaled;
		bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(), imageWidth,
				imageHeight, true);

		imageList = new ArrayList<Bitmap>();
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider2 , 0, devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider3 , 0, devider1 , devider1 ));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider2 , devider1 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider3 , devider1 , devider1 , devider1 ));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0,devider2 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1,devider2 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider2 ,devider2 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider3 ,devider2 , devider1 , devider1 ));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0,devider3, devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1,devider3 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider2 ,devider3 , devider1 , devider1 ));
		imageList.add(Bitmap.createBitmap(bMapScaled,devider3 ,devider3 , devider1 , devider1 ));


		return imageList;
	}

	/**
	 * Deals the pieces. For slots 1 to 16 in order, getNextNumberFourDim picks a piece index, and
	 * the slot's view shows that piece and gets the tag "ImageN" of its slot. A DTO records the
	 * piece as "Image"+(index+1), with current slot N and original slot index+1. A slot dealt its
	 * own piece is marked true and gets paddingCorrect; other slots keep the false from
	 * createCompleteMap and get paddingPuzzled. For example, index 5 dealt to slot 1 gives
	 * "Image6", current 1, original 6.
	 */
	public void createPuzzleImage() {
		imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		image1 = (ImageView) findViewById(R.id.four_dim_image_1);
		image2 = (ImageView) findViewById(R.id.four_dim_image_2);
		image3 = (ImageView) findViewById(R.id.four_dim_image_3);
		image4 = (ImageView) findViewById(R.id.four_dim_image_4);
		image5 = (ImageView) findViewById(R.id.four_dim_image_5);
		image6 = (ImageView) findViewById(R.id.four_dim_image_6);
		image7 = (ImageView) findViewById(R.id.four_dim_image_7);
		image8 = (ImageView) findViewById(R.id.four_dim_image_8);
		image9 = (ImageView) findViewById(R.id.four_dim_image_9);
		image10 = (ImageView) findViewById(R.id.four_dim_image_10);
		image11 = (ImageView) findViewById(R.id.four_dim_image_11);
		image12 = (ImageView) findViewById(R.id.four_dim_image_12);
		image13 = (ImageView) findViewById(R.id.four_dim_image_13);
		image14 = (ImageView) findViewById(R.id.four_dim_image_14);
		image15 = (ImageView) findViewById(R.id.four_dim_image_15);
		image16 = (ImageView) findViewById(R.id.four_dim_image_16);
		// A fresh PuzzleUtil for the four-by-four mode supplies the deal order through successive
		// getNextNumberFourDim calls.
		puzzleUtil = new PuzzleUtil(getApplicationContext(),FOUR_DIM_PUZZLE);
		int position = puzzleUtil.getNextNumberFourDim();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");
		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		// The indexOf lookup yields the piece's index in imageList; that index names the piece and
		// gives its home slot.
		imageDTO.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO);
		if (imageDTO.getCurrentPosition() == imageDTO
				.getOriginalPosition()) {
			completeMap.put(image1.getTag().toString(),
					new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");
		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO1);
		if (imageDTO1.getCurrentPosition() == imageDTO1
				.getOriginalPosition()) {
			completeMap.put(image2.getTag().toString(),
					new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}
		

		position = puzzleUtil.getNextNumberFourDim();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");
		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO2);
		if (imageDTO2.getCurrentPosition() == imageDTO2
				.getOriginalPosition()) {
			completeMap.put(image3.getTag().toString(),
					new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");
		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO3);
		if (imageDTO3.getCurrentPosition() == imageDTO3
				.getOriginalPosition()) {
			completeMap.put(image4.getTag().toString(),
					new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");
		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO4);
		if (imageDTO4.getCurrentPosition() == imageDTO4
				.getOriginalPosition()) {
			completeMap.put(image5.getTag().toString(),
					new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");
		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO5);
		if (imageDTO5.getCurrentPosition() == imageDTO5
				.getOriginalPosition()) {
			completeMap.put(image6.getTag().toString(),
					new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");
		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO6);
		if (imageDTO6.getCurrentPosition() == imageDTO6
				.getOriginalPosition()) {
			completeMap.put(image7.getTag().toString(),
					new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");
		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO7);
		if (imageDTO7.getCurrentPosition() == imageDTO7
				.getOriginalPosition()) {
			completeMap.put(image8.getTag().toString(),
					new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9");
		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO8);
		if (imageDTO8.getCurrentPosition() == imageDTO8
				.getOriginalPosition()) {
			completeMap.put(image9.getTag().toString(),
					new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10");
		ImagePuzzleDTO imageDTO9 = new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO9);
		if (imageDTO9.getCurrentPosition() == imageDTO9
				.getOriginalPosition()) {
			completeMap.put(image10.getTag().toString(),
					new Boolean(true));
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11");
		ImagePuzzleDTO imageDTO10 = new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO10);
		if (imageDTO10.getCurrentPosition() == imageDTO10
				.getOriginalPosition()) {
			completeMap.put(image11.getTag().toString(),
					new Boolean(true));
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12");
		ImagePuzzleDTO imageDTO11 = new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO11);
		if (imageDTO11.getCurrentPosition() == imageDTO11
				.getOriginalPosition()) {
			completeMap.put(image12.getTag().toString(),
					new Boolean(true));
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}
		position = puzzleUtil.getNextNumberFourDim();
		image13.setImageBitmap(imageList.get(position));
		image13.setTag("Image13");
		ImagePuzzleDTO imageDTO12 = new ImagePuzzleDTO();
		imageDTO12.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO12.setCurrentPosition(13);
		imageDTO12.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO12);
		if (imageDTO12.getCurrentPosition() == imageDTO12
				.getOriginalPosition()) {
			completeMap.put(image13.getTag().toString(),
					new Boolean(true));
			image13.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image13.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image14.setImageBitmap(imageList.get(position));
		image14.setTag("Image14");
		ImagePuzzleDTO imageDTO13 = new ImagePuzzleDTO();
		imageDTO13.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO13.setCurrentPosition(14);
		imageDTO13.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO13);
		if (imageDTO13.getCurrentPosition() == imageDTO13
				.getOriginalPosition()) {
			completeMap.put(image14.getTag().toString(),
					new Boolean(true));
			image14.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image14.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		
		position = puzzleUtil.getNextNumberFourDim();
		image15.setImageBitmap(imageList.get(position));
		image15.setTag("Image15");
		ImagePuzzleDTO imageDTO14 = new ImagePuzzleDTO();
		imageDTO14.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO14.setCurrentPosition(15);
		imageDTO14.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO14);
		if (imageDTO14.getCurrentPosition() == imageDTO14
				.getOriginalPosition()) {
			completeMap.put(image15.getTag().toString(),
					new Boolean(true));
			image15.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image15.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		position = puzzleUtil.getNextNumberFourDim();
		image16.setImageBitmap(imageList.get(position));
		image16.setTag("Image16");
		ImagePuzzleDTO imageDTO15 = new ImagePuzzleDTO();
		imageDTO15.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO15.setCurrentPosition(16);
		imageDTO15.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO15);
		if (imageDTO15.getCurrentPosition() == imageDTO15
				.getOriginalPosition()) {
			completeMap.put(image16.getTag().toString(),
					new Boolean(true));
			image16.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image16.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		// Cleared so later getPuzzleUtil calls build a new instance.
		puzzleUtil = null;
	
	}
	
	/**
	 * Finds the tile under the release point x, y in layout coordinates. Hit rectangles are
	 * refreshed first because tiles move after each swap. Slots are tested from 1 to 16 and the
	 * first match wins. The dragged slot is skipped, since it sits centred on the point. Returns
	 * false when the point lies on no other tile, and targetView is then left as it was.
	 */
	public boolean decideTargetBlock(int x,int y){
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
		boolean passed=false;
		
		
		if(hitRect1.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image1") ){
			passed = true;		
			targetView = image1;
		}				
		else if(hitRect2.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image2")){
			passed = true;		
			targetView = image2;
		}				
		else if(hitRect3.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image3")){
			passed = true;		
			targetView = image3;
		}				
		else if(hitRect4.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image4")){
			passed = true;		
			targetView = image4;
		}				
		else if(hitRect5.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image5")){
			passed = true;		
			targetView = image5;
		}				
		else if(hitRect6.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image6")){
			passed = true;		
			targetView = image6;
		}				
		else if(hitRect7.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image7")){
			passed = true;		
			targetView = image7;
		}				
		else if(hitRect8.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image8")){
			passed = true;		
			targetView = image8;
		}				
		else if(hitRect9.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image9")){
			passed = true;		
			targetView = image9;
		}				
		else if(hitRect10.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image10")){
			passed = true;		
			targetView = image10;
		}				
		else if(hitRect11.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image11")){
			passed = true;		
			targetView = image11;
		}				
		else if(hitRect12.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image12")){
			passed = true;		
			targetView = image12;
		}				
		else if(hitRect13.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image13")){
			passed = true;		
			targetView = image13;
		}				
		else if(hitRect14.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image14")){
			passed = true;		
			targetView = image14;
		}				
		else if(hitRect15.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image15")){
			passed = true;		
			targetView = image15;
		}				
		else if(hitRect16.contains(x, y)&& !currentSelection.equalsIgnoreCase("Image16")){
			passed = true;		
			targetView = image16;
		}				
		
		return passed;
		
	}
	
	public void recordCurrentSelection(View view) {
		
		// Saves the tile's margins before it moves, then brings the tile to the front so it draws
		// over the others while dragged.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;
		view.bringToFront();
		// A view that is none of the sixteen leaves currentSelection unchanged; onTouch only calls
		// this after isViewIsImage.
		if(view == image1){
			currentSelection = "Image1";
		}
		else if(view == image2){
			currentSelection = "Image2";
		}
		else if(view == image3){
			currentSelection = "Image3";
		}
		else if(view == image4){
			currentSelection = "Image4";
		}
		else if(view == image5){
			currentSelection = "Image5";
		}
		else if(view == image6){
			currentSelection = "Image6";
		}
		else if(view == image7){
			currentSelection = "Image7";
		}
		else if(view == image8){
			currentSelection = "Image8";
		}
		else if(view == image9){
			currentSelection = "Image9";
		}
		else if(view == image10){
			currentSelection = "Image10";
		}
		else if(view == image11){
			currentSelection = "Image11";
		}
		else if(view == image12){
			currentSelection = "Image12";
		}
		else if(view == image13){
			currentSelection = "Image13";
		}
		else if(view == image14){
			currentSelection = "Image14";
		}
		else if(view == image15){
			currentSelection = "Image15";
		}
		else if(view == image16){
			currentSelection = "Image16";
		}
		
	}
	
	/**
	 * True only for one of the sixteen tile views, compared by identity.
	 */
	public boolean isViewIsImage(View view){
		boolean isImage = false;
		if(view == image1
		|| view == image2  
		|| view == image3
		|| view == image4
		|| view == image5
		|| view == image6
		|| view == image7
		|| view == image8
		|| view == image9
		|| view == image10
		|| view == image11
		|| view == image12
		|| view == image13
		|| view == image14
		|| view == image15
		|| view == image16){
			isImage = true;
		}
		return isImage;
	}
	
	/**
	 * The exact opposite of isViewIsImage: true for the layout and for any other view.
	 */
	public boolean isViewNotImage(View view){
		boolean isNotImage = false;
		if(view != image1
		&& view != image2  
		&& view != image3
		&& view != image4
		&& view != image5
		&& view != image6
		&& view != image7
		&& view != image8
		&& view != image9
		&& view != image10
		&& view != image11
		&& view != image12
		&& view != image13
		&& view != image14
		&& view != image15
		&& view != image16){
			isNotImage = true;
		}
		return isNotImage;
	}

	/**
	 * Lays out the views row-major on a 4x4 grid: view k (0-based) goes to column k%4 and row k/4,
	 * each offset being that count times (side + gap). With a side of 119 and a gap of 0, image7
	 * sits at left 238, top 119.
	 */
	public void prepareImages() {
		
		
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);

		params.leftMargin = 0;
		params.topMargin = 0;

		// Set the layout params so that the view gets moved.
		image1
				.setLayoutParams(params);
		
		RelativeLayout.LayoutParams params1  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params1.leftMargin = (imageWidth /  matrixLoad) + gap;
		params1.topMargin = 0;

		// Set the layout params so that the view gets moved.
		image2
				.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params2.leftMargin = 2 * ((imageWidth /  matrixLoad) + gap);
		params2.topMargin = 0;

		// Set the layout params so that the view gets moved.
		image3
				.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params3.leftMargin = 3 * ((imageWidth /  matrixLoad) + gap);
		params3.topMargin = 0;

		// Set the layout params so that the view gets moved.
		image4
				.setLayoutParams(params3);
		
		
		RelativeLayout.LayoutParams params4  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params4.leftMargin = 0;
		params4.topMargin = (imageWidth /  matrixLoad) + gap;

		// Set the layout params so that the view gets moved.
		image5
				.setLayoutParams(params4);
		
		RelativeLayout.LayoutParams params5  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params5.leftMargin = (imageWidth /  matrixLoad) + gap;
		params5.topMargin =  (imageWidth /  matrixLoad) + gap;

		// Set the layout params so that the view gets moved.
		image6
				.setLayoutParams(params5);
		
		RelativeLayout.LayoutParams params6  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params6.leftMargin = 2 * ((imageWidth /  matrixLoad) + gap);
		params6.topMargin =  (imageWidth /  matrixLoad) + gap;

		// Set the layout params so that the view gets moved.
		image7
				.setLayoutParams(params6);
		
		RelativeLayout.LayoutParams params7  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params7.leftMargin = 3 * ((imageWidth /  matrixLoad) + gap);
		params7.topMargin =  (imageWidth /  matrixLoad) + gap;

		// Set the layout params so that the view gets moved.
		image8
				.setLayoutParams(params7);
		
		
		RelativeLayout.LayoutParams params8  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params8.leftMargin = 0;
		params8.topMargin = 2 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image9
				.setLayoutParams(params8);
		
		RelativeLayout.LayoutParams params9  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params9.leftMargin = (imageWidth /  matrixLoad) + gap;
		params9.topMargin =  2 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image10
				.setLayoutParams(params9);
		
		RelativeLayout.LayoutParams params10  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params10.leftMargin = 2 * ((imageWidth /  matrixLoad) + gap);
		params10.topMargin =  2 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image11
				.setLayoutParams(params10);
		
		RelativeLayout.LayoutParams params11  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params11.leftMargin = 3 * ((imageWidth /  matrixLoad) + gap);
		params11.topMargin =  2 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image12
				.setLayoutParams(params11);
		
		RelativeLayout.LayoutParams params12  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params12.leftMargin = 0;
		params12.topMargin =  3 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image13
				.setLayoutParams(params12);
		
		RelativeLayout.LayoutParams params13  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params13.leftMargin = (imageWidth /  matrixLoad) + gap;
		params13.topMargin =  3 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image14
				.setLayoutParams(params13);
		
		RelativeLayout.LayoutParams params14  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params14.leftMargin = 2 * ((imageWidth /  matrixLoad) + gap);
		params14.topMargin =  3 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image15
				.setLayoutParams(params14);
		
		RelativeLayout.LayoutParams params15  = new RelativeLayout.LayoutParams(imageWidth / matrixLoad,
				imageWidth /  matrixLoad);
		
		params15.leftMargin = 3 * ((imageWidth /  matrixLoad) + gap);
		params15.topMargin =  3 * ((imageWidth /  matrixLoad) + gap);

		// Set the layout params so that the view gets moved.
		image16
				.setLayoutParams(params15);				
	}
	
	/**
	 * Resets every slot to unsolved; createPuzzleImage then marks true the slots dealt their own
	 * piece.
	 */
	public void createCompleteMap() {
		completeMap = new HashMap<String, Boolean>();
		for(int counter =1 ;counter<=16 ;counter++ ){
			completeMap.put("Image"+String.valueOf(counter), new Boolean(false));
		}
	}
	
	/**
	 * Returns true while any slot is still false, which means true for an unfinished puzzle;
	 * callers negate it to detect the finish. containsValue compares with equals, so a new Boolean
	 * matches the stored values.
	 */
	public boolean checkSuccess() {
		
		return completeMap.containsValue(new Boolean(false));

	}
	/**
	 * One clock tick: adds a second and carries into minutes at 60. It builds "m : s" without zero
	 * padding, so 65 seconds reads "1 : 5". Unless complete is set, it queues the next tick, whose
	 * handleMessage calls back here, giving a loop about once per second. The first call already
	 * shows 0 : 1.
	 */
	private void updateUI() {
		timeSec++;
		if(timeSec == 60){
			timeMin++;
			timeSec = 0;
		}
		timerTime = timeMin+" : "+timeSec;
		if(!complete){
			timerHandler.sleep(1000);
			timerView.setText("Time : "+timerTime);
		}
		
	}
	
	/**
	 * Saves the result. A pending puzzle is stored as its first completion and always counts as a
	 * new record. For a completed puzzle, this run becomes the record with fewer moves, or with
	 * equal moves and a shorter time. In that branch the play count rises by one either way. Any
	 * other status saves nothing.
	 */
	public void updateDatabaseOnSuccess() {
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(timerTime);
			puzzleDTO.setPlayedTimes("1");
			newRecord = true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
		else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			if(move < Integer.parseInt(puzzleDTO.getMoves())) {
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(timerTime);
				newRecord = true;
			}
			else if(move == Integer.parseInt(puzzleDTO.getMoves())){
				int currentTime = (timeMin*60+timeSec);
				// Turns the stored "m : s" text back into seconds: "2 : 5" splits on the colon
				// into "2 " and " 5", which trim to 2*60 + 5 = 125. The stored moves and time must
				// hold these integer forms.
				String[] lastTime = puzzleDTO.getTime().split(":");
				int previousTime =  Integer.parseInt(lastTime[0].trim())*60 + Integer.parseInt(lastTime[1].trim()) ;
				if(currentTime < previousTime){
					puzzleDTO.setMoves(String.valueOf(move));
					puzzleDTO.setTime(timerTime);
					newRecord = true;
				}
			}
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO.getPlayedTimes())+1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}
	
	/**
	 * Splits the screen width minus HEADER_PADDING_TOTAL equally among the timer, move and
	 * puzzle-number labels; the metrics must be filled in first.
	 */
	private void prepareHeaderView() {
		timerView = (TextView) findViewById(R.id.four_dim_timer_view);
		moveCountView = (TextView) findViewById(R.id.four_dim_move_count_view);
		puzzleNumberView = (TextView) findViewById(R.id.four_dim_puzzle_number_view);
		timerView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		moveCountView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		puzzleNumberView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);

	}
	
	/**
	 * Returns the field when it is set; otherwise it returns a new PuzzleUtil that is not stored,
	 * so each such call builds another instance.
	 */
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil==null? new PuzzleUtil(this.getApplicationContext()) : puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	/**
	 * Returns the field when it is set; otherwise it returns a new DatabaseUtil that is not
	 * stored.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil==null? new DatabaseUtil(this.getApplicationContext()) : databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerHandler.removeMessages(0);
		unbindDrawables(findViewById(R.id.root_layout));
		System.gc();
	}
	/**
	 * Works depth first: clears the background's callback, recurses into every child, and only
	 * then removes a group's children, so the loop sees the full child list.
	 */
	private void unbindDrawables(View view) {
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
	
	/**
	 * Drives the clock; each what=0 message runs one updateUI.
	 */
	class TimerHandler extends Handler {
	    @Override
	    public void handleMessage(Message msg) {
	    	updateUI();
	    }

	    /**
	     * Drops any pending what=0 message before posting a new one, so repeated calls keep at
	     * most one tick in the queue.
	     */
	    public void sleep(long delayMillis) {
	    	this.removeMessages(0);
	        sendMessageDelayed(obtainMessage(0), delayMillis);
	    }	
	}
	
}
