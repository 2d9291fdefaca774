// Stand-in for the Facebook Audience Network SDK's Ad: what its ad listeners are told about.
package com.facebook.ads;

public interface Ad {
}
