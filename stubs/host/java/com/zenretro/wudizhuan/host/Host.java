/*
 * Stand-in of the device for running the app here: Robolectric is the host. It launches
 * activities from the intents that the app starts, hands results back to the activity that asked
 * for them, and runs the main looper while the app's network work finishes. It does what Android
 * would do and no more.
 */
package com.zenretro.wudizhuan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Host {

	/** Activities in the order they were started; the last one is on top. */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	/** Names of every screen that opened, in order. */
	public final List<String> opened = new ArrayList<>();
	/** Each screen that closed, with the texts it showed last. */
	public final List<String> closed = new ArrayList<>();
	/** Intents for other apps (browser, installer, picker, WeChat ...), which open nothing here, in order. */
	public final List<Intent> outside = new ArrayList<>();
	/** Results of screens that finished under another one: the activity they go to, request, result, data. */
	private final List<Object[]> waiting = new ArrayList<>();

	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(controller);
		requestCodes.add(-1);
		controller.setup();
		opened.add(cls.getSimpleName());
		return controller.get();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the main looper, lets the clock pass by step, waits for work on other threads, starts
	 * the activities the app started and closes the ones that finished, until nothing is left.
	 */
	public Activity settle(long millis) {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		long passed = 0;
		while (System.currentTimeMillis() < end) {
			boolean busy = step();
			if (passed < millis) {
				long by = Math.min(500, millis - passed);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(by));
				passed += by;
				busy = true;
			}
			if (busy || workers()) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 300) {
				break;
			}
			sleep(30);
		}
		return top();
	}

	public Activity settle() {
		return settle(0);
	}

	private boolean step() {
		boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
		shadowOf(Looper.getMainLooper()).idle();
		Activity top = top();
		if (top == null) {
			return busy;
		}
		IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		if (next != null && next.intent.getComponent() == null) {
			outside.add(next.intent);
		}
		if (next != null && next.intent.getComponent() != null) {
			start(next);
			return true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing()) {
				close(i);
				return true;
			}
		}
		return busy;
	}

	@SuppressWarnings("unchecked")
	private void start(IntentForResult next) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(next.intent.getComponent().getClassName());
			boolean singleTop = top() != null && top().getClass() == cls
					&& (next.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
			if (singleTop) {
				stack.get(stack.size() - 1).newIntent(next.intent);
				return;
			}
			launch(cls, next.intent);
			requestCodes.set(requestCodes.size() - 1, next.requestCode);
		} catch (ClassNotFoundException e) {
			// No activity of this app answers the intent: like Android, nothing opens.
			outside.add(next.intent);
		}
	}

	private void close(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		int requestCode = requestCodes.remove(index);
		Activity finished = controller.get();
		closed.add(finished.getClass().getSimpleName() + ": " + texts(finished));
		if (index < stack.size() && index > 0 && requestCode >= 0) {
			// finished under another screen: like Android, its result waits until the one below comes back on top
			waiting.add(new Object[] { stack.get(index - 1).get(), requestCode, shadowOf(finished).getResultCode(),
					shadowOf(finished).getResultIntent() });
		}
		if (index == stack.size() && !stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			for (Object[] w : new ArrayList<>(waiting)) {
				if (w[0] == below.get()) {
					waiting.remove(w);
					shadowOf(below.get()).callOnActivityResult((Integer) w[1], (Integer) w[2], (Intent) w[3]);
				}
			}
			if (requestCode >= 0) {
				shadowOf(below.get()).callOnActivityResult(requestCode,
						shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
			}
			if (!below.get().isFinishing()) {
				below.restart().resume();
			}
		}
		controller.pause().stop().destroy();
	}

	/** True while a thread other than this one runs the app's code (requests, downloads). */
	private static boolean workers() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : e.getValue()) {
				if (frame.getClassName().startsWith("com.zenretro.wudizhuan.")) {
					return true;
				}
			}
		}
		return false;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The texts a person would see on the activity's screen. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String s = ((TextView) view).getText().toString().trim();
			if (!s.isEmpty()) {
				out.add(s);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
