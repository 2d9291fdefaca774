/*
 * Opens a store link held by StoreLinkDialog. The link is a string split on the bar character:
 * field 0 is a package name, field 1 a tracking label, and field 2 a URL that may contain a
 * {mt_gaid} placeholder. When there are at least three fields, the app is started if the package
 * has a launch intent; otherwise the URL is loaded into the dialog's WebView. The click is then
 * logged with field 1. In every case the dialog is dismissed two seconds after the click.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import app.ads.AnalyticsLogger;

import imaging.AdIdHolder;
import imaging.GaidFetchTask;

public final class StoreLinkClickListener implements View.OnClickListener {

    public final StoreLinkDialog dialog;

    public StoreLinkClickListener(StoreLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StoreLinkDialog dialog = this.dialog;
        try {
            // Posted before parsing, so the dialog closes even if the link is malformed or an
            // exception is caught below.
            new Handler().postDelayed(new StoreLinkDismissRunnable(dialog), 2000L);
            String[] parts = dialog.link.split("\\|");

            // With fewer than three fields, both the open and the log event are skipped.
            if (parts != null && parts.length >= 3) {
                String packageName = parts[0];
                String realLink = parts[2];

                String targetUrl;

                Activity activity = dialog.activity;
                if (activity != null) {

                    // 读取广告标识符
                    if ("".equals(AdIdHolder.gaid)) {
                        new GaidFetchTask(activity).execute();
                    }

                    // 替换路径
                    targetUrl = realLink.replace("{mt_gaid}", AdIdHolder.gaid);
                    try {
                        if ("com.android.vending"
                                .equals(packageName)) {
                            // google play
                            packageName = "com.color.palette.oil.painting";
                        }
                        Intent launchIntent = activity
                                .getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher entry; the URL is then loaded instead.
                        if (launchIntent == null) {
                            // web page
                            WebView webView = dialog.webView;
                            if (webView != null) {
                                webView.loadUrl(targetUrl);
                            }
                        } else {
                            // app direct
                            activity.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                AnalyticsLogger.logEventWithParam(
                        dialog.getContext(),
                        "track_link_click",
                        parts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
