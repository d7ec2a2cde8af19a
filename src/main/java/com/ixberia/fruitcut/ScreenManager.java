package com.ixberia.fruitcut;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Switches the game's screens. data1 is handed to the next screen, which reads it in show(): for
 * GameScreen it is the chosen level.
 */
public class ScreenManager {

	private static ScreenManager instance;
	private Game game;
	private Object data1;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void initialize(Game game) {
		this.game = game;
	}

	public void show(Screen screen, Object data1) {
		this.data1 = data1;
		game.setScreen(screen);
	}

	public Object getData1() {
		return data1;
	}
}
