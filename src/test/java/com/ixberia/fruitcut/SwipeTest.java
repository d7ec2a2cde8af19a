/*
 * Checks how drags become input points and a drawn path, and tests the two helpers behind the
 * path, FixedList and ResolverRadialChaikin.
 */
package com.ixberia.fruitcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ixberia.fruitcut.swipe.FixedList;
import com.ixberia.fruitcut.swipe.ResolverRadialChaikin;
import com.ixberia.fruitcut.utils.Constants;

public class SwipeTest extends HeadlessGame {

	@Test
	public void dragDrawsATrailFromTheFingerThatGoesOnRelease() {
		click(Constants.EASY);
		input.touchDown(100, 300, 0, 0);
		// Fifteen drags 30 px apart with one frame each; the screen was built with 10, and its
		// input keeps only the newest ten.
		for (int x = 130; x <= 550; x += 30) {
			input.touchDragged(x, 300, 0);
			frames(1);
		}

		assertEquals(10, screen().input().size);
		// The stage is 480 high, so screen y 300 becomes 180; the path starts at the newest point,
		// under the finger.
		assertEquals(new Vector2(550, 180), screen().path().first());
		// The tenth-newest drag is at x 280, that is 550 - 9 * 30.
		assertEquals(new Vector2(280, 180), screen().path().peek());
		input.touchUp(550, 300, 0, 0);
		assertEquals(0, screen().path().size);
	}

	@Test
	public void aDragPointNeedsInitialDistanceFirstThenMinDistance() {
		click(Constants.EASY);
		input.touchDown(100, 100, 0, 0);
		int[] xs = {105, 115, 130, 140};
		// These are the expected input sizes after each drag in turn; the drag to 130 adds no
		// point, while the drag to 140 does.
		int[] sizes = {1, 2, 2, 3};
		for (int i = 0; i < xs.length; i++) {
			input.touchDragged(xs[i], 100, 0);
			assertEquals(sizes[i], screen().input().size);
		}
	}

	@Test
	public void fixedListKeepsTheNewestFirstUpToItsCapacity() {
		FixedList<Integer> list = new FixedList<Integer>(3, Integer.class);
		for (int i = 1; i <= 5; i++) {
			list.insert(i);
		}
		// With capacity 3 and items 1 to 5, each insert goes first and drops the last item,
		// leaving 5, 4, 3.
		assertEquals(new Array<Integer>(new Integer[] {5, 4, 3}), list);
	}

	@Test
	public void resolverDropsClosePointsAndCutsCornersKeepingTheEnds() {
		ResolverRadialChaikin resolver = new ResolverRadialChaikin();
		// The output starts non-empty to show that resolve clears it first.
		Array<Vector2> output = Array.with(new Vector2(1, 1));

		resolver.resolve(new Array<Vector2>(), output);
		assertEquals(0, output.size);

		resolver.resolve(Array.with(new Vector2(0, 0), new Vector2(10, 0), new Vector2(100, 0)), output);
		// (10,0) lies within 25 of the start and is dropped, and fewer than three points skip
		// smoothing.
		assertEquals(Array.with(new Vector2(0, 0), new Vector2(100, 0)), output);

		resolver.resolve(Array.with(new Vector2(0, 0), new Vector2(100, 0), new Vector2(100, 100)), output);
		assertEquals(new Vector2(0, 0), output.first());
		assertEquals(new Vector2(100, 100), output.peek());
		// Two corner-cutting passes remove the corner point while both ends stay fixed.
		assertFalse(output.contains(new Vector2(100, 0), false));
	}
}
