/*
 * Installs MultiDex when the base context is attached, then on creation caches the stored
 * auto-login flag in the static appInitialized.
 */
package com.bradafen.wallet.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bradafen.wallet.utils.SharedPrefsUtil;

public class MyBaseApplication extends MultiDexApplication {

    public static boolean appInitialized;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInitialized = SharedPrefsUtil.isAutoLogin2(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
