/*
 * Gives eleven named entries the fixed int ids 0x7f07021c to 0x7f070226, in steps of one and in
 * name order. They are constants that javac inlines into any class reading them, so a changed
 * value needs its callers rebuilt.
 */
package com.google.ads.mediation.mintegral;

/**
 * Wrapper class for mintegral's resource id.
 */
public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f07021c;
    public static final int mbridge_video_common_alertview_button_height = 0x7f07021d;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f07021e;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f07021f;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f070220;
    public static final int mbridge_video_common_alertview_button_width = 0x7f070221;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f070222;
    public static final int mbridge_video_common_alertview_content_size = 0x7f070223;
    /**
     * maxwidth (0x7f070224) sorts before minwidth (0x7f070225), so id order here follows the
     * names, not their meaning.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070224;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070225;
    public static final int mbridge_video_common_alertview_title_size = 0x7f070226;
}
