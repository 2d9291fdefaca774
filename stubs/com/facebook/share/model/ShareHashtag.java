// Stand-in for the Facebook SDK's ShareHashtag: the hashtag of shared content, built from its
// Builder.
package com.facebook.share.model;

public final class ShareHashtag {

    private final String hashtag;

    public ShareHashtag(Builder builder) {
        this.hashtag = builder.hashtag;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class Builder {
        public String hashtag;
    }
}
