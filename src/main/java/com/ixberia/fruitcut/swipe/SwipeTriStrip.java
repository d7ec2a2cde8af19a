package com.ixberia.fruitcut.swipe;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Draws a swipe path as a triangle strip: thickness wide at the finger (index 0), narrowing to a
 * point at the tail. It samples the texture bound before draw(), from one side of the strip to
 * the other.
 */
public class SwipeTriStrip {

	public float thickness;
	public Color color;

	private ImmediateModeRenderer20 gl20 = new ImmediateModeRenderer20(false, true, 1);
	private FloatArray vertices = new FloatArray();
	private Vector2 perp = new Vector2();

	public void update(Array<Vector2> path) {
		vertices.clear();
		if (path.size < 2) {
			return;
		}
		for (int i = 0; i < path.size; i++) {
			Vector2 p = path.get(i);
			Vector2 before = path.get(Math.max(i - 1, 0));
			Vector2 after = path.get(Math.min(i + 1, path.size - 1));
			float half = thickness / 2 * (1 - i / (float) (path.size - 1));
			perp.set(before.y - after.y, after.x - before.x).nor().scl(half);
			vertices.add(p.x + perp.x, p.y + perp.y, p.x - perp.x, p.y - perp.y);
		}
	}

	public void draw(Camera camera) {
		if (vertices.size == 0) {
			return;
		}
		gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
		for (int i = 0; i < vertices.size; i += 2) {
			gl20.color(color);
			gl20.texCoord(i / 2 % 2, 0.5f);
			gl20.vertex(vertices.get(i), vertices.get(i + 1), 0);
		}
		gl20.end();
	}

	public void dispose() {
		gl20.dispose();
	}
}
