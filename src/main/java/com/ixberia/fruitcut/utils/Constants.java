package com.ixberia.fruitcut.utils;

public class Constants {

	// Level names: the level buttons show them and GameScreen compares its screen data with them.
	public static final String EASY = "EASY", MEDIUM = "MEDIUM", HARD = "HARD";
	// Button names of the game-over view.
	public static final String HOME = "HOME", PLAYAGAIN = "PLAY AGAIN";

	// The stage's size in its own units.
	public static final float virtualWidth = 800, virtualHeight = 480;
	// The physics camera's view in metres, as large as the background.
	public static final float widthMeters = 9.4f, heightMeters = 5.6f;
}
