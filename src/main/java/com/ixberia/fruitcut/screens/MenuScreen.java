/*
 * Shows the three level buttons, stacked in a table that fills a stage of the constants' virtual
 * size. Clicking one opens a GameScreen with that level's name as its screen data.
 */
package com.ixberia.fruitcut.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.ixberia.fruitcut.ui.CustomButton;
import com.ixberia.fruitcut.utils.Constants;

/** The home screen: one button for each level. */
public class MenuScreen extends ScreenAdapter {

	private Stage stage;

	@Override
	public void show() {
		stage = new Stage(new FillViewport(Constants.virtualWidth,
				Constants.virtualHeight));
		Table table = new Table();
		table.setFillParent(true);
		table.add(new CustomButton(Constants.EASY)).pad(10).row();
		table.add(new CustomButton(Constants.MEDIUM)).pad(10).row();
		table.add(new CustomButton(Constants.HARD)).pad(10);
		stage.addActor(table);
		// Without this the buttons get no touches; each show() builds a new stage and replaces the
		// previous processor.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera, so the table stays centred after a resize.
		stage.getViewport().update(width, height, true);
	}
}
