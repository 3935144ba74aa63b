package com.misavik.games.spuzsx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Test helper: opens puzzle boards as the app does and plays them with real touch events. */
class Boards {

	/** The intent the app builds for a puzzle, as Home's Play and My records do. */
	static Intent puzzleIntent(Activity from, PuzzleDTO dto) {
		// The target activity comes from dto.getPuzzleClass(), so the dto has to go through
		// deriveTarget first.
		dto = new PuzzleUtil(from.getApplicationContext()).deriveTarget(dto);
		Intent intent = new Intent(from.getApplicationContext(), dto.getPuzzleClass());
		intent.putExtra("PuzzleNow", dto);
		return intent;
	}

	static PuzzleDTO newPuzzle(int number) {
		PuzzleDTO dto = new PuzzleDTO();
		dto.setImageNumber(String.valueOf(number));
		dto.setImageName("image" + number);
		dto.setStatus("P");
		dto.setMoves("0");
		dto.setTime("0");
		dto.setPlayedTimes("0");
		return dto;
	}

	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A header view's text, e.g. header(grid, "move_count_view"). */
	static String header(Activity grid, String view) {
		// Sizes 3 to 6 map to id prefixes, e.g. a 4 grid reads "four_dim_move_count_view".
		String prefix = new String[] {"three", "four", "five", "six"}[size(grid) - 3];
		return ((TextView) grid.findViewById(grid.getResources().getIdentifier(prefix + "_dim_" + view, "id",
				grid.getPackageName()))).getText().toString();
	}

	/** Clicks the button that shows this word. */
	static void clickButton(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Stores a solved puzzle and returns the intent My records builds for it. */
	static Intent record(Activity from, int number, String moves, String time) {
		PuzzleDTO solved = newPuzzle(number);
		solved.setMoves(moves);
		solved.setTime(time);
		solved.setPlayedTimes("2");
		DatabaseUtil databaseUtil = new DatabaseUtil(from.getApplicationContext());
		databaseUtil.insertUpdatePuzzleData(solved);
		return puzzleIntent(from, new PuzzleDTO(databaseUtil.getThisPuzzleDetails(String.valueOf(number))));
	}

	static int size(Activity grid) {
		// Any grid that isn't 3, 4 or 5 counts as 6.
		return grid instanceof ThreeMatrixActivity ? 3 : grid instanceof FourMatrixActivity ? 4
				: grid instanceof FiveMatrixActivity ? 5 : 6;
	}

	static RelativeLayout board(Activity grid) {
		// All tiles share this RelativeLayout; touch events are dispatched to it.
		return (RelativeLayout) ((ImageView) tiles(grid)[0]).getParent();
	}

	static View[] tiles(Activity grid) {
		String prefix = new String[] {"three", "four", "five", "six"}[size(grid) - 3];
		int n = size(grid) * size(grid);
		View[] tiles = new View[n];
		for (int i = 0; i < n; i++) {
			// Ids count from 1: tile i is "<prefix>_dim_image_<i+1>".
			tiles[i] = grid.findViewById(grid.getResources().getIdentifier(prefix + "_dim_image_" + (i + 1), "id",
					grid.getPackageName()));
		}
		return tiles;
	}

	/** The slot (0-based, row-major) a tile sits in, from its margins. */
	static int slot(Activity grid, View tile) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tile.getLayoutParams();
		// Tiles are square and placed by margins. E.g. width 100, top 200, left 300 on a 4 grid: 2
		// * 4 + 3 = 11.
		return params.topMargin / params.width * size(grid) + params.leftMargin / params.width;
	}

	/** The slice (0-based) a tile shows. */
	@SuppressWarnings("unchecked")
	static int slice(Activity grid, View tile) {
		try {
			// setAccessible isn't called, so imageList must be reachable from this package. Its
			// index is the slice number; a bitmap not in it gives -1.
			List<Bitmap> slices = (List<Bitmap>) grid.getClass().getDeclaredField("imageList").get(grid);
			return slices.indexOf(((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static View tileAt(Activity grid, int slot) {
		for (View tile : tiles(grid)) {
			if (slot(grid, tile) == slot)
				return tile;
		}
		throw new AssertionError("no tile in slot " + slot);
	}

	/** DOWN on the tile, then MOVE and UP on the board at (x, y), as a finger does. */
	static void drag(Activity grid, View tile, int x, int y) {
		// Idling first lets layout run, so getLeft and getWidth hold real values.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout board = board(grid);
		int half = tile.getWidth() / 2;
		long now = SystemClock.uptimeMillis();
		// Coordinates are relative to the board; DOWN lands on the tile's centre.
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tile.getLeft() + half, tile.getTop() + half, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the UP posted before the caller checks the board.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	static void dragOnto(Activity grid, View tile, View target) {
		drag(grid, tile, target.getLeft() + target.getWidth() / 2, target.getTop() + target.getHeight() / 2);
	}

	/** Puts every slice into its own slot; returns the moves made. */
	static int solve(Activity grid) {
		int moves = 0;
		int n = size(grid) * size(grid);
		// Stops early once the last swap has finished the grid.
		for (int slot = 0; slot < n && !grid.isFinishing(); slot++) {
			// Slots are filled in order: the tile showing this slot's slice is swapped onto
			// whatever sits there, one move per drag.
			View target = tileAt(grid, slot);
			for (View tile : tiles(grid)) {
				if (slice(grid, tile) == slot && tile != target) {
					dragOnto(grid, tile, target);
					moves++;
				}
			}
		}
		return moves;
	}
}
