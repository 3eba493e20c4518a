/*
 * Runs the settings screen: onLoad attaches seven click listeners and posts message 1 to the
 * handler. onActivityResult drives the avatar change: an image result for request 168 or 169 is
 * sent to the system crop activity as request 170, whose returned bitmap is scaled, compressed and
 * uploaded on a new thread by UploadHeadRunnable. A successful result for request code 0 posts
 * message 1 again.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.LogoutUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseActivity {

    Handler handler = new SettingHandler(this);

    /**
     * Holds the cropped bitmap as returned, before compression.
     */
    private Bitmap avatarBitmap; // 头像Bitmap

    /**
     * Encodes as PNG at 100 and, over 200 KB, again at 50 (PNG is lossless and ignores quality);
     * then reads the bounds only, picks an integer sample size from the longer side against 130 px
     * wide or 160 px tall, decodes with it and passes the result to compressToSize. Example: a
     * 400×300 image has w > h and 400 > 130, so sampleSize = (int)(400/130) = 3.
     */
    private Bitmap compressBitmap(Bitmap image) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.PNG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and the returned
        // bitmap is null.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float maxHeight = 160f;
        float maxWidth = 130f;
        int sampleSize = 1;
        // A square image matches neither branch and keeps sampleSize 1; the decoder rounds other
        // values down to a power of two, so 3 acts as 2.
        if (w > h && w > maxWidth) {
            sampleSize = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        newOpts.inSampleSize = sampleSize;
        // A fresh stream is needed because the bounds decode consumed the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        bitmap = compressToSize(bitmap);
        return bitmap;
    }

    /**
     * Starts from a PNG and, while it exceeds 200 KB, re-encodes as JPEG at quality 100, 90 and so
     * on down to 0; e.g. if 100 is still too big but 90 fits, two passes run and quality ends at
     * 80. The final bytes are decoded into a new Bitmap, so the limit applies to the encoded form
     * only.
     */
    private Bitmap compressToSize(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        // Lowers the JPEG quality by 10 while the output is over 200 KB, down to 0.
        while (baos.toByteArray().length / 1024 > 200 && quality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 goes to the else branch; every other code belongs to the avatar flow.
        if (requestCode != 0) { // 头像修改
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Without result data, falls back to LogoutUtils.getImageUri().
            Uri uri = data == null ? LogoutUtils.getImageUri() : data.getData();

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                // 169 and 168 build the same crop request: a 1:1 box, 160×160 output, returned as
                // the data extra and written to LogoutUtils.getCropUri(), with the result coming
                // back as 170.
                case 169:
                    try {
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", 1); // 裁剪框比例
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 160);// 输出图片大小
                        intent.putExtra("outputY", 160);
                        intent.putExtra("return-data", true); // data是返回的Bitmap对象
                        intent.putExtra("output", LogoutUtils.getCropUri()); // 输出到指定URI
                        startActivityForResult(intent, 170);
                    } catch (Exception e) {
                        showToast("头像修改失败，请稍后重试");
                    }
                    break;
                case 168:
                    try {
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", 1); // ratio
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 160);
                        intent.putExtra("outputY", 160);
                        intent.putExtra("return-data", true);
                        intent.putExtra("output", LogoutUtils.getCropUri());
                        startActivityForResult(intent, 170);
                    } catch (Exception e) {
                        showToast("头像修改失败，请稍后重试");
                    }
                    break;
                case 170:
                    try {
                        // The cropped image comes back as the "data" extra because return-data is
                        // true; a missing extra throws and is told to the user.
                        avatarBitmap = (Bitmap) data.getExtras().get("data");
                        // Scales and re-encodes the crop before it is uploaded.
                        Bitmap avatar = compressBitmap(avatarBitmap);
                        // Deletes wudizhuan_temp.png in LogoutUtils.imageDir before the upload
                        // starts.
                        File tempFile = new File(LogoutUtils.imageDir, "wudizhuan_temp.png");
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        // The upload runs on a new thread, off the UI thread, so it must not touch
                        // views directly.
                        new Thread(new UploadHeadRunnable(this,avatar)).start();
                    } catch (Exception e) {
                        showToast("头像修改失败，请稍后重试");
                    }
                    break;
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                // A successful result for request 0 posts the same message 1 that onLoad sends.
                handler.sendEmptyMessage(1);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first calls setResultFinish(RESULT_OK), and the key is then still passed to the
            // superclass.
            setResultFinish(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.top_back).setOnClickListener(new SettingCloseClickListener(this));
        findViewById(R.id.btn_help).setOnClickListener(new HelpOpenClickListener(this));
        findViewById(R.id.btn_link).setOnClickListener(new HelpLinkClickListener2(this));
        findViewById(R.id.rl_name).setOnClickListener(new EditUsernameClickListener(this));
        findViewById(R.id.rl_avatar).setOnClickListener(new AvatarClickListener(this));
        findViewById(R.id.qq_item).setOnClickListener(new EditQqClickListener(this));
        findViewById(R.id.tv_xin).setOnClickListener(new EditWeixinClickListener(this));
        // Message 1 is sent once here and again after request 0 returns RESULT_OK.
        handler.sendEmptyMessage(1);
    }

}
