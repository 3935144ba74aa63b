/*
 * Robolectric tests that start on the home screen and check the leaderboard and my-score screens.
 * Some tests run against an in-process ScoreServer on loopback, and others run with no server to
 * reach the error messages. Every test clicks a home button, takes the intent Robolectric recorded
 * instead of launching it, and builds the target activity from that intent. Network answers arrive
 * off the main thread, so the tests poll with waitFor before asserting. The server is stopped
 * after each test so the next test can bind the same port again.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
	 * home activity.
	 */
	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	private ScoreServer server;

	@After
	public void stopServer() {
		// Tests that check the server-down errors never call startServer, so server is still null
		// here.
		if (server != null)
			server.stop();
	}

	private void startServer() throws Exception {
		server = new ScoreServer();
		server.start();
	}

	private static UserDTO player(String name, String country, int score, int levels) {
		UserDTO userDTO = new UserDTO();
		userDTO.setUserName(name);
		userDTO.setCountry(country);
		// UserDTO holds score and level counts as strings, so the numbers are converted here.
		userDTO.setScore(String.valueOf(score));
		userDTO.setCompletedLevels(String.valueOf(levels));
		return userDTO;
	}

	/** Lets the worker thread answer and the handler run on the main looper. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// This allows at most 500 rounds of 20 ms, about ten seconds. Each round sleeps to give
		// the worker time and then runs whatever is queued on the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Without this final check, a timeout would let the test carry on as if the condition had
		// been met.
		assertTrue(done.getAsBoolean());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Extras are merged into the recorded intent before the activity is built. Most tests pass an
	 * empty Intent, so the activity gets only what the home button put there.
	 */
	private <T extends Activity> T open(Class<T> type, int button, Intent extras) {
		home.findViewById(button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent.putExtras(extras)).setup().get();
	}

	@Test
	public void bestPlayersListsServerPlayersBestFirst() throws Exception {
		startServer();
		HttpUtil httpUtil = new HttpUtil();
		// Players are submitted out of score order so the list has to be sorted. The "Cy & Di"
		// name checks that an ampersand survives the form encoding used by submit and leaders.
		httpUtil.submitScore(player("Ann", "New Zealand", 900, 2));
		httpUtil.submitScore(player("Bob", "Chile", 4000, 5));
		httpUtil.submitScore(player("Cy & Di", "Peru", 1500, 3));
		LeaderBoardActivity leaders = open(LeaderBoardActivity.class, R.id.best_players, new Intent());
		waitFor(() -> leaders.getListAdapter() != null);
		// An empty message shows that the load succeeded without an error.
		assertEquals("", text(leaders, R.id.leaders_message));
		ListAdapter adapter = leaders.getListAdapter();
		assertEquals(3, adapter.getCount());
		// This is the expected order, highest score first: 4000, 1500, 900.
		String[] names = {"Bob", "Cy & Di", "Ann"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((UserDTO) adapter.getItem(i)).getUserName());
		}
		assertEquals("Peru", ((UserDTO) adapter.getItem(1)).getCountry());
		// The looper runs again so the list view builds its rows from the adapter before the child
		// count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(leaders.getListView().getChildCount() > 0);
	}

	@Test
	public void bestPlayersShowsErrorWhenServerIsDown() throws Exception {
		// No server is started, so the leaders request fails.
		LeaderBoardActivity leaders = open(LeaderBoardActivity.class, R.id.best_players, new Intent());
		String error = "Error while loading Leaders details. Please retry";
		waitFor(() -> error.equals(text(leaders, R.id.leaders_message)));
	}

	@Test
	public void myScoreRegistersShowsAndSubmits() throws Exception {
		startServer();
		// Bob's 4000 is above Ann's score, so Ann should end up in position 2.
		new HttpUtil().submitScore(player("Bob", "Chile", 4000, 5));
		// The app derives the expected score of 2170 and one completed level from this single
		// stored puzzle.
		PuzzleDTO solved = Boards.newPuzzle(3);
		solved.setMoves("40");
		solved.setTime("1 : 30");
		new DatabaseUtil(home).insertUpdatePuzzleData(solved);

		UserScoreActivity score = open(UserScoreActivity.class, R.id.my_score, new Intent());
		// Submitting with an empty name only shows a toast and registers nobody.
		score.findViewById(R.id.new_user_submit).performClick();
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
		((TextView) score.findViewById(R.id.new_user_name)).setText("Ann");
		((TextView) score.findViewById(R.id.new_user_country)).setText("New Zealand");
		score.findViewById(R.id.new_user_submit).performClick();

		assertEquals("Name : Ann", text(score, R.id.my_score_username));
		assertEquals("Score : 2170", text(score, R.id.my_score_score));
		assertEquals("Completed Levels : 1", text(score, R.id.my_score_completedlevels));
		assertEquals("Submit Score", text(score, R.id.submit_score_text));
		score.findViewById(R.id.submit_score_layout).performClick();
		// ScoreServer's submit counts the higher scores and adds one. Only Bob's 4000 beats 2170,
		// so the position is 2.
		waitFor(() -> text(score, R.id.my_score_position).equals("Position : 2"));
		// The list is read straight from the server to confirm the row Ann submitted.
		List<UserDTO> leaders = new HttpUtil().getLeaderList();
		assertEquals("Ann", leaders.get(1).getUserName());
		assertEquals("2170", leaders.get(1).getScore());
		assertEquals("1", leaders.get(1).getCompletedLevels());

		// Reopening shows the name at once, so the registration was kept between visits.
		UserScoreActivity again = open(UserScoreActivity.class, R.id.my_score, new Intent());
		assertEquals("Name : Ann", text(again, R.id.my_score_username));
	}

	@Test
	public void submitNowWithServerDownShowsError() throws Exception {
		// Only the name is filled in and country stays empty. With no server running, the
		// Submit_Now path has to end in the submit error.
		UserScoreActivity score = open(UserScoreActivity.class, R.id.my_score, new Intent().putExtra("Submit_Now", true));
		((TextView) score.findViewById(R.id.new_user_name)).setText("Ann");
		score.findViewById(R.id.new_user_submit).performClick();
		String error = "Error while submitting your score. Please retry";
		waitFor(() -> error.equals(text(score, R.id.my_score_message)));
	}
}
