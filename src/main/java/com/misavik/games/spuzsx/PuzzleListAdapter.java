/*
 * Adapts the list of completed PuzzleDTO records to a ListView, building each row in code from the
 * screen width: a puzzle number, a square thumbnail, and a column with best moves, time and times
 * played. getView ignores convertView and creates a new PuzzleRowView on every call. Item ids are
 * positions, and the list is held by reference.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class PuzzleListAdapter extends BaseAdapter implements PuzzleConstants {
	 
    private Context context;
    
    private List<PuzzleDTO> imageList;
    private Activity activity;
    
    public PuzzleListAdapter(Context context, List<PuzzleDTO> imageList, Activity activity) {
	this.context = context;    
	this.imageList = imageList;  
	this.activity=activity;
    }
        
  
    public int getCount() {
        return imageList.size();
    }
    
 
    public Object getItem(int position) {
        return imageList.get(position);
    }
    
 
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        PuzzleDTO dto = imageList.get(position);
        
        return new PuzzleRowView(context, dto);
    }
    
    
private final class PuzzleRowView extends LinearLayout {
        
        private TextView puzzleNumberView,movesView, timeView, playedTimesView;
      private ImageView imageView;
        public PuzzleRowView(Context context, PuzzleDTO dto) {
            super(context);
            this.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 3, 5, 0);
DisplayMetrics display=new DisplayMetrics();
// Fills display with the current screen size in pixels, which sets every width below.
activity.getWindowManager().getDefaultDisplay().getMetrics(display);
            Typeface boldTypeFace=Typeface.defaultFromStyle(Typeface.BOLD);
            
            puzzleNumberView= new TextView(context); 
            // Three leading spaces pad the number, and a null number prints as null through
            // concatenation.
            puzzleNumberView.setText("   "+dto.getImageNumber());
            puzzleNumberView.setTypeface(boldTypeFace);
            puzzleNumberView.setTextSize(20);
            puzzleNumberView.setTextColor(Color.WHITE);
            // The width is a tenth of the screen width in pixels, so on a 480-pixel-wide screen
            // the number column is 48 pixels.
            puzzleNumberView.setWidth(display.widthPixels/10);
            // Centres the row's children both across and down the row.
            this.setGravity(Gravity.CENTER);
            this.addView(puzzleNumberView, layoutParams);                
            
            // The thumbnail box is a square a quarter of the screen wide, 120 by 120 pixels on a
            // 480-pixel screen.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(display.widthPixels/4, display.widthPixels/4);
            layoutParams1.setMargins(5, 3, 5, 0);
            
            LinearLayout imageLayout=new LinearLayout(context);
            
imageLayout.setOrientation(LinearLayout.VERTICAL);
imageLayout.setLayoutParams(layoutParams1);
            this.addView(imageLayout);
            

// Integer division runs before the multiply. For width 480, 480/4*3 is 360, and subtracting 48
// gives a text column 312 pixels wide and 120 tall, the same height as the thumbnail.
LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((display.widthPixels/4*3)-(display.widthPixels/10), display.widthPixels/4);
layoutParams2.setMargins(5, 3, 5, 0);
LinearLayout verLayout=new LinearLayout(context);
verLayout.setOrientation(LinearLayout.VERTICAL);
verLayout.setLayoutParams(layoutParams2);
            this.addView(verLayout);
            
            imageView = new ImageView(context);
            // The bitmap comes straight from the record, so a record without one shows an empty
            // box.
            imageView.setImageBitmap(dto.getImage());
            imageLayout.addView(imageView);
             
            movesView= new TextView(context);            
            movesView.setText("Best Moves :  "+dto.getMoves());
            movesView.setTypeface(boldTypeFace);
            movesView.setTextSize(16);
            movesView.setTextColor(Color.WHITE);
            // The same wrap-content params with 5, 3, 5, 0 pixel margins are shared by the number
            // view and all three text lines.
            verLayout.addView(movesView, layoutParams);
           
            timeView= new TextView(context);            
            timeView.setText("Time :  "+dto.getTime());
            timeView.setTypeface(boldTypeFace);
            timeView.setTextSize(16);
            timeView.setTextColor(Color.WHITE);
            verLayout.addView(timeView, layoutParams);
            
            playedTimesView =new TextView(context);            
            playedTimesView.setText("Times Played :  "+dto.getPlayedTimes());
            playedTimesView.setTypeface(boldTypeFace);
            playedTimesView.setTextColor(Color.WHITE);
            playedTimesView.setTextSize(16);
            verLayout.addView(playedTimesView, layoutParams);
           
        }
     
    } 
}
