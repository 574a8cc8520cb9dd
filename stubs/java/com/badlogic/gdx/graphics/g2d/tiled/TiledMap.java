package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.ArrayList;

/**
 * Stand-in for the old libGDX tiled API: a map read by 0.9.9's TmxMapLoader, in the old form.
 * Tile layers and object groups keep the order of the .tmx file.
 */
public class TiledMap {
	public int width, height, tileWidth, tileHeight;
	public ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();

	TiledMap(com.badlogic.gdx.maps.tiled.TiledMap map) {
		MapProperties properties = map.getProperties();
		width = (Integer) properties.get("width");
		height = (Integer) properties.get("height");
		tileWidth = (Integer) properties.get("tilewidth");
		tileHeight = (Integer) properties.get("tileheight");
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				layers.add(new TiledLayer((TiledMapTileLayer) layer));
			} else {
				objectGroups.add(new TiledObjectGroup(layer, height * tileHeight));
			}
		}
	}
}
