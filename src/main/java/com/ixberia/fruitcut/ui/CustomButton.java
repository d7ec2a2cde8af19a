package com.ixberia.fruitcut.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixberia.fruitcut.FruitCut;
import com.ixberia.fruitcut.GameState;
import com.ixberia.fruitcut.ScreenManager;
import com.ixberia.fruitcut.helpers.AssetsLoader;
import com.ixberia.fruitcut.screens.GameScreen;
import com.ixberia.fruitcut.screens.MenuScreen;
import com.ixberia.fruitcut.utils.Constants;

/**
 * A text button that acts by its name: PLAYAGAIN starts a new round on the game screen, HOME
 * goes back to the menu, and a level name starts a game screen at that level.
 */
public class CustomButton extends TextButton {

	public CustomButton(final String name) {
		super(name, new TextButtonStyle(null, null, null, AssetsLoader.scoreText));

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (name.equals(Constants.PLAYAGAIN)) {
					GameScreen.gameState = GameState.PLAYAGAIN;
				} else if (name.equals(Constants.HOME)) {
					ScreenManager.getInstance().show(new MenuScreen(), null);
				} else {
					ScreenManager.getInstance().show(
							new GameScreen(10, FruitCut.actionResolver), name);
				}
			}
		});
	}
}
