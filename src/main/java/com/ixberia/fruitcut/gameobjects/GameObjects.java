package com.ixberia.fruitcut.gameobjects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;

/** Makes and removes the thrown objects: circles as wide as their 1.2 m sprites. */
public class GameObjects {

	private World world;
	private OrthographicCamera camera;

	public GameObjects(World world, OrthographicCamera camera) {
		this.world = world;
		this.camera = camera;
	}

	/** x is measured from the centre of the camera's view, y is the world height. */
	public Body generateObject(float x, float y) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(camera.position.x + x, y);
		Body body = world.createBody(bodyDef);

		CircleShape circle = new CircleShape();
		circle.setRadius(0.6f);
		// With a density of 1 a launch impulse of 3 to 7 moves an object at 2.7 to 6.2 m/s, so
		// it crosses the view and falls out again within a few seconds.
		body.createFixture(circle, 1f);
		circle.dispose();
		return body;
	}

	public void destroyObject(Body body) {
		world.destroyBody(body);
	}
}
