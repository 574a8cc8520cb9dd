/*
 * load runs synchronously and builds a TextureEx from the resolved file. It sets the min and mag
 * filters only when a parameter is passed; with none, the texture keeps Texture's defaults. A
 * default TextureParameterEx asks for Nearest in both directions.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;

/**
 * Asset loader for TextureEx: the file is read as it is and the parameter's filters are applied.
 */
public class TextureLoaderEx extends SynchronousAssetLoader<TextureEx, TextureLoaderEx.TextureParameterEx> {

	public TextureLoaderEx(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureEx load(AssetManager assetManager, String fileName, FileHandle file, TextureParameterEx parameter) {
		TextureEx texture = new TextureEx(file);
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameterEx parameter) {
		// Null tells the asset manager there is nothing to load first.
		return null;
	}

	public static class TextureParameterEx extends AssetLoaderParameters<TextureEx> {
		public TextureFilter minFilter = TextureFilter.Nearest;
		public TextureFilter magFilter = TextureFilter.Nearest;
	}
}
