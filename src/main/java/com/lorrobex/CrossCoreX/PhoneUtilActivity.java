/*
 * Unity calls into one activity instance to drive the device vibrator, the window brightness and
 * the system package installer. Vibrate picks an amplitude from the duration, then either fires
 * once or repeats until StopVibrateAndroid cancels it. Brightness requests travel as a Message
 * through the handler field and are applied by SetScreenLight on the handler's thread. InstallApp
 * builds a view intent for the APK, using a file URI or a FileProvider URI depending on API level.
 */
package com.lorrobex.CrossCoreX;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.List;

/**
 * Unity-facing helpers for vibration, screen brightness and APK install. The latest live
 * instance is kept in a static field so it can be reached statically.
 */
public class PhoneUtilActivity extends UnityPlayerActivity {

	// 震动器
	private Vibrator vibrator = null;

	/**
	 * Null before the first onCreate and again after its holder is destroyed.
	 */
	private static PhoneUtilActivity activity;
	private static final int SetLight = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}

		// The newest instance replaces any earlier one, so GetActivity and InstallApp use the
		// current activity. It is cleared again in onDestroy.
		activity = this;
	}

	@Override
	protected void onDestroy() {
		// Only the holder clears the field, so destroying an older instance after a newer one's
		// onCreate leaves the newer reference in place.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	public static PhoneUtilActivity GetActivity() {
		return activity;
	}

	// 震动 （Unity接口，单位秒）
	public void VibrateAndroid(float param) {
		// Zero and negative values are ignored, so this entry point never reaches the endless
		// pattern in Vibrate. For example, 0.25 s becomes 250 ms.
		if (param > 0.0f) {
			long time = (long) (param * 1000);
			Vibrate(time);
		}
	}

	/**
	 * A positive time vibrates once for that many milliseconds. Zero or a negative time plays {0,
	 * 1000} repeating from index 1, which keeps vibrating until StopVibrateAndroid cancels it. Any
	 * exception is printed and swallowed.
	 */
	public void Vibrate(long time) {
		try {
			int streng;
			// The amplitude is only used from API 26, where VibrationEffect exists. 500 ms or more
			// uses the maximum of 255; for example, 250 ms uses 122.
			if (time >= 500) {
				streng = 255;
			} else {
				streng = 122;
			}

			if (Build.VERSION.SDK_INT < 26) {
				if (time > 0) {
					vibrator.vibrate(time);
				} else {
					long[] pattern = { 0, 1000 };
					vibrator.vibrate(pattern, 1);
				}
			} else {
				VibrationEffect effect = null;
				if (time > 0) {
					effect = VibrationEffect.createOneShot(time, streng);
				} else {
					// createWaveform (long[] timings, int[]
					// amplitudes,int repeat)
					// 这个函数的参数有3个，timings表示延迟时间和播放时间的序列
					// timings= {0, 1000} 表示延迟0ms，播放1000ms，
					// timings= {0, 1000,2000,1000} 表示延迟0ms，播放1000ms，延迟2000ms，播放1000ms
					// amplitudes表示震动强度[0,255]，它的数组长度必须和timings一致。
					// repeat为-1不重复，为0一直震动，为1从timings数组下标为1的位置开始重复（即1000,2000,1000,1000,2000,1000...）。
					long[] pattern = { 0, 1000 };
					int[] array = { streng, streng };
					effect = VibrationEffect.createWaveform(pattern, array, 1);
				}
				vibrator.vibrate(effect);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	// android原生接口请调用 StartVibrateAndroid开始
	public void StartVibrateAndroid() {
		Vibrate(-1);
	}

	// android原生接口请调用 StopVibrateAndroid停止
	public void StopVibrateAndroid() {
		try {
			if (vibrator != null) {
				vibrator.cancel(); // 立即停止震动器
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Zero and negative input becomes 0.01, so brightness 0 is never requested. The value travels
	 * as a whole percent in arg1: 0.5 becomes 50 and comes back as 0.5, while 0.555 is truncated
	 * to 55.
	 */
	public void SetScreenLightAndroid(float param) {
		try {
			if (param <= 0) {
				param = 0.01f;
			}
			Message message = new Message();
			message.what = SetLight;
			message.arg1 = (int) (param * 100);
			handler.sendMessage(message);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * 设定屏幕亮度
	 */
	public void SetScreenLight(float value) {
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		// 屏幕亮度值，-1表示使用系统默认值；0为最小值；1为最大值
		localLayoutParams.screenBrightness = value;
		getWindow().setAttributes(localLayoutParams);
	}

	/**
	 * The context comes from GetActivity, not this, so a live instance must be held statically.
	 * Any failure, including a missing FileProvider setup, is printed and swallowed.
	 */
	public void InstallApp(String AppPath) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File apkFile = new File(AppPath);
			Uri uri = null;
			if (Build.VERSION.SDK_INT < 24) {
				uri = Uri.fromFile(apkFile);
			} else {
				String tag_provider = GetActivity().getApplicationContext().getPackageName() + ".fileProvider";
				Log.i("测试","安装路径：" + tag_provider + "\t" + AppPath);
				uri = android.support.v4.content.FileProvider.getUriForFile(GetActivity().getApplicationContext(), tag_provider, apkFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			Log.i("测试", uri.getPath());
			intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			List<ResolveInfo> resInfoList = GetActivity().getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			// Each activity that can handle the intent gets an explicit write grant on top of the
			// read flag.
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				GetActivity().grantUriPermission(packageName, uri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			GetActivity().startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Built during construction, so the no-argument Handler binds to the Looper of the thread
	 * creating the activity. Unknown what codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SetLight:
				float param = (float) (msg.arg1 * 0.01);
				SetScreenLight(param);
				break;
			default:
				break;
			}
		};
	};
}
