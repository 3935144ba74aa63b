/*
 * Robolectric tests of the home screen. Each test gets a fresh HomeActivity, clicks one button and
 * checks what follows: the intent started, a toast, or the reset dialog and its effect on the
 * database. click returns the next started intent, or null when the button started none.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	private Intent click(int button) {
		home.findViewById(button).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void launcherStartsHome() {
		// Resolves the manifest's launcher entry, then starts that activity from the launch intent
		// to see it really shows the Play button.
		Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity started = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		assertEquals("Play", ((android.widget.Button) started.findViewById(R.id.play_next)).getText().toString());
	}

	@Test
	public void playWithNothingSolvedOpensPuzzleOne() {
		// With no solved rows, Play picks puzzle 1 with status P on the three-by-three grid.
		Intent next = click(R.id.play_next);
		assertEquals(ThreeMatrixActivity.class.getName(), next.getComponent().getClassName());
		PuzzleDTO dto = (PuzzleDTO) next.getSerializableExtra("PuzzleNow");
		assertEquals("1", dto.getImageNumber());
		assertEquals("image1", dto.getImageName());
		assertEquals("P", dto.getStatus());
	}

	@Test
	public void viewPicturesWithNothingSolvedShowsToast() {
		// A null intent shows the button started no screen and only toasted.
		assertNull(click(R.id.view_pics));
		assertEquals("You are yet to complete a puzzle", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetAsksThenClearsRecords() {
		DatabaseUtil databaseUtil = new DatabaseUtil(home);
		PuzzleDTO solved = Boards.newPuzzle(1);
		solved.setMoves("7");
		solved.setTime("0 : 20");
		databaseUtil.insertUpdatePuzzleData(solved);
		click(R.id.reset_all);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This will delete all your hardwork, continue ?", shadowOf(dialog).getMessage().toString());
		// The record is still there while the dialog is open, so showing it deletes nothing.
		assertEquals(1, databaseUtil.getCompletedCount());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pending main-looper work is run before the count is checked again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, databaseUtil.getCompletedCount());
	}

	@Test
	public void otherButtonsOpenTheirScreens() {
		// Each click consumes the next started intent in turn, so the four checks can share one
		// home activity.
		assertEquals(PuzzleHomeActivity.class.getName(), click(R.id.my_records).getComponent().getClassName());
		assertEquals(UserScoreActivity.class.getName(), click(R.id.my_score).getComponent().getClassName());
		assertEquals(LeaderBoardActivity.class.getName(), click(R.id.best_players).getComponent().getClassName());
		assertEquals(AllJokesActivity.class.getName(), click(R.id.adult_jokes).getComponent().getClassName());
	}
}
