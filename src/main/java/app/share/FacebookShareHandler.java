package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.internal.DialogPresenter;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles ShareDialog picks by posting a store link: Facebook through its share dialog when it can
 * show links, everything else as plain text.
 */
public final class FacebookShareHandler implements app.share.ShareDialog.OnShareTargetListener {
    public final Activity activity;
    public final Sharer.OnShareDoneListener listener;

    public FacebookShareHandler(Activity activity, Sharer.OnShareDoneListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onTargetChosen(String packageName, boolean videoSelected) {
        Activity activity = this.activity;
        Intent intent = null;
        if (packageName.equals("com.facebook.katana")) {
            // Without web or native support this falls through to the plain text share below.
            boolean canShow = ShareDialog.canShowWebTypeCheck(ShareLinkContent.class) || ShareDialog.canShowNative(ShareLinkContent.class);
            int requestCode = 0;
            if (canShow) {
                Uri storeUrl = Uri.parse("https://l.facebook.com/l.php?u=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dexample.coloring.app%26fbclid%3DFBCLID_PLACEHOLDER&h=LINK_HASH_PLACEHOLDER");
                ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
                linkBuilder.contentUrl = storeUrl;
                ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                hashtagBuilder.hashtag = "#HalloweenColoringBook  #ColorbyNumber #ColoringGame ";
                linkBuilder.shareHashtag = new ShareHashtag(hashtagBuilder);
                linkBuilder.quote = "Thousands of oil paintings waiting for you to fill, let us fill together. Scenery Coloring Book. \uD83C\uDFA8";
                ShareLinkContent content = new ShareLinkContent(linkBuilder);
                ShareDialog shareDialog = new ShareDialog(activity);
                // Handler order decides priority: native first, then feed, web, camera effect,
                // story.
                if (shareDialog.modeHandlers == null) {
                    ArrayList handlers = new ArrayList<>();
                    handlers.add(shareDialog.new NativeHandler());
                    handlers.add(shareDialog.new FeedHandler());
                    handlers.add(shareDialog.new WebShareHandler());
                    handlers.add(shareDialog.new CameraEffectHandler());
                    handlers.add(shareDialog.new ShareStoryHandler());
                    shareDialog.modeHandlers = handlers;
                }
                // use the first mode handler that can show the content
                Iterator iterator = shareDialog.modeHandlers.iterator();
                com.facebook.internal.AppCall appCall = null;
                while (iterator.hasNext()) {
                    FacebookDialogBase.ModeHandler handler = (FacebookDialogBase.ModeHandler) iterator.next();
                    // Handlers that cannot show the content are skipped; the first that can is
                    // used, and its error is attached to a default call.
                    if (!handler.canShow(content)) {
                        continue;
                    }
                    try {
                        appCall = handler.createAppCall(content);
                    } catch (com.facebook.FacebookException e) {
                        appCall = shareDialog.createBaseAppCall();
                        DialogPresenter.setupAppCallForValidationError(appCall, e);
                    }
                    break;
                }
                // No handler accepted the content, so a default call carrying the error is used.
                if (appCall == null) {
                    appCall = shareDialog.createBaseAppCall();
                    DialogPresenter.setupAppCallForValidationError(appCall,
                            new com.facebook.FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
                }
                // Each guarded read is skipped once CrashShieldHandler reports the call as crashing,
                // leaving intent null and requestCode 0.
                if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                    try {
                        intent = appCall.requestIntent;
                    } catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, appCall);
                    }
                }
                if (!CrashShieldHandler.isObjectCrashing(appCall)) {
                    try {
                        requestCode = appCall.requestCode;
                    } catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, appCall);
                    }
                }
                // Started even if the reads above failed, so intent may be null here.
                shareDialog.activity.startActivityForResult(intent, requestCode);
                if (CrashShieldHandler.isObjectCrashing(appCall)) {
                    return;
                }
                try {
                    com.facebook.internal.AppCall.setCurrentPendingCall(appCall);
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, appCall);
                }
                // The Facebook path returns without calling onShareDone, unlike the text paths
                // below.
                return;
            }
        }

        // The marker package is passed as null so the system chooser opens instead of an app named
        // "com.others".
        if (packageName.equals("com.others")) {
            Sharer.shareToApp(activity, null);
            listener.onShareDone();
        } else {
            Sharer.shareToApp(activity, packageName);
            listener.onShareDone();
        }
    }
}
