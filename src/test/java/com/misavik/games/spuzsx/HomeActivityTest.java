package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void playOpensFirstPuzzle() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.play_next).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ThreeMatrixActivity.class.getName(), next.getComponent().getClassName());
		PuzzleDTO dto = (PuzzleDTO) next.getSerializableExtra("PuzzleNow");
		assertEquals("image1", dto.getImageName());
		ThreeMatrixActivity grid = Robolectric.buildActivity(ThreeMatrixActivity.class, next).setup().get();
		assertEquals("Puzzle : 1", grid.puzzleNumberView.getText().toString());
	}
}
