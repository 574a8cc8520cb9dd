package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;

import java.util.ArrayList;

/**
 * Stand-in for the old libGDX tiled API: an object group's rectangle objects.
 */
public class TiledObjectGroup {
	public ArrayList<TiledObject> objects = new ArrayList<TiledObject>();

	TiledObjectGroup(MapLayer layer, int mapHeightUnits) {
		for (MapObject object : layer.getObjects()) {
			// Objects that are not rectangles are skipped here, where the old loader kept every
			// object of the group.
			if (object instanceof RectangleMapObject) {
				objects.add(new TiledObject((RectangleMapObject) object, mapHeightUnits));
			}
		}
	}
}
