/*
 * Holds a one-element attribute id array; unlike the int fields, it is a run-time reference and is
 * not inlined.
 */
package com.lemon.is;

public final class R$styleable {
    public static final int[] attributeIds = {2130969411};
}
