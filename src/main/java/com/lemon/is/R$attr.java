/*
 * Six attribute resource identifiers, 2130969676 to 2130969681 in name order with no gaps; none of
 * them matches the single value in R$styleable.attributeIds.
 */
package com.lemon.is;

public final class R$attr {
    public static final int mbridge_click = 2130969676;
    public static final int mbridge_data = 2130969677;
    public static final int mbridge_effect = 2130969678;
    public static final int mbridge_effect_strategy = 2130969679;
    public static final int mbridge_report = 2130969680;
    public static final int mbridge_strategy = 2130969681;
}
