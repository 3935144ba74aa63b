/*
 * Shows the leader board. onCreate starts a background thread that fetches users through HttpUtil,
 * then posts an empty message to a Handler that fills the list on the main thread. The thread and
 * the handler pass the result through the shared userList field and the exceptionFaced flag, not
 * through the message, and a banner ad view is added to the layout.
 */
package com.misavik.games.spuzsx;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.ArrayList;

public class LeaderBoardActivity  extends
		ListActivity implements PuzzleConstants {


		private TextView empty;
	  ListView listView;
		private LeaderBoardAdapter leaderBoardAdapter;
	    
	    private ArrayList<UserDTO> userList;
		TextView messageView;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.leaders);
			messageView = (TextView)findViewById(R.id.leaders_message);
			empty = (TextView)findViewById(android.R.id.empty);
			listView= getListView();
			getLeadersDetails();
			createAd();
		}
		
	    /**
	     * The Handler is built with no Looper argument while the activity is being constructed, so
	     * it binds to the main thread and may update views.
	     */
	    public final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				if(exceptionFaced)
				{
					LeaderBoardActivity.this.messageView.setText("Error while loading Leaders details. Please retry");
				}
				else
				{
      leaderBoardAdapter=new LeaderBoardAdapter(getApplicationContext(), userList, LeaderBoardActivity.this);
      setListAdapter(leaderBoardAdapter);
	     listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	     listView.setEmptyView(empty);
			LeaderBoardActivity.this.messageView.setText("");
				}
				// The flag is reset after each message so a later successful load is not reported
				// as an error.
				exceptionFaced=false;
			}
	    	
	    };
		boolean exceptionFaced;
		private void getLeadersDetails() {
		// This text stays on screen until the handler replaces it with an error message or an
		// empty string.
		messageView.setText("Loading......");
			Thread thread = new Thread() {

				public void run() {
					
					// Sending request
					HttpUtil util=new HttpUtil();

					 try{
					userList=util.getLeaderList();
					handler.sendEmptyMessage(0);
					 }catch(Exception e)
					 {
exceptionFaced=true;
					handler.sendEmptyMessage(0);
					 }
					
					return;
				}
			};
			thread.start();
		}



private void createAd() {
	MobclixAdView adview=new MobclixMMABannerXLAdView( this );
LinearLayout adLayout = (LinearLayout)findViewById(R.id.home_ad_layout);
adLayout.addView( adview);

}

}
