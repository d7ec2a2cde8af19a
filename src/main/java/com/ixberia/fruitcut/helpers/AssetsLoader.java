/*
 * Loads every texture and the score font into static fields that screens read directly. load()
 * must run inside the running application before any screen is built, since a Texture needs the GL
 * context.
 */
package com.ixberia.fruitcut.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class AssetsLoader {

	public static Texture chopper, meat, meat1, meat2, meat3, meat4, meat5, meat6,
			blood, healtBar, background, gameOver, manImage;
	public static BitmapFont scoreText;

	public static void load() {
		chopper = loadTexture("chopper.png");
		meat = loadTexture("meat.png");
		meat1 = loadTexture("meat1.png");
		meat2 = loadTexture("meat2.png");
		meat3 = loadTexture("meat3.png");
		meat4 = loadTexture("meat4.png");
		meat5 = loadTexture("meat5.png");
		meat6 = loadTexture("meat6.png");
		blood = loadTexture("blood.png");
		healtBar = loadTexture("health.png");
		background = loadTexture("background.png");
		gameOver = loadTexture("gameover.png");
		manImage = loadTexture("man.png");

		// Scale 2 doubles the default font's glyphs; this one font serves as both the button text
		// and the score text.
		scoreText = new BitmapFont();
		scoreText.getData().setScale(2);
	}

	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	public static Sound loadSound(String file) {
		return Gdx.audio.newSound(Gdx.files.internal(file));
	}
}
