package com.zenretro.wudizhuan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.utils.ActivityUtils;
import com.zenretro.wudizhuan.view.BaseActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * Base of the tests: each test is a new process of the app on the Robolectric host, against the
 * stub server. Every sign-in makes a new user, so tests don't share one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static final Class<?>[] STATEFUL = { AppConfig.class, BaseActivity.class,
			ActivityUtils.class, com.zenretro.wudizhuan.cache.DataCache.class,
			com.zenretro.wudizhuan.utils.ToastUtil.class,
			com.zenretro.wudizhuan.view.DuiHuanActivity.class, com.zenretro.wudizhuan.utils.ImageUtils.class };
	private static Map<Field, Object> initial;

	protected Host host;

	@Before
	public void newProcess() throws Exception {
		StubServer.start();
		if (initial == null) {
			initial = new HashMap<>();
			for (Class<?> c : STATEFUL) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						initial.put(f, f.get(null));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		host = new Host();
	}

	/** Ends the process: its activities go, and with them their timers. */
	@After
	public void endProcess() {
		for (int i = host.stack.size() - 1; i >= 0; i--) {
			try {
				host.stack.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				host.stack.get(i).destroy();
			}
		}
	}

	/** Starts the app at its launcher activity and returns the main screen. */
	protected MainActivity startApp() {
		host.launch(StartActivity.class, new android.content.Intent());
		return (MainActivity) host.settle(3500);
	}

	/** Starts the app and signs in a new user through WeChat; returns the main screen. */
	protected MainActivity signIn() {
		MainActivity main = startApp();
		dismissDialogs();
		click(main, R.id.llhome_bg);
		click(host.top(), R.id.auth_wechat_login);
		dismissDialogs();
		return main;
	}

	/** Taps a view of the activity on top and lets the app run until it settles. */
	protected Activity click(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + activity.getClass().getSimpleName());
		}
		v.performClick();
		return host.settle();
	}

	protected static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	protected void dismissDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		host.settle();
	}

	/** The text of the app's latest toast (ToastUtil shows it in its own view). */
	protected static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		return t == null ? null : text(t.getView(), R.id.message);
	}

	protected static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}
}
