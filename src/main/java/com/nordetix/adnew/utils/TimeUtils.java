/*
 * Shows a one-second countdown as "Skip(n)" on a TextView, then fires onTimeZero. RunTimer's task
 * posts the count to a Handler each second and decrements it. The Handler updates the label while
 * n is at least 0; on the first negative value it calls the listener and cancels the timer. Build
 * the object on the UI thread, since the Handler binds to the looper of the thread that creates
 * it.
 */
package com.nordetix.adnew.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类概述 用于倒计时,设置退出频率
 */
public class TimeUtils {

	private OnTimeZeroListener mOnTimeZeroListener;

	public void setOnTimeZeroListener(OnTimeZeroListener onTimeZeroListener) {
		this.mOnTimeZeroListener = onTimeZeroListener;
	}

	private Timer timer;

	/**
	 * Starting at 3, the label reads Skip(3) to Skip(0) over four seconds and the callback fires
	 * at five; the field is not reset between runs.
	 */
	private int time = 3;
	private TextView btnSure;
	private String btnText;

	public TimeUtils(TextView btnSure) {
		super();
		this.btnSure = btnSure;
	}

	public TimeUtils(TextView btnSure, String btnText) {
		super();
		this.btnSure = btnSure;
		this.btnText = btnText;
	}

	//修改"Skip"前提退出频率显示方式
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 >= 0) {
					btnSure.setText("Skip(" + msg.arg1 + ")");
				} else {
					if (mOnTimeZeroListener!= null) {
						mOnTimeZeroListener.onTimeZero();
					}
					timer.cancel();
				}
				break;

			default:
				break;
			}
		}
	};

	public void RunTimer() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = handler.obtainMessage();
				message.what = 1;
				message.arg1 = time;
				handler.sendMessage(message);
				time--;
			}
		};
		timer.schedule(task, 1000, 1000);

	}
	
	
	public interface OnTimeZeroListener{
		void onTimeZero();
	}

}
