/*
 * Red-envelope popup screen. onLoad marks it shown in AppConfig, binds a rounded envelope image,
 * and wires three buttons to listeners that receive this activity. Back is swallowed, so the close
 * button is the only way out that is shown here. showDialog and dismissDialog manage one loading
 * dialog and are package-visible for those listeners.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;

public class ChaiHongBaoActivity extends BaseActivity {

	/**
	 * Holds only the most recent dialog, so each showDialog replaces the reference and
	 * dismissDialog closes only the last one shown.
	 */
	private Dialog dialog;

	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	final void showDialog(String message) {
		// show comes before setContentView so that the custom layout replaces the content
		// AlertDialog installs when it is shown.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_loading);
		TextView messageView = (TextView) dialog.getWindow().findViewById(
				R.id.dialog_message);
		messageView.setText(message);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back means neither the default finish nor BaseActivity's exit logic runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {

		// Shown at most once per process: on any later creation it finishes straight away with
		// RESULT_CANCELED, though the views below are still bound.
		if (AppConfig.hongBaoShown) {
			setResultFinish(RESULT_CANCELED);
		} else {
			AppConfig.hongBaoShown = true;
		}

		Bitmap bitmap = ImageUtils.decodeRawResource(this, R.drawable.hongbao);
		((ImageView) findViewById(R.id.imageView2)).setImageBitmap(ImageUtils
				.toRoundBitmap(bitmap));

		findViewById(R.id.button1)
				.setOnClickListener(new OpenHongBaoClickListener(this));

		findViewById(R.id.button2).setOnClickListener(
				new ChaiHongBaoResultClickListener(this));

		findViewById(R.id.closebt).setOnClickListener(
				new ChaiHongBaoCloseClickListener(this));
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.activity_chaihongbao);
	}

}
