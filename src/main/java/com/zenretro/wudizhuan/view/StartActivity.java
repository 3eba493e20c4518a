/*
 * Launcher screen: onLoad posts StartDelayRunnable at once and StartDelayTask 3000 ms later on the
 * one shared handler, and the two visibility methods let those runnables reveal either the
 * first-install guide or the cached splash.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zenretro.wudizhuan.R;

import java.io.File;

/**
 * 启动页：第一次安装显示引导，有缓存目录时显示启动图，然后进入主界面
 */
@SuppressLint("HandlerLeak")
public class StartActivity extends BaseActivity {

	Handler handler = new StartHandler(this);

	/**
	 * 显示引导
	 */
	final void showGuide() {
		findViewById(R.id.start_guide).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示启动图; the cached image "start" in that folder replaces the layout's picture.
	 */
	final void showSplash(File file) {
		ImageView splash = (ImageView) findViewById(R.id.start_splash);
		// decodeFile gives null for a missing or unreadable file; the view is then shown with the
		// layout's own picture.
		Bitmap bitmap = BitmapFactory.decodeFile(new File(file, "start").getPath());
		if (bitmap != null) {
			splash.setImageBitmap(bitmap);
		}
		splash.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.act_start);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		handler.post(new StartDelayRunnable(this));
		handler.postDelayed(new StartDelayTask(this), 3000L);
	}
}
