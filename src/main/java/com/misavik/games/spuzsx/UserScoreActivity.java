/*
 * Shows the device's player with score and completed levels, and submits them to the score server.
 * On first start no name is stored in the UserDetails preferences, so the registration form shows,
 * and its submit button saves the name and country and switches to the score screen. submitScore
 * sets the status text, clears position and starts a thread that calls HttpUtil. That thread sends
 * an empty message, and the handler reads position on the main thread to show either the error or
 * the place. messageView and positionView are bound only in showMyScore, so submitScore needs the
 * score screen to be shown first.
 */
package com.misavik.games.spuzsx;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Registers the player of this device once, then shows the player's score and submits it to the
 * score server on a background thread, handed back to the UI thread through the handler.
 */
public class UserScoreActivity extends Activity implements PuzzleConstants {

	SharedPreferences preferences;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	UserDTO userDTO;
	TextView messageView;
	TextView positionView;
	String position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("UserDetails", MODE_PRIVATE);
		// A null name means no registration yet; a blank name can't be stored, since the click
		// listener rejects it after trimming.
		if (preferences.getString("UserName", null) == null) {
			setContentView(R.layout.user_details);
		} else {
			showMyScore();
		}
	}

	/**
	 * One click handler serves both layouts, told apart by view id; a name of only spaces trims to
	 * empty and shows a toast instead.
	 */
	public void userScoreClickListener(View view) {
		if (view.getId() == R.id.new_user_submit) {
			String userName = ((EditText) findViewById(R.id.new_user_name)).getText().toString().trim();
			if (userName.length() == 0) {
				Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
			} else {
				// Country may be saved empty; showMyScore also falls back to an empty string when
				// none is stored.
				preferences.edit().putString("UserName", userName)
						.putString("Country", ((EditText) findViewById(R.id.new_user_country)).getText().toString().trim())
						.commit();
				showMyScore();
			}
		} else if (view.getId() == R.id.submit_score_layout) {
			submitScore();
		}
	}

	private void showMyScore() {
		setContentView(R.layout.my_score);
		messageView = (TextView) findViewById(R.id.my_score_message);
		positionView = (TextView) findViewById(R.id.my_score_position);
		userDTO = new UserDTO();
		userDTO.setUserName(preferences.getString("UserName", null));
		userDTO.setCountry(preferences.getString("Country", ""));
		// The score and completed count are computed fresh on each showing and turned into strings
		// for the form fields.
		userDTO.setScore(String.valueOf(getPuzzleUtil().calculateUserCurrentScore()));
		userDTO.setCompletedLevels(String.valueOf(getDatabaseUtil().getCompletedCount()));
		((TextView) findViewById(R.id.my_score_username)).setText("Name : " + userDTO.getUserName());
		((TextView) findViewById(R.id.my_score_score)).setText("Score : " + userDTO.getScore());
		((TextView) findViewById(R.id.my_score_completedlevels)).setText("Completed Levels : " + userDTO.getCompletedLevels());
		// The extra lets a caller arrive here and submit at once; it is checked after the views
		// are bound because submitScore writes to messageView.
		if (getIntent().getBooleanExtra("Submit_Now", false)) {
			submitScore();
		}
	}

	/**
	 * Runs on the main thread; position stays null when the submission failed.
	 */
	public final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (position == null) {
				messageView.setText("Error while submitting your score. Please retry");
			} else {
				messageView.setText("Score submitted");
				positionView.setText("Position : " + position);
			}
		}
	};

	private void submitScore() {
		messageView.setText("Submitting......");
		// Cleared before each attempt so a position from an earlier submit can't be shown after a
		// failed one.
		position = null;
		Thread thread = new Thread() {
			public void run() {
				try {
					position = new HttpUtil().submitScore(userDTO);
				} catch (Exception e) {
					// position stays null and the handler shows the error text
				}
				// Sent after success and after a caught failure alike, so the handler replaces the
				// 'Submitting' text in both cases.
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}

	public PuzzleUtil getPuzzleUtil() {
		// Builds a new PuzzleUtil from the application context whenever the field is null.
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext()) : databaseUtil;
	}
}
