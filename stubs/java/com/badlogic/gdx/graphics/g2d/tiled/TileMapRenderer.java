package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * Stand-in for the old libGDX tiled API, which libGDX 0.9.9 no longer has: a map in the old form
 * (getMap) drawn through 0.9.9's OrthogonalTiledMapRenderer.
 */
public class TileMapRenderer {
	private final TiledMap map;
	private final OrthogonalTiledMapRenderer renderer;

	public TileMapRenderer(com.badlogic.gdx.maps.tiled.TiledMap tiledMap) {
		map = new TiledMap(tiledMap);
		renderer = new OrthogonalTiledMapRenderer(tiledMap);
	}

	public TiledMap getMap() {
		return map;
	}

	/** The map's width in world units (pixels). */
	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	public void render(OrthographicCamera cam) {
		renderer.setView(cam);
		renderer.render();
	}
}
