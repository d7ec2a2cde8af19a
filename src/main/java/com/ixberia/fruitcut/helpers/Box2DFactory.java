package com.ixberia.fruitcut.helpers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The static bodies around the play area. Each sits at the centre of the camera's view and holds
 * only an edge along one side of it, so none covers the area where objects are touched.
 */
public class Box2DFactory {

	public static Body createCeilingBody(World world, OrthographicCamera camera) {
		float w = camera.viewportWidth / 2, h = camera.viewportHeight / 2;
		return createEdgeBody(world, camera, -w, h, w, h);
	}

	public static Body createLeftLineBody(World world, OrthographicCamera camera) {
		float w = camera.viewportWidth / 2, h = camera.viewportHeight / 2;
		return createEdgeBody(world, camera, -w, -h, -w, h);
	}

	public static Body createRightLineBody(World world, OrthographicCamera camera) {
		float w = camera.viewportWidth / 2, h = camera.viewportHeight / 2;
		return createEdgeBody(world, camera, w, -h, w, h);
	}

	private static Body createEdgeBody(World world, OrthographicCamera camera,
			float x1, float y1, float x2, float y2) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(camera.position.x, camera.position.y);
		Body body = world.createBody(bodyDef);

		EdgeShape edge = new EdgeShape();
		edge.set(x1, y1, x2, y2);
		body.createFixture(edge, 0);
		edge.dispose();
		return body;
	}
}
