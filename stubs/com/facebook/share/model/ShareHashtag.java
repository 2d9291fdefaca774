// Stand-in for the Facebook SDK's ShareHashtag: the hashtag of shared content, built from its
// shortened builder b_2 (field a = the hashtag text).
package com.facebook.share.model;

public final class ShareHashtag {

    private final String hashtag;

    public ShareHashtag(b_2 builder) {
        this.hashtag = builder.a;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class b_2 {
        public String a;
    }
}
