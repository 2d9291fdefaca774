// Stand-in for the Facebook SDK's FacebookException (shortened to com.facebook.i_2 by the original
// build): the error a share mode handler raises.
package com.facebook;

public class i_2 extends RuntimeException {

    public i_2(String message) {
        super(message);
    }
}
