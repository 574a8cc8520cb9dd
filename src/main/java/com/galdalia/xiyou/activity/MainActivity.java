/*
 * Android activity that hosts GameMain through libGDX with GL ES 2.0 and keeps the screen on. It
 * passes mHandler2 to both Util.checkNewVersion and PayUtil.initSDK. Back presses are ignored.
 * mHandler starts a view intent for a fixed web address whenever it receives any message.
 */
package com.galdalia.xiyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galdalia.xiyou.utils.PayUtil;
import com.dravora.Util;

public class MainActivity extends AndroidApplication {
	private Handler mHandler2 = new Handler() {
	};
	private GameMain gameMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;

		gameMain = new GameMain(this);
		// GameMain is built with this activity before initialize, because its create opens
		// SharedPreferences through it.
		initialize(gameMain, cfg);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Util.checkNewVersion(MainActivity.this, mHandler2);
		PayUtil.initSDK(this, mHandler2);
	}

	@Override
	public void onBackPressed() {
		// the back key is ignored
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.play.cn"));
			MainActivity.this.startActivity(mIntent);
		}
	};
}
