package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for Android's native EGL context, replacing android-all's class of this name:
 * it has no GL of its own (the device hands libGDX a GL20 stand-in).
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	/**
	 * getGL always gives null in this stub, where Android's EGLContextImpl returns the GL object
	 * it creates with the context.
	 */
	@Override
	public GL getGL() {
		return null;
	}
}
