/*
 * Lists the puzzles the player has completed and reopens one when it is tapped. onResume reloads
 * the list from DatabaseUtil and builds a fresh PuzzleListAdapter each time the screen returns,
 * and onPause drops the list. A tap copies the chosen record, lets PuzzleUtil derive the target
 * puzzle activity, and starts it with the copy as an extra.
 */
package com.misavik.games.spuzsx;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class PuzzleHomeActivity extends
		ListActivity implements PuzzleConstants {

	private ArrayList<PuzzleDTO> completePuzzleList;
	

	
		int completedPuzzle;
		
		Button startNext,resetAll,viewAll;
		
		PuzzleDTO  puzzleDTO;
		
		PuzzleUtil puzzleUtil;

		DatabaseUtil databaseUtil;
		
		private TextView empty;

		private PuzzleListAdapter puzzleListAdapter;

	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
		
			setContentView(R.layout.puzzle_home);
			
		}
		
		
		@Override
		protected void onResume() {
			prepareCompletedPuzzleList();
	
			empty = (TextView)findViewById(android.R.id.empty);
			ListView listView = getListView();
			
			    puzzleListAdapter=new PuzzleListAdapter(getApplicationContext(), completePuzzleList, this);
		
		    setListAdapter(puzzleListAdapter);
		     listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		     listView.setEmptyView(empty);
			
		     super.onResume();
		}

		private void prepareCompletedPuzzleList()

		{

				completePuzzleList = getDatabaseUtil()

						.getCompletedPuzzleList();
				// A null or empty result sets the count to zero and gives the empty view its
				// message, which the list shows while it has no rows.
				if(completePuzzleList!=null&&completePuzzleList.size()>0)
					completedPuzzle = completePuzzleList.size();
				else
				{
					completedPuzzle=0;
					empty = (TextView)findViewById(android.R.id.empty);
					empty.setText("You are yet to finish a puzzle");
				
				}
			

		}
		
		  protected void onListItemClick(ListView l, View v, int position, long id) {
				
			  puzzleDTO= completePuzzleList.get(position);
			  					
		
			        
			        
			        // The copy constructor leaves out the image, so the Bitmap held by the list
			        // item is not carried into the copy.
			        PuzzleDTO puzzDTO=	new PuzzleDTO(puzzleDTO);
			      
			       
		        puzzDTO=getPuzzleUtil().deriveTarget(puzzDTO);
		        	
		      			Intent puzzleActivity = new Intent(getApplicationContext(), puzzDTO.getPuzzleClass());
					puzzleActivity.putExtra(PUZZLE_NOW,puzzDTO);
					// If the target activity is already in the task, it is moved to the front
					// rather than recreated, and it receives this Intent through onNewIntent.
					puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(puzzleActivity);
		  }
		public PuzzleUtil getPuzzleUtil() {
			
			// While no instance has been set, this returns a new PuzzleUtil on every call because
			// the result is never stored; setPuzzleUtil supplies a shared one.
			return puzzleUtil == null ? new PuzzleUtil(
					getApplicationContext()) : puzzleUtil;
		}
		
		@Override
		protected void onPause() {
			
			if(completePuzzleList!=null)
				completePuzzleList=null;
			super.onPause();
		}

		public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
			this.puzzleUtil = puzzleUtil;
		}

		private void configureDatabase() {

			getDatabaseUtil().createDatabase();
		}

		public DatabaseUtil getDatabaseUtil() {
			// Same pattern: a new DatabaseUtil per call unless setDatabaseUtil has stored one.
			return databaseUtil == null ? new DatabaseUtil(
					getApplicationContext()) : databaseUtil;
		}

		public void setDatabaseUtil(DatabaseUtil databaseUtil) {
			this.databaseUtil = databaseUtil;
		}


	boolean adInstalled=false;

	
public void onSelfAdClick(View view)
{
	// adInstalled picks the store page to open: true opens a publisher listing, false opens the
	// details page of one other app.
	if(adInstalled)
		{
		final String URL="https://market.android.com/developer?pub=Example+Publisher";
	   Intent intent = new Intent(Intent.ACTION_VIEW);
	       intent.setData(Uri.parse(URL));
	       startActivity(intent);
	}else
	{
		final String URL="market://details?id=com.example.puzzle.other";
		
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		       intent.setData(Uri.parse(URL));
		       startActivity(intent);
	}
		
	
	}


	}
