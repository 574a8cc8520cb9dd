/*
 * It adds nothing to Texture; it gives TextureLoaderEx a type of its own to produce.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * The game's texture type, loaded through TextureLoaderEx from the image files under assets.
 */
public class TextureEx extends Texture {

	public TextureEx(FileHandle file) {
		super(file);
	}
}
