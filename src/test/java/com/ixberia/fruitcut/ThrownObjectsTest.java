package com.ixberia.fruitcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.ixberia.fruitcut.screens.GameScreen;
import com.ixberia.fruitcut.utils.Constants;

/** Seed 0 makes a first wave of the chopper alone, seed 6 one of the chopper and a meat. */
public class ThrownObjectsTest extends HeadlessGame {

	/** Renders until the body is in view, at most five seconds. */
	private void untilInView(Body body) {
		for (int i = 0; i < 300 && body.getPosition().y < 3.5f; i++) {
			frames(1);
		}
		assertTrue(body.getPosition().y >= 3.5f);
	}

	/**
	 * Renders until a new wave is thrown, at most 100 seconds: a body pressed against a line by
	 * another can lose its speed and take a minute to fall out.
	 */
	private void untilNextWave() {
		for (int i = 0; i < 6000; i++) {
			frames(1);
			if (thrown().size > 0 && thrown().first().getPosition().y == 0.3f) {
				return;
			}
		}
		throw new AssertionError("no new wave");
	}

	@Test
	public void aWaveRisesTurningAndFallsOutBeforeTheNext() {
		startRound(Constants.EASY, 0);
		Body chopper = thrown(true);
		frames(1);
		assertEquals(4f, this.<Sprite>get("chopperS").getRotation(), 0);

		untilInView(chopper);
		untilNextWave();

		thrown(true);
		assertEquals(3, (int) get("healthScore"));
		assertEquals(GameState.RUNNING, GameScreen.gameState);
	}

	@Test
	public void slicingAMeatScoresAndLeavesBlood() {
		// A meat thrown from the chopper's own place flies inside it; touching there may hit either.
		do {
			startRound(Constants.EASY, 6);
		} while (thrown(false).getPosition().x == thrown(true).getPosition().x);
		Body meat = thrown(false), chopper = thrown(true);
		untilInView(meat);
		Vector2 where = new Vector2(meat.getPosition());
		slice(meat, where.cpy().sub(chopper.getPosition()).nor().scl(0.4f));
		frames(1);

		assertEquals(1, (int) get("score"));
		assertEquals(1, thrown().size);
		verify(this.<Sound>get("meatSliceSound")).play();
		assertEquals(where.x, this.<Sprite>get("blood1").getX(), 0.01f);
		assertEquals(where.y, this.<Sprite>get("blood1").getY(), 0.01f);
	}

	@Test
	public void eachMissedMeatCostsOneHealthUntilGameOver() {
		startRound(Constants.EASY, 6);
		untilNextWave();
		assertEquals(2, (int) get("healthScore"));

		for (int i = 0; i < 20000 && GameScreen.gameState == GameState.RUNNING; i++) {
			frames(1);
		}
		assertEquals(GameState.GAMEOVER, GameScreen.gameState);
		assertTrue((int) get("healthScore") <= 0);
	}

	@Test
	public void slicingTheChopperEndsTheRoundAMomentLater() throws InterruptedException {
		startRound(Constants.EASY, 0);
		Body chopper = thrown(true);
		untilInView(chopper);
		slice(chopper, Vector2.Zero);

		verify(this.<Sound>get("chopperSound")).play();
		assertEquals(GameState.RUNNING, GameScreen.gameState);
		Thread.sleep(600);
		assertEquals(GameState.GAMEOVER, GameScreen.gameState);
	}

	@Test
	public void theCeilingAndTheLinesAreNeverHit() {
		startRound(Constants.EASY, 0);
		int[][] points = {{0, 240}, {799, 240}, {400, 0}, {400, 240}};
		for (int[] p : points) {
			input.touchDown(p[0], p[1], 0, 0);
			input.touchDragged(p[0], p[1], 0);
			input.touchDragged(p[0], p[1], 0);
			input.touchDragged(p[0], p[1], 0);
		}
		frames(1);

		assertEquals(4, bodies().size);
		assertEquals(0, (int) get("score"));
		verify(this.<Sound>get("meatSliceSound"), never()).play();
		assertEquals(GameState.RUNNING, GameScreen.gameState);
	}

	@Test
	public void aMeatTouchedAsTheRoundEndsIsNotSlicedAfterIt() {
		startRound(Constants.EASY, 6);
		Body meat = thrown(false);
		untilInView(meat);
		dragOnto(meat, Vector2.Zero);
		GameScreen.gameState = GameState.GAMEOVER;
		frames(2);
		input.touchDragged(400, 400, 0);

		assertEquals(0, (int) get("score"));
	}
}
