/*
 * Sets up app-wide state at startup, but only in the process whose name equals the package name,
 * which it reads by reflection on ActivityThread.currentProcessName. In that process it fills
 * AppFlags with device and build values, opens the ObjectBox store and billing before any screen
 * uses them, registers data loaders on a background thread, and initializes the ad SDK. Other
 * processes skip all of this.
 */
package com.lanlevel.coloringbook;

import android.app.Application;
import android.os.Build;

import com.lemon.is.ad.AbstractProxy;
import com.lanlevel.coloringbook.http.RequestRegistry;
import com.lanlevel.coloringbook.orm.ObjectBox;

import java.lang.reflect.Method;

import ads.AdSdk;
import billing.BillingManager;
import config.AppFlags;
import app.ads.AnalyticsLogger;
import utils.ProcessUtils;

public class GameApplication extends Application {
    /**
     * Result of ProcessUtils.isMainProcess, set only inside the main-process branch; elsewhere it
     * stays false.
     */
    public static boolean mainProcessReady = false;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Any exception stops the remaining steps, but it is printed instead of crashing startup.
        try {
            String processName = null;
            // Read the current process name through ActivityThread
            try {
                Method declaredMethod = Class
                        .forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                        .getDeclaredMethod("currentProcessName");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null);
                if (invoke instanceof String) {
                    processName = (String) invoke;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // If the reflection fails, processName stays null and the comparison is false, so
            // nothing is set up.
            if (getPackageName().equals(processName)) {
                AppFlags.sdkInt = Build.VERSION.SDK_INT;
                // versionCode stays 0 when the package lookup fails.
                int versionCode = 0;
                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppFlags.versionCode = versionCode;
                AppFlags.toolbarHeight = getResources().getDimensionPixelSize(R.dimen.height_toolbar);
                AppFlags.channel = AnalyticsLogger.getChannel(getApplicationContext());
                AppFlags.isLargeScreen = AnalyticsLogger.isTablet(getApplicationContext());
                // The store opens before any screen reads progress, assets or favourites.
                ObjectBox.init(this);
                // Billing connects once, before any shop, banner or More-tab purchase.
                BillingManager.getInstance().init(this);
                // Registers the data loaders off the main thread (the store is already open).
                new Thread(() -> RequestRegistry.getInstance().registerLoaders(this)).start();
                mainProcessReady = ProcessUtils.isMainProcess(this);
                // AdSdk.getInstance is called before each of the two AbstractProxy steps.
                AdSdk.getInstance();
                AbstractProxy.initApplication(this);
                AdSdk.getInstance();
                AbstractProxy.initApplicationDelay(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
