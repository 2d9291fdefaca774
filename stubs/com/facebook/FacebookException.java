// Stand-in for the Facebook SDK's FacebookException: the error a share mode handler raises.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
