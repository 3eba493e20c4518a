/*
 * Exercises the settings screen signed in and signed out, the edit screen for QQ, WeChat and
 * nickname, avatar changes through the picture picker or the camera followed by a crop, and the
 * help screen opened from main or from settings. choose taps the avatar row and a dialog item and
 * returns the request the screen started; pickAndCrop answers that request and then the crop
 * request as outside apps would. writeImage makes solid-colour images, and centre samples the
 * displayed bitmap, so a colour check proves which image is shown. The camera test registers
 * MediaScanner under the media store authority. Native graphics mode gives bitmaps real pixels and
 * real PNG encoding and decoding.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.view.EditActivity;
import com.zenretro.wudizhuan.view.HelpActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.SettingActivity;
import com.zenretro.wudizhuan.view.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Settings, profile edits, avatar and help. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {

	private Activity settings(MainActivity main) {
		Activity s = click(main, R.id.llsetting_bg);
		// The llsetting_bg tap must land on SettingActivity, or the test fails here.
		assertTrue(s instanceof SettingActivity);
		return s;
	}

	private static Object user(Activity a, String key) {
		return com.zenretro.wudizhuan.cache.UserCache.getUser(a).get(key);
	}

	private static String clip(Activity a) {
		return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString();
	}

	private static int centre(Activity a, int id) {
		// Only works while the ImageView holds a BitmapDrawable; a solid-colour image gives the
		// same pixel anywhere, so the centre is a stable sample.
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Taps the avatar row and the dialog's item; returns what the settings screen asked for. */
	private static IntentForResult choose(Activity s, int item) {
		s.findViewById(R.id.rl_avatar).performClick();
		// Item 0 starts the camera (request 169) and item 1 the picture picker (request 168), as
		// the avatar tests check.
		shadowOf((AlertDialog) dialog()).clickOnItem(item);
		return shadowOf(s).getNextStartedActivityForResult();
	}

	private static void writeImage(File file, int colour) throws Exception {
		// A 400 by 300 ARGB_8888 bitmap filled with one colour; PNG is lossless, so the colour
		// survives the file exactly.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		// Creates the pictures directory first, since it may not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Answers the picker (or camera) with data, then answers the crop as a crop app would. */
	private void pickAndCrop(Activity s, IntentForResult picker, Intent data) throws Exception {
		// The picker's result makes the settings screen start the crop request, code 170.
		shadowOf(s).receiveResult(picker.intent, Activity.RESULT_OK, data);
		IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(170, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop intent's data points at the picked or photographed file, which is read and
		// decoded here.
		byte[] bytes = Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath());
		Bitmap picked = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Scales to the outputX and outputY the screen asked for, as a crop app returns a bitmap
		// of that size.
		Bitmap cropped = Bitmap.createScaledBitmap(picked, crop.intent.getIntExtra("outputX", 0),
				crop.intent.getIntExtra("outputY", 0), true);
		// The cropped bitmap travels in the "data" extra; settle lets the upload and screen
		// updates finish.
		shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		host.settle();
	}

	@Test
	public void settingsShowTheUserCopyTheUidAndReturnOk() {
		MainActivity main = signIn();
		Activity s = settings(main);
		String uid = String.valueOf(user(s, "uid"));
		assertEquals(uid, text(s, R.id.SettingUID));
		assertEquals(user(s, "username"), text(s, R.id.textView31));
		assertEquals("尚未设置", text(s, R.id.SettingQQ));
		assertEquals("尚未设置", text(s, R.id.weixinTV));
		// Settings shows the very bitmap held in AppConfig.userHeadBitmap.
		assertSame(AppConfig.userHeadBitmap, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.headImg)).getDrawable()).getBitmap());

		click(s, R.id.SettingUIDLayout);
		assertEquals("复制成功", toast());
		assertEquals(uid, clip(s));

		// A full back key press, down then up, returns to main with RESULT_OK, as top_back does
		// below.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertSame(main, host.settle());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		s = settings(main);
		assertSame(main, click(s, R.id.top_back));
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
	}

	@Test
	public void signedOutSettingsShowNotSetAndTheServerRefusesTheAvatar() throws Exception {
		MainActivity main = startApp();
		dismissDialogs();
		Activity s = settings(main);
		// Signed out, the uid is empty and its row has no click listener, so nothing can be
		// copied.
		assertEquals("", text(s, R.id.SettingUID));
		assertEquals("尚未设置", text(s, R.id.SettingQQ));
		assertFalse(s.findViewById(R.id.SettingUIDLayout).hasOnClickListeners());

		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
		writeImage(file, Color.RED);
		// Item 1 picks the red image; the crop completes, but the upload is refused with a prompt
		// to sign in and settings stays on top.
		pickAndCrop(s, choose(s, 1), new Intent().setData(Uri.fromFile(file)));
		assertEquals("请先登录", toast());
		assertSame(s, host.top());
	}

	@Test
	public void editSavesTheContactThroughTheServerAndSettingsShowIt() {
		Activity s = settings(signIn());
		Activity e = click(s, R.id.qq_item);
		assertEquals("qq", e.getIntent().getStringExtra("act"));
		assertEquals("设置QQ号", text(e, R.id.text_con));
		((EditText) e.findViewById(R.id.edittext)).setText(" 12345678 ");
		click(e, R.id.save);
		assertEquals("QQ号保存成功", toast());
		assertSame(s, click(e, R.id.back));
		assertEquals("12345678", text(s, R.id.SettingQQ));

		e = click(s, R.id.qq_item);
		// With a saved value, the title switches from set to modify and the field is prefilled.
		assertEquals("修改QQ号", text(e, R.id.text_con));
		assertEquals("12345678", text(e, R.id.edittext));
		// A back key down alone is enough to close the edit screen here.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(s, host.settle());

		// The server's refusal shows its msg and the old value stays.
		e = click(s, R.id.tv_xin);
		assertEquals("设置微信号", text(e, R.id.text_con));
		((EditText) e.findViewById(R.id.edittext)).setText("微 信");
		click(e, R.id.save);
		assertEquals("微信号格式不正确", toast());
		click(e, R.id.back);
		assertEquals("尚未设置", text(s, R.id.weixinTV));

		String name = text(s, R.id.textView31);
		e = click(s, R.id.rl_name);
		assertTrue(e instanceof EditActivity);
		assertEquals("修改昵称", text(e, R.id.text_con));
		assertEquals(name, text(e, R.id.edittext));
		((EditText) e.findViewById(R.id.edittext)).setText("小明");
		click(e, R.id.save);
		assertEquals("昵称保存成功", toast());
		click(e, R.id.back);
		assertEquals("小明", text(s, R.id.textView31));
	}

	@Test
	public void avatarFromThePicturesIsCroppedUploadedAndShown() throws Exception {
		MainActivity main = signIn();
		Activity s = settings(main);
		// The starting avatar is not red, so the red checks below prove the change.
		assertNotEquals(Color.RED, centre(s, R.id.headImg));
		String before = String.valueOf(user(s, "figureurl_qq"));

		IntentForResult picker = choose(s, 1);
		assertEquals(168, picker.requestCode);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
		writeImage(file, Color.RED);
		pickAndCrop(s, picker, new Intent().setData(Uri.fromFile(file)));

		assertEquals("头像修改成功", toast());
		String after = String.valueOf(user(s, "figureurl_qq"));
		assertNotEquals(before, after);
		// Passing after as the message prints the URL if the check fails.
		assertTrue(after, after.contains("/upload/avatar_"));
		assertEquals(Color.RED, centre(s, R.id.headImg));
		// Back to the main screen, which redraws with the new avatar.
		assertSame(main, click(s, R.id.top_back));
		// The main screen's imgUser redraws with the new avatar too.
		assertEquals(Color.RED, centre(main, R.id.imgUser));
	}

	/** The phone's media scanner, which Android asks about a camera's file:// output: it keeps the address. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void avatarFromTheCameraUsesItsFileAndACancelStopsTheFlow() throws Exception {
		// Registering under MediaStore.AUTHORITY routes media store calls to MediaScanner for this
		// test.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Activity s = settings(signIn());
		IntentForResult picker = choose(s, 1);
		shadowOf(s).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts no crop.
		assertNull(shadowOf(s).getNextStartedActivityForResult());

		IntentForResult camera = choose(s, 0);
		assertEquals(169, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// EXTRA_OUTPUT names the file the camera should write; the test writes a blue image there
		// in the camera's place.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = new File(output.getPath());
		writeImage(photo, Color.BLUE);
		// The camera answers without data: the crop takes the photo's file, which goes afterwards.
		pickAndCrop(s, camera, null);
		assertEquals("头像修改成功", toast());
		assertEquals(Color.BLUE, centre(s, R.id.headImg));
		assertFalse(photo.exists());
	}

	@Test
	public void helpShowsTheContactsAndOpensTheirAppsAndTheQuestions() {
		Activity h = click(startApp(), R.id.llhelp_bg);
		assertTrue(h instanceof HelpActivity);
		// Opened from main, the help screen shows the service QQ, the group number and tip2.
		assertEquals("800012345", text(h, R.id.title));
		assertEquals("345678912", text(h, R.id.tvQqGroup));
		assertEquals(View.VISIBLE, h.findViewById(R.id.qq_help_tip2).getVisibility());

		h.findViewById(R.id.kefu_qq_chat).performClick();
		// The chat button opens a QQ chat URI carrying the service number as uin.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1",
				shadowOf(h).getNextStartedActivity().getDataString());
		h.findViewById(R.id.qq_link).performClick();
		assertTrue(shadowOf(h).getNextStartedActivity().getDataString().startsWith("mqqapi://card/show_pslcard?"));
		h.findViewById(R.id.qq_item).performClick();
		assertEquals("800012345", clip(h));
		h.findViewById(R.id.qq_link_copy).performClick();
		assertEquals("345678912", clip(h));

		// question1 to question5 are found by name, and each opens a WebDetailActivity with
		// questionUrls[i - 1]; finishing it returns to help.
		for (int i = 1; i <= 5; i++) {
			Activity w = click(h, getId("question" + i));
			assertTrue(w instanceof WebDetailActivity);
			assertEquals(AppConfig.questionUrls[i - 1], w.getIntent().getStringExtra("url"));
			w.finish();
			assertSame(h, host.settle());
		}
		assertTrue(click(h, R.id.top_back) instanceof MainActivity);
	}

	private static int getId(String name) {
		try {
			// Reads the static R.id field by name; an unknown name fails the test with the
			// reflection error as cause.
			return R.id.class.getField(name).getInt(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void helpFromSettingsHidesTheTipsForTheLinkAndWaitsForTheContacts() {
		Activity s = settings(signIn());
		Activity h = click(s, R.id.btn_link);
		// btn_link opens help with tip2 and tip3 hidden, while btn_help shows tip3.
		assertEquals(View.GONE, h.findViewById(R.id.qq_help_tip2).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.qq_help_tip3).getVisibility());
		click(h, R.id.top_back);
		h = click(s, R.id.btn_help);
		assertEquals(View.VISIBLE, h.findViewById(R.id.qq_help_tip3).getVisibility());

		// Without the server's answer, the chat and group buttons only say so.
		AppConfig.apiUrl = "https://app.example/shell/none.php";
		h = click(s, R.id.btn_help);
		// Drains the queue of started activities, so the final assertNull only sees launches from
		// the taps below.
		while (shadowOf(h).getNextStartedActivity() != null) {
		}
		h.findViewById(R.id.kefu_qq_chat).performClick();
		assertEquals("网络繁忙，请稍后重试", toast());
		h.findViewById(R.id.qq_link).performClick();
		assertEquals("网络繁忙，请稍后重试", toast());
		// Neither tap launched anything.
		assertNull(shadowOf(h).getNextStartedActivity());
	}
}
