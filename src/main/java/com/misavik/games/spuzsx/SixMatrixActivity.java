/*
 * Runs a six-by-six picture puzzle. The chosen picture is scaled to a square as wide as the
 * screen, cut into 36 tiles and dealt onto 36 ImageViews in the order PuzzleUtil gives. The player
 * swaps two tiles by dragging one onto the other. onCreate must set things up in a fixed order:
 * screen metrics, header, received puzzle, completion map, dealt tiles, touch listeners, grid
 * placement, and finally the one-second timer loop that TimerHandler and updateUI drive together.
 * Each drag is tracked by onTouch, resolved by decideTargetBlock and applied by
 * setSameAbsoluteLocation, which updates imageArrageList, the move count and completeMap. When
 * completeMap has no false entry left, the result is saved through DatabaseUtil and
 * ShowSuccessImageActivity opens with the moves, time and record flag.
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
 * SPUZSX
 * Six Dimensional Matrix activity.
 */
public class SixMatrixActivity extends Activity implements View.OnTouchListener, PuzzleConstants{

	/**
	 * The 36 tile views, numbered row by row from the top left. createPuzzleImage looks each up
	 * and tags it "Image" plus its number. prepareImages puts view k at column (k-1)%6 and row
	 * (k-1)/6, so image8 sits in row 1, column 1.
	 */
	ImageView image1,image2,image3,image4,image5,image6,image7,image8,image9,image10
	,image11,image12,image13,image14,image15,image16,image17,image18,image19,image20
	,image21,image22,image23,image24,image25,image26,image27,image28,image29,image30
	,image31,image32,image33,image34,image35,image36;
	/**
	 * The 36 slices from createImageArrays, in row-major order: slice i comes from row i/6 and
	 * column i%6 of the scaled picture.
	 */
	ArrayList<Bitmap> imageList;
	/**
	 * One ImagePuzzleDTO per dealt tile. Its current position is the slot it was dealt to; its
	 * original position is its slice index plus one. setSameAbsoluteLocation trades positions and
	 * list slots between two entries on every swap.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	/**
	 * The tile pressed on ACTION_DOWN. It is moved on ACTION_MOVE and dropped or sent back on
	 * ACTION_UP.
	 */
	ImageView currentView;
	/**
	 * Written by decideTargetBlock only when that method returns true; after a miss it still holds
	 * the tile from an earlier drop.
	 */
	ImageView targetView;
	/**
	 * Set by a press on a tile and cleared by the next ACTION_UP. MOVE and UP events only
	 * reposition a tile while it is true.
	 */
	private boolean dragging=false;
	/**
	 * Filled by decideTargetBlock with the bounds of image1..image36 (hitRectN for imageN) just
	 * before a drop point is tested. They are in parent coordinates, the same space as the
	 * layout's touch points.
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
	private Rect hitRect26 = new Rect();
	private Rect hitRect27 = new Rect();
	private Rect hitRect28 = new Rect();
	private Rect hitRect29 = new Rect();
	private Rect hitRect30 = new Rect();
	private Rect hitRect31 = new Rect();
	private Rect hitRect32 = new Rect();
	private Rect hitRect33 = new Rect();
	private Rect hitRect34 = new Rect();
	private Rect hitRect35 = new Rect();
	private Rect hitRect36 = new Rect();
	/**
	 * Left and top margins the pressed tile had before the drag. Dragging overwrites its layout
	 * params, so these are what return the tile on a miss and what place the other tile on a swap.
	 */
	int currentSelectionPixelX=0;
	int currentSelectionPixelY=0;
	/**
	 * Slot name ("Image1".."Image36") of the pressed tile. decideTargetBlock uses it so the tile
	 * under the finger is never chosen as its own target.
	 */
	String currentSelection;
	/**
	 * Declared but not read or written anywhere in this class.
	 */
	String currentImage;
	private RelativeLayout mainLayout;
	DisplayMetrics metrics;
	/**
	 * Tiles per row and per column. Every tile side is (widthPixels - imageBorderPadding) /
	 * matrixLoad with integer division.
	 */
	int matrixLoad=6;
	/**
	 * Spacing added after each tile when prepareImages lays out the grid; at 0 the tiles touch.
	 */
	int gap=0;
	/**
	 * Replaced during slicing and dealing and set back to null once dealing ends, so reads go
	 * through getPuzzleUtil.
	 */
	PuzzleUtil puzzleUtil;
	/**
	 * Only ever assigned through setDatabaseUtil; getDatabaseUtil falls back to a new instance
	 * while it is null.
	 */
	DatabaseUtil databaseUtil;
	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	/**
	 * Keyed by the view tags "Image1".."Image36". An entry is true when that view currently shows
	 * a tile in its own place; checkSuccess treats the puzzle as solved once no false value
	 * remains.
	 */
	HashMap<String, Boolean> completeMap;
	/**
	 * Padding for tiles in their own place. paddingPuzzled becomes 1 when the puzzle asks for
	 * padding help, which insets each misplaced tile by one pixel on every side so it looks
	 * different from a placed one.
	 */
	int paddingCorrect=0;
	int paddingPuzzled=0;
	/**
	 * Taken off the screen width before the board is divided. A 480 px screen gives a 478 px board
	 * and 478/6 = 79 px tiles.
	 */
	int imageBorderPadding=2;
	/**
	 * The puzzle received through the intent. updateDatabaseOnSuccess changes its moves, time and
	 * played count and stores it.
	 */
	PuzzleDTO puzzleDTO;
	/**
	 * Drives the one-second clock by re-posting a message that calls updateUI.
	 */
	private TimerHandler timerHandler= new TimerHandler(); 
	/**
	 * Set when the puzzle is solved. updateUI stops queueing further ticks while it is true, which
	 * stops the clock.
	 */
	boolean complete=false;
	/**
	 * Clock counters that updateUI advances one second per tick. timerTime holds them as "min :
	 * sec" without zero padding, for example "2 : 5".
	 */
	int timeSec=0;
	int timeMin=0;
	/**
	 * Successful swaps only; a tile sent back to where it started adds nothing.
	 */
	int move=0;
	String timerTime;
	/**
	 * Set by updateDatabaseOnSuccess when this result becomes the stored best, then handed to the
	 * success screen.
	 */
	boolean newRecord=false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_six_matrix);
		// Metrics are read before anything else because the header widths and every tile size come
		// from widthPixels.
		mainLayout =(RelativeLayout)findViewById(R.id.six_dim_main_relative);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Must run before receivePuzzleData, which writes into the header text views this finds.
		prepareHeaderView();

		receivePuzzleData();
		// The map must exist and be all false before createPuzzleImage. Dealing only writes true
		// entries for tiles that land in their own slot and relies on this fresh map for every
		// other one.
		createCompleteMap();
		createPuzzleImage();
		// A press on a tile returns false on ACTION_DOWN, so the gesture falls through to the
		// layout. The layout's listener returns true, keeps the gesture and receives the MOVE and
		// UP events in its own coordinates.
		mainLayout.setOnTouchListener(this);
		// Attached only after createPuzzleImage has looked the views up; before that
		// image1..image36 are null.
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
		image26.setOnTouchListener(this);
		image27.setOnTouchListener(this);
		image28.setOnTouchListener(this);
		image29.setOnTouchListener(this);
		image30.setOnTouchListener(this);
		image31.setOnTouchListener(this);
		image32.setOnTouchListener(this);
		image33.setOnTouchListener(this);
		image34.setOnTouchListener(this);
		image35.setOnTouchListener(this);
		image36.setOnTouchListener(this);

		// Puts every tile on its grid square with RelativeLayout params. recordCurrentSelection
		// later reads those margins.
		prepareImages();
		// First tick: timeSec becomes 1, the label shows "Time : 0 : 1" and the next tick is
		// queued one second later.
		updateUI();
	}

	/*
	 * Handler class for timer related operations.
	 */
	class TimerHandler extends Handler{

		/**
		 * Ignores what the message holds and calls updateUI, which queues the next message. The
		 * handler and updateUI therefore form a one-second loop that ends once updateUI stops
		 * queueing.
		 */
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}
		/**
		 * Pending what-0 messages are removed before the new one is posted. Each call leaves
		 * exactly one tick queued, so a reset calling updateUI directly does not speed up the
		 * clock.
		 */
		public void sleep(long delay){
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
	}

	/*
	 * Receives the puzzle object by Bundle.
	 */
	private void receivePuzzleData(){
		// Requires intent extras with a PuzzleDTO under PUZZLE_NOW.
		puzzleDTO=(PuzzleDTO)getIntent().getExtras().getSerializable(PUZZLE_NOW);
		// The picture is loaded from the asset named imageName plus IMAGE_FILE_EXTENSION.
		// puzzleUtil is still null here, so getPuzzleUtil builds a throwaway instance.
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+IMAGE_FILE_EXTENSION));
		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+String.valueOf(move));
		// With padding help, misplaced tiles are drawn one pixel inset; without it, placed and
		// misplaced tiles look the same.
		if(puzzleDTO.isPaddingHelp()){
			paddingPuzzled=1;
		}
	}

	/*
	 * Reset the puzzle.
	 */
	public void onPuzzleScreenClick(View view){
		// Deals a new game in the same order onCreate uses: all-false map, then re-sliced and
		// re-dealt tiles, then every view back on the grid.
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		// Cleared after dealing so the clock loop restarted below keeps running.
		complete=false;
		/*Set time and move count related global variables of the class*/
		move=0;
		timeMin=0;
		timeSec=0;
		// Restarts the clock loop and moves timeSec from 0 to 1, so a new game shows "0 : 1" at
		// once.
		updateUI();
		moveCountView.setText("Moves : "+String.valueOf(move));
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are relative to the view that got the event. For MOVE and UP that view is
		// the layout, the same space as the tile margins and hit rectangles.
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		// A press on a tile records where it started, brings it to the front and starts a drag.
		// Returning false hands the rest of the gesture to the layout.
		case MotionEvent.ACTION_DOWN:
			if(isViewIsImage(v)){
				recordCurrentSelection(v);
				currentView = (ImageView) v;
				dragging = true;
				return false;	
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves arrive through the layout; each one re-centres the dragged tile under the
			// finger.
			if(isViewNotImage(v) && dragging){
				setAbsoluteLocationCentered(currentView, x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drop over another tile swaps the two. A drop over empty space, or over the dragged
			// tile itself, returns it to its recorded start.
			if(dragging){
				if(decideTargetBlock(x, y)){
					setSameAbsoluteLocation(currentView, targetView);
				}else{
					getBackPosition(currentView, currentSelectionPixelX, currentSelectionPixelY);
				}
			}
			// Cleared on every UP, including gestures that never started on a tile.
			dragging = false;
			return false;	
		}
		// Returned for a press outside the tiles and for moves, so the layout keeps getting the
		// gesture's later events.
		return true;
	}
	/*
	 * Swaps the dragged piece with the target piece, using the current selection pixel values.
	 */
	private void setSameAbsoluteLocation(View sourceView, View destView){
		// Positions are slot numbers 1..36. The search below compares each view's tag with each
		// DTO's imageItem, ignoring case, and both must find a match for the swap to proceed.
		int sourceCurrentPosition=0,targetCurrentPosition=0,sourceIndex=0,targetIndex=0;
		boolean sourceGoalFound=false;
		boolean targetGoalFound=false;
		ImagePuzzleDTO sourceDTO=null;
		ImagePuzzleDTO targetDTO=null;
		// Scans every entry with no early exit, so a later match replaces an earlier one.
		for (int i=0;i<imageArrageList.size();i++){
			ImagePuzzleDTO dto=imageArrageList.get(i);
			if(sourceView.getTag().toString().equalsIgnoreCase(dto.getImageItem())){
				sourceCurrentPosition=dto.getCurrentPosition();
				sourceIndex=i;
				sourceDTO=dto;
			}
			if(destView.getTag().toString().equalsIgnoreCase(dto.getImageItem())){
				targetCurrentPosition=dto.getCurrentPosition();
				targetIndex=i;
				targetDTO=dto;
			}
		}
		// The two DTOs trade current positions and list indexes. For example, source at position 4
		// and target at 9 end up at 9 and 4.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);
		// A tile counts as placed when its new current position equals its original position.
		// These flags set the padding and the completeMap entries written below.
		if(sourceDTO.getCurrentPosition()==sourceDTO.getOriginalPosition()){
			sourceGoalFound=true;
		}
		if(targetDTO.getCurrentPosition()==targetDTO.getOriginalPosition()){
			targetGoalFound=true;
		}
		// Counted once per swap, before the views move. The new count is shown at once.
		move++;
		moveCountView.setText("Moves : "+String.valueOf(move));
		// A full-screen ad is requested at exactly 50, 100 and 150 moves.
		if(move==50 || move==100 || move==150){
			new MobclixFullScreenAdView(this).requestAndDisplayAd();
		}
		// The source takes the target's margins. The target goes to where the source was pressed,
		// because the source's own params now hold the drag position.
		RelativeLayout.LayoutParams targetParams =(RelativeLayout.LayoutParams)destView.getLayoutParams();
		setAbsoluteLocation(sourceView, targetParams.leftMargin, targetParams.topMargin,sourceGoalFound);
		setAbsoluteLocation(destView, currentSelectionPixelX, currentSelectionPixelY,targetGoalFound);
	}
	/*
	 * Establish location by putting the image on the center of the view.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y){
		// Builds new square params one tile in size. With 79 px tiles, a finger at (200, 300)
		// gives margins (161, 261), subtracting the integer half-width 39 from both.
		int imageWidth=metrics.widthPixels-imageBorderPadding;
		RelativeLayout.LayoutParams params=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin=x-v.getWidth()/2;
		params.topMargin=y-v.getWidth()/2;
		v.setLayoutParams(params);
	}
	/*
	 * Places the piece at the given (x,y) margins and records whether it is in its original position.
	 */
	private void setAbsoluteLocation(View v,int x,int y,boolean isGoal){
		// Each tag set in createPuzzleImage starts with "Image", so each call writes the goal flag
		// under this view's tag.
		if(v.getTag().toString().startsWith("Image")){
			if(isGoal){
				completeMap.put(v.getTag().toString(), new Boolean(true));
			}else{
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
		}
		// checkSuccess is true while any entry is false, so the negation means solved. A swap
		// calls this method twice, so the test runs after each of the two map updates.
		if(!checkSuccess()){
			// Set first so the next clock tick no longer re-queues itself. timerTime still holds
			// the time of the last tick shown.
			complete=true;
			// Runs before the intent is built because it sets newRecord, which is read a few steps
			// later.
			updateDatabaseOnSuccess();
			Intent showFullActivity=new Intent(getApplicationContext(),ShowSuccessImageActivity.class);
			// The success screen gets a PuzzleDTO made from puzzleDTO with this game's moves, time
			// and record flag under PUZZLE_NOW. The reorder flag brings an existing instance of
			// that screen forward, and this activity then finishes.
			PuzzleDTO puzz=new PuzzleDTO(puzzleDTO);
			puzz.setMoves(String.valueOf(move));
			puzz.setTime(timerTime);
			puzz.setNewRecord(newRecord);
			showFullActivity.putExtra(PUZZLE_NOW, puzz);	
            showFullActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(showFullActivity);
            finish();
		}
		// The view still gets its new square params and padding after the completion test.
		int imageWidth=metrics.widthPixels-imageBorderPadding;
		RelativeLayout.LayoutParams params=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin=x;
		params.topMargin=y;
		v.setLayoutParams(params);
		// Padding marks the tile: paddingCorrect when placed, paddingPuzzled otherwise.
		if(isGoal){
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
	}
	private void getBackPosition(View v, int x, int y){
		// Puts the tile back at the margins recorded on press, at one tile's size. No move is
		// counted and completeMap is unchanged, because the tile never changed slot.
		int imageWidth=metrics.widthPixels-imageBorderPadding;
		RelativeLayout.LayoutParams params=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin=x;
		params.topMargin=y;
		v.setLayoutParams(params);
	}

	/*
	 * Slice image into small pieces.
	 */
	public ArrayList<Bitmap> createImageArrays(){
		// Height also comes from widthPixels, so the board is a square as wide as the screen minus
		// imageBorderPadding, whatever shape the picture has.
		int imageWidth=metrics.widthPixels-imageBorderPadding;
		int imageHeight=metrics.widthPixels-imageBorderPadding;
		// Offsets are multiples of the truncated tile size, because each product is worked out
		// after the division. A 478 px board gives 79, 158, 237, 316 and 395, so the last column
		// ends at 474 and the right and bottom 4 px of the scaled picture are not used.
		int devider1=imageWidth/matrixLoad;
		int devider2=imageWidth/matrixLoad*2;
		int devider3=imageWidth/matrixLoad*3;
		int devider4=imageWidth/matrixLoad*4;
		int devider5=imageWidth/matrixLoad*5;
		
		// This PuzzleUtil is replaced when createPuzzleImage deals the tiles.
		puzzleUtil=new PuzzleUtil(getApplicationContext(),null);
		// Scaled with filtering to the exact square board size, so every slice below lies inside
		// the bitmap.
		Bitmap bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(), imageWidth, imageHeight, true);
		imageList=new ArrayList<Bitmap>();
		
		// Added in row-major order, so list index = row * 6 + column. createPuzzleImage relies on
		// this: original position minus one is that index.
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, 0, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, 0, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, 0, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, 0, devider1,devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider1, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider1, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider1, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, devider1, devider1,devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider2, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider2, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider2, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider2, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider2, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, devider2, devider1,devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider3, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider3, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider3, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider3, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider3, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, devider3, devider1,devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider4, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider4, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider4, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider4, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider4, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, devider4, devider1,devider1));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider5, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider5, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider5, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider5, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4, devider5, devider1,devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider5, devider5, devider1,devider1));
		return imageList;
	}
	
	/*
	 * Prepare making the original image and put into the proper position with normal to prime image arrangement.
	 */
	public void createPuzzleImage(){
		// Slices again on every call, so a reset rebuilds the bitmaps and the arrangement list
		// from scratch.
		imageList=createImageArrays();
		imageArrageList=new ArrayList<ImagePuzzleDTO>();
		// Views are looked up here rather than in onCreate, so this must run before listeners are
		// attached or any view is used.
		image1=(ImageView)findViewById(R.id.six_dim_image_1);
		image2=(ImageView)findViewById(R.id.six_dim_image_2);
		image3=(ImageView)findViewById(R.id.six_dim_image_3);
		image4=(ImageView)findViewById(R.id.six_dim_image_4);
		image5=(ImageView)findViewById(R.id.six_dim_image_5);
		image6=(ImageView)findViewById(R.id.six_dim_image_6);
		image7=(ImageView)findViewById(R.id.six_dim_image_7);
		image8=(ImageView)findViewById(R.id.six_dim_image_8);
		image9=(ImageView)findViewById(R.id.six_dim_image_9);
		image10=(ImageView)findViewById(R.id.six_dim_image_10);
		image11=(ImageView)findViewById(R.id.six_dim_image_11);
		image12=(ImageView)findViewById(R.id.six_dim_image_12);
		image13=(ImageView)findViewById(R.id.six_dim_image_13);
		image14=(ImageView)findViewById(R.id.six_dim_image_14);
		image15=(ImageView)findViewById(R.id.six_dim_image_15);
		image16=(ImageView)findViewById(R.id.six_dim_image_16);
		image17=(ImageView)findViewById(R.id.six_dim_image_17);
		image18=(ImageView)findViewById(R.id.six_dim_image_18);
		image19=(ImageView)findViewById(R.id.six_dim_image_19);
		image20=(ImageView)findViewById(R.id.six_dim_image_20);
		image21=(ImageView)findViewById(R.id.six_dim_image_21);
		image22=(ImageView)findViewById(R.id.six_dim_image_22);
		image23=(ImageView)findViewById(R.id.six_dim_image_23);
		image24=(ImageView)findViewById(R.id.six_dim_image_24);
		image25=(ImageView)findViewById(R.id.six_dim_image_25);
		image26=(ImageView)findViewById(R.id.six_dim_image_26);
		image27=(ImageView)findViewById(R.id.six_dim_image_27);
		image28=(ImageView)findViewById(R.id.six_dim_image_28);
		image29=(ImageView)findViewById(R.id.six_dim_image_29);
		image30=(ImageView)findViewById(R.id.six_dim_image_30);
		image31=(ImageView)findViewById(R.id.six_dim_image_31);
		image32=(ImageView)findViewById(R.id.six_dim_image_32);
		image33=(ImageView)findViewById(R.id.six_dim_image_33);
		image34=(ImageView)findViewById(R.id.six_dim_image_34);
		image35=(ImageView)findViewById(R.id.six_dim_image_35);
		image36=(ImageView)findViewById(R.id.six_dim_image_36);

		// Built with SIX_DIM_PUZZLE. Each getNextNumberSixDim call gives the slice index for the
		// next slot. Every slice shows exactly once only if the 36 returned indexes are distinct
		// values in 0..35.
		puzzleUtil=new PuzzleUtil(getApplicationContext(),SIX_DIM_PUZZLE);
		int position=puzzleUtil.getNextNumberSixDim();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");
		ImagePuzzleDTO imageDTO=new ImagePuzzleDTO();
		// indexOf of the slice just fetched returns position, since each slice is a separate
		// bitmap. For example, slot 1 receiving index 7 gets imageItem "Image8", current position
		// 1 and original position 8, so it starts unplaced.
		imageDTO.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO);
		// Only a placed tile writes its entry; unplaced ones keep the false that createCompleteMap
		// put there.
		if(imageDTO.getCurrentPosition()==imageDTO.getOriginalPosition()){
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		// Slots 2 to 36 repeat the same steps: take the next index, show that slice, tag the view
		// with its slot name, record slot and slice positions, and set padding by whether they
		// match.
		position=puzzleUtil.getNextNumberSixDim();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");
		ImagePuzzleDTO imageDTO1=new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO1);
		if(imageDTO1.getCurrentPosition()==imageDTO1.getOriginalPosition()){
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");
		ImagePuzzleDTO imageDTO2=new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO2);
		if(imageDTO2.getCurrentPosition()==imageDTO2.getOriginalPosition()){
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");
		ImagePuzzleDTO imageDTO3=new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO3);
		if(imageDTO3.getCurrentPosition()==imageDTO3.getOriginalPosition()){
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");
		ImagePuzzleDTO imageDTO4=new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO4);
		if(imageDTO4.getCurrentPosition()==imageDTO4.getOriginalPosition()){
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");
		ImagePuzzleDTO imageDTO5=new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO5);
		if(imageDTO5.getCurrentPosition()==imageDTO5.getOriginalPosition()){
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");
		ImagePuzzleDTO imageDTO6=new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO6);
		if(imageDTO6.getCurrentPosition()==imageDTO6.getOriginalPosition()){
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");
		ImagePuzzleDTO imageDTO7=new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO7);
		if(imageDTO7.getCurrentPosition()==imageDTO7.getOriginalPosition()){
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9");
		ImagePuzzleDTO imageDTO8=new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO8);
		if(imageDTO8.getCurrentPosition()==imageDTO8.getOriginalPosition()){
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10");
		ImagePuzzleDTO imageDTO9=new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO9);
		if(imageDTO9.getCurrentPosition()==imageDTO9.getOriginalPosition()){
			completeMap.put(image10.getTag().toString(), new Boolean(true));
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11");
		ImagePuzzleDTO imageDTO10=new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO10);
		if(imageDTO10.getCurrentPosition()==imageDTO10.getOriginalPosition()){
			completeMap.put(image11.getTag().toString(), new Boolean(true));
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12");
		ImagePuzzleDTO imageDTO11=new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO11);
		if(imageDTO11.getCurrentPosition()==imageDTO11.getOriginalPosition()){
			completeMap.put(image12.getTag().toString(), new Boolean(true));
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image13.setImageBitmap(imageList.get(position));
		image13.setTag("Image13");
		ImagePuzzleDTO imageDTO12=new ImagePuzzleDTO();
		imageDTO12.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO12.setCurrentPosition(13);
		imageDTO12.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO12);
		if(imageDTO12.getCurrentPosition()==imageDTO12.getOriginalPosition()){
			completeMap.put(image13.getTag().toString(), new Boolean(true));
			image13.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image13.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image14.setImageBitmap(imageList.get(position));
		image14.setTag("Image14");
		ImagePuzzleDTO imageDTO13=new ImagePuzzleDTO();
		imageDTO13.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO13.setCurrentPosition(14);
		imageDTO13.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO13);
		if(imageDTO13.getCurrentPosition()==imageDTO13.getOriginalPosition()){
			completeMap.put(image14.getTag().toString(), new Boolean(true));
			image14.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image14.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image15.setImageBitmap(imageList.get(position));
		image15.setTag("Image15");
		ImagePuzzleDTO imageDTO14=new ImagePuzzleDTO();
		imageDTO14.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO14.setCurrentPosition(15);
		imageDTO14.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO14);
		if(imageDTO14.getCurrentPosition()==imageDTO14.getOriginalPosition()){
			completeMap.put(image15.getTag().toString(), new Boolean(true));
			image15.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image15.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image16.setImageBitmap(imageList.get(position));
		image16.setTag("Image16");
		ImagePuzzleDTO imageDTO15=new ImagePuzzleDTO();
		imageDTO15.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO15.setCurrentPosition(16);
		imageDTO15.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO15);
		if(imageDTO15.getCurrentPosition()==imageDTO15.getOriginalPosition()){
			completeMap.put(image16.getTag().toString(), new Boolean(true));
			image16.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image16.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image17.setImageBitmap(imageList.get(position));
		image17.setTag("Image17");
		ImagePuzzleDTO imageDTO16=new ImagePuzzleDTO();
		imageDTO16.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO16.setCurrentPosition(17);
		imageDTO16.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO16);
		if(imageDTO16.getCurrentPosition()==imageDTO16.getOriginalPosition()){
			completeMap.put(image17.getTag().toString(), new Boolean(true));
			image17.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image17.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image18.setImageBitmap(imageList.get(position));
		image18.setTag("Image18");
		ImagePuzzleDTO imageDTO17=new ImagePuzzleDTO();
		imageDTO17.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO17.setCurrentPosition(18);
		imageDTO17.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO17);
		if(imageDTO17.getCurrentPosition()==imageDTO17.getOriginalPosition()){
			completeMap.put(image18.getTag().toString(), new Boolean(true));
			image18.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image18.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image19.setImageBitmap(imageList.get(position));
		image19.setTag("Image19");
		ImagePuzzleDTO imageDTO18=new ImagePuzzleDTO();
		imageDTO18.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO18.setCurrentPosition(19);
		imageDTO18.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO18);
		if(imageDTO18.getCurrentPosition()==imageDTO18.getOriginalPosition()){
			completeMap.put(image19.getTag().toString(), new Boolean(true));
			image19.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image19.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image20.setImageBitmap(imageList.get(position));
		image20.setTag("Image20");
		ImagePuzzleDTO imageDTO19=new ImagePuzzleDTO();
		imageDTO19.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO19.setCurrentPosition(20);
		imageDTO19.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO19);
		if(imageDTO19.getCurrentPosition()==imageDTO19.getOriginalPosition()){
			completeMap.put(image20.getTag().toString(), new Boolean(true));
			image20.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image20.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image21.setImageBitmap(imageList.get(position));
		image21.setTag("Image21");
		ImagePuzzleDTO imageDTO20=new ImagePuzzleDTO();
		imageDTO20.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO20.setCurrentPosition(21);
		imageDTO20.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO20);
		if(imageDTO20.getCurrentPosition()==imageDTO20.getOriginalPosition()){
			completeMap.put(image21.getTag().toString(), new Boolean(true));
			image21.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image21.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image22.setImageBitmap(imageList.get(position));
		image22.setTag("Image22");
		ImagePuzzleDTO imageDTO21=new ImagePuzzleDTO();
		imageDTO21.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO21.setCurrentPosition(22);
		imageDTO21.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO21);
		if(imageDTO21.getCurrentPosition()==imageDTO21.getOriginalPosition()){
			completeMap.put(image22.getTag().toString(), new Boolean(true));
			image22.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image22.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image23.setImageBitmap(imageList.get(position));
		image23.setTag("Image23");
		ImagePuzzleDTO imageDTO22=new ImagePuzzleDTO();
		imageDTO22.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO22.setCurrentPosition(23);
		imageDTO22.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO22);
		if(imageDTO22.getCurrentPosition()==imageDTO22.getOriginalPosition()){
			completeMap.put(image23.getTag().toString(), new Boolean(true));
			image23.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image23.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image24.setImageBitmap(imageList.get(position));
		image24.setTag("Image24");
		ImagePuzzleDTO imageDTO23=new ImagePuzzleDTO();
		imageDTO23.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO23.setCurrentPosition(24);
		imageDTO23.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO23);
		if(imageDTO23.getCurrentPosition()==imageDTO23.getOriginalPosition()){
			completeMap.put(image24.getTag().toString(), new Boolean(true));
			image24.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image24.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image25.setImageBitmap(imageList.get(position));
		image25.setTag("Image25");
		ImagePuzzleDTO imageDTO24=new ImagePuzzleDTO();
		imageDTO24.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO24.setCurrentPosition(25);
		imageDTO24.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO24);
		if(imageDTO24.getCurrentPosition()==imageDTO24.getOriginalPosition()){
			completeMap.put(image25.getTag().toString(), new Boolean(true));
			image25.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image25.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image26.setImageBitmap(imageList.get(position));
		image26.setTag("Image26");
		ImagePuzzleDTO imageDTO25=new ImagePuzzleDTO();
		imageDTO25.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO25.setCurrentPosition(26);
		imageDTO25.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO25);
		if(imageDTO25.getCurrentPosition()==imageDTO25.getOriginalPosition()){
			completeMap.put(image26.getTag().toString(), new Boolean(true));
			image26.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image26.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image27.setImageBitmap(imageList.get(position));
		image27.setTag("Image27");
		ImagePuzzleDTO imageDTO26=new ImagePuzzleDTO();
		imageDTO26.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO26.setCurrentPosition(27);
		imageDTO26.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO26);
		if(imageDTO26.getCurrentPosition()==imageDTO26.getOriginalPosition()){
			completeMap.put(image27.getTag().toString(), new Boolean(true));
			image27.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image27.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image28.setImageBitmap(imageList.get(position));
		image28.setTag("Image28");
		ImagePuzzleDTO imageDTO27=new ImagePuzzleDTO();
		imageDTO27.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO27.setCurrentPosition(28);
		imageDTO27.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO27);
		if(imageDTO27.getCurrentPosition()==imageDTO27.getOriginalPosition()){
			completeMap.put(image28.getTag().toString(), new Boolean(true));
			image28.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image28.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image29.setImageBitmap(imageList.get(position));
		image29.setTag("Image29");
		ImagePuzzleDTO imageDTO28=new ImagePuzzleDTO();
		imageDTO28.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO28.setCurrentPosition(29);
		imageDTO28.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO28);
		if(imageDTO28.getCurrentPosition()==imageDTO28.getOriginalPosition()){
			completeMap.put(image29.getTag().toString(), new Boolean(true));
			image29.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image29.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image30.setImageBitmap(imageList.get(position));
		image30.setTag("Image30");
		ImagePuzzleDTO imageDTO29=new ImagePuzzleDTO();
		imageDTO29.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO29.setCurrentPosition(30);
		imageDTO29.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO29);
		if(imageDTO29.getCurrentPosition()==imageDTO29.getOriginalPosition()){
			completeMap.put(image30.getTag().toString(), new Boolean(true));
			image30.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image30.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image31.setImageBitmap(imageList.get(position));
		image31.setTag("Image31");
		ImagePuzzleDTO imageDTO30=new ImagePuzzleDTO();
		imageDTO30.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO30.setCurrentPosition(31);
		imageDTO30.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO30);
		if(imageDTO30.getCurrentPosition()==imageDTO30.getOriginalPosition()){
			completeMap.put(image31.getTag().toString(), new Boolean(true));
			image31.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image31.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image32.setImageBitmap(imageList.get(position));
		image32.setTag("Image32");
		ImagePuzzleDTO imageDTO31=new ImagePuzzleDTO();
		imageDTO31.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO31.setCurrentPosition(32);
		imageDTO31.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO31);
		if(imageDTO31.getCurrentPosition()==imageDTO31.getOriginalPosition()){
			completeMap.put(image32.getTag().toString(), new Boolean(true));
			image32.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image32.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image33.setImageBitmap(imageList.get(position));
		image33.setTag("Image33");
		ImagePuzzleDTO imageDTO32=new ImagePuzzleDTO();
		imageDTO32.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO32.setCurrentPosition(33);
		imageDTO32.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO32);
		if(imageDTO32.getCurrentPosition()==imageDTO32.getOriginalPosition()){
			completeMap.put(image33.getTag().toString(), new Boolean(true));
			image33.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image33.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image34.setImageBitmap(imageList.get(position));
		image34.setTag("Image34");
		ImagePuzzleDTO imageDTO33=new ImagePuzzleDTO();
		imageDTO33.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO33.setCurrentPosition(34);
		imageDTO33.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO33);
		if(imageDTO33.getCurrentPosition()==imageDTO33.getOriginalPosition()){
			completeMap.put(image34.getTag().toString(), new Boolean(true));
			image34.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image34.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image35.setImageBitmap(imageList.get(position));
		image35.setTag("Image35");
		ImagePuzzleDTO imageDTO34=new ImagePuzzleDTO();
		imageDTO34.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO34.setCurrentPosition(35);
		imageDTO34.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO34);
		if(imageDTO34.getCurrentPosition()==imageDTO34.getOriginalPosition()){
			completeMap.put(image35.getTag().toString(), new Boolean(true));
			image35.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image35.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		position=puzzleUtil.getNextNumberSixDim();
		image36.setImageBitmap(imageList.get(position));
		image36.setTag("Image36");
		ImagePuzzleDTO imageDTO35=new ImagePuzzleDTO();
		imageDTO35.setImageItem("Image"+String.valueOf(imageList.indexOf(imageList.get(position))+1));
		imageDTO35.setCurrentPosition(36);
		imageDTO35.setOriginalPosition(imageList.indexOf(imageList.get(position))+1);
		imageArrageList.add(imageDTO35);
		if(imageDTO35.getCurrentPosition()==imageDTO35.getOriginalPosition()){
			completeMap.put(image36.getTag().toString(), new Boolean(true));
			image36.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}else{
			image36.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		// Cleared once all 36 slots are dealt; later getPuzzleUtil calls build their own instance.
		puzzleUtil=null;
	}

	public boolean decideTargetBlock(int x,int y) {

		// Bounds are re-read on every drop because swaps move the views. getHitRect reports them
		// in the parent's coordinates, matching the layout's touch point.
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
		image26.getHitRect(hitRect26);
		image27.getHitRect(hitRect27);
		image28.getHitRect(hitRect28);
		image29.getHitRect(hitRect29);
		image30.getHitRect(hitRect30);
		image31.getHitRect(hitRect31);
		image32.getHitRect(hitRect32);
		image33.getHitRect(hitRect33);
		image34.getHitRect(hitRect34);
		image35.getHitRect(hitRect35);
		image36.getHitRect(hitRect36);

		// Stays false when the point lies over no tile other than the dragged one; targetView is
		// then left as it was.
		boolean passed=false;

		// The first match from image1 to image36 wins. The dragged tile sits under the finger, so
		// it is skipped by name. For example, dragging image3 and releasing inside image8's bounds
		// sets targetView to image8 and returns true.
		if (hitRect1.contains(x, y) && !currentSelection.equalsIgnoreCase("Image1")) {
			passed=true;
			targetView= image1;
		}
		else if (hitRect2.contains(x, y) && !currentSelection.equalsIgnoreCase("Image2")) {
			passed=true;
			targetView= image2;
		}
		else if (hitRect3.contains(x, y) && !currentSelection.equalsIgnoreCase("Image3")) {
			passed=true;
			targetView= image3;
		}
		else if (hitRect4.contains(x, y) && !currentSelection.equalsIgnoreCase("Image4")) {
			passed=true;
			targetView= image4;
		}
		else if (hitRect5.contains(x, y) && !currentSelection.equalsIgnoreCase("Image5")) {
			passed=true;
			targetView= image5;
		}
		else if (hitRect6.contains(x, y) && !currentSelection.equalsIgnoreCase("Image6")) {
			passed=true;
			targetView= image6;
		}
		else if (hitRect7.contains(x, y) && !currentSelection.equalsIgnoreCase("Image7")) {
			passed=true;
			targetView= image7;
		}
		else if (hitRect8.contains(x, y) && !currentSelection.equalsIgnoreCase("Image8")) {
			passed=true;
			targetView= image8;
		}
		else if (hitRect9.contains(x, y) && !currentSelection.equalsIgnoreCase("Image9")) {
			passed=true;
			targetView= image9;
		}
		else if (hitRect10.contains(x, y) && !currentSelection.equalsIgnoreCase("Image10")) {
			passed=true;
			targetView= image10;
		}
		else if (hitRect11.contains(x, y) && !currentSelection.equalsIgnoreCase("Image11")) {
			passed=true;
			targetView= image11;
		}
		else if (hitRect12.contains(x, y) && !currentSelection.equalsIgnoreCase("Image12")) {
			passed=true;
			targetView= image12;
		}
		else if (hitRect13.contains(x, y) && !currentSelection.equalsIgnoreCase("Image13")) {
			passed=true;
			targetView= image13;
		}
		else if (hitRect14.contains(x, y) && !currentSelection.equalsIgnoreCase("Image14")) {
			passed=true;
			targetView= image14;
		}
		else if (hitRect15.contains(x, y) && !currentSelection.equalsIgnoreCase("Image15")) {
			passed=true;
			targetView= image15;
		}
		else if (hitRect16.contains(x, y) && !currentSelection.equalsIgnoreCase("Image16")) {
			passed=true;
			targetView= image16;
		}
		else if (hitRect17.contains(x, y) && !currentSelection.equalsIgnoreCase("Image17")) {
			passed=true;
			targetView= image17;
		}
		else if (hitRect18.contains(x, y) && !currentSelection.equalsIgnoreCase("Image18")) {
			passed=true;
			targetView= image18;
		}
		else if (hitRect19.contains(x, y) && !currentSelection.equalsIgnoreCase("Image19")) {
			passed=true;
			targetView= image19;
		}
		else if (hitRect20.contains(x, y) && !currentSelection.equalsIgnoreCase("Image20")) {
			passed=true;
			targetView= image20;
		}
		else if (hitRect21.contains(x, y) && !currentSelection.equalsIgnoreCase("Image21")) {
			passed=true;
			targetView= image21;
		}
		else if (hitRect22.contains(x, y) && !currentSelection.equalsIgnoreCase("Image22")) {
			passed=true;
			targetView= image22;
		}
		else if (hitRect23.contains(x, y) && !currentSelection.equalsIgnoreCase("Image23")) {
			passed=true;
			targetView= image23;
		}
		else if (hitRect24.contains(x, y) && !currentSelection.equalsIgnoreCase("Image24")) {
			passed=true;
			targetView= image24;
		}
		else if (hitRect25.contains(x, y) && !currentSelection.equalsIgnoreCase("Image25")) {
			passed=true;
			targetView= image25;
		}
		else if (hitRect26.contains(x, y) && !currentSelection.equalsIgnoreCase("Image26")) {
			passed=true;
			targetView= image26;
		}
		else if (hitRect27.contains(x, y) && !currentSelection.equalsIgnoreCase("Image27")) {
			passed=true;
			targetView= image27;
		}
		else if (hitRect28.contains(x, y) && !currentSelection.equalsIgnoreCase("Image28")) {
			passed=true;
			targetView= image28;
		}
		else if (hitRect29.contains(x, y) && !currentSelection.equalsIgnoreCase("Image29")) {
			passed=true;
			targetView= image29;
		}
		else if (hitRect30.contains(x, y) && !currentSelection.equalsIgnoreCase("Image30")) {
			passed=true;
			targetView= image30;
		}
		else if (hitRect31.contains(x, y) && !currentSelection.equalsIgnoreCase("Image31")) {
			passed=true;
			targetView= image31;
		}
		else if (hitRect32.contains(x, y) && !currentSelection.equalsIgnoreCase("Image32")) {
			passed=true;
			targetView= image32;
		}
		else if (hitRect33.contains(x, y) && !currentSelection.equalsIgnoreCase("Image33")) {
			passed=true;
			targetView= image33;
		}
		else if (hitRect34.contains(x, y) && !currentSelection.equalsIgnoreCase("Image34")) {
			passed=true;
			targetView= image34;
		}
		else if (hitRect35.contains(x, y) && !currentSelection.equalsIgnoreCase("Image35")) {
			passed=true;
			targetView= image35;
		}
		else if (hitRect36.contains(x, y) && !currentSelection.equalsIgnoreCase("Image36")) {
			passed=true;
			targetView= image36;
		}
		
		return passed;
	}

	public void recordCurrentSelection(View view){
		// The cast requires RelativeLayout params, which prepareImages and every positioning
		// method in this class assign.
		RelativeLayout.LayoutParams lay=(RelativeLayout.LayoutParams) view.getLayoutParams();
		currentSelectionPixelX=lay.leftMargin;
		currentSelectionPixelY=lay.topMargin;
		// Raises the pressed tile so it is drawn above the others while dragged.
		view.bringToFront();
		// The slot name is chosen by view identity and matches the tag that createPuzzleImage gave
		// the view.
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
		}else if(view==image26){
			currentSelection="Image26";
		}else if(view==image27){
			currentSelection="Image27";
		}else if(view==image28){
			currentSelection="Image28";
		}else if(view==image29){
			currentSelection="Image29";
		}else if(view==image30){
			currentSelection="Image30";
		}else if(view==image31){
			currentSelection="Image31";
		}else if(view==image32){
			currentSelection="Image32";
		}else if(view==image33){
			currentSelection="Image33";
		}else if(view==image34){
			currentSelection="Image34";
		}else if(view==image35){
			currentSelection="Image35";
		}else if(view==image36){
			currentSelection="Image36";
		}
	}

	public boolean isViewIsImage(View view){
		// Identity check against the 36 tile fields. The layout, any other view and null give
		// false.
		boolean isImage=false;
		if(view==image1 ||view==image2 ||view==image3 ||view==image4 ||view==image5 ||view==image6 
				||view==image7 ||view==image8 ||view==image9 ||view==image10||view==image11||view==image12
				||view==image13||view==image14||view==image15||view==image16||view==image17||view==image18
				||view==image19||view==image20||view==image21||view==image22||view==image23||view==image24
				||view==image25||view==image26||view==image27||view==image28||view==image29||view==image30
				||view==image31||view==image32||view==image33||view==image34||view==image35||view==image36){
			isImage=true;
		}
		return isImage;
	}

	public boolean isViewNotImage(View view){
		// The exact complement of isViewIsImage. onTouch uses it to accept moves only when they
		// come through the layout.
		boolean isNotImage=false;
		if(view !=image1 && view !=image2 && view !=image3 &&view !=image4 &&view !=image5 &&view !=image6 
				&&view !=image7 &&view !=image8 &&view !=image9 &&view !=image10 &&view !=image11 &&view !=image12
				&&view !=image13 &&view !=image14 &&view !=image15 &&view !=image16 &&view !=image17 &&view !=image18
				&&view !=image19 &&view !=image20 &&view !=image21 &&view !=image22 &&view !=image23 &&view !=image24
				&&view !=image25 &&view !=image26 &&view !=image27 &&view !=image28 &&view !=image29 &&view !=image30
				&&view !=image31 &&view !=image32 &&view !=image33 &&view !=image34 &&view !=image35 &&view !=image36){
			isNotImage=true;
		}
		return isNotImage;
	}

	public void prepareImages(){
		// Slot k is placed at ((tile + gap) * column, (tile + gap) * row), with column (k-1)%6 and
		// row (k-1)/6. With 79 px tiles and gap 0, image8 lands at (79, 79) and image36 at (395,
		// 395). Each view gets its own new params object.
		int imageWidth=metrics.widthPixels-imageBorderPadding;
		RelativeLayout.LayoutParams params=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params.leftMargin=0;
		params.topMargin=0;
		image1.setLayoutParams(params);
		RelativeLayout.LayoutParams params1=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params1.leftMargin=(imageWidth/matrixLoad+gap);
		params1.topMargin=0;
		image2.setLayoutParams(params1);
		RelativeLayout.LayoutParams params2=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params2.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params2.topMargin=0;
		image3.setLayoutParams(params2);
		RelativeLayout.LayoutParams params3=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params3.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params3.topMargin=0;
		image4.setLayoutParams(params3);
		RelativeLayout.LayoutParams params4=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params4.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params4.topMargin=0;
		image5.setLayoutParams(params4);
		RelativeLayout.LayoutParams params5=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params5.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params5.topMargin=0;
		image6.setLayoutParams(params5);
		RelativeLayout.LayoutParams params6=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params6.leftMargin=0;
		params6.topMargin=imageWidth/matrixLoad+gap;
		image7.setLayoutParams(params6);
		RelativeLayout.LayoutParams params7=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params7.leftMargin=imageWidth/matrixLoad+gap;
		params7.topMargin=imageWidth/matrixLoad+gap;
		image8.setLayoutParams(params7);
		RelativeLayout.LayoutParams params8=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params8.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params8.topMargin=(imageWidth/matrixLoad+gap);
		image9.setLayoutParams(params8);
		RelativeLayout.LayoutParams params9=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params9.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params9.topMargin=(imageWidth/matrixLoad+gap);
		image10.setLayoutParams(params9);
		RelativeLayout.LayoutParams params10=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params10.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params10.topMargin=(imageWidth/matrixLoad+gap);
		image11.setLayoutParams(params10);
		RelativeLayout.LayoutParams params11=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params11.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params11.topMargin=(imageWidth/matrixLoad+gap);
		image12.setLayoutParams(params11);
		RelativeLayout.LayoutParams params12=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params12.leftMargin=0;
		params12.topMargin=(imageWidth/matrixLoad+gap)*2;
		image13.setLayoutParams(params12);
		RelativeLayout.LayoutParams params13=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params13.leftMargin=imageWidth/matrixLoad+gap;
		params13.topMargin=(imageWidth/matrixLoad+gap)*2;
		image14.setLayoutParams(params13);
		RelativeLayout.LayoutParams params14=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params14.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params14.topMargin=(imageWidth/matrixLoad+gap)*2;
		image15.setLayoutParams(params14);
		RelativeLayout.LayoutParams params15=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params15.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params15.topMargin=(imageWidth/matrixLoad+gap)*2;
		image16.setLayoutParams(params15);
		RelativeLayout.LayoutParams params16=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params16.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params16.topMargin=(imageWidth/matrixLoad+gap)*2;
		image17.setLayoutParams(params16);
		RelativeLayout.LayoutParams params17=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params17.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params17.topMargin=(imageWidth/matrixLoad+gap)*2;
		image18.setLayoutParams(params17);
		RelativeLayout.LayoutParams params18=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params18.leftMargin=0;
		params18.topMargin=(imageWidth/matrixLoad+gap)*3;
		image19.setLayoutParams(params18);
		RelativeLayout.LayoutParams params19=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params19.leftMargin=imageWidth/matrixLoad+gap;
		params19.topMargin=(imageWidth/matrixLoad+gap)*3;
		image20.setLayoutParams(params19);
		RelativeLayout.LayoutParams params20=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params20.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params20.topMargin=(imageWidth/matrixLoad+gap)*3;
		image21.setLayoutParams(params20);
		RelativeLayout.LayoutParams params21=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params21.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params21.topMargin=(imageWidth/matrixLoad+gap)*3;
		image22.setLayoutParams(params21);
		RelativeLayout.LayoutParams params22=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params22.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params22.topMargin=(imageWidth/matrixLoad+gap)*3;
		image23.setLayoutParams(params22);
		RelativeLayout.LayoutParams params23=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params23.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params23.topMargin=(imageWidth/matrixLoad+gap)*3;
		image24.setLayoutParams(params23);
		RelativeLayout.LayoutParams params24=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params24.leftMargin=0;
		params24.topMargin=(imageWidth/matrixLoad+gap)*4;
		image25.setLayoutParams(params24);
		RelativeLayout.LayoutParams params25=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params25.leftMargin=imageWidth/matrixLoad+gap;
		params25.topMargin=(imageWidth/matrixLoad+gap)*4;
		image26.setLayoutParams(params25);
		RelativeLayout.LayoutParams params26=new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params26.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params26.topMargin=(imageWidth/matrixLoad+gap)*4;
		image27.setLayoutParams(params26);
		RelativeLayout.LayoutParams params27=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params27.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params27.topMargin=(imageWidth/matrixLoad+gap)*4;
		image28.setLayoutParams(params27);
		RelativeLayout.LayoutParams params28=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params28.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params28.topMargin=(imageWidth/matrixLoad+gap)*4;
		image29.setLayoutParams(params28);
		RelativeLayout.LayoutParams params29=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params29.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params29.topMargin=(imageWidth/matrixLoad+gap)*4;
		image30.setLayoutParams(params29);
		RelativeLayout.LayoutParams params30=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params30.leftMargin=0;
		params30.topMargin=(imageWidth/matrixLoad+gap)*5;
		image31.setLayoutParams(params30);
		RelativeLayout.LayoutParams params31=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params31.leftMargin=imageWidth/matrixLoad+gap;
		params31.topMargin=(imageWidth/matrixLoad+gap)*5;
		image32.setLayoutParams(params31);
		RelativeLayout.LayoutParams params32=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params32.leftMargin=(imageWidth/matrixLoad+gap)*2;
		params32.topMargin=(imageWidth/matrixLoad+gap)*5;
		image33.setLayoutParams(params32);
		RelativeLayout.LayoutParams params33=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params33.leftMargin=(imageWidth/matrixLoad+gap)*3;
		params33.topMargin=(imageWidth/matrixLoad+gap)*5;
		image34.setLayoutParams(params33);
		RelativeLayout.LayoutParams params34=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params34.leftMargin=(imageWidth/matrixLoad+gap)*4;
		params34.topMargin=(imageWidth/matrixLoad+gap)*5;
		image35.setLayoutParams(params34);
		RelativeLayout.LayoutParams params35=	new RelativeLayout.LayoutParams(imageWidth/matrixLoad,imageWidth/matrixLoad);
		params35.leftMargin=(imageWidth/matrixLoad+gap)*5;
		params35.topMargin=(imageWidth/matrixLoad+gap)*5;
		image36.setLayoutParams(params35);
	}
	/*
	 * Creates the completeMap which is helpful for identifying puzzle successfully completed.
	 */
	public void createCompleteMap(){
		// A new map, so a reset drops every earlier entry. The keys "Image1".."Image36" are the
		// tags createPuzzleImage gives the views.
		completeMap=new HashMap<String, Boolean>();
		for(int i=1;i<=36;i++){
			completeMap.put("Image"+String.valueOf(i), new Boolean(false));
		}
	}
	/*
	 * Returns true while any piece is still out of its original position.
	 */
	public boolean checkSuccess(){
		// Uses Boolean equality, so any false entry counts. An empty map would report solved.
		return completeMap.containsValue(new Boolean(false));
	}
	/*
	 * Refreshes the screen with time changes : second and min.
	 */
	private void updateUI(){
		// The counter is advanced before display and wraps at 60: after "0 : 59" the next tick
		// gives "1 : 0".
		timeSec++;
		if(timeSec==60){
			timeMin++;
			timeSec=0;
		}
		timerTime=String.valueOf(timeMin)+" : "+String.valueOf(timeSec);
		// Once complete, no tick is queued and the label keeps its last text, although timerTime
		// still advances on the one tick that finds complete set.
		if(!complete){
			timerHandler.sleep(1000);
			timerView.setText("Time : "+timerTime);
		}
	}
	
	/*
	 * Update Database with success puzzle data.
	 */
	public void updateDatabaseOnSuccess(){
		// The stored status chooses the path. A status that is neither pending nor complete stores
		// nothing and leaves newRecord false.
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(timerTime);
			// First solve: this game's moves and time become the record, the played count starts
			// at 1 and the puzzle is saved.
			puzzleDTO.setPlayedTimes("1");
			newRecord=true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			// Fewer moves than the stored best is a new record; the stored moves must be a numeric
			// string.
			if(move<Integer.parseInt(puzzleDTO.getMoves())){
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(timerTime);
				newRecord=true;
			}else if(move==Integer.parseInt(puzzleDTO.getMoves())){
				// Equal moves are decided by time in seconds. Stored "3 : 10" splits on ':' into
				// "3 " and " 10", which become 190 after trimming. A current 2:55 is 175, which is
				// lower, so it becomes the record. Equal times are not a record.
				int currentTime=timeMin*60+timeSec;
				String[] lastTime=puzzleDTO.getTime().split(":");
				int previousTime=(Integer.parseInt(lastTime[0].trim())*60+Integer.parseInt(lastTime[1].trim()));
				if(currentTime<previousTime){
					puzzleDTO.setMoves(String.valueOf(move));
					puzzleDTO.setTime(timerTime);
					newRecord=true;
				}
			}
			// Every repeat solve adds one to the played count and saves the puzzle, whether or not
			// a record was set.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO.getPlayedTimes())+1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}
	
	/*
	 * Prepares the header view that carries the timer,move count and puzzle number.
	 */
	private void prepareHeaderView(){
		timerView=(TextView)findViewById(R.id.six_dim_timer_view);
		moveCountView=(TextView)findViewById(R.id.six_dim_move_count_view);
		puzzleNumberView=(TextView)findViewById(R.id.six_dim_puzzle_number_view);
		
		// The three header labels share the screen width minus HEADER_PADDING_TOTAL equally, each
		// getting a third with integer division.
		timerView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		moveCountView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
		puzzleNumberView.setWidth((metrics.widthPixels-HEADER_PADDING_TOTAL)/3);
	}

	/**
	 * The fallback instance is not kept, so every call made while the field is null builds a new
	 * PuzzleUtil.
	 */
	public PuzzleUtil getPuzzleUtil() {
		//as a checker whether object is null, further a safe guard.
		return puzzleUtil==null ?new PuzzleUtil(getApplicationContext()):puzzleUtil;
	}

	/**
	 * createPuzzleImage replaces this field and then nulls it, so a value set here lasts only
	 * until the next deal.
	 */
	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	/**
	 * Unless setDatabaseUtil was called, each call builds a new DatabaseUtil.
	 */
	public DatabaseUtil getDatabaseUtil() {
		//as a checker whether object is null, further a safe guard.
		return databaseUtil==null ?new DatabaseUtil(getApplicationContext()):databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the queued tick so updateUI does not run on a destroyed activity.
		timerHandler.removeMessages(0);
		// Starts from the view with id root_layout, which the content layout must contain.
		unbindDrawables(findViewById(R.id.root_layout));
		// Only asks the VM to collect; it does not force a collection.
		System.gc();
	}
	private void unbindDrawables(View view) {
	    // Clearing the background's callback stops the drawable from holding a reference to its
	    // view.
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        // Children are visited depth-first, each subtree is cleared before its parent removes
	        // it, and the container is emptied once all its children are handled.
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
}
