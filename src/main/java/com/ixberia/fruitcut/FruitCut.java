/*
 * Starts the game by storing the ad service statically for screens, loading the assets, then
 * opening the level menu.
 */
package com.ixberia.fruitcut;

import com.badlogic.gdx.Game;
import com.ixberia.fruitcut.helpers.AssetsLoader;
import com.ixberia.fruitcut.screens.MenuScreen;

public class FruitCut extends Game {

	public static ActionResolver actionResolver;

	public FruitCut(ActionResolver actionResolver) {
		FruitCut.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		// Must run first, because the menu's buttons take their font from AssetsLoader.scoreText.
		AssetsLoader.load();
		ScreenManager.getInstance().initialize(this);
		ScreenManager.getInstance().show(new MenuScreen(), null);
	}
}
