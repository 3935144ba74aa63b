/*
 * Robolectric tests of the jokes screen reached from Home: paging with the next and previous
 * buttons and with horizontal swipes, wrapping at both ends, sharing the joke shown, and the joke
 * a later visit opens at. The four constants are the texts of the first, second, third and last
 * jokes the screen is expected to show. Each test opens the screen through Home's button, so it
 * gets the same intent Home sends.
 */
package com.misavik.games.spuzsx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JokesTest {

	private static final String FIRST = "I asked the librarian for a book about paranoia. She whispered: \"It's right behind you.\"";
	private static final String SECOND = "My calendar and I are not speaking. Its days are numbered.";
	private static final String THIRD = "The puzzle box said \"3 to 5 years\". I finished it in two weeks and felt like a genius.";
	private static final String LAST = "I told my plant a secret. Now it keeps rooting for me.";

	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	/**
	 * Returns the controller rather than the activity so a test can also drive pause, stop and
	 * destroy.
	 */
	private ActivityController<AllJokesActivity> openJokes() {
		home.findViewById(R.id.adult_jokes).performClick();
		return Robolectric.buildActivity(AllJokesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	private static String shown(AllJokesActivity jokes) {
		return ((TextView) jokes.findViewById(R.id.all_jokes_content)).getText().toString();
	}

	/**
	 * A DOWN, a MOVE halfway and an UP at y 100, 20 ms apart; fromX above toX is a leftward swipe,
	 * e.g. 280 to 20 moves 260 pixels left.
	 */
	private static void swipe(AllJokesActivity jokes, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		jokes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		jokes.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		jokes.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void buttonsPageThroughAndWrapAtBothEnds() {
		AllJokesActivity jokes = openJokes().get();
		assertEquals(FIRST, shown(jokes));
		jokes.findViewById(R.id.all_jokes_next).performClick();
		assertEquals(SECOND, shown(jokes));
		// Two presses from the second joke: one back to the first, one wrapping round to the last.
		jokes.findViewById(R.id.all_jokes_previous).performClick();
		jokes.findViewById(R.id.all_jokes_previous).performClick();
		assertEquals(LAST, shown(jokes));
		// Next from the last joke wraps to the first.
		jokes.findViewById(R.id.all_jokes_next).performClick();
		assertEquals(FIRST, shown(jokes));
	}

	@Test
	public void swipesPageTheSameWay() {
		AllJokesActivity jokes = openJokes().get();
		// A right-to-left swipe pages like Next, a left-to-right one like Previous.
		swipe(jokes, 280, 20);
		assertEquals(SECOND, shown(jokes));
		swipe(jokes, 20, 280);
		swipe(jokes, 20, 280);
		assertEquals(LAST, shown(jokes));
		swipe(jokes, 280, 20);
		assertEquals(FIRST, shown(jokes));
	}

	@Test
	public void shareSendsTheJokeShownAsText() {
		AllJokesActivity jokes = openJokes().get();
		jokes.findViewById(R.id.all_jokes_next).performClick();
		jokes.findViewById(R.id.all_jokes_share).performClick();
		// Share starts a chooser that wraps the send intent, so the send is read from the
		// chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(jokes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(SECOND, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void comingBackOpensAtTheJokeLastShownButTheLastJokeAsTheFirst() {
		ActivityController<AllJokesActivity> visit = openJokes();
		visit.get().findViewById(R.id.all_jokes_next).performClick();
		visit.get().findViewById(R.id.all_jokes_next).performClick();
		// Two Next presses leave the screen on the third joke when it is destroyed, and the next
		// visit opens there.
		visit.pause().stop().destroy();
		visit = openJokes();
		assertEquals(THIRD, shown(visit.get()));
		visit.get().findViewById(R.id.all_jokes_next).performClick();
		visit.get().findViewById(R.id.all_jokes_next).performClick();
		assertEquals(LAST, shown(visit.get()));
		visit.pause().stop().destroy();
		// Leaving on the last joke makes the next visit open at the first, as if Next had wrapped.
		assertEquals(FIRST, shown(openJokes().get()));
	}
}
