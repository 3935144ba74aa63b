/*
 * Robolectric tests of the success screen reached by playing a puzzle to the end through the
 * Boards helpers. They check the new-record and replay messages, the score-submit prompt that
 * leads to UserScoreActivity, the next-puzzle and redo buttons, and setting the picture as
 * wallpaper and saving it. Puzzle records are read and written through DatabaseUtil on the home
 * activity's context. The static helpers take the activity as an argument and use no fields, so
 * they depend only on what is passed in.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode decodes real image pixels, which the centre-pixel comparison in
 * assertHoldsPicture relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuccessScreenTest {

	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	private DatabaseUtil databaseUtil = new DatabaseUtil(home);

	/** Plays the puzzle from the intent to the end and opens the success screen it leads to. */
	private static ShowSuccessImageActivity solve(Intent puzzle) {
		Activity grid = Boards.open(puzzle);
		Boards.solve(grid);
		// Solving the grid makes it start the success screen. That recorded intent is what gets
		// built here.
		return (ShowSuccessImageActivity) Boards.open(shadowOf(grid).getNextStartedActivity());
	}

	private ShowSuccessImageActivity solveFirst() {
		// This button opens puzzle number 1, which the later checks against record "1" and
		// "image1" depend on.
		home.findViewById(R.id.play_next).performClick();
		return solve(shadowOf(home).getNextStartedActivity());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Answers the latest dialog, which must ask this question, with its positive button. */
	static void confirm(String question) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is checked first so a different dialog cannot be answered by mistake.
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper runs so the work the button click posts has happened before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The centre of the picture the app holds, against the centre of the asset it shows. */
	static void assertHoldsPicture(Activity activity, String imageName, Bitmap held) {
		Bitmap asset = new PuzzleUtil(activity).getBitmapFromAsset(imageName + ".jpg");
		// Each image is sampled at its own centre, so the held bitmap does not need the asset's
		// size.
		assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), held.getPixel(held.getWidth() / 2, held.getHeight() / 2));
	}

	static void assertWallpaperAndSaveWork(Activity activity, int wallpaperButton, int saveButton, String imageName) {
		activity.findViewById(wallpaperButton).performClick();
		confirm("Set Wallpaper ?");
		assertEquals("Wallpaper Successfully Set", ShadowToast.getTextOfLatestToast());
		// Robolectric's shadow WallpaperManager keeps the bitmap set for the system wallpaper,
		// which is read back here.
		assertHoldsPicture(activity, imageName, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		activity.findViewById(saveButton).performClick();
		assertEquals("Saved to SD card", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "Puzzle/" + imageName + ".jpg");
		// A missing file has length 0, so this proves the save wrote bytes to the expected path.
		assertTrue(saved.length() > 0);
	}

	@Test
	public void newRecordOffersSubmitThatOpensMyScore() {
		ShowSuccessImageActivity success = solveFirst();
		PuzzleDTO stored = databaseUtil.getThisPuzzleDetails("1");
		assertEquals("Great Job....\nNew Record, Congrats !", text(success, R.id.show_success_message));
		assertEquals("Puzzle : 1", text(success, R.id.show_success_number_view));
		assertEquals("Moves : " + stored.getMoves(), text(success, R.id.show_success_move_count_view));
		assertEquals("Time : " + stored.getTime(), text(success, R.id.show_success_timer_view));
		// Time is stored as "m : s", and only the part after " : " counts as seconds here. For
		// example, 40 moves and "0 : 25" give 100 + 1000 - 40 + 1000 - 25 = 2035.
		int seconds = Integer.parseInt(stored.getTime().split(" : ")[1]);
		confirm("Submit latest score " + (100 + 1000 - Integer.parseInt(stored.getMoves()) + 1000 - seconds));
		Intent next = shadowOf(success).getNextStartedActivity();
		assertEquals(UserScoreActivity.class.getName(), next.getComponent().getClassName());
		// The flag tells UserScoreActivity that it was opened to submit the score.
		assertTrue(next.getBooleanExtra("Submit_Now", false));
	}

	@Test
	public void replayWithoutARecordSaysBetterEarlier() {
		// The passed record holds 0 moves and "0 : 1", and the test expects the fresh solve not to
		// count as a new record.
		ShowSuccessImageActivity success = solve(Boards.record(home, 1, "0", "0 : 1"));
		assertEquals("Completed, But you were better earlier", text(success, R.id.show_success_message));
		// Without a new record, no submit prompt is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("3", databaseUtil.getThisPuzzleDetails("1").getPlayedTimes());
	}

	@Test
	public void nextPuzzleOpensTheFollowingOneUntilAllAreSolved() {
		ShowSuccessImageActivity success = solveFirst();
		success.findViewById(R.id.show_image_next_puzzle).performClick();
		Intent next = shadowOf(success).getNextStartedActivity();
		assertEquals(ThreeMatrixActivity.class.getName(), next.getComponent().getClassName());
		// The next puzzle travels as a serialized PuzzleDTO under the "PuzzleNow" extra.
		PuzzleDTO dto = (PuzzleDTO) next.getSerializableExtra("PuzzleNow");
		assertEquals("image2", dto.getImageName());
		assertEquals("P", dto.getStatus());
		// The success screen finishes itself after starting the next puzzle.
		assertTrue(success.isFinishing());

		// Records are stored for puzzles 2 through 60. After that, the next button on puzzle 1
		// only shows a toast.
		for (int number = 2; number <= 60; number++) {
			databaseUtil.insertUpdatePuzzleData(Boards.newPuzzle(number));
		}
		ShowSuccessImageActivity last = solve(Boards.record(home, 1, "0", "0 : 1"));
		last.findViewById(R.id.show_image_next_puzzle).performClick();
		assertEquals("You have solved all the puzzles", ShadowToast.getTextOfLatestToast());
		// Null means no activity was started.
		assertNull(shadowOf(last).getNextStartedActivity());
	}

	@Test
	public void redoReopensTheStoredRecord() {
		ShowSuccessImageActivity success = solveFirst();
		String moves = databaseUtil.getThisPuzzleDetails("1").getMoves();
		success.findViewById(R.id.show_image_redo).performClick();
		Intent redo = shadowOf(success).getNextStartedActivity();
		assertEquals(ThreeMatrixActivity.class.getName(), redo.getComponent().getClassName());
		PuzzleDTO dto = (PuzzleDTO) redo.getSerializableExtra("PuzzleNow");
		// Redo carries the stored record for puzzle 1: status "C", its moves, played once, and not
		// flagged as a new record.
		assertEquals("C", dto.getStatus());
		assertEquals(moves, dto.getMoves());
		assertEquals("1", dto.getPlayedTimes());
		assertFalse(dto.isNewRecord());
	}

	@Test
	public void wallpaperAndSaveUseThePicture() {
		assertWallpaperAndSaveWork(solveFirst(), R.id.show_image_set_wallpaper, R.id.show_image_save_image, "image1");
	}
}
