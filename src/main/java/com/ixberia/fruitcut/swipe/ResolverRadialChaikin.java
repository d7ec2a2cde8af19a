package com.ixberia.fruitcut.swipe;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Simplifies the swipe by radial distance, dropping each point that lies too close to the last
 * one kept, then smooths it by Chaikin corner cutting. Both ends of the path stay where they are.
 */
public class ResolverRadialChaikin implements SwipeResolver {

	private static final float TOLERANCE = 25f;
	private static final int ITERATIONS = 2;

	private Array<Vector2> tmp = new Array<Vector2>(Vector2.class);

	@Override
	public void resolve(Array<Vector2> input, Array<Vector2> output) {
		output.clear();
		if (input.size == 0) {
			return;
		}

		output.add(input.first());
		for (int i = 1; i < input.size; i++) {
			Vector2 p = input.get(i);
			if (i == input.size - 1 || p.dst2(output.peek()) >= TOLERANCE * TOLERANCE) {
				output.add(p);
			}
		}
		if (output.size < 3) {
			return;
		}

		// Each pass replaces every segment by the points at a quarter and three quarters of it.
		for (int n = 0; n < ITERATIONS; n++) {
			tmp.clear();
			tmp.addAll(output);
			output.clear();
			output.add(tmp.first());
			for (int i = 0; i < tmp.size - 1; i++) {
				Vector2 a = tmp.get(i), b = tmp.get(i + 1);
				output.add(new Vector2(a).lerp(b, 0.25f));
				output.add(new Vector2(a).lerp(b, 0.75f));
			}
			output.add(tmp.peek());
		}
	}
}
