/*
 * Adapts a list of UserDTO records to a ListView, one row per user. Each row is built in code as
 * four white bold text lines: name, country, score and completed levels. getView ignores
 * convertView and builds a new LeaderRowView on every call, so no row view is reused while
 * scrolling, and item ids are simply positions.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LeaderBoardAdapter extends BaseAdapter {
	 
    private Context context;
    
    private List<UserDTO> userList;
    private Activity activity;
    
    /**
     * The list is kept by reference, so getCount and getView always read its current contents; the
     * activity gives each row access to the window manager.
     */
    public LeaderBoardAdapter(Context context, List<UserDTO> userList, Activity activity) {
	this.context = context;    
	this.userList = userList;  
	this.activity=activity;
    }
        
  
    public int getCount() {
        return userList.size();
    }
    
 
    public Object getItem(int position) {
        return userList.get(position);
    }
    
 
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        UserDTO dto = userList.get(position);
        
        return new LeaderRowView(context, dto);
    }
    
/**
 * The outer horizontal layout holds a single vertical layout that fills its width, and the four
 * text views stack inside that.
 */
private final class LeaderRowView extends LinearLayout {
        
        private TextView userView,countryView, scoreView, levelsView;
        public LeaderRowView(Context context, UserDTO dto) {
            super(context);
            this.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels (left 5, top 3, right 5, bottom 0). This one params object is
            // shared by all four text views, so changing it changes every line.
            layoutParams.setMargins(5, 3, 5, 0);
DisplayMetrics display=new DisplayMetrics();
activity.getWindowManager().getDefaultDisplay().getMetrics(display);           
LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
LinearLayout verLayout=new LinearLayout(context);
verLayout.setOrientation(LinearLayout.VERTICAL);
verLayout.setLayoutParams(layoutParams2);
            this.addView(verLayout);
            Typeface boldTypeFace=Typeface.defaultFromStyle(Typeface.BOLD);
            
            
            userView= new TextView(context); 
            // String concatenation turns a null value into the text null, so a missing name shows
            // as Name :  null.
            userView.setText("Name :  "+dto.getUserName());
            userView.setTypeface(boldTypeFace);
            // Sizes are in scaled pixels: the name line at 20 stands out from the three lines at
            // 16 below it.
            userView.setTextSize(20);
            userView.setTextColor(Color.WHITE);
            verLayout.addView(userView, layoutParams);
           
            countryView= new TextView(context); 
            countryView.setText("Country :  "+dto.getCountry());
            countryView.setTypeface(boldTypeFace);
            countryView.setTextSize(16);
            countryView.setTextColor(Color.WHITE);
            verLayout.addView(countryView, layoutParams);
            
            scoreView= new TextView(context); 
            scoreView.setText("Score :  "+dto.getScore());
            scoreView.setTypeface(boldTypeFace);
            scoreView.setTextSize(16);
            scoreView.setTextColor(Color.WHITE);
            verLayout.addView(scoreView, layoutParams);
            
                        
            
            levelsView =new TextView(context);
            levelsView.setText("Completed Levels :  "+dto.getCompletedLevels());
            levelsView.setTypeface(boldTypeFace);
            levelsView.setTextColor(Color.WHITE);
            levelsView.setTextSize(16);
            verLayout.addView(levelsView, layoutParams);
           
        }
     
    } 
}
