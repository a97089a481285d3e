/*
 * Starts a Cocos2d-x game activity and sets up its update and payment plumbing around the native
 * game. onCreate resolves layout ids for UpdateManager and hands handlers and the manager to
 * dfwface and dfwio. It loads the native library, runs super.onCreate, and starts a polling timer.
 * It then checks free storage and the server config, which can end in an exit message, an update
 * check, or a normal start. Payment results come back as JSON in a Message and are turned into
 * dfwface chongzhi_ok, chongzhi_error or chongzhi_exit calls.
 */
package com.tordenor.binfen;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import dfw.ifast.dfwface;
import dfw.ifast.dfwio;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class card0320  extends Cocos2dxActivity{

	/**
	 * The timer task does nothing while this is 0; onCreate sets it to 1 only after the timer is
	 * scheduled.
	 */
	public int loadok=0;

	/**
	 * Static reference to the most recently created instance, assigned first thing in onCreate.
	 */
	static card0320 my = null;
	dfwface face;
	private final static Handler mainHandler = new Handler();

	
	private UpdateManager mUpdateManager;
	public static final int REQUEST_CODE = 100;
	public static final int PAY_RESULT = 1000;
	static String TAG = "AlixDemo";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		my = this;
		
		Resources mResources = getResources();  
        String mPackageName = getPackageName();  
        //layout_main="main"
        UpdateManager.layout_main = mResources.getIdentifier("main", "layout", mPackageName);  
        UpdateManager.layout_progress = mResources.getIdentifier("progress", "layout", mPackageName);
        UpdateManager.layout_progress_id = mResources.getIdentifier("progress", "id", mPackageName);

		//保持屏幕常亮
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mUpdateManager = new UpdateManager(this);
		mUpdateManager.handler = handler;
		
		
		dfwio.mHandler = mainHandler;
		
		dfwface.mUpdateManager = mUpdateManager;
		
		dfwface.packageName = getApplicationInfo().packageName;



		
		face = new dfwface();

		
		((CmgameApplication) getApplication()).test();
		// Any non-empty value other than "0" names a library file. It is moved to the path
		// getsopath_files("") returns and loaded from there; otherwise the packaged "game" library
		// is loaded. Both paths run before super.onCreate.
		if (!dfwface.serverconfig_run_sover.equals("") && !dfwface.serverconfig_run_sover.equals("0")) {
			String mysofile=dfwface.serverconfig_run_sover;
			dfwface.moveFile(dfwface.getsopath_files(mysofile),dfwface.getsopath_files(""));

			String strPath=dfwface.getsopath_files("");
			Log.e("loaddll",strPath);				
			System.load(strPath);

		} else {	

			loaddll();
		}

		super.onCreate(savedInstanceState);
		
		mTimer = new Timer();
		// The first run comes after 4000 ms, then every 3000 ms, on the Timer's own thread.
		// downstart only climbs once something has set it above zero, and it stops at 100: 98, 99,
		// 100, 100.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (loadok != 0) {

					dfwface.readmemory(dfwface.mem0, 1);
					Log.d("1222", Integer.toString(dfwface.mem0[0]));

					if (mUpdateManager.downstart > 0) {
						mUpdateManager.downstart += 1;
						if (mUpdateManager.downstart >= 100) {
							mUpdateManager.downstart = 100;
						}
					}


				}
			}
		},4000,3000);

		//游戏启动
		loadok = 1;
		// The storage floor is 31457280 bytes (30 MiB) when "serverconfig.txt" appears at index 2
		// or later of serverconfig_http. Otherwise, including index -1, 0 or 1, it is 5242880
		// bytes (5 MiB). Below the floor the main layout and an exit message are shown and
		// onCreate returns.
		long memSize=mUpdateManager.getAvailaleSize();
		if (!mUpdateManager.dfwsystem1.haveSD()) {
			setContentView(UpdateManager.layout_main);
			mUpdateManager.dfwsystem1.exit_msg(this, "", "");
		} else {
			mUpdateManager.get_serverconfig(0);
			Log.d("111", mUpdateManager.serverconfig_assets);
			int configPos = mUpdateManager.serverconfig_http.indexOf("serverconfig.txt");
			if (configPos > 1) {
				if (memSize < 31457280) {
					setContentView(UpdateManager.layout_main);
					mUpdateManager.dfwsystem1.exit_msg(this, "", ""+ Environment.getExternalStorageDirectory());
					return;
				}
			} else if (memSize < 5242880) {
				setContentView(UpdateManager.layout_main);
				mUpdateManager.dfwsystem1.exit_msg(this, "", ""+ Environment.getExternalStorageDirectory());
				return;
			}


			if (configPos > 1) {
				mUpdateManager.get_serverconfig(1);

			}


			dfwface.dfwface_inipay();
			if (mUpdateManager.gamechongzhi.equals("10086")) {
				mGLSurfaceView.key_back = true;
			}

			// A web config longer than 20 characters counts as loaded. A differing config version
			// starts a full update check. With equal versions, the library version is compared
			// instead, and run_sover overrides the assets value. Only a non-empty, different web
			// sover sets checkvar_mode to 1 before checking.
			if (mUpdateManager.serverconfig_web.length() > 20) {
				if (!mUpdateManager.serverconfig_assets_ver
						.equals(mUpdateManager.serverconfig_web_ver)) {
					setContentView(UpdateManager.layout_main);
					mUpdateManager.checkUpdateInfo();
				} else {
					if (!dfwface.serverconfig_run_sover.equals("") && !dfwface.serverconfig_run_sover.equals("0")) {
						mUpdateManager.serverconfig_assets_sover=dfwface.serverconfig_run_sover;
					}
					
					if (!mUpdateManager.serverconfig_web_sover.equals("")) {
						if (!mUpdateManager.serverconfig_assets_sover.equals(mUpdateManager.serverconfig_web_sover)) {
							setContentView(UpdateManager.layout_main);
							mUpdateManager.checkvar_mode=1;
							mUpdateManager.checkUpdateInfo();
						}
					}
				}

			} else {
				// With no usable web config but a serverconfig.txt URL configured, the app shows
				// an exit message instead of starting.
				if (configPos > 1) {
					setContentView(UpdateManager.layout_main);
					mUpdateManager.dfwsystem1.exit_msg(this, "", "");
				}
			}
		}
	}


	Timer mTimer;

	@Override
	protected void onDestroy() {
		// Cancelling here stops the polling task from touching native memory after the activity is
		// gone.
		mTimer.cancel();
		super.onDestroy();
	}

	public static void loaddll () {
		
		System.loadLibrary("game");
		
	}
	
	/**
	 * Only PAY_RESULT and 999999 get past the switch; every other what value returns at once. For
	 * 999999, huawei_play runs first and msg.obj is then parsed as a pay result too.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "handleMessage  handleMessage");
			try {
				switch (msg.what) {
				case PAY_RESULT:
					break;
				case 999999:
					mUpdateManager.huawei_play("","",mUpdateManager.i1,mUpdateManager.i2,mUpdateManager.i3,mUpdateManager.i4);
					break;
				default:
					return;
				}
				String ret = (String) msg.obj;
				Log.e(TAG, "GET PAY RESULT " + ret);
				JSONObject reJson = new JSONObject(ret);
				// returnCode "0" with errMsg "success" calls chongzhi_ok, "0" with any other
				// errMsg or any other code calls chongzhi_error, and "30002" calls chongzhi_exit.
				// Every branch clears dfwio.showchongz first.
				String Code = reJson.getString("returnCode");
				String res = "";
				if(Code.equals("0")){
					String usererrMsg = reJson.getString("errMsg"); 
					if(usererrMsg.equals("success")){
						String usercost = reJson.getString("amount");
						String usersign = reJson.getString("sign");
						String userorderID = reJson.getString("orderID"); 
						String userrequestId = reJson.getString("requestId");
						String userUserName=reJson.getString("userName");
						String userTime=reJson.getString("time");
						Map<String, String> map = new HashMap<String, String>() ;
						map.put("userName", userUserName);
						map.put("orderID", userorderID);
						map.put("amount", usercost);
						map.put("errMsg", usererrMsg);
						map.put("time", userTime);
						map.put("requestId", userrequestId);
						boolean bRet = true;
						if(bRet){
						res = "";
						dfwio.showchongz = 0;
						dfwface.chongzhi_ok();
						}else{
						res = "";
						dfwio.showchongz = 0;
						dfwface.chongzhi_error();
						}
						Log.e(TAG, "Rsa.doChec = " + bRet);
					}else{
						dfwio.showchongz = 0;
						dfwface.chongzhi_error();
					}
				}else if(Code.equals("30002")){
					res = "";
					dfwio.showchongz = 0;
					dfwface.chongzhi_exit();
				}else{
					dfwio.showchongz = 0;
					dfwface.chongzhi_error();
				}
				Toast.makeText(mUpdateManager.mContext, res, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				// an unreadable pay result still ends the payment
				if (msg.what == PAY_RESULT) {
					dfwio.showchongz = 0;
					dfwface.chongzhi_error();
				}
			}
		}
	};

}
