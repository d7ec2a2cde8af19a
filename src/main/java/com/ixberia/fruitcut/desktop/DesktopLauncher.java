/*
 * Opens the game in an 800x480 desktop window, the stage's own virtual size, with an ad service
 * that only logs the banner and interstitial requests.
 */
package com.ixberia.fruitcut.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixberia.fruitcut.FruitCut;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("FruitCut");
		config.setWindowedMode(800, 480);
		// GameScreen steps the world 1/60 s each frame.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new FruitCut(new AdServiceStandIn()), config);
	}
}
