// Stand-in for the Facebook SDK's ShareDialog. It has no web dialog (nothing may reach a
// network): its native mode shares a ShareLinkContent as plain text with ACTION_SEND, to the
// Facebook app when it is installed, otherwise through the system chooser, under request code
// 64207 (the one the activities check). The feed, web, camera-effect and story modes are not
// available.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.internal.AppCall;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog extends FacebookDialogBase {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public ShareDialog(Activity activity) {
        super(activity, 64207);
    }

    public static boolean canShowWebTypeCheck(Class<?> contentType) {
        return false;
    }

    public static boolean canShowNative(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public final class NativeHandler extends ModeHandler {
        @Override
        public boolean canShow(Object content) {
            return content instanceof ShareLinkContent;
        }

        @Override
        public AppCall createAppCall(Object content) {
            ShareLinkContent link = (ShareLinkContent) content;
            StringBuilder text = new StringBuilder();
            if (link.getQuote() != null) {
                text.append(link.getQuote()).append('\n');
            }
            if (link.getContentUrl() != null) {
                text.append(link.getContentUrl());
            }
            if (link.getShareHashtag() != null && link.getShareHashtag().getHashtag() != null) {
                text.append('\n').append(link.getShareHashtag().getHashtag());
            }
            // The real native mode hands the content to the Facebook app through the SDK's own
            // protocol; this stub sends only plain text with ACTION_SEND.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            AppCall call = createBaseAppCall();
            if (activity.getPackageManager().getLaunchIntentForPackage(FACEBOOK_PACKAGE) != null) {
                send.setPackage(FACEBOOK_PACKAGE);
                call.requestIntent = send;
            } else {
                call.requestIntent = Intent.createChooser(send, null);
            }
            return call;
        }
    }

    /** A mode this stand-in does not offer: it never accepts content. */
    private abstract class UnavailableHandler extends ModeHandler {
        @Override
        public boolean canShow(Object content) {
            return false;
        }

        @Override
        public AppCall createAppCall(Object content) {
            throw new FacebookException("This share mode is not available");
        }
    }

    public final class FeedHandler extends UnavailableHandler {
    }

    public final class WebShareHandler extends UnavailableHandler {
    }

    public final class CameraEffectHandler extends UnavailableHandler {
    }

    public final class ShareStoryHandler extends UnavailableHandler {
    }
}
