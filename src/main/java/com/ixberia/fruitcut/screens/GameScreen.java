/*
 * Runs one round of a slicing game with Box2D bodies drawn as sprites. show() builds the cameras,
 * stage, zero-gravity world, three fixed bodies and the first wave. render() then branches on the
 * static gameState: RUNNING draws, steps the world, removes fallen bodies and throws a new wave
 * once the thrown ones are gone; GAMEOVER clears the field and fades in the results; PLAYAGAIN
 * resets the counters. Each drag extends a smoothed swipe trail and also queries the touched
 * point. The body it marks is destroyed and scored on the next drag, or ends the game if it is the
 * chopper.
 */
package com.ixberia.fruitcut.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.ixberia.fruitcut.ActionResolver;
import com.ixberia.fruitcut.FruitCut;
import com.ixberia.fruitcut.GameState;
import com.ixberia.fruitcut.ScreenManager;
import com.ixberia.fruitcut.gameobjects.GameObjects;
import com.ixberia.fruitcut.helpers.AssetsLoader;
import com.ixberia.fruitcut.helpers.Box2DFactory;
import com.ixberia.fruitcut.swipe.FixedList;
import com.ixberia.fruitcut.swipe.ResolverRadialChaikin;
import com.ixberia.fruitcut.swipe.SwipeResolver;
import com.ixberia.fruitcut.swipe.SwipeTriStrip;
import com.ixberia.fruitcut.ui.CustomButton;
import com.ixberia.fruitcut.utils.Constants;

import java.util.ArrayList;
import java.util.Random;

/**
 * The screen acts as its own InputAdapter. show() adds it to a multiplexer after the stage, so the
 * UI buttons see touches first and the rest reach the swipe and slicing handlers below.
 */
public class GameScreen extends InputAdapter implements Screen {

	private Sound swipeSound, chopperSound, meatSliceSound, throwSound;
	private Sprite chopperS, meatS, meat1S, meat2S, meat3S, meat4S, meat5S,
			meat6S, backgroundS, blood1, blood2, blood3, blood4,
			blood5, healthBar, healthBar2, healthBar3;
	
	private CustomButton playAgainBtn, homeBtn;
	
	private GameObjects gameObjects;
	private Body ceilingBody, chopper, meat, meat1, meat2, meat3, meat4, meat5,
			meat6, rightLineBody, leftLineBody;
	/**
	 * objectCount is the size of the current wave, 1 to 6. selector picks the sprite for a thrown
	 * body: 1 for the chopper and 2 to 8 for the seven meat sprites.
	 */
	private int objectCount, selector;
	private MouseJointDef mouseJointDef;
	private MouseJoint mouseJoint;
	private Box2DDebugRenderer debugRenderer;
	private OrthographicCamera camera, cam;
	private World world;
	private Table table;
	private InputMultiplexer multiplexer;

	private Texture swipeTexture;
	private SwipeTriStrip tris;

	/**
	 * Raw swipe points in screen pixels, with y measured from the bottom. Its capacity is the
	 * constructor's maxInputPoints, and simplified holds the smoothed path that the trail draws.
	 */
	private FixedList<Vector2> inputPoints;
	private Array<Vector2> simplified;
	/**
	 * Only touches from this pointer index feed the trail. The two distances are the pixel gaps a
	 * drag must cover before a new point is kept: initialDistance for the second point,
	 * minDistance for every point after that.
	 */
	private int inputPointer = 0;
	public int initialDistance = 10, minDistance = 20;
	private Vector2 lastPoint = new Vector2();
	private boolean isDrawing = false;
	private SwipeResolver simplifier = new ResolverRadialChaikin();

	private Vector3 touchPosition = new Vector3();
	private Random random = new Random();
	/**
	 * Holds the body the previous drag event marked, so that it is destroyed and scored on the
	 * next drag event.
	 */
	private ArrayList<Body> bodiesToRemove = new ArrayList<Body>();
	/**
	 * Buffers that world.getBodies fills, reused by gameRunning, isObjectFallingOutFromScreen and
	 * drawGameObjects.
	 */
	private Array<Body> screenBodies = new Array<Body>();
	private Array<Body> bodies = new Array<Body>();
	private Array<Body> imageBodies = new Array<Body>();

	/**
	 * Both are set from the level in gameLevelSettings. generateObjects draws each vertical
	 * impulse from minImpulseY up to minImpulseY + impulseYSpread - 1.
	 */
	private int impulseYSpread, minImpulseY;

	private SpriteBatch batch, scoreBatcher;
	private ShapeRenderer shapes;
	/**
	 * The field is static, so every GameScreen shares it, and the Timer task that follows a
	 * chopper hit can change it.
	 */
	public static GameState gameState = GameState.RUNNING;
	private Stage stage;
	private int score;
	private Matrix4 normalProjection;

	private String gameLevel;
	private boolean drawChopper = true;
	
	/**
	 * These alphas grow or shrink by the frame time. fadeTimeAlpha drives the game-over images,
	 * fadeTimeAlphaHealth the health icons, fadeTimeAlphaBG the background at game over, and
	 * fadeTimeAlphaBlood the latest splash.
	 */
	private float fadeTimeAlpha = 0, fadeTimeAlphaHealth = 0, fadeTimeAlphaBG = 0, fadeTimeAlphaBlood = 0;
	/**
	 * Each meat body that falls below the screen costs one point, and at 0 drawHealthBar switches
	 * the state to GAMEOVER.
	 */
	private int healthScore = 3;
	
	/**
	 * World positions of the bodies sliced in the current wave, stored in slice order.
	 */
	private ArrayList<Vector2> dragPos = new ArrayList<Vector2>();
	private int slicedPerWave = 0;
	
	/**
	 * adCounter and adIsShowed pace the interstitial in gameOver. playAgain clears adIsShowed so
	 * that the next game over can show one again.
	 */
	public int adCounter = 0;
	public boolean adIsShowed = false;
	
	private ActionResolver actionResolver;

	/**
	 * Runs resolve once so that simplified holds its empty result before render first reads
	 * path(). Assets and the world are made later, in show().
	 */
	public GameScreen(int maxInputPoints, ActionResolver actionResolver) {

		inputPoints = new FixedList<Vector2>(maxInputPoints, Vector2.class);
		simplified = new Array<Vector2>(true, maxInputPoints, Vector2.class);
		resolve();
		
		this.actionResolver = actionResolver;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Blending is turned on every frame so that sprites drawn with an alpha, and the swipe
		// trail, blend over what lies beneath them.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// PLAYAGAIN draws nothing on its frame. It resets the counters and sets RUNNING, so the
		// game runs again from the next frame.
		switch (gameState) {

		case RUNNING:
			gameRunning();
			drawScore();
			break;

		case GAMEOVER:
			stage.act(delta);
			stage.draw();
			gameOver();
			break;

		case PLAYAGAIN:
			playAgain();
			break;

		default:
			break;
		}

	}

	/**
	 * The world is left as gameOver left it, with only the background and line bodies. The next
	 * gameRunning therefore finds fewer than four bodies and throws a fresh wave, which the
	 * chopper leads because drawChopper is set again here.
	 */
	private void playAgain() {
		adIsShowed = false;
		healthScore = 3;
		score = 0;
		drawChopper = true;

		fadeTimeAlpha = 0;
		fadeTimeAlphaHealth = 0;
		fadeTimeAlphaBG = 0;
		fadeTimeAlphaBlood = 0;

		slicedPerWave = 0;
		
		if (dragPos.size() != 0){dragPos.clear();}

		swipeSound.resume();
		throwSound.resume();
		meatSliceSound.resume();
		chopperSound.resume();

		// Hides the Home and Play again buttons that gameOver made visible.
		for (Actor actor : stage.getActors()) {
			actor.setVisible(false);
		}

		gameState = GameState.RUNNING;
		if(FruitCut.actionResolver != null){
			FruitCut.actionResolver.showAds(1);
		}
	}

	/**
	 * Sprites are drawn with camera in world meters, at the positions from the previous step. The
	 * world then advances by a fixed 1/60 s with 6 velocity and 2 position iterations, whatever
	 * the real frame time, and the trail is drawn with cam in pixels.
	 */
	private void gameRunning() {
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawGameObjects();
		batch.end();

		swipeTexture.bind();
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		world.step(1 / 60f, 6, 2);

		// The trail is rebuilt from the simplified path every frame, so clearing the points on
		// touch up makes it vanish.
		tris.thickness = 30f;
		tris.update(path());
		tris.color = Color.WHITE;
		tris.draw(cam);

		isObjectFallingOutFromScreen();

		world.getBodies(screenBodies);

		// The world holds three fixed bodies: the ceiling with the background, the right line and
		// the left line. Fewer than four bodies therefore means every thrown body has been sliced
		// or has fallen out.
		if (screenBodies.size < 4) {
			drawChopper = true;
			generateObjects();
			
			slicedPerWave = 0;	
			dragPos.clear();
			
		}

	}

	/**
	 * Called every frame while gameState is GAMEOVER, so its counters and fades advance once per
	 * frame.
	 */
	private void gameOver() {

		// adCounter starts at 0, so the first game-over frame sets it to 1. The second frame shows
		// the interstitial, sets adIsShowed and drops adCounter back to 0. The third sets it to 1
		// again, and later frames leave it there because adIsShowed blocks a second show. After
		// playAgain, the next game over shows the interstitial on its first frame.
		if(adCounter == 1){
			if(!adIsShowed){
			actionResolver.showOrLoadInterstital();
			adIsShowed = true;
			adCounter--;
			}
		}
		else if(adCounter == 0){
			adCounter = 1;
		}
		else{adCounter--;}
		
		for (Actor actor : stage.getActors()) {
			actor.setVisible(true);
		}

		// Stopping the sounds ends any that are still playing; playAgain resumes them.
		swipeSound.stop();
		throwSound.stop();
		meatSliceSound.stop();
		chopperSound.stop();

		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		// Clears every body except the background and the two line bodies, and the hit that was
		// waiting to be sliced with them. It runs each frame during game over, but only while
		// thrown bodies remain.
		if (bodies.size > 3) {
			for (Body body : bodies) {
				if (!body.getUserData().toString().equals(backgroundS.toString())
						&& !body.getUserData().toString().equals(leftLineBody.getUserData().toString())
						&& !body.getUserData().toString().equals(rightLineBody.getUserData().toString())) {
					gameObjects.destroyObject(body);
				}
			}
			// Without this reset, the next drag would queue the body that was just destroyed for
			// destruction again.
			mouseJointDef.bodyB = null;
			bodies.clear();
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// This is the same background sprite that drawGameObjects uses, now drawn with
		// fadeTimeAlphaBG, which falls by the frame time to a floor of -0.6.
		if (ceilingBody.getUserData() != null
				&& ceilingBody.getUserData() instanceof Sprite) {

			Sprite sprite = (Sprite) ceilingBody.getUserData();
			sprite.setPosition(ceilingBody.getPosition().x - sprite.getWidth()
					/ 2, ceilingBody.getPosition().y - sprite.getHeight() / 2);

			fadeTimeAlphaBG -= Gdx.graphics.getDeltaTime();
			if (fadeTimeAlphaBG <= -0.6f) {
				fadeTimeAlphaBG = -0.6f;
			}
			sprite.draw(batch, fadeTimeAlphaBG);
			// Both helpers add the frame time to the same fadeTimeAlpha. It therefore rises by two
			// frame times per frame and reaches 1 after about half a second of game over.
			drawGameOverTexture(sprite);
			drawGameOverManImage(sprite);
		}

		batch.end();

		// Runs after batch.end(), because showScore draws with its own scoreBatcher in pixel
		// coordinates.
		showScore();
		
		if(FruitCut.actionResolver != null){
			FruitCut.actionResolver.showAds(0);
		}

	}
	
	/**
	 * Reads the level from ScreenManager's data, so show() must run this before generateObjects.
	 * The three checks are independent ifs, and a null level throws on equals.
	 */
	public void gameLevelSettings() {
		gameLevel = (String) ScreenManager.getInstance().getData1();
		if (gameLevel.equals(Constants.EASY)) {
			impulseYSpread = 1;
			minImpulseY = 3;
		}
		if (gameLevel.equals(Constants.MEDIUM)) {
			impulseYSpread = 2;
			minImpulseY = 4;
		}
		if (gameLevel.equals(Constants.HARD)) {
			impulseYSpread = 3;
			minImpulseY = 5;
		}
	}

	/**
	 * Adds a full-screen table that holds both buttons in one row. The stage is drawn only in the
	 * GAMEOVER state, where gameOver makes every actor visible.
	 */
	public void gameOverButtons() {
		table.setFillParent(true);
		
		homeBtn = new CustomButton(Constants.HOME);
		table.add(homeBtn).pad(0, 10, -250, 0);
		playAgainBtn = new CustomButton(Constants.PLAYAGAIN);
		table.add(playAgainBtn).pad(0, 10, -250, 0);
		
		this.stage.addActor(table);
	}
	
/**
 * Places the image by scaling the background sprite's corner, 1.48 times its x and 2.4 times its
 * y, at 5 by 1.3 world units. The batch tint is left at this alpha, and drawGameOverManImage then
 * sets it again.
 */
private void drawGameOverTexture(Sprite sprite) {
		fadeTimeAlpha += Gdx.graphics.getDeltaTime();
		if (fadeTimeAlpha >= 1) {
			fadeTimeAlpha = 1;
		}
		batch.setColor(1, 1, 1, fadeTimeAlpha);
		batch.draw(AssetsLoader.gameOver,
				(sprite.getX() * 1.48f),
				(sprite.getY() * 2.4f), 5,
				1.3f);
	}
	
	/**
	 * Uses the same fade as drawGameOverTexture. The image is drawn 1.8 by 1.8 units, at 1.6 and
	 * 1.7 times the sprite's corner.
	 */
	private void drawGameOverManImage(Sprite sprite) {
		fadeTimeAlpha += Gdx.graphics.getDeltaTime();
		if (fadeTimeAlpha >= 1) {
			fadeTimeAlpha = 1;
		}
		batch.setColor(1, 1, 1, fadeTimeAlpha);
		batch.draw(AssetsLoader.manImage,
				(sprite.getX() * 1.6f),
				(sprite.getY() * 1.7f), 1.8f,
				1.8f);
	}

	/**
	 * normalProjection maps one unit to one pixel with the origin at the bottom left, so the score
	 * text does not depend on the meter-based camera.
	 */
	private void drawScore() {
		scoreBatcher.setProjectionMatrix(normalProjection);
		scoreBatcher.begin();
		// The score sits 35 px from the left edge and 35 px below the top.
		AssetsLoader.scoreText.draw(scoreBatcher, "" + getScore(), 35,
				Gdx.graphics.getHeight() - 35);
		scoreBatcher.end();
	}

	/**
	 * Places the game-over score at 1/1.67 of the width and 1/1.8 of the height. On a 1280 by 720
	 * screen that is about (766, 400).
	 */
	private void showScore() {
		scoreBatcher.setProjectionMatrix(normalProjection);
		scoreBatcher.begin();
		AssetsLoader.scoreText.draw(scoreBatcher, "" + getScore(),
				(Gdx.graphics.getWidth() / 1.67f),
				(Gdx.graphics.getHeight() / 1.8f));
		scoreBatcher.end();
	}

	/**
	 * The icons sit 1.7 units above the ceiling body's position, at x offsets 2.6, 3.2 and 3.8.
	 * Each lost point removes the leftmost icon still shown. Health lost in
	 * isObjectFallingOutFromScreen is seen here in the following frame.
	 */
	private void drawHealthBar(int healthScore) {

		fadeTimeAlphaHealth += Gdx.graphics.getDeltaTime();
		if (fadeTimeAlphaHealth >= 1) {
			fadeTimeAlphaHealth = 1;
		}

		if (healthScore == 3) {
			healthBar.setPosition(
					ceilingBody.getPosition().x + 3.8f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar2.setPosition(
					ceilingBody.getPosition().x + 3.2f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar3.setPosition(
					ceilingBody.getPosition().x + 2.6f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar.draw(batch, fadeTimeAlphaHealth);
			healthBar2.draw(batch, fadeTimeAlphaHealth);
			healthBar3.draw(batch, fadeTimeAlphaHealth);
		}
		if (healthScore == 2) {
			healthBar.setPosition(
					ceilingBody.getPosition().x + 3.8f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar2.setPosition(
					ceilingBody.getPosition().x + 3.2f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar.draw(batch, fadeTimeAlphaHealth);
			healthBar2.draw(batch, fadeTimeAlphaHealth);
		}
		if (healthScore == 1) {
			healthBar.setPosition(
					ceilingBody.getPosition().x + 3.8f,
					ceilingBody.getPosition().y + 1.7f);
			healthBar.draw(batch, fadeTimeAlphaHealth);
		}

		if (healthScore <= 0) {
			gameState = GameState.GAMEOVER;
		}
	}

	/**
	 * Destroys any body below y = -1, the chopper included. It lowers health first when the body's
	 * user data matches one of the meat sprites, and the match compares toString() results, not
	 * references.
	 */
	private void isObjectFallingOutFromScreen() {
		world.getBodies(bodies);
		for (Body body : bodies) {
			if (body.getPosition().y < -1) {
				if (!body.getUserData().toString().equals(chopperS.toString())) {
					if (body.getUserData().toString().equals(meatS.toString())
							|| body.getUserData().toString()
									.equals(meat1S.toString())
							|| body.getUserData().toString()
									.equals(meat2S.toString())
							|| body.getUserData().toString()
									.equals(meat3S.toString())
							|| body.getUserData().toString()
									.equals(meat4S.toString())
							|| body.getUserData().toString()
									.equals(meat5S.toString())
							|| body.getUserData().toString()
									.equals(meat6S.toString())
							&& !body.getUserData().toString()
									.equals(blood1.toString())
							&& !body.getUserData().toString()
									.equals(blood2.toString())
							&& !body.getUserData().toString()
									.equals(blood3.toString())
							&& !body.getUserData().toString()
									.equals(blood4.toString())
							&& !body.getUserData().toString()
									.equals(blood5.toString())) {
						healthScore--;
					}
				}
				gameObjects.destroyObject(body);
			}
		}
		bodies.clear();
	}

	/**
	 * Draws the background and the chopper first, then the health icons, then every other sprite
	 * body on top of them.
	 */
	private void drawGameObjects() {

		if (ceilingBody.getUserData() != null
				&& ceilingBody.getUserData() instanceof Sprite) {

			Sprite sprite = (Sprite) ceilingBody.getUserData();
			sprite.setPosition(ceilingBody.getPosition().x - sprite.getWidth()
					/ 2, ceilingBody.getPosition().y - sprite.getHeight() / 2);
			sprite.draw(batch);
		}

		if (chopper.getUserData() != null
				&& chopper.getUserData() instanceof Sprite) {
			Sprite sprite = (Sprite) chopper.getUserData();
			sprite.setPosition(chopper.getPosition().x - sprite.getWidth() / 2,
					chopper.getPosition().y - sprite.getHeight() / 2);
			sprite.draw(batch);
		}

		drawHealthBar(healthScore);

		world.getBodies(imageBodies);

		for (Body body : imageBodies) {
			if (body.getUserData() != ceilingBody.getUserData()
					&& body.getUserData() instanceof Sprite) {
				Sprite sprite = (Sprite) body.getUserData();
				sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2,
						body.getPosition().y - sprite.getHeight() / 2);

				// Each draw turns the sprite a further 4 degrees, counterclockwise for the chopper
				// and clockwise for meat, so spin speed follows the frame rate.
				if (body.getUserData() == chopper.getUserData()) {
					sprite.rotate(4);
				} else {
					sprite.rotate(-4);
				}

				sprite.draw(batch);

				// The world has zero gravity, so bodies keep rising until this impulse reverses
				// them. The impulse is applied each frame a body is above y = 7, and sends it back
				// toward the y = -1 removal line.
				if (body.getPosition().y > 7) {
					body.applyLinearImpulse(new Vector2(0, -0.4f),
							body.getWorldCenter(), true);
				}
			}
		}
		
		drawBloodAnim(dragPos);
		
	}
	
	/**
	 * Draws only the splash for the latest slice: when slicedPerWave is n, blood sprite n is drawn
	 * at dragPos[n-1]. From the sixth slice of a wave on, no splash is drawn.
	 */
	private void drawBloodAnim(ArrayList<Vector2> pos) {
		if (pos.size() > 0) {
			setFadeTime();
			if (slicedPerWave == 1) {
				blood1.setPosition(pos.get(0).x, pos.get(0).y);
				blood1.draw(batch, fadeTimeAlphaBlood);
			}

			if (slicedPerWave == 2) {
				blood2.setPosition(pos.get(1).x, pos.get(1).y);
				blood2.draw(batch, fadeTimeAlphaBlood);
			}

			if (slicedPerWave == 3) {
				blood3.setPosition(pos.get(2).x, pos.get(2).y);
				blood3.draw(batch, fadeTimeAlphaBlood);
			}

			if (slicedPerWave == 4) {
				blood4.setPosition(pos.get(3).x, pos.get(3).y);
				blood4.draw(batch, fadeTimeAlphaBlood);
			}

			if (slicedPerWave == 5) {
				blood5.setPosition(pos.get(4).x, pos.get(4).y);
				blood5.draw(batch, fadeTimeAlphaBlood);
			}
		}
	}
	
	/**
	 * Lowers the splash alpha by the frame time, down to -1. Each slice sets it back to 0.
	 */
	public void setFadeTime() {
		fadeTimeAlphaBlood -= Gdx.graphics.getDeltaTime();
		if (fadeTimeAlphaBlood <= -1) {
			fadeTimeAlphaBlood = -1;
		}
	}

	/**
	 * Throws 1 to 6 bodies in one call, and each gets its start position and impulse before
	 * bodyDefinitions picks its sprite.
	 */
	private void generateObjects() {
		objectCount = random.nextInt(6) + 1;
		int positionX, impulseX = 0, impulseY;
		for (int i = 1; i <= objectCount; i++) {
			// round(-0.5 + 9 * random) is 0..8, so positionX is an integer in -4..4.
			positionX = -4 + (int) Math.round(-0.5 + 9 * Math.random());
			// The level sets the range: EASY gives 3, MEDIUM 4..5, HARD 5..7. If the level matched
			// none of the three, impulseYSpread stays 0 and nextInt throws.
			impulseY = random.nextInt(impulseYSpread) + minImpulseY;
			// impulseX depends on position. x of 3 or 4 gives -4 to -1, x of -4 or -3 gives 1 to
			// 4, and x of -1 to 1 gives -1 to 2. x of ±2 reuses the previous body's value, or 0
			// for the first body. For example, positionX 4 with nextInt(4) = 1 gives impulseX -3.
			if (positionX >= 3 && positionX <= 5) {
				impulseX = random.nextInt(4) - 4;
			}
			if (positionX <= -3 && positionX >= -5) {
				impulseX = random.nextInt(4) + 1;
			}
			if (positionX > -2 && positionX < 2) {
				impulseX = random.nextInt(4) - 1;
			}
			bodyDefinitions(impulseX, impulseY, positionX);
		}
	}

	/**
	 * The first body after drawChopper is set becomes the chopper at x 0, ignoring positionX.
	 * Other bodies get one of the seven meat sprites at random and spawn at (positionX, 0.3). Each
	 * sprite is set as user data, which drawing, health and slicing all compare against.
	 */
	private void bodyDefinitions(int impulseX, int impulseY, int positionX) {
		selector = random.nextInt(7) + 2;
		if (drawChopper) {
			selector = 1;
			drawChopper = false;
		}

		if (selector == 1) {
			chopper = gameObjects.generateObject(0, 0.3f);
			chopper.applyLinearImpulse(new Vector2(impulseX, impulseY),
					chopper.getWorldCenter(), true);
			chopper.setUserData(chopperS);
			throwSound.play();

		} else if (selector == 2) {
			meat = gameObjects.generateObject(positionX, 0.3f);
			meat.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat.getWorldCenter(), true);
			meat.setUserData(meatS);
			// Each meat sprite plays the throw sound after its own delay, from 0.2 to 0.8 s, while
			// the chopper plays it at once.
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.2f);
			
		} else if (selector == 3) {
			meat1 = gameObjects.generateObject(positionX, 0.3f);
			meat1.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat1.getWorldCenter(), true);
			meat1.setUserData(meat1S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.4f);

		} else if (selector == 4) {
			meat2 = gameObjects.generateObject(positionX, 0.3f);
			meat2.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat2.getWorldCenter(), true);
			meat2.setUserData(meat2S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.6f);

		} else if (selector == 5) {
			meat3 = gameObjects.generateObject(positionX, 0.3f);
			meat3.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat3.getWorldCenter(), true);
			meat3.setUserData(meat3S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.8f);

		} else if (selector == 6) {
			meat4 = gameObjects.generateObject(positionX, 0.3f);
			meat4.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat4.getWorldCenter(), true);
			meat4.setUserData(meat4S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.5f);

		} else if (selector == 7) {
			meat5 = gameObjects.generateObject(positionX, 0.3f);
			meat5.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat5.getWorldCenter(), true);
			meat5.setUserData(meat5S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.3f);

		} else if (selector == 8) {
			meat6 = gameObjects.generateObject(positionX, 0.3f);
			meat6.applyLinearImpulse(new Vector2(impulseX, impulseY),
					meat6.getWorldCenter(), true);
			meat6.setUserData(meat6S);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					throwSound.play();
				}
			}, 0.4f);

		}

	}

	/**
	 * Keeps the stage's virtual FillViewport centred. It also resets cam to one unit per pixel, so
	 * the trail, whose points are in pixels, still lines up with touches. camera, which works in
	 * meters, is not changed here.
	 */
	@Override
	public void resize(int width, int height) {		
		
		stage.getViewport().update(width, height, true);
		cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * Builds everything in a fixed order. Assets come before configureSprites and the buttons, the
	 * level before generateObjects, the world before the factory bodies and GameObjects, and the
	 * ceiling body before the joint definition that anchors to it.
	 */
	@Override
	public void show() {
		// gameState is static, so a screen made after an earlier game over starts running.
		gameState = GameState.RUNNING;

		stage = new Stage(new FillViewport(Constants.virtualWidth,
				Constants.virtualHeight));
		table = new Table();

		// The stage is added first, so its buttons take touches before this screen's swipe
		// handlers.
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);

		tris = new SwipeTriStrip();

		initAssets();
		gameOverButtons();
		gameLevelSettings();

		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		cam = new OrthographicCamera();

		normalProjection = new Matrix4().setToOrtho2D(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		scoreBatcher = new SpriteBatch();
		scoreBatcher.setProjectionMatrix(normalProjection);

		cam.setToOrtho(false, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		// camera works in world meters for sprites and Box2D, cam in screen pixels for the trail,
		// and normalProjection is a pixel matrix for the score.
		camera = new OrthographicCamera(Constants.widthMeters,
				Constants.heightMeters);
		camera.position.set(camera.viewportWidth, camera.viewportHeight, 0f);
		camera.update();

		configureSprites();

		createWorld();
		createCollisionListener();

		debugRenderer = new Box2DDebugRenderer();

		gameObjects = new GameObjects(world, camera);

		// Each fixed body is tagged with user data, either the background sprite or a plain
		// string. The drag query and the game-over cleanup test against these tags.
		ceilingBody = Box2DFactory.createCeilingBody(world, camera);
		ceilingBody.setUserData(backgroundS);

		rightLineBody = Box2DFactory.createRightLineBody(world, camera);
		rightLineBody.setUserData("rightLine");

		leftLineBody = Box2DFactory.createLeftLineBody(world, camera);
		leftLineBody.setUserData("leftLine");

		generateObjects();

		createMouseJointDefinition(ceilingBody);
		
		if(FruitCut.actionResolver != null){
			FruitCut.actionResolver.showAds(1);
		}
	}


	/**
	 * Each blood sprite and health icon gets its own Sprite over a shared texture, so each can be
	 * placed and faded on its own in the same batch.
	 */
	private void initAssets() {
		swipeTexture = AssetsLoader.loadTexture("gradient.png");
		swipeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		chopperS = new Sprite(AssetsLoader.chopper);
		meatS = new Sprite(AssetsLoader.meat);
		meat1S = new Sprite(AssetsLoader.meat1);
		meat2S = new Sprite(AssetsLoader.meat2);
		meat3S = new Sprite(AssetsLoader.meat3);
		meat4S = new Sprite(AssetsLoader.meat4);
		meat5S = new Sprite(AssetsLoader.meat5);
		meat6S = new Sprite(AssetsLoader.meat6);

		blood1 = new Sprite(AssetsLoader.blood);
		blood2 = new Sprite(AssetsLoader.blood);
		blood3 = new Sprite(AssetsLoader.blood);
		blood4 = new Sprite(AssetsLoader.blood);
		blood5 = new Sprite(AssetsLoader.blood);

		healthBar = new Sprite(AssetsLoader.healtBar);
		healthBar2 = new Sprite(AssetsLoader.healtBar);
		healthBar3 = new Sprite(AssetsLoader.healtBar);
		backgroundS = new Sprite(AssetsLoader.background);

		swipeSound = AssetsLoader.loadSound("sounds/swipe.mp3");
		chopperSound = AssetsLoader.loadSound("sounds/chopper.mp3");
		meatSliceSound = AssetsLoader.loadSound("sounds/meatslice.wav");
		throwSound = AssetsLoader.loadSound("sounds/throw.wav");
	}

	private void configureSprites() {
		backgroundS.setSize(Constants.widthMeters, Constants.heightMeters);
		backgroundS.setOrigin(backgroundS.getWidth() / 2, backgroundS.getHeight() / 2);
		chopperS.setSize(1.2f, 1.2f);
		chopperS.setOrigin(chopperS.getWidth() / 2, chopperS.getHeight() / 2);
		meatS.setSize(1.2f, 1.2f);
		meatS.setOrigin(meatS.getWidth() / 2, meatS.getHeight() / 2);
		meat1S.setSize(1.2f, 1.2f);
		meat1S.setOrigin(meat1S.getWidth() / 2, meat1S.getHeight() / 2);
		meat2S.setSize(1.2f, 1.2f);
		meat2S.setOrigin(meat2S.getWidth() / 2, meat2S.getHeight() / 2);
		meat3S.setSize(1.2f, 1.2f);
		meat3S.setOrigin(meat3S.getWidth() / 2, meat3S.getHeight() / 2);
		meat4S.setSize(1.2f, 1.2f);
		meat4S.setOrigin(meat4S.getWidth() / 2, meat4S.getHeight() / 2);
		meat5S.setSize(1.2f, 1.2f);
		meat5S.setOrigin(meat5S.getWidth() / 2, meat5S.getHeight() / 2);
		meat6S.setSize(1.2f, 1.2f);
		meat6S.setOrigin(meat6S.getWidth() / 2, meat6S.getHeight() / 2);

		healthBar.setSize(0.6f, 0.6f);
		healthBar.setOrigin(healthBar.getWidth() / 2, healthBar.getHeight() / 2);
		healthBar2.setSize(0.6f, 0.6f);
		healthBar2.setOrigin(healthBar.getWidth() / 2, healthBar.getHeight() / 2);
		healthBar3.setSize(0.6f, 0.6f);
		healthBar3.setOrigin(healthBar.getWidth() / 2, healthBar.getHeight() / 2);

		blood1.setSize(1.2f, 1.2f);
		blood1.setOrigin(blood1.getWidth() / 2, blood1.getHeight() / 2);
		blood2.setSize(1.2f, 1.2f);
		blood2.setOrigin(blood1.getWidth() / 2, blood1.getHeight() / 2);
		blood3.setSize(1.2f, 1.2f);
		blood3.setOrigin(blood1.getWidth() / 2, blood1.getHeight() / 2);
		blood4.setSize(1.2f, 1.2f);
		blood4.setOrigin(blood1.getWidth() / 2, blood1.getHeight() / 2);
		blood5.setSize(1.2f, 1.2f);
		blood5.setOrigin(blood1.getWidth() / 2, blood1.getHeight() / 2);

	}

	/**
	 * Joints made from this definition tie a touched body, bodyB, to the ceiling body. bodyB is
	 * reset on each drag and set by the query callback, while the other settings are shared by
	 * every joint.
	 */
	private void createMouseJointDefinition(Body body) {
		mouseJointDef = new MouseJointDef();
		mouseJointDef.bodyA = body;
		mouseJointDef.collideConnected = true;
		mouseJointDef.maxForce = 5000f;
		mouseJointDef.dampingRatio = 0;
		mouseJointDef.frequencyHz = 100f;
	}

	/**
	 * Plays the swipe sound on every touch, whatever the pointer, but only pointer 0 starts a
	 * trail.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchDownSwipe(screenX, screenY, pointer, button);
		swipeSound.play();
		return true;
	}

	/**
	 * Returns true only if a mouse joint has ever been made. In that case it also drops any queued
	 * body without destroying it.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchUpSwipe(screenX, screenY, pointer, button);

		if (mouseJoint == null) {
			return false;
		} else {
			if (bodiesToRemove.size() != 0) {bodiesToRemove.clear();}
					return true;
		}
	}

	/**
	 * Only pointer 0 slices. The body the previous drag hit is destroyed and scored first, and
	 * only then is the current point queried, so a body touched now is removed one drag event
	 * later. The query box is a single point, in meters, from camera.unproject.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer != 0) {
			return false;
		} else {
			touchDraggedSwipe(screenX, screenY, pointer);

			QueryCallback queryCallback = new QueryCallback() {
				@Override
				public boolean reportFixture(Fixture fixture) {
					// Fixed bodies clear the mark. Any other body is marked and joined to the
					// ceiling, which pulls it toward the touch point until the next drag destroys
					// it. Returning false stops the query at the first fixture.
					if (fixture.getBody().getUserData().equals(ceilingBody.getUserData())
							|| fixture.getBody().getUserData().equals("rightLine")
							|| fixture.getBody().getUserData().equals("leftLine")) {
						mouseJointDef.bodyB = null;
					} else {
						mouseJointDef.bodyB = fixture.getBody();
						if (!fixture.getBody().getUserData().toString().equals(chopperS.toString())) {
							meatSliceSound.play();
						}
					}

					if (mouseJointDef.bodyB != null) {
						mouseJointDef.target.set(touchPosition.x, touchPosition.y);
						mouseJoint = (MouseJoint) world.createJoint(mouseJointDef);
					}
					return false;
				}
			};

			if (mouseJointDef.bodyB != null) {
				bodiesToRemove.add(mouseJointDef.bodyB);
				mouseJointDef.bodyB = null;
			}

			for (Body body : bodiesToRemove) {
				// The chopper plays its sound and ends the game after 0.2 s through a Timer task.
				// It earns no score and no splash.
				if (body.getUserData().toString().equals(chopperS.toString())) {
					chopperSound.play();
					Timer.schedule(new Task() {
						@Override
						public void run() {
							gameState = GameState.GAMEOVER;
						}
					}, 0.2f);
				} else {
					// dragPos and slicedPerWave grow together and are reset together, so
					// drawBloodAnim can read dragPos at index slicedPerWave - 1.
					dragPos.add(body.getPosition());
					incScore(1);
					slicedPerWave++;
					fadeTimeAlphaBlood = 0;
				}
				gameObjects.destroyObject(body);
			}

			bodiesToRemove.clear();
			camera.unproject(touchPosition.set(screenX, screenY, 0));
			world.QueryAABB(queryCallback, touchPosition.x, touchPosition.y, touchPosition.x, touchPosition.y);
			return true;
		}
	}

	/**
	 * Every callback is empty, so contacts have no effect beyond Box2D's own collision response.
	 */
	private void createCollisionListener() {
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
	}

	/**
	 * With zero gravity, vertical motion comes only from the throw impulses and the downward push
	 * in drawGameObjects. The true flag lets resting bodies sleep.
	 */
	private void createWorld() {

		Vector2 gravity = new Vector2(0, 0);
		world = new World(gravity, true);
	}

	// The game shows a new GameScreen for each level chosen, so hiding this one releases what
	// show() made; showing it again makes them anew.
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Called from hide(), so the screen must go through show() again before it renders. show()
	 * replaces every field released here.
	 */
	@Override
	public void dispose() {
		world.dispose();
		stage.dispose();
		batch.dispose();
		scoreBatcher.dispose();
		shapes.dispose();
		debugRenderer.dispose();
		swipeTexture.dispose();
		tris.dispose();
		swipeSound.dispose();
		chopperSound.dispose();
		meatSliceSound.dispose();
		throwSound.dispose();
	}

	/**
	 * input gives the raw filtered points, and path gives the simplified copy that the trail
	 * draws.
	 */
	public Array<Vector2> input() {
		return inputPoints;
	}

	public Array<Vector2> path() {
		return simplified;
	}

	/**
	 * Recomputes simplified from inputPoints. It runs after every change to the raw points.
	 */
	public void resolve() {
		simplifier.resolve(inputPoints, simplified);
	}

	/**
	 * Starts a fresh trail: old points are cleared, and the touch becomes both lastPoint and the
	 * first point. Flipping y gives a bottom-left origin, matching cam.
	 */
	public boolean touchDownSwipe(int screenX, int screenY, int pointer, int button) {
		if (pointer != inputPointer) {
			return false;
		}

		isDrawing = true;

		inputPoints.clear();

		lastPoint = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
		inputPoints.insert(lastPoint);
		resolve();

		return true;
	}

	/**
	 * Clears the trail for any pointer, not just inputPointer.
	 */
	public boolean touchUpSwipe(int screenX, int screenY, int pointer, int button) {
		inputPoints.clear();
		resolve();
		isDrawing = false;
		return false;
	}

	public boolean touchDraggedSwipe(int screenX, int screenY, int pointer) {
		if (pointer != inputPointer) {
			return false;
		}

		isDrawing = true;
		Vector2 p = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);

		float dx = p.x - lastPoint.x;
		float dy = p.y - lastPoint.y;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		// Take initialDistance 10 and minDistance 20. While only the first point is stored, a move
		// of 15 px is kept, since it is not under 10. Once two or more points are stored, the same
		// move is dropped and at least 20 is needed. A dropped move leaves lastPoint unchanged, so
		// small moves add up until the gap is large enough.
		if (dist < minDistance && (inputPoints.size > 1 || dist < initialDistance)) {
			return false;
		}

		inputPoints.insert(p);
		lastPoint = p;
		resolve();

		return true;
	}
	
	/**
	 * Adds to the score that drawScore and showScore display; playAgain sets it back to 0.
	 */
	private void incScore(int increment) {
		score += increment;
	}

	private int getScore() {
		return score;
	}
}
