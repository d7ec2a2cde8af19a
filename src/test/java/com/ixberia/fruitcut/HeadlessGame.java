package com.ixberia.fruitcut;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Random;

import org.junit.Before;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.ixberia.fruitcut.helpers.AssetsLoader;
import com.ixberia.fruitcut.screens.GameScreen;
import com.ixberia.fruitcut.ui.CustomButton;

/**
 * Runs the game without a window, on the headless backend with a mocked GL, an 800x480 window
 * and mocked sounds. Tests render frames and send input to the processor the game sets, as the
 * desktop backend would.
 */
public abstract class HeadlessGame {

	private static HeadlessApplication app;
	protected ActionResolver ads = mock(ActionResolver.class);
	protected FruitCut game;
	protected InputProcessor input;

	@Before
	public void startGame() {
		if (app == null) {
			app = new HeadlessApplication(new ApplicationAdapter() {
			});
			GL20 gl = mock(GL20.class, withSettings().stubOnly());
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			Answer<Void> ok = call -> {
				call.getArgument(2, IntBuffer.class).put(0, 1);
				return null;
			};
			doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.graphics = mock(Graphics.class, withSettings().stubOnly());
			when(Gdx.graphics.getWidth()).thenReturn(800);
			when(Gdx.graphics.getHeight()).thenReturn(480);
			when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		}
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		doAnswer(call -> input = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		game = new FruitCut(ads);
		game.create();
		AssetsLoader.scoreText = spy(AssetsLoader.scoreText);
		frames(1);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	/** Starts a round as a level button does, with the wave sizes drawn from a seeded Random. */
	protected void startRound(String level, long seed) {
		GameScreen screen = new GameScreen(10, ads);
		set(screen, "random", new Random(seed));
		ScreenManager.getInstance().show(screen, level);
	}

	/** Whether a touch at the centre of the button with this name reaches it. */
	protected boolean shown(String name) {
		Actor hit = stage().hit(centre(name).x, centre(name).y, true);
		return hit != null && hit.isDescendantOf(button(name));
	}

	protected void click(String name) {
		assertTrue(name, shown(name));
		Vector2 p = stage().stageToScreenCoordinates(centre(name));
		input.touchDown((int) p.x, (int) p.y, 0, 0);
		input.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	private CustomButton button(String name) {
		for (Actor actor : ((Table) stage().getActors().first()).getChildren()) {
			if (((CustomButton) actor).getText().toString().equals(name)) {
				return (CustomButton) actor;
			}
		}
		throw new AssertionError("no button " + name);
	}

	private Vector2 centre(String name) {
		CustomButton button = button(name);
		return button.localToStageCoordinates(
				new Vector2(button.getWidth() / 2, button.getHeight() / 2));
	}

	private Stage stage() {
		return (Stage) (input instanceof Stage ? input
				: ((InputMultiplexer) input).getProcessors().first());
	}

	/** Touches the body's centre, moved by offset metres, and drags there: the query marks it. */
	protected Vector3 dragOnto(Body body, Vector2 offset) {
		Vector3 p = this.<Camera>get("camera").project(
				new Vector3(body.getPosition().x + offset.x, body.getPosition().y + offset.y, 0));
		p.y = 480 - p.y;
		input.touchDown((int) p.x, (int) p.y, 0, 0);
		input.touchDragged((int) p.x, (int) p.y, 0);
		return p;
	}

	/** A drag onto the body and one more drag event, which slices it. */
	protected void slice(Body body, Vector2 offset) {
		Vector3 p = dragOnto(body, offset);
		input.touchDragged((int) p.x, (int) p.y, 0);
		input.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	protected GameScreen screen() {
		return (GameScreen) game.getScreen();
	}

	protected Array<Body> bodies() {
		Array<Body> bodies = new Array<Body>();
		this.<World>get("world").getBodies(bodies);
		return bodies;
	}

	/** The bodies thrown up: all but the ceiling and the two lines. */
	protected Array<Body> thrown() {
		Array<Body> thrown = bodies();
		for (String staticBody : new String[] {"ceilingBody", "leftLineBody", "rightLineBody"}) {
			thrown.removeValue(get(staticBody), true);
		}
		return thrown;
	}

	/** The thrown body carrying the chopper's sprite, or with chopper false the first other one. */
	protected Body thrown(boolean chopper) {
		for (Body body : thrown()) {
			if ((body.getUserData() == get("chopperS")) == chopper) {
				return body;
			}
		}
		throw new AssertionError("none thrown");
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(String name) {
		try {
			return (T) field(name).get(screen());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(GameScreen screen, String name, Object value) {
		try {
			field(name).set(screen, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
