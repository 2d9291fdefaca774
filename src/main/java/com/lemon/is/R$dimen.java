/*
 * Eleven dimension resource identifiers for a common alert view, 2131165724 to 2131165734 without
 * gaps in name order. Each is a compile-time constant that Java copies into the classes reading
 * it.
 */
package com.lemon.is;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165724;
    public static final int mbridge_video_common_alertview_button_height = 2131165725;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165726;
    public static final int mbridge_video_common_alertview_button_radius = 2131165727;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165728;
    public static final int mbridge_video_common_alertview_button_width = 2131165729;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165730;
    public static final int mbridge_video_common_alertview_content_size = 2131165731;
    /**
     * Holds an identifier, not a width. contentview_maxwidth sits one below contentview_minwidth
     * only because "max" sorts before "min".
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165732;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165733;
    public static final int mbridge_video_common_alertview_title_size = 2131165734;
}
