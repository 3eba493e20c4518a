/*
 * Abstract base for the app's plain activities. onCreate lifts StrictMode thread limits and calls
 * onLoadContentView so the subclass sets its layout. It then sets mContext, fills the shared
 * static image cache and round default avatar, registers the activity with ActivityUtils, and
 * calls onLoad last. Any exception in that sequence is printed and swallowed. onResume runs a
 * version check unless the activity is filtered out, and both onResume and onPause report to
 * MobclickAgent. The rest are helpers for visibility, text, navigation, a double-back exit,
 * WebView setup and the user avatar, which is cached process-wide in AppConfig.userHeadBitmap.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.cache.ImageCache;
import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ActivityUtils;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.ToastUtil;
import com.zenretro.wudizhuan.utils.ViewVisibilityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity {

	/**
	 * Assigned in onCreate only after onLoadContentView returns, so it is still null inside a
	 * subclass's onLoadContentView but set by the time onLoad runs.
	 */
	public Context mContext;

	/**
	 * Static, so every BaseActivity subclass shares one cache, created by whichever activity runs
	 * onCreate first; BaseFramentActivity keeps its own separate field.
	 */
	public static ImageCache imageCache;

	/**
	 * Decoded and rounded once per process from R.drawable.default_head, then reused as the
	 * fallback avatar.
	 */
	public static Bitmap defaultBitmap;

	// 用来计算返回键的点击间隔时间
	private long exitTime = 0;

	/**
	 * Resets process-wide AppConfig values just before the process is killed in exit.
	 */
	private void clear() {
		AppConfig.duiHuanUrl = "";
		AppConfig.userHeadBitmap = null;
	}

	/**
	 * Returns true unless className is one of the listed names; the names take the form
	 * getLocalClassName produces, for example "view.ShareActivity". The list is rebuilt on every
	 * call.
	 */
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

	protected void clearUserHeadImg() {
		AppConfig.userHeadBitmap = null;
	}

	/**
	 * Finishes every activity registered through ActivityUtils and then kills the app's own
	 * process; any exception on the way is ignored.
	 */
	protected void exit() {
		try {
			clear();
			ActivityUtils.getInstance().finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
		}
	}

	/**
	 * Back must be pressed twice within 2000 ms to exit. Example: a press at t=10000 shows the tip
	 * and stores 10000; a press at 11500 (diff 1500) exits, but one at 12500 (diff 2500) only
	 * shows the tip again. Because exitTime starts at 0, the first press always shows the tip.
	 */
	protected boolean exitApp(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					showToast(getString(R.string.exit_tip));
					exitTime = System.currentTimeMillis();
				} else {
					exit();
				}
				// The back key-down is consumed in both branches, so the activity is not finished
				// by the default back handling.
				return true;
			}
		} catch (Exception e) {
		}
		// Other keys, and back key-up events, fall through to the normal Activity handling.
		return super.onKeyDown(keyCode, event);
	}

	protected HashMap<String, Object> getUserInfo() {
		return UserCache.getUser(this);
	}

	/*
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView(WebView web, boolean noCache) {
		// noCache picks LOAD_NO_CACHE; otherwise the WebView uses LOAD_DEFAULT. Errors are printed
		// and leave the settings partly applied.
		try {
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			if (noCache) {
				web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}

			web.getSettings().setDomStorageEnabled(true);
			web.getSettings().setDatabaseEnabled(true);

			// The database and the app cache share one directory under the app's private files
			// dir.
			String path = getFilesDir().getAbsolutePath() + "/webcache";
			web.getSettings().setDatabasePath(path);
			web.getSettings().setAppCachePath(path);
			web.getSettings().setAppCacheEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called last in onCreate, after the layout, mContext, the image cache and the ActivityUtils
	 * registration are in place.
	 */
	protected abstract void onLoad(Bundle savedInstanceState);

	/**
	 * Called first in onCreate, so it must only set the layout and must not rely on mContext or
	 * imageCache.
	 */
	protected abstract void onLoadContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// permitAll lets disk and network work run on the main thread without StrictMode
			// penalties; it applies only on API levels above 9.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			onLoadContentView();
			mContext = this;

			// Only the first activity creates the cache; later ones reuse the static instance.
			if (imageCache == null) {
				imageCache = new ImageCache(this);
			}

			if (defaultBitmap == null) {
				defaultBitmap = ImageUtils.toRoundBitmap(ImageUtils.decodeRawResource(this, R.drawable.default_head));

			}

			// Registration is what lets exit's finishAll close this activity.
			ActivityUtils.getInstance().addActivity(this);

			// An exception thrown by a subclass's onLoad is caught below, which leaves the
			// activity shown with partial setup.
			onLoad(savedInstanceState);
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
		// The version check runs on every resume when AppConfig.versionCheckEnabled is set, except for the
		// activities listed in checksVersionOnResume.
		if (checksVersionOnResume(getLocalClassName()) && AppConfig.versionCheckEnabled) {
			new VersionCheckTask(this);
		}

		MobclickAgent.onResume(this);
	}

	/**
	 * The view is looked up three times; a missing id throws a NullPointerException.
	 */
	protected void setFocusableView(int viewId) {
		findViewById(viewId).setFocusable(true);
		findViewById(viewId).setFocusableInTouchMode(true);
		findViewById(viewId).requestFocus();
	}

	protected void setGone(View view, int[] viewIds) {
		ViewVisibilityUtils.setGone(view, viewIds);
	}

	protected void setGone(int[] viewIds) {
		ViewVisibilityUtils.setGone(this, viewIds);
	}

	protected void setGoneVisibility(int goneViewId, int visibleViewId) {
		setGoneVisibility(new int[] { goneViewId }, new int[] { visibleViewId });
	}

	protected void setGoneVisibility(View view, int[] gones, int[] visibles) {
		ViewVisibilityUtils.setGone(view, gones);
		ViewVisibilityUtils.setVisibility(view, visibles);
	}

	/**
	 * Gone is applied before visible, so an id that appears in both arrays ends up visible.
	 */
	protected void setGoneVisibility(int[] gones, int[] visibles) {
		setGone(gones);
		setVisibility(visibles);
	}

	protected void setInVisible(int[] viewIds) {
		ViewVisibilityUtils.setInvisible(this, viewIds);
	}

	/**
	 * Sends an empty Intent as result data, so callers never receive null data from these helpers.
	 */
	protected void setResultFinish(int resultCode) {
		setResult(resultCode, new Intent());
		finish();
	}

	protected void setResultNoFinish(int resultCode) {
		setResult(resultCode, new Intent());
	}

	/**
	 * Sets the text as plain text; the TextView cast fails if the id refers to another view type.
	 */
	protected void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Unlike setText(int, String), this renders text as HTML.
	 */
	protected void setText(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(Html.fromHtml(text));
	}

	public void setUser(HashMap<String, Object> user) {
		UserCache.setUser(this, user);
	}

	protected void setUserHeadImg(ImageView imageView) {
		setUserHeadImg(imageView, false);
	}

	/**
	 * Order: no avatar URL gives the default bitmap; a cached AppConfig.userHeadBitmap wins next;
	 * otherwise the image is loaded by URL. needCreateShare is not read here.
	 */
	protected void setUserHeadImg(ImageView imageView, boolean needCreateShare) {
		try {
			String url = getUserInfo().containsKey("figureurl_qq") ? String
					.valueOf(getUserInfo().get("figureurl_qq")) : "";

			if (url.equals("")) {
				imageView.setImageBitmap(defaultBitmap);
			} else if (AppConfig.userHeadBitmap != null) {
				imageView.setImageBitmap(AppConfig.userHeadBitmap);
			} else {
				String filename = url.replaceAll("/", "");
				imageView.setImageBitmap(null);
				Bitmap bmp = imageCache.loadBitmap(url, filename,
						new ImageLoadCallback(this, imageView));
				if (bmp != null) {
					AppConfig.userHeadBitmap = bmp;
					imageView.setImageBitmap(AppConfig.userHeadBitmap);
				} else {
					// A null load stores the default bitmap in AppConfig.userHeadBitmap, so later
					// calls show the default until clearUserHeadImg resets it.
					AppConfig.userHeadBitmap = defaultBitmap;
					imageView.setImageBitmap(AppConfig.userHeadBitmap);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void setVisibility(final View view, final int[] viewIds) {
		ViewVisibilityUtils.setVisibility(view, viewIds);
	}

	protected void setVisibility(int[] viewIds) {
		ViewVisibilityUtils.setVisibility(this, viewIds);
	}

	public void showToast(String message) {
		ToastUtil.show(this, message);
	}

	protected void startActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * Passes act as the "act" string extra for the started activity to read.
	 */
	protected void startActivity(Class<?> cls, String act) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("act", act);
		startActivity(intent);
	}

	/**
	 * The new activity is started before this one finishes, so it is left off the back stack.
	 */
	protected void startActivityFinish(Class<?> cls) {
		startActivity(new Intent(this, cls));
		finish();
	}

	protected void startActivityForResult(Class<?> cls, int requestCode) {
		Intent intent = new Intent(this, cls);
		startActivityForResult(intent, requestCode);
	}
}
