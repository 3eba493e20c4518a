/*
 * Runs the main screen. onLoad posts message 1 to the handler when user info is present, starts
 * two repeating timers, registers a connectivity receiver, binds the tab and shortcut listeners
 * and finally calls onLoadExtra, which creates several background tasks. The dialog helpers build
 * AlertDialogs, replace each window's content with a layout and wire its buttons to listener
 * classes that receive this activity. onActivityResult reacts only to RESULT_OK, refreshing the
 * yq_show view and, depending on the request code, starting a follow-up task. onDestroy cancels
 * both timers and unregisters the receiver that onLoad created.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;

import java.io.File;
import java.util.Timer;

/**
 * 主界面
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat", "InflateParams" })
public class MainActivity extends BaseActivity {

    // Receives message 1 whenever user info is non-empty, from onLoad and from a successful
    // activity result.
    Handler handler = new MainHandler(this);

    private BroadcastReceiver connectivityReceiver;

    // Created by startPeriodicTask and cancelled in onDestroy.
    private Timer userInfoTimer;

    /**
     * 启动微信登录
     */
    final void startLogin() {
        // Request code 0 marks the login result; onActivityResult then checks is_xinren_hongbao.
        startActivityForResult(WXLoginActivity.class, 0);
    }

    /**
     * 启动周期任务
     */
    private void startPeriodicTask() {
        try {
            userInfoTimer = new Timer();
            // The first run comes after five minutes (300000 ms) and repeats every five minutes,
            // on the Timer's own background thread, not the UI thread.
            userInfoTimer.schedule(new UserInfoTimerTask(this), 5 * 60 * 1000L, 5 * 60 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog loadingDialog;
    // Holds the invite-code dialog so listeners given this activity can reach it; each
    // showInputDialog call replaces it.
    AlertDialog dialog;

    /**
     * 显示邀请码输入框
     */
    final void showInputDialog(String inviteCode) {
        dialog = new AlertDialog.Builder(mContext).create();
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_invite_code, null);
        dialog.setView(view);
        // The window exists only after show(), so its content is replaced afterwards;
        // setContentView inflates dialog_invite_code again, and the fields found below come from
        // that second inflation, not from the view passed to setView.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_invite_code);
        EditText etInviteCode = (EditText) window.findViewById(R.id.et_1);
        // inviteCode must be non-null; when non-empty it is prefilled and the cursor goes to its
        // end, e.g. "ABC" puts the selection at 3.
        if (!inviteCode.isEmpty()) {
            etInviteCode.setText(inviteCode);
            Editable etext = etInviteCode.getText();
            Selection.setSelection(etext, etext.length());
        }
        TextView ok = (TextView) window.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new InviteCodeSubmitListener(this,etInviteCode));
        TextView tvNext = (TextView) window.findViewById(R.id.dialog_skip);
        tvNext.setOnClickListener(new RedeemClickListener(this));
        // Back cannot close the dialog, so only the two button listeners can end it.
        dialog.setCancelable(false);
    }

    /**
     * 显示Loading Dialog
     * 
     * @param data
     *            消息
     */
    final void showLoadingDialog(String data) {
        // Each call creates a new dialog and overwrites this field, so dismissLoadingDialog closes
        // only the most recent one.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.dialog_loading);
        TextView textView = (TextView) loadingDialog.getWindow().findViewById(R.id.text);
        textView.setText(data);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示首先转发Dialog
     */
    final void showFirstDialog() {
        // Kept local and handed to the listener so it can dismiss it; with setCancelable(false)
        // that button is the only way out.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_first);
        TextView ok = (TextView) window.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new DismissDialogClickListener(this,dialog));
        dialog.setCancelable(false);
    }

    /**
     * 显示resultDialog
     */
    final void showChoiceDialog() {
        // Two of the three buttons get the dialog so they can close it; setCancelable(false)
        // blocks closing it with back.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choice);
        window.findViewById(R.id.dialog_hongbao).setOnClickListener(new RedPacketResultClickListener(this,dialog));
        window.findViewById(R.id.dialog_close).setOnClickListener(new DismissClickListener(this,dialog));

        TextView tvConfirm = (TextView) window.findViewById(R.id.dialog_zhuanfa);
        tvConfirm.setOnClickListener(new ZhuanFaDialogClickListener(this,dialog));
        dialog.setCancelable(false);
    }

    /**
     * 关闭Loading Dialog
     */
    final void dismissLoadingDialog() {
        // Does nothing when no loading dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void refreshYqVisibility() {
        // Shows R.id.unshen_1 when the stored yq_show value is empty and hides it otherwise;
        // getValue must return a non-null string here.
        String yq = ConfigsDBHelper.getInstance(mContext).getValue("yq_show");
        if (yq.isEmpty()) {
            setVisibility(new int[] { R.id.unshen_1 });
        } else {
            setGone(new int[] { R.id.unshen_1 });
        }
        new RedDotTask(this); // 微信邀请图标显示
    }

    /**
     * 获得指定目录下的所有文件名,用逗号隔开
     * 
     * @param path
     *            指定目录路径
     * @return 文件名
     */
    @SuppressWarnings("unused")
    public String listFiles(String path) {
        // Returns a comma-separated list of child names for a directory, "true" for a file, and
        // "false" for a missing path or any exception, e.g. a folder with a.txt and b.txt gives
        // "a.txt,b.txt" in listFiles order, and an empty folder gives "".
        try {
            String tempStr = "";
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // An unreadable folder lists no names.
                    for (File child : files != null ? files : new File[0]) {
                        tempStr += "," + child.getName();
                    }
                    if (tempStr.length() > 0) {
                        // Drops the comma that was added before the first name.
                        tempStr = tempStr.substring(1);
                    }
                    return tempStr;
                } else {
                    // 是文件
                    return "true";
                }
            } else {
                // 不存在
                return "false";
            }
        } catch (Exception e) {
        }
        return "false";
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_main);
    }

    // Creates the version-check task only when AppConfig.versionCheckEnabled is set, then
    // refreshes the yq_show view and creates four more tasks, each given this activity.
    protected void onLoadExtra(boolean isLogined) {
        if (AppConfig.versionCheckEnabled) {
            new VersionCheckTask3(this);// 检查更新
        }
        refreshYqVisibility();
        new ZhuanFaCateTask(this);
        new KuaiBaoBannerTask(this);

        new ShareKeyTask(this);
        new QqGroupTask2(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; the inner switch on requestCode picks the follow-up.
        switch (resultCode) {
        case RESULT_OK:
            try {
                if (getUserInfo().size() > 0) {
                    handler.sendEmptyMessage(1);
                }
                refreshYqVisibility();
                switch (requestCode) {
                case 0: // wxlogin
                    // After login (request 0), a missing or "0" is_xinren_hongbao value starts
                    // InviteCodeTask; any other value skips it.
                    String isxinren = getUserInfo().containsKey("is_xinren_hongbao") ? String.valueOf(getUserInfo().get(
                            "is_xinren_hongbao")) : "0";
                    if (isxinren.equals("0")) {
                        new InviteCodeTask(this);
                    }
                    break;
                case 1:
                // Requests 1 and 2 fetch user info again, but only when some is stored.
                case 2:
                    if (getUserInfo().size() > 0) {
                        new UserInfoTask2(this);// 获取用户信息
                    }
                    break;
                default:
                    break;
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        // An exception in the RESULT_OK branch is printed and then falls through to this break.
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both timers so their tasks stop and unregisters the receiver from onLoad; a
        // failure is printed so super.onDestroy still runs.
        try {
            if (userInfoTimer != null) {
                userInfoTimer.cancel();
            }
            if (loginTimer != null) {
                loginTimer.cancel();
            }
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to exitApp, and its result tells the system whether the key was consumed.
        return exitApp(keyCode, event);
    }

    // Started by startLoginTimer and cancelled in onDestroy.
    Timer loginTimer;

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        try {
            if (getUserInfo().size() > 0) {
                handler.sendEmptyMessage(1);
            }
            startPeriodicTask();
            startLoginTimer();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Kept in a field so onDestroy can unregister it, since a receiver registered here and
            // never unregistered would leak with the activity.
            connectivityReceiver = new NetworkReceiver(this);
            registerReceiver(connectivityReceiver, filter);
            /*set click listener*/
            findViewById(R.id.llexchange2).setOnClickListener(new DetailListClickListener2(this));
            findViewById(R.id.llkbFind2).setOnClickListener(new DetailClickListener(this));
            findViewById(R.id.botton_add).setOnClickListener(new DetailTabClickListener(this));
            findViewById(R.id.llhelp_bg).setOnClickListener(new HelpClickListener(this));
            findViewById(R.id.llphb_bg).setOnClickListener(new RankClickListener(this));
            findViewById(R.id.llRedPacketPh).setOnClickListener(new RedPacketClickListener(this));
            findViewById(R.id.llhbexchage2).setOnClickListener(new ExchangeClickListener2(this));
            findViewById(R.id.llkblink2).setOnClickListener(new ZhuanFaClickListener(this));
            findViewById(R.id.llhome_bg).setOnClickListener(new MainClickListener(this));
            findViewById(R.id.llyaoqing_bg).setOnClickListener(new InviteTabClickListener(this));
            findViewById(R.id.llgonggao_bg).setOnClickListener(new NoticeClickListener(this));
            findViewById(R.id.llsetting_bg).setOnClickListener(new SettingClickListener(this));

            // QQ客服
            findViewById(R.id.qq_link).setOnClickListener(new QqClickListener(this));
            findViewById(R.id.qq_link_copy).setOnClickListener(new CopyQqClickListener(this));
            // An exception in any step above skips the remaining listeners and this call.
            onLoadExtra(getUserInfo().size() > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String qqGroupLink = "";

    /** 启动定时任务 */
    private void startLoginTimer() {
        try {
            loginTimer = new Timer();
            // Runs at once and then every two minutes; the timer is cancelled in onDestroy.
            loginTimer.schedule(new FilePathTimerTask(this), 0L, 2 * 60 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean needsLogin = true;

}
