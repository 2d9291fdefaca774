/*
 * Holds six int ids, 0x7f04044c to 0x7f040451, each one above the last, as constants that javac
 * inlines into callers, so changes need callers recompiled.
 */
package com.google.ads.mediation.mintegral;

/**
 * Wrapper class for mintegral's resource id.
 */
public final class R$attr {
    public static final int mbridge_click = 0x7f04044c;
    public static final int mbridge_data = 0x7f04044d;
    public static final int mbridge_effect = 0x7f04044e;
    public static final int mbridge_effect_strategy = 0x7f04044f;
    public static final int mbridge_report = 0x7f040450;
    public static final int mbridge_strategy = 0x7f040451;
}
