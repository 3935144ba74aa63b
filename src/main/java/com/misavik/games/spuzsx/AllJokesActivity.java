/*
 * Shows one joke at a time from a list loaded through JokeUtil. The user steps forward and back
 * with buttons or horizontal swipes, and can share the current joke as plain text. The position on
 * screen lives in lastVisitedJokeId: navigation changes it and then calls showNextJoke, and both
 * ends of the list wrap around. The position is read from DatabaseUtil when the screen opens and
 * written back on pause, stop and destroy. The tables must therefore exist first, which onCreate
 * ensures by calling configureDatabase before loading.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixFullScreenAdView;

import java.util.List;

public class AllJokesActivity extends Activity implements JokesConstant{

	TextView jokeContent;
	Button previousButton,nextButton, allJokes,share,adButton,favJokes ;
	
	JokesDTO jokesDTO;
	List <JokesDTO> jokeList;
	
	ScrollView contentScroll;
	
	JokeUtil jokeUtil;
	DatabaseUtil databaseUtil;
	int currentAppNumber;
	boolean updateRating=true;
	int backgroundNumber=1;
	boolean complete=true;
	
	/**
	 * Index into jokeList of the joke on screen, not a database id; the button handler, the swipe
	 * listener and the save method all read and change it.
	 */
	int lastVisitedJokeId;
	LinearLayout imageLayout;
	RatingBar rating;
	
	/**
	 * A fling counts as a swipe only with at least 120 pixels of horizontal travel, a horizontal
	 * speed above 200 pixels per second, and no more than 250 pixels of vertical drift.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	
	private static final int SWIPE_MIN_DISTANCE = 120;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_jokes_layout);
        
        DisplayMetrics disp=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(disp);
        
        share = (Button)findViewById(R.id.all_jokes_share);
        // Each of the three buttons gets one third of the screen width, e.g. 240 pixels each on a
        // 720-pixel-wide display.
        share.setWidth(disp.widthPixels/3);
        
        previousButton = (Button)findViewById(R.id.all_jokes_previous);
        previousButton.setWidth(disp.widthPixels/3);
        
        nextButton = (Button)findViewById(R.id.all_jokes_next);
        nextButton.setWidth(disp.widthPixels/3);
       
        // Tables must exist before the saved index is read in loadAndInitiateJokes.
        configureDatabase();
        
        jokeList = getJokeUtil().getAllJokeList(getApplicationContext());
        
        //Gesture detection
        gestureDetector = new GestureDetector(new SwipeGestureListener());
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        loadAndInitiateJokes();
    }

    private void loadAndInitiateJokes() {
		
		// Integer.parseInt throws if the stored value is null or not a number; a freshly created
		// table holds "0". If the list is now shorter than the saved index, reading starts again
		// from the first joke.
		lastVisitedJokeId = Integer.parseInt(getDatabaseUtil().getLastVisited());
		
		if(lastVisitedJokeId>=jokeList.size())
			lastVisitedJokeId=0;
		
		if(jokeList!=null && jokeList.size()>0){
			showNextJoke(lastVisitedJokeId);
		}
		
	}

	/**
	 * Replaces the text of the content view with the joke at jokeId; jokeId must be a valid list
	 * index or get throws IndexOutOfBoundsException.
	 */
	private void showNextJoke(int jokeId) {
		
		jokesDTO = jokeList.get(jokeId);
		
		jokeContent = (TextView)findViewById(R.id.all_jokes_content);
		jokeContent.setText(jokesDTO.getJokeContent()); 
		
	}

	/**
	 * Receives clicks for the previous, share and next buttons and tells them apart by view id;
	 * each branch does nothing when the list is empty.
	 */
	public void allJokesButtonClickListener(View view){
    	int id=view.getId();
    	switch (id) {
		case R.id.all_jokes_previous:
			if(jokeList!=null && jokeList.size()>0){
				
				// Going back from the first joke wraps to the last, e.g. index 0 of 30 jokes
				// becomes 29; a negative index only displays the first joke and leaves the index
				// unchanged.
				if(lastVisitedJokeId>=1) {
					lastVisitedJokeId=lastVisitedJokeId-1;
					showNextJoke(lastVisitedJokeId);
				}else if(lastVisitedJokeId==0){
					lastVisitedJokeId=(jokeList.size()-1);
					showNextJoke(lastVisitedJokeId);
				}else{
					showNextJoke(0);
				}
			}
			break;
		case R.id.all_jokes_share:
			if(jokeList!=null && jokeList.size()>0){
				// Re-reads the current joke and offers its text through a chooser, so the user
				// picks the app to send it with.
				jokesDTO = jokeList.get(lastVisitedJokeId);
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, jokesDTO.getJokeContent());
				startActivity(Intent.createChooser(shareIntent, "Select Application"));
			}
			break;

		case R.id.all_jokes_next:
			if(jokeList!=null && jokeList.size()>0){
				if(lastVisitedJokeId<jokeList.size()-1) {
					// Moving on from index 10, 20, 30 and so on up to 100, or from 105, first
					// requests a full-screen ad and then advances; swiping never shows it.
					if(lastVisitedJokeId==10||lastVisitedJokeId==20||lastVisitedJokeId==30||lastVisitedJokeId==40||lastVisitedJokeId==50||lastVisitedJokeId==60||lastVisitedJokeId==70||lastVisitedJokeId==80||lastVisitedJokeId==90||lastVisitedJokeId==100||lastVisitedJokeId==105){
						MobclixFullScreenAdView adview = new MobclixFullScreenAdView(this);
						adview.requestAndDisplayAd();
					}
					lastVisitedJokeId=lastVisitedJokeId+1;
					showNextJoke(lastVisitedJokeId);
				}else{
					// From the last joke, next wraps to index 0.
					lastVisitedJokeId=0;
					showNextJoke(lastVisitedJokeId);
				}
			}
			break;
			
			
		default:
			break;
		}
    }
	
	/**
	 * When the user is on the last joke, 0 is stored instead, so the next visit starts at the
	 * beginning; e.g. with 50 jokes index 49 is saved as 0.
	 */
	private void saveUserSettingForLastVisited(){
		int savedJokeId=lastVisitedJokeId;
		if(savedJokeId==(jokeList.size()-1)) {
        	savedJokeId=0;
        }
		getDatabaseUtil().saveLastVisited(String.valueOf(savedJokeId));
	}
	
	@Override
	protected void onPause() {
		// The same index is saved in onPause, onStop and onDestroy, so a normal exit writes it
		// several times and the last write stands.
		saveUserSettingForLastVisited();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		saveUserSettingForLastVisited();
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		saveUserSettingForLastVisited();
		super.onStop();
	}
	
	private void configureDatabase(){
        getDatabaseUtil().createDatabase();
	}
    
	public JokeUtil getJokeUtil() {
		// Returns the JokeUtil given to setJokeUtil, otherwise a new instance on every call that
		// is not kept.
		return jokeUtil==null?new JokeUtil():jokeUtil;
	}

	public void setJokeUtil(JokeUtil jokeUtil) {
		this.jokeUtil = jokeUtil;
	}
	
	
	public DatabaseUtil getDatabaseUtil() {
		// Without an injected helper, each call builds a new DatabaseUtil on the application
		// context.
		return databaseUtil==null? new DatabaseUtil(getApplicationContext()): databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

	/**
	 * Turns horizontal flings into next and previous steps with the same wrap-around as the
	 * buttons.
	 */
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{
    	
    	 @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                 float velocityY) {
             try {
                 // Flings that drift too far vertically are left as scrolling and ignored.
                 if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                     return false;
                
                 //LEFT SWIPE
                 if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	 if(jokeList!=null && jokeList.size()>0){
         				if(lastVisitedJokeId<jokeList.size()-1) {
         					lastVisitedJokeId=lastVisitedJokeId+1;
         					showNextJoke(lastVisitedJokeId);
         				}else{
         					lastVisitedJokeId=0;
         					showNextJoke(lastVisitedJokeId);
         				}
         			}
                     
                 }  
                 //RIGHT SWIPE
                 else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                 	
                	 if(jokeList!=null && jokeList.size()>0){
                		 if(lastVisitedJokeId>=1) {
     						lastVisitedJokeId=lastVisitedJokeId-1;
     						showNextJoke(lastVisitedJokeId);
     					}else if(lastVisitedJokeId==0){
     						lastVisitedJokeId=(jokeList.size()-1);
     						showNextJoke(lastVisitedJokeId);
     					}else{
     						showNextJoke(0);
     					}
         			}
                	 
                 }
             } catch (Exception e) {
                 // nothing
             }
             // Any exception while handling is swallowed, and false is returned in every case, so
             // the fling is never reported as consumed.
             return false;
         }


		@Override
		public void onLongPress(MotionEvent arg0) {
				
		}
    }

   /**
    * Reports whether the detector recognised a gesture among touches no child view handled.
    */
   @Override
  public boolean onTouchEvent(MotionEvent event) {
      if (gestureDetector.onTouchEvent(event))
          return true;
      else
          return false;
  }
   
   /**
    * Child views such as the scroll view and buttons handle every event first, then the detector
    * sees it too, so swipes over them still register; the detector's result becomes the return
    * value.
    */
   @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
           super.dispatchTouchEvent( ev );
           return gestureDetector.onTouchEvent( ev );
   }  
}
