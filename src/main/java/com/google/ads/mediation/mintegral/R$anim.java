package com.google.ads.mediation.mintegral;

/**
 * Wrapper class for mintegral's resource id.
 */
public final class R$anim {
    /**
     * Both values are compile-time constants, so classes using them copy the number in and must be
     * recompiled if it changes.
     */
    public static final int mbridge_reward_activity_open = 0x7f010022;
    public static final int mbridge_reward_activity_stay = 0x7f010023;
}
