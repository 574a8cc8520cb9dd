package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

/**
 * Stand-in for the old libGDX tiled API: a tile layer as tiles[row][col] of gids, row 0 at the top
 * and 0 for an empty cell. 0.9.9 counts its rows from the bottom.
 */
public class TiledLayer {
	public int[][] tiles;

	TiledLayer(TiledMapTileLayer layer) {
		int width = layer.getWidth();
		int height = layer.getHeight();
		tiles = new int[height][width];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				TiledMapTileLayer.Cell cell = layer.getCell(col, height - 1 - row);
				tiles[row][col] = cell == null ? 0 : cell.getTile().getId();
			}
		}
	}
}
