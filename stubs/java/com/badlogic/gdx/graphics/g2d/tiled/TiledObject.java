package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.maps.objects.RectangleMapObject;

/**
 * Stand-in for the old libGDX tiled API: a rectangle object with Tiled's own y (down from the
 * map's top edge). 0.9.9 flips y upwards, so it is flipped back here.
 */
public class TiledObject {
	public String name;
	public String type;
	public int x, y, width, height;

	TiledObject(RectangleMapObject object, int mapHeightUnits) {
		Rectangle rect = object.getRectangle();
		name = object.getName();
		type = (String) object.getProperties().get("type");
		x = (int) rect.x;
		width = (int) rect.width;
		height = (int) rect.height;
		y = mapHeightUnits - (int) rect.y - height;
	}
}
