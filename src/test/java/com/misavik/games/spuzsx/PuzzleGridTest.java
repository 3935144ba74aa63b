/*
 * Robolectric tests of the four puzzle grid screens, played through the Boards helpers with real
 * touch events. Puzzles 1, 3, 8 and 20 open the three- to six-wide grids in that order. Tests
 * cover the shuffled start, the header's puzzle number, move count and timer, dragging, restart,
 * stopping the clock, and what solving saves. Time moves only when tick advances the main looper,
 * so timer texts can be checked exactly.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGridTest {

	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	private DatabaseUtil databaseUtil = new DatabaseUtil(home);

	/**
	 * Advances the main looper by whole seconds so queued timer messages run as if that time had
	 * passed.
	 */
	private static void tick(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void eachGridOpensShuffledWithHeaderAndTicking() {
		home.findViewById(R.id.play_next).performClick();
		Intent fromPlay = shadowOf(home).getNextStartedActivity();
		// Puzzle 1 comes from Home's Play and the others from the intent the app builds, so both
		// ways in are covered.
		int[] numbers = {1, 3, 8, 20};
		Class<?>[] grids = {ThreeMatrixActivity.class, FourMatrixActivity.class, FiveMatrixActivity.class, SixMatrixActivity.class};
		for (int i = 0; i < numbers.length; i++) {
			Activity grid = Boards.open(i == 0 ? fromPlay : Boards.puzzleIntent(home, Boards.newPuzzle(numbers[i])));
			assertEquals(grids[i], grid.getClass());
			assertEquals("Puzzle : " + numbers[i], Boards.header(grid, "puzzle_number_view"));
			assertEquals("Moves : 0", Boards.header(grid, "move_count_view"));
			assertEquals("Time : 0 : 1", Boards.header(grid, "timer_view"));
			Set<Integer> slices = new HashSet<Integer>();
			Set<Integer> slots = new HashSet<Integer>();
			int inPlace = 0;
			for (View tile : Boards.tiles(grid)) {
				slices.add(Boards.slice(grid, tile));
				slots.add(Boards.slot(grid, tile));
				if (Boards.slice(grid, tile) == Boards.slot(grid, tile))
					inPlace++;
			}
			int n = Boards.tiles(grid).length;
			// As many distinct slices and distinct slots as tiles means each tile shows its own
			// slice in its own slot; -1 would mean a drawable not found in imageList.
			assertEquals(n, slices.size());
			assertFalse(slices.contains(-1));
			assertEquals(n, slots.size());
			// At least one tile out of place, so the board opens unsolved.
			assertNotEquals(n, inPlace);
			// The timer reads 0 : 1 on opening and gains one per second, so two seconds give 0 :
			// 3.
			tick(2);
			assertEquals("Time : 0 : 3", Boards.header(grid, "timer_view"));
		}
	}

	@Test
	public void dragSwapsTwoTilesAndCountsAMove() {
		Activity grid = Boards.open(Boards.puzzleIntent(home, Boards.newPuzzle(2)));
		View first = Boards.tileAt(grid, 0);
		View fifth = Boards.tileAt(grid, 4);
		Boards.dragOnto(grid, first, fifth);
		assertEquals(4, Boards.slot(grid, first));
		assertEquals(0, Boards.slot(grid, fifth));
		assertEquals("Moves : 1", Boards.header(grid, "move_count_view"));
	}

	@Test
	public void leavingAGridStopsItsClock() throws Exception {
		for (int number : new int[] {1, 3, 8, 20}) {
			Intent intent = Boards.puzzleIntent(home, Boards.newPuzzle(number));
			ActivityController<? extends Activity> grid = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			grid.pause().stop().destroy();
			// Read by reflection; no pending message 0 after destroy means no further tick is
			// queued.
			Field clock = grid.get().getClass().getDeclaredField("timerHandler");
			clock.setAccessible(true);
			assertFalse(((Handler) clock.get(grid.get())).hasMessages(0));
		}
	}

	@Test
	public void dropOverNoTilePutsItBack() {
		Activity grid = Boards.open(Boards.puzzleIntent(home, Boards.newPuzzle(2)));
		View first = Boards.tileAt(grid, 0);
		// Puzzle 2 is a three-wide grid, so x 10 and three tile heights plus 20 lands below the
		// board's last row, over no tile.
		Boards.drag(grid, first, 10, first.getHeight() * 3 + 20);
		assertEquals(0, Boards.slot(grid, first));
		assertEquals("Moves : 0", Boards.header(grid, "move_count_view"));
	}

	@Test
	public void restartResetsMovesAndTimer() {
		Activity grid = Boards.open(Boards.puzzleIntent(home, Boards.newPuzzle(2)));
		// One swap and five seconds move both counters off their start values, giving restart
		// something to reset.
		Boards.dragOnto(grid, Boards.tileAt(grid, 0), Boards.tileAt(grid, 1));
		tick(5);
		assertEquals("Time : 0 : 6", Boards.header(grid, "timer_view"));
		Boards.clickButton(grid, "Restart");
		assertEquals("Moves : 0", Boards.header(grid, "move_count_view"));
		assertEquals("Time : 0 : 1", Boards.header(grid, "timer_view"));
		tick(1);
		assertEquals("Time : 0 : 2", Boards.header(grid, "timer_view"));
	}

	@Test
	public void solvingEachGridSavesANewRowAndOpensSuccess() {
		int[] numbers = {1, 3, 8, 20};
		for (int i = 0; i < numbers.length; i++) {
			Activity grid = Boards.open(Boards.puzzleIntent(home, Boards.newPuzzle(numbers[i])));
			// Sixty-one seconds first so the saved time starts with '1 : ', minutes before
			// seconds.
			tick(61);
			int moves = Boards.solve(grid);
			// solve stops once the grid finishes, and its count includes only the drags it made.
			assertTrue(grid.isFinishing());
			Intent success = shadowOf(grid).getNextStartedActivity();
			assertEquals(ShowSuccessImageActivity.class.getName(), success.getComponent().getClassName());
			PuzzleDTO result = (PuzzleDTO) success.getSerializableExtra("PuzzleNow");
			assertEquals(String.valueOf(moves), result.getMoves());
			assertEquals("Time : " + result.getTime(), Boards.header(grid, "timer_view"));
			assertTrue(result.getTime().startsWith("1 : "));
			assertTrue(result.isNewRecord());
			// Each solved puzzle adds a row, so after grid i (0-based) the count is i + 1.
			assertEquals(i + 1, databaseUtil.getCompletedCount());
			PuzzleDTO stored = databaseUtil.getThisPuzzleDetails(String.valueOf(numbers[i]));
			assertEquals(String.valueOf(moves), stored.getMoves());
			assertEquals(result.getTime(), stored.getTime());
			assertEquals("1", stored.getPlayedTimes());
		}
	}

	/** Plays a stored record (50 s, 10 moves, played twice) to the end with the given moves at 0 : 1. */
	private boolean finish(int number, String storedTime, int moves) throws Exception {
		// The stored record has 10 moves, the given time and two plays; the move field is then
		// forced and updateDatabaseOnSuccess called directly with the clock still at 0 : 1.
		Activity grid = Boards.open(Boards.record(home, number, "10", storedTime));
		grid.getClass().getDeclaredField("move").setInt(grid, moves);
		grid.getClass().getMethod("updateDatabaseOnSuccess").invoke(grid);
		return grid.getClass().getDeclaredField("newRecord").getBoolean(grid);
	}

	private void assertStored(int number, String moves, String time) {
		PuzzleDTO stored = databaseUtil.getThisPuzzleDetails(String.valueOf(number));
		assertEquals(moves, stored.getMoves());
		assertEquals(time, stored.getTime());
		// Played count 3 is the stored 2 plus this finish; resetAllPuzzle clears the row so the
		// next case starts from a fresh record.
		assertEquals("3", stored.getPlayedTimes());
		databaseUtil.resetAllPuzzle();
	}

	@Test
	public void recordRulesForASolvedPuzzle() throws Exception {
		for (int number : new int[] {2, 6, 15, 31}) {
			// Fewer moves beat the record, and the new time 0 : 1 is stored with them.
			assertTrue(finish(number, "0 : 50", 9));
			assertStored(number, "9", "0 : 1");
			// Equal moves with a faster time, 0 : 1 against 0 : 50, still make a new record.
			assertTrue(finish(number, "0 : 50", 10));
			assertStored(number, "10", "0 : 1");
			// Equal moves and equal time are no new record.
			assertFalse(finish(number, "0 : 1", 10));
			assertStored(number, "10", "0 : 1");
			// More moves are no record even with a faster time, and the old 10 moves and 0 : 50
			// stay.
			assertFalse(finish(number, "0 : 50", 11));
			assertStored(number, "10", "0 : 50");
		}
	}
}
