// Stand-in for the Facebook SDK's ShareLinkContent: a link to share, built from its shortened
// builder b_2 (a = the link, b = its hashtag, c = the quote).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;
    private final String quote;

    public ShareLinkContent(b_2 builder) {
        this.contentUrl = builder.a;
        this.shareHashtag = builder.b;
        this.quote = builder.c;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public String getQuote() {
        return quote;
    }

    public static final class b_2 {
        public Uri a;
        public ShareHashtag b;
        public String c;
    }
}
