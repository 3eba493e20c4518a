/*
 * FragmentActivity counterpart of BaseActivity with its own static image cache and default bitmap
 * (R.drawable.img2, not rounded). onCreate sets the layout, relaxes StrictMode, records the screen
 * width and context, registers with ActivityUtils and calls onLoad, printing any exception. For
 * view.MainActivity, onCreate also starts a VersionCheckTask2. onResume starts one for any
 * activity not in the filter list while AppConfig.versionCheckEnabled is set, so a fresh
 * MainActivity with checks enabled starts two.
 */
package com.zenretro.wudizhuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.cache.ImageCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ActivityUtils;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFramentActivity extends FragmentActivity {

	/**
	 * Static and separate from BaseActivity.imageCache, so fragment activities build and share
	 * their own cache.
	 */
	public static ImageCache imageCache;

	public static Bitmap defaultBitmap;

	/**
	 * Width in pixels of the default display, set in onCreate; it stays 0 inside
	 * onLoadContentView.
	 */
	protected int screenWidth = 0;

	protected Context context;

	private boolean checksVersionOnResume(String className) {
		List<String> onResumeFilters = new ArrayList<String>();
		onResumeFilters.add("view.WXLoginActivity");
		onResumeFilters.add("view.ChaiHongBaoActivity");
		onResumeFilters.add("view.ChaiHongBaoResultActivity");
		onResumeFilters.add("view.ShareActivity");
		onResumeFilters.add("view.DoShareActivity");
		onResumeFilters.add("view.WeiXinShareActivity");
		onResumeFilters.add("view.StartActivity");

		return !onResumeFilters.contains(className);
	}

	protected abstract void onLoadContentView();

	protected abstract void onLoad(Bundle savedInstanceState);

	public void showToast(String message) {
		ToastUtil.show(this, message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			// Unlike BaseActivity, the layout is set before the StrictMode policy is relaxed.
			onLoadContentView();

			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			screenWidth = getWindowManager().getDefaultDisplay().getWidth();

			context = this;

			if (imageCache == null) {
				imageCache = new ImageCache(this);
			}

			if (defaultBitmap == null) {
				defaultBitmap = ImageUtils.decodeRawResource(this, R.drawable.img2);

			}

			ActivityUtils.getInstance().addActivity(this);

			onLoad(savedInstanceState);

			// This runs after onLoad, so a check started here follows the subclass's own setup.
			if (getLocalClassName().equals("view.MainActivity")) {
				new VersionCheckTask2(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checksVersionOnResume(getLocalClassName()) && AppConfig.versionCheckEnabled) {
			new VersionCheckTask2(this);
		}
		MobclickAgent.onResume(this);
	}

}
