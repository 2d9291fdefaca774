/*
 * Two animation resource identifiers held as int constants whose values, 2130772002 and
 * 2130772003, follow the order of their names.
 */
package com.lemon.is;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772002;
    public static final int mbridge_reward_activity_stay = 2130772003;
}
