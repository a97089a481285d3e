/*
 * Creates a main-looper handler whose only action is starting a new round via
 * PayManager.controller when a message has what == -1.
 */
package com.app.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.manager.PayManager;

public class Messenger {
	public static Handler handler;

	public static void init() {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {// 刷新: 重新开始
					PayManager.controller.newRound();
				}
			}
		};
	}
}
