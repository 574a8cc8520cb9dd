package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the old libGDX tiled API's loader: reads a .tmx file with 0.9.9's TmxMapLoader,
 * which finds the tileset images beside it.
 */
public class TileMapRendererLoader extends SynchronousAssetLoader<TileMapRenderer, TileMapRendererLoader.TileMapParameter> {
	private final FileHandleResolver resolver;

	public TileMapRendererLoader(FileHandleResolver resolver) {
		super(resolver);
		this.resolver = resolver;
	}

	@Override
	public TileMapRenderer load(AssetManager assetManager, String fileName, FileHandle file, TileMapParameter parameter) {
		return new TileMapRenderer(new TmxMapLoader(resolver).load(fileName));
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TileMapParameter parameter) {
		return null;
	}

	/**
	 * The old loader's image folder and block sizes; TmxMapLoader needs neither.
	 */
	public static class TileMapParameter extends AssetLoaderParameters<TileMapRenderer> {
		/**
		 * All three arguments are dropped here, where the old libGDX class kept them as public
		 * fields.
		 */
		public TileMapParameter(String imageSrc, int tileMapWidth, int tileMapHeight) {
		}
	}
}
