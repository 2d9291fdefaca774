/*
 * Checks the share-app flow of FacebookShareHandler on a plain Activity. Choosing the Facebook
 * package starts an activity for result under request code 64207, whose wrapped send intent
 * carries the store link, and the completion callback is not run. Choosing another package starts
 * a text intent aimed at that package, and the callback runs.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.share.FacebookShareHandler;

/**
 * Sharing the app (settings, banner type 6): Facebook goes through the Facebook share dialog
 * (its stand-in) under request code 64207; another app gets the store text directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookShareTest {

    @Test
    public void facebookSharesStoreLinkForResultOthersGetText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambda cannot assign a captured local variable.
        boolean[] done = {false};
        FacebookShareHandler handler = new FacebookShareHandler(activity, () -> done[0] = true);

        handler.onTargetChosen("com.facebook.katana", false);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(64207, started.requestCode);
        Intent link = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, link.getAction());
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("example.coloring.app"));
        // The Facebook path waits for a result, so completion has not been reported yet.
        assertFalse(done[0]);

        handler.onTargetChosen("com.twitter.android", false);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", text.getPackage());
        // The other app receives the store text directly, and completion is reported at once.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertTrue(done[0]);
    }
}
