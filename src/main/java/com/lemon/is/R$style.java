/*
 * Four style resource identifiers, 2131952780 to 2131952783; the two transparent_ names sort after
 * their plain counterparts.
 */
package com.lemon.is;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952780;
    public static final int mbridge_reward_theme = 2131952781;
    public static final int mbridge_transparent_common_activity_style = 2131952782;
    public static final int mbridge_transparent_theme = 2131952783;
}
