package com.evnenix.popcentersdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.melralor.bajierun.offchan.R;
import com.n0stop.n0base.N0Base;
import com.evnenix.popcentersdk.business.PopSdkListener;
import com.evnenix.popcentersdk.util.XPUtils;

import org.json.JSONObject;

/**
 * This activity handles clicks for every button in the layout and also receives SDK results
 * through CenterResult.
 */
public class MainActivity extends Activity implements
		android.view.View.OnClickListener, PopSdkListener {
	public static String userId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The SDK is started before initUI, so it is running before the listener is registered and
		// before any button can start a call.
		N0Run.ngamerun(MainActivity.this, "6017382672-4614167288");
		initUI();
		//设置横竖屏
		N0Run.setScreenOrientation(this, false);
	}

	public void spjifei(View v) {
		startMMPay(v);
	}

	/**
	 * 示例接口调用
	 * 
	 * @param view
	 */
	public void startMMPay(View view) {
		String orderInfoTest = "0778761903" + "-" + "0778837366";
		// 计费点标识
		String mpaaddr = "3";
		String args = orderInfoTest + "##" + mpaaddr;
		// With the values above this gives
		// "payctrl:pay?args=0778761903-0778837366##3&delayTime=1".
		String chargeInfo = "payctrl:pay?args=" + args + "&delayTime=1";
		Log.i("chargeInfo", chargeInfo);
		N0Base.runCharge(getBaseContext(), chargeInfo);
	}

	public void startAndPay(View view) {
		String orderInfoTest = "0778761903" + "-" + "0778837366";
		// 计费点标识
		String mpaaddr = "3";
		String args = orderInfoTest + "##" + mpaaddr;
		String chargeInfo = "payctrl:pay?args=" + args + "&delayTime=1";
		Log.i("chargeInfo", chargeInfo);
		// Same request as startMMPay, but passes null as the context.
		N0Base.runCharge(null, chargeInfo);
	}

	public void initUI() {
		// A missing view or a failed cast lands in the catch, and every button after it is left
		// without a listener.
		try {
			// 注册回调接口
			N0Run.setCenterListener(this);
			XPUtils.xpPrint("test1之前");
			XPUtils.xpPrint("R.test1的值： "+R.id.test1);
			Button test1 = (Button) this.findViewById(R.id.test1);
			XPUtils.xpPrint("test1之后"+test1);
			test1.setOnClickListener(this);
			Button test2 = (Button) this.findViewById(R.id.test2);
			test2.setOnClickListener(this);
			Button test3 = (Button) this.findViewById(R.id.test3);
			test3.setOnClickListener(this);

			Button button = (Button) findViewById(R.id.logoutBtn);
			button.setOnClickListener(this);
			Button Chargebutton = (Button) findViewById(R.id.Chargebutton);
			Chargebutton.setOnClickListener(this);
			Button Ubutton = (Button) findViewById(R.id.ubutton);
			Ubutton.setOnClickListener(this);
			Button QLbutton = (Button) findViewById(R.id.qlbutton);
			QLbutton.setOnClickListener(this);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		XPUtils.xpPrint("my activity");
		// 销毁SDK
		N0Run.SDKDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.test1) {
			onClickTest1(v);
		} else if (v.getId() == R.id.test2) {
			onClickTest2(v);
		}
		// Ids are distinct, so at most one handler runs per click even though these ifs are
		// separate.
		if (v.getId() == R.id.test3) {
			onClickTest3(v);
		}

		if (v.getId() == R.id.logoutBtn) {
			onClickLogout(v);
		}
		if (v.getId() == R.id.Chargebutton) {
			onClickChargebutton(v);
		}
		if (v.getId() == R.id.ubutton) {
			onClickUbutton(v);
		}

		if (v.getId() == R.id.qlbutton) {
			onClickQLbutton(v);
		}
	}

	public void onClickTest1(View v) {
		Intent intent = new Intent("android.intent.action.ACTION_SCREEN_ON");
		intent.putExtra("msg", "hello receiver.");
		sendBroadcast(intent);

	}

	public void onClickTest2(View v) {
		Uri uri = Uri.parse("tel:10010");
		// ACTION_CALL dials at once and needs the CALL_PHONE permission, otherwise startActivity
		// throws a SecurityException.
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		startActivity(it);

	}

	/**
	 * 用户交易信息提交(提供SDK用户交易帮助信息)
	 * 
	 * @param v
	 * @hide
	 */
	public void onClickTest3(View v) {// 用户交易信息提交--------
		JSONObject json = new JSONObject();
		try {

			json.put("roleid", "R0010");
			json.put("rolename", "令狐一冲");
			json.put("rolelevel", "99");
			json.put("zoneid", "192825");
			json.put("zonename", "游戏一区-逍遥谷");
			json.put("appname", "武道大会");
			json.put("pname", "钻石");
			json.put("pinfo", "游戏内钻石是用来购买物品的交易币");
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		// If a put throws, the fields added so far are still submitted.
		N0Run.SdkSubmitExtendData(json.toString(), this);
	}

	public void onClickLogout(View view) {

		N0Run.UserLogout(this);

	}

	public void onClickChargebutton(View view) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", "123456");
			json.put("price", "1");
			json.put("currency", "CNY");
			json.put("iapname", "com.lequworld.superwarriors.iap_1");
			json.put("reserved", "DB$$$0$$$956");
			json.put("amount", "100");
			json.put("roleid", "956");
			json.put("rolename", "孙悟空");
			json.put("zonename", "游戏一区-逍遥谷");
			json.put("rolelevel", "99");
			json.put("type", "test");
			json.put("appname", "武道大会");
			json.put("pname", "钻石");
			json.put("pinfo", "游戏内钻石是用来购买物品的交易币");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// All values are sent as strings, including price and amount.
		N0Run.charge(this, "0", json.toString(), true);

	}

	public void onClickUbutton(View view) {
		N0Run.UserCenter(this, true);
	}

	public void onClickQLbutton(View view) {

	}

	@Override
	public void CenterResult(String result) {
		XPUtils.xpPrint("CenterResult-->" + result);
	}

}
