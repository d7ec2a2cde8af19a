/*
 * The phases of a round, held in GameScreen.gameState and set by buttons.
 */
package com.ixberia.fruitcut;

public enum GameState {
	RUNNING, GAMEOVER, PLAYAGAIN
}
