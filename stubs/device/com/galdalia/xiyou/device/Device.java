package com.galdalia.xiyou.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in: the phone the game runs on under Robolectric. It starts MainActivity the way
 * Android does, hands libGDX a GL20 stand-in (no pixels are drawn) and plays the GL thread's part,
 * one 1/60 s frame at a time, idling the main looper between frames. Touches use the game's
 * 960x540 coordinates, y up.
 */
public class Device {
	public static final int WIDTH = 960, HEIGHT = 540;
	private static final long FRAME_NANOS = 1000000000L / 60;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 surfaceGl;
	private long downTime;

	private Device() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		GL20 gl = (GL20) standIn(GL20.class);
		surfaceGl = (GL10) standIn(GL10.class);
		setField("gl20", gl);
		setField("gl", gl);
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.gl10 = null;
		Gdx.gl11 = null;
		graphics.onSurfaceCreated(surfaceGl, new EGLConfig() {
		});
		graphics.onSurfaceChanged(surfaceGl, WIDTH, HEIGHT);
		frame();
	}

	/** Starts the game as its launcher icon does. */
	public static Device start() {
		return new Device();
	}

	public void frame() {
		setField("lastFrameTime", System.nanoTime() - FRAME_NANOS);
		graphics.onDrawFrame(surfaceGl);
		idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	public void touchDown(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	/** One press of BACK: held for one frame, then released. */
	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The app is closed for good. */
	public void destroy() {
		whilePlaying(() -> {
			activity.finish();
			controller.pause().stop().destroy();
		});
	}

	public Screen screen() {
		return ((Game) activity.getApplicationListener()).getScreen();
	}

	/** The texts of the labels on the current screen's stages. */
	public List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (Stage stage : stages()) {
			collectLabels(stage.getRoot(), texts);
		}
		return texts;
	}

	private List<Stage> stages() {
		List<Stage> stages = new ArrayList<Stage>();
		for (Field field : screen().getClass().getFields()) {
			if (Stage.class.isAssignableFrom(field.getType())) {
				try {
					if (field.get(screen()) != null) {
						stages.add((Stage) field.get(screen()));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return stages;
	}

	/** The file names of the textures that the images on the current screen's stages show. */
	public List<String> images() {
		List<String> names = new ArrayList<String>();
		for (Stage stage : stages()) {
			collectImages(stage.getRoot(), names);
		}
		return names;
	}

	/** Whether the lobby music is playing. */
	public boolean lobbyMusicPlaying() {
		return ((GameMain) activity.getApplicationListener()).getManager().get("sound/lobbyBg.ogg", Music.class)
				.isPlaying();
	}

	/** The game's saved values (preferences "data"). */
	public Map<String, ?> saved() {
		return new TreeMap<String, Object>(activity.getSharedPreferences("data", 0).getAll());
	}

	private View view() {
		return graphics.getView();
	}

	private static void collectLabels(Actor actor, List<String> texts) {
		if (actor instanceof Label) {
			texts.add(((Label) actor).getText().toString());
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collectLabels(child, texts);
			}
		}
	}

	private static void collectImages(Actor actor, List<String> names) {
		if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			TextureData data = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture()
					.getTextureData();
			if (data instanceof FileTextureData) {
				names.add(((FileTextureData) data).getFileHandle().path());
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collectImages(child, names);
			}
		}
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a lifecycle call that waits for the GL thread, with frames played meanwhile. */
	private void whilePlaying(Runnable lifecycle) {
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(surfaceGl);
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		glThread.start();
		try {
			lifecycle.run();
		} finally {
			done.set(true);
		}
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		idle();
	}

	private void setField(String name, Object value) {
		try {
			Field field = AndroidGraphics.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(graphics, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A GL that draws nothing: fresh ids for glGen and glCreate, shaders that compile and link,
	 * MAX_TEXTURE_SIZE 4096, complete framebuffers, a name for glGetString, defaults otherwise.
	 */
	private static Object standIn(Class<?> type) {
		AtomicInteger ids = new AtomicInteger();
		InvocationHandler handler = (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer buffer = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					buffer.put(buffer.position() + i, ids.incrementAndGet());
				}
				return null;
			}
			if (name.startsWith("glCreate")) {
				return ids.incrementAndGet();
			}
			switch (name) {
			case "glGetShaderiv":
			case "glGetProgramiv":
				int status = (Integer) args[1];
				if (status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS) {
					((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), 1);
				}
				return null;
			case "glGetIntegerv":
				if ((Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE) {
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), 4096);
				}
				return null;
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glGetString":
			case "toString":
				return "GL stand-in";
			case "glGetShaderInfoLog":
			case "glGetProgramInfoLog":
				return "";
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			}
			Class<?> returns = method.getReturnType();
			if (returns == int.class) {
				return 0;
			}
			if (returns == boolean.class) {
				return false;
			}
			if (returns == float.class) {
				return 0f;
			}
			return null;
		};
		return Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
