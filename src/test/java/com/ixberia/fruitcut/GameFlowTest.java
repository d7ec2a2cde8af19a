/*
 * Drives the game through button clicks and rendered frames on the headless harness. It checks the
 * menu, the start of a round at each level, game over with its buttons, score and ads, and the two
 * ways out: play again and home.
 */
package com.ixberia.fruitcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.ixberia.fruitcut.helpers.AssetsLoader;
import com.ixberia.fruitcut.screens.GameScreen;
import com.ixberia.fruitcut.screens.MenuScreen;
import com.ixberia.fruitcut.utils.Constants;

public class GameFlowTest extends HeadlessGame {

	@Test
	public void startShowsTheThreeLevels() {
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertTrue(shown(Constants.EASY) && shown(Constants.MEDIUM) && shown(Constants.HARD));
	}

	@Test
	public void aLevelStartsARoundThrowingAtItsStrength() {
		click(Constants.MEDIUM);

		assertEquals(GameState.RUNNING, GameScreen.gameState);
		verify(ads).showAds(1);
		// A round's first wave holds one to six bodies.
		int count = thrown().size;
		assertTrue(count >= 1 && count <= 6);
		for (Body body : thrown()) {
			// Velocity times mass gives back the launch impulse; the margins absorb float rounding
			// around MEDIUM's 4 to 5.
			float impulse = body.getLinearVelocity().y * body.getMass();
			assertTrue(impulse > 3.99f && impulse < 5.01f);
		}
	}

	@Test
	public void eachLevelSetsItsImpulseRange() {
		String[] levels = {Constants.EASY, Constants.MEDIUM, Constants.HARD};
		int[][] ranges = {{3, 3}, {4, 5}, {5, 7}};
		for (int i = 0; i < levels.length; i++) {
			startRound(levels[i], 0);
			// The top impulse is lowest + spread - 1, so HARD expects minImpulseY 5 with spread 3,
			// giving 5 to 7.
			int spread = get("impulseYSpread"), lowest = get("minImpulseY");
			assertEquals(ranges[i][0], lowest);
			assertEquals(ranges[i][1], lowest + spread - 1);
		}
	}

	@Test
	public void gameOverClearsTheThrowsAndShowsButtonsScoreAndOneInterstitial() {
		click(Constants.EASY);
		// Thirty frames let the wave rise before the round is ended by hand, and ten more let the
		// screen react.
		frames(30);
		GameScreen.gameState = GameState.GAMEOVER;
		frames(10);

		assertEquals(0, thrown().size);
		// Only the ceiling and the two side lines remain.
		assertEquals(3, bodies().size);
		assertTrue(shown(Constants.HOME) && shown(Constants.PLAYAGAIN));
		// The score is drawn at 800/1.67 by 480/1.8, about 479 by 267 in stage units.
		verify(AssetsLoader.scoreText, atLeastOnce()).draw(any(Batch.class), eq("0"),
				eq(800 / 1.67f), eq(480 / 1.8f));
		// Exactly once, despite ten frames in the game-over state.
		verify(ads).showOrLoadInterstital();
		verify(ads, atLeastOnce()).showAds(0);
	}

	@Test
	public void playAgainResetsAndThrowsTheChopperFirst() {
		click(Constants.EASY);
		set(screen(), "score", 5);
		set(screen(), "healthScore", 1);
		GameScreen.gameState = GameState.GAMEOVER;
		frames(2);
		click(Constants.PLAYAGAIN);
		frames(2);

		assertEquals(GameState.RUNNING, GameScreen.gameState);
		assertEquals(0, (int) get("score"));
		assertEquals(3, (int) get("healthScore"));
		assertFalse(shown(Constants.HOME) || shown(Constants.PLAYAGAIN));
		// Once for the first start and once for the new round.
		verify(ads, times(2)).showAds(1);
		// Fails with an AssertionError unless the new round's thrown bodies include the chopper.
		thrown(true);
	}

	@Test
	public void homeLeadsBackToTheLevelsAndANewRoundRuns() {
		click(Constants.EASY);
		GameScreen.gameState = GameState.GAMEOVER;
		frames(2);
		click(Constants.HOME);
		// The menu comes back, and a HARD round started from it then runs and throws.
		assertTrue(game.getScreen() instanceof MenuScreen);
		frames(1);
		click(Constants.HARD);
		frames(1);

		assertEquals(GameState.RUNNING, GameScreen.gameState);
		assertTrue(thrown().size > 0);
	}
}
