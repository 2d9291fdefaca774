// Stand-in for the Facebook SDK's ShareLinkContent: a link to share, with its hashtag and quote,
// built from its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;
    private final String quote;

    public ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.shareHashtag = builder.shareHashtag;
        this.quote = builder.quote;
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

    public static final class Builder {
        public Uri contentUrl;
        public ShareHashtag shareHashtag;
        public String quote;
    }
}
