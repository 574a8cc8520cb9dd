package com.evnenix.popcentersdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.evnenix.popcentersdk.business.PopSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in and billing stand-in for the sample screen's SDK. Each call does its own part and tells
 * the listener what it did from the data it was given; charges always answer unpaid.
 */
public class N0Run {
	private static String appKey;
	private static PopSdkListener listener;

	public static void ngamerun(Activity activity, String key) {
		appKey = key;
	}

	public static void setScreenOrientation(Activity activity, boolean isPortrait) {
		activity.setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void setCenterListener(PopSdkListener centerListener) {
		listener = centerListener;
	}

	public static void SdkSubmitExtendData(String data, Activity activity) {
		try {
			JSONObject json = new JSONObject(data);
			tell("submit:" + json.optString("roleid") + "@" + json.optString("zoneid"));
		} catch (JSONException e) {
			tell("submit:error");
		}
	}

	public static void UserLogout(Activity activity) {
		tell("logout");
	}

	public static void charge(Activity activity, String type, String data, boolean isTest) {
		try {
			JSONObject json = new JSONObject(data);
			tell("charge:" + json.optString("iapname") + " " + json.optString("price") + json.optString("currency")
					+ ":unpaid");
		} catch (JSONException e) {
			tell("charge:error");
		}
	}

	public static void UserCenter(Activity activity, boolean isShow) {
		tell("usercenter:" + (isShow ? "open" : "closed"));
	}

	public static void SDKDestroy(Activity activity) {
		tell("destroy:" + appKey);
		appKey = null;
		listener = null;
	}

	private static void tell(String result) {
		if (listener != null && appKey != null) {
			listener.CenterResult(result);
		}
	}
}
