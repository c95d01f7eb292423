/*
 * Checks on a background thread whether a newer version is published. It reads an update XML,
 * compares the version numbers with their dots removed, and reports through UpdateCallback on that
 * same thread. A newer version is reported as available only when notifyOnUpdate is true. Any
 * failure is reported as no update.
 */
package com.bradafen.wallet.utils;

import com.bradafen.common.net.NetAddressURL;
import com.bradafen.wallet.ui.FKWelcomeActivity;
import com.bratenix.platform.update.entity.UpdateInfo;
import com.bratenix.platform.update.utils.UpdateTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检测器
 */
public class UpdateChecker {
    /**
     * 升级更新对象
     */
    private UpdateInfo updateInfo;

    /**
     * 是否显示更新提示
     */
    private boolean notifyOnUpdate;
    private FKWelcomeActivity welcomeActivity;

    /**
     * The activity is used to read the installed version through CommonUtils.getVersion.
     */
    public UpdateChecker(FKWelcomeActivity welcomeActivity, boolean notifyOnUpdate) {
        this.notifyOnUpdate = notifyOnUpdate;
        this.welcomeActivity = welcomeActivity;
    }

    /**
     * 检测结果回调接口（在检测线程中回调）
     */
    public interface UpdateCallback {
        /**
         * 显示更新信息
         */
        void onUpdateAvailable(UpdateInfo info);

        /**
         * 不显示更新信息
         */
        void onNoUpdate();
    }

    public void checkUpdate(UpdateCallback callback) {
        // Each call starts a new thread. The callbacks run on that thread, so UI work in them must
        // be moved to the main thread.
        new Thread(new UpdateCheckTask(callback)).start();
    }

    public void check(UpdateCallback callback) {
        checkUpdate(callback);
    }

    //依次判断，是否显示更新对话框
    class UpdateCheckTask implements Runnable {
        UpdateCallback callback;

        public UpdateCheckTask(UpdateCallback callback) {
            this.callback = callback;
        }

        public void run() {
            try {
                String path = NetAddressURL.route("https://update.wallet.example/update.xml");
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout of 5000 ms is set here.
                conn.setConnectTimeout(5000);
                InputStream is = conn.getInputStream();
                updateInfo = UpdateTools.getUpdateInfos(is);
                String newversionString = updateInfo.getVersion();
                // The dots are removed before comparing, so "2.1.0" becomes 210, and against an
                // installed "2.0.0" (200) it counts as newer.
                newversionString = newversionString.replace(".", "");
                int lastervsion = Integer.parseInt(CommonUtils.getVersion(welcomeActivity).replace(
                        ".", ""));
                int newvsion = Integer.parseInt(newversionString);
                LogUtils2.i("TAG", "olds=" + lastervsion + "news--->" + newvsion);
                if (newvsion > lastervsion) {
                    LogUtils2.i("TAG", "版本号不同 ,提示用户升级 ");
                    if (notifyOnUpdate) {
                        callback.onUpdateAvailable(updateInfo);
                    } else {
                        // 不显示版本更新
                        callback.onNoUpdate();
                    }
                } else {
                    LogUtils2.i("TAG", "版本号相同无需升级");
                    callback.onNoUpdate();
                }
            } catch (Exception e) {
                LogUtils2.i("TAG", "版本号相同无需升级" + e);
                callback.onNoUpdate();
                e.printStackTrace();
            }
        }
    }
}
