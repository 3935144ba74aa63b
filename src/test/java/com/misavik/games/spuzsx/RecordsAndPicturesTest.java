/*
 * Robolectric tests of the My records list and the solved-pictures viewer. Puzzles are solved for
 * real through Home's Play, so the database holds rows written by the app itself. Native graphics
 * mode gives real bitmaps, so a displayed picture can be compared pixel by pixel with the asset or
 * the stored image. The wallpaper and save check is shared with SuccessScreenTest.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsAndPicturesTest {

	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	/** Plays the next puzzle from Home's Play to the end. */
	private void solveNext() {
		// Play picks the next unsolved puzzle, so two calls solve puzzles 1 and 2 in that order.
		home.findViewById(R.id.play_next).performClick();
		Boards.solve(Boards.open(shadowOf(home).getNextStartedActivity()));
	}

	private Activity open(int button) {
		home.findViewById(button).performClick();
		return Boards.open(shadowOf(home).getNextStartedActivity());
	}

	/** The texts and pictures a list row shows. */
	private static void collect(View view, List<String> texts, List<ImageView> images) {
		// Walks the row depth-first, adding each view before its children, so texts come back in
		// layout order.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ImageView)
			images.add((ImageView) view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts, images);
		}
	}

	private static void assertShows(Activity pictures, String imageName) {
		ImageView image = (ImageView) pictures.findViewById(R.id.view_all_image_view);
		// sameAs compares size, configuration and pixels, so the shown picture must match the
		// asset decoded afresh.
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap()
				.sameAs(new PuzzleUtil(pictures).getBitmapFromAsset(imageName + ".jpg")));
	}

	@Test
	public void myRecordsListsSolvedPuzzlesAndReopensOne() {
		solveNext();
		solveNext();
		PuzzleDTO second = new DatabaseUtil(home).getThisPuzzleDetails("2");
		ListView list = ((PuzzleHomeActivity) open(R.id.my_records)).getListView();
		assertEquals(2, list.getAdapter().getCount());
		List<String> texts = new ArrayList<String>();
		List<ImageView> images = new ArrayList<ImageView>();
		// Row 1 is the second row; the texts show it is puzzle 2, its number padded with three
		// spaces.
		collect(list.getAdapter().getView(1, null, list), texts, images);
		assertEquals(List.of("   2", "Best Moves :  " + second.getMoves(), "Time :  " + second.getTime(), "Times Played :  1"), texts);
		assertEquals(1, images.size());
		// The row's picture must equal the image the stored record returns.
		assertTrue(((BitmapDrawable) images.get(0).getDrawable()).getBitmap().sameAs(second.getImage()));

		// Clicking a row replays that puzzle with status C and its stored best moves.
		shadowOf(list).performItemClick(1);
		Intent replay = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ThreeMatrixActivity.class.getName(), replay.getComponent().getClassName());
		PuzzleDTO dto = (PuzzleDTO) replay.getSerializableExtra("PuzzleNow");
		assertEquals("image2", dto.getImageName());
		assertEquals("C", dto.getStatus());
		assertEquals(second.getMoves(), dto.getMoves());
	}

	@Test
	public void myRecordsWithNoneSaysYetToFinish() {
		Activity records = open(R.id.my_records);
		// The list's empty view carries the message and must be visible when nothing is solved.
		TextView empty = (TextView) records.findViewById(android.R.id.empty);
		assertEquals("You are yet to finish a puzzle", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void storeButtonOpensTheStorePage() {
		Activity records = open(R.id.my_records);
		// The button is found by its text; its intent is a VIEW of a market details link.
		Boards.clickButton(records, "More games");
		Intent store = shadowOf(records).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.puzzle.other", store.getDataString());
	}

	@Test
	public void viewPicturesPagesThroughSolvedOnes() {
		solveNext();
		solveNext();
		Activity pictures = open(R.id.view_pics);
		assertShows(pictures, "image1");
		// Previous at the first picture only toasts; Next past the last toasts and keeps the last
		// picture shown.
		pictures.findViewById(R.id.view_all_previous).performClick();
		assertEquals("You are at the begin", ShadowToast.getTextOfLatestToast());
		pictures.findViewById(R.id.view_all_next).performClick();
		assertShows(pictures, "image2");
		pictures.findViewById(R.id.view_all_next).performClick();
		assertEquals("No More Images", ShadowToast.getTextOfLatestToast());
		assertShows(pictures, "image2");
		pictures.findViewById(R.id.view_all_previous).performClick();
		assertShows(pictures, "image1");
	}

	@Test
	public void viewPicturesWallpaperAndSaveUseThePictureShown() {
		solveNext();
		solveNext();
		Activity pictures = open(R.id.view_pics);
		// Moves to the second picture first, so the shared check runs against image2 rather than
		// the one shown on opening.
		pictures.findViewById(R.id.view_all_next).performClick();
		SuccessScreenTest.assertWallpaperAndSaveWork(pictures, R.id.view_all_set_wallpaper, R.id.view_all_save_image, "image2");
	}
}
