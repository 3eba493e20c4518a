/*
 * The start command's entry (see README): starts the stub server, then launches the manifest's
 * launcher activity on the Robolectric host and follows the app from screen to screen, printing
 * each screen that opened with its visible texts, and writes a PNG of the last screen.
 */
package com.zenretro.wudizhuan.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenretro.wudizhuan.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Host host = new Host();
		host.launch(StartActivity.class, new Intent(Intent.ACTION_MAIN));
		Activity last = host.settle(Long.getLong("start.millis", 6000L));
		for (String name : host.opened) {
			System.out.println("opened: " + name);
		}
		for (String screen : host.closed) {
			System.out.println("closed " + screen);
		}
		System.out.println("screen " + last.getClass().getSimpleName() + ": " + Host.texts(last));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + Host.texts(dialog.getWindow().getDecorView()));
		}
		File png = new File("target/screen.png");
		Host.screenshot(last, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
