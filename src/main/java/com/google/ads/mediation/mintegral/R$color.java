/*
 * Maps each named color entry to a fixed int id that code can pass wherever an id is expected. The
 * fields are static final ints set from literals, so javac copies their values into every class
 * that reads them, and a changed number reaches already compiled callers only after they are
 * rebuilt. All 58 ids share the high half 0x7f06 and run without gaps from 0x0278 to 0x02b1, one
 * per field in name order. The binary name R$color equals that of a nested class color inside a
 * class R in this package, so the two cannot both exist.
 */
package com.google.ads.mediation.mintegral;

/**
 * Wrapper class for mintegral's resource id.
 */
public final class R$color {
    /**
     * This field opens the run. The field at position n, counting from zero, holds 0x7f060278 + n,
     * so mbridge_cpb_blue, the tenth field, is 0x7f060278 + 9 = 0x7f060281.
     */
    public static final int mbridge_black = 0x7f060278;
    public static final int mbridge_black_66 = 0x7f060279;
    public static final int mbridge_black_alpha_50 = 0x7f06027a;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f06027b;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f06027c;
    public static final int mbridge_color_999999 = 0x7f06027d;
    public static final int mbridge_color_cc000000 = 0x7f06027e;
    /**
     * Differs from the field above only by a trailing digit, yet holds its own id, 0x7f06027f, one
     * above 0x7f06027e, so the two are not interchangeable.
     */
    public static final int mbridge_color_cc0000001 = 0x7f06027f;
    public static final int mbridge_common_white = 0x7f060280;
    public static final int mbridge_cpb_blue = 0x7f060281;
    public static final int mbridge_cpb_blue_dark = 0x7f060282;
    public static final int mbridge_cpb_green = 0x7f060283;
    public static final int mbridge_cpb_green_dark = 0x7f060284;
    public static final int mbridge_cpb_grey = 0x7f060285;
    public static final int mbridge_cpb_red = 0x7f060286;
    public static final int mbridge_cpb_red_dark = 0x7f060287;
    public static final int mbridge_cpb_white = 0x7f060288;
    public static final int mbridge_dd_grey = 0x7f060289;
    public static final int mbridge_ee_grey = 0x7f06028a;
    public static final int mbridge_more_offer_list_bg = 0x7f06028b;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f06028c;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f06028d;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f06028e;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f06028f;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060290;
    public static final int mbridge_nativex_sound_bg = 0x7f060291;
    public static final int mbridge_purple_200 = 0x7f060292;
    public static final int mbridge_purple_500 = 0x7f060293;
    public static final int mbridge_purple_700 = 0x7f060294;
    public static final int mbridge_reward_black = 0x7f060295;
    public static final int mbridge_reward_cta_bg = 0x7f060296;
    public static final int mbridge_reward_desc_textcolor = 0x7f060297;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f060298;
    public static final int mbridge_reward_endcard_land_bg = 0x7f060299;
    public static final int mbridge_reward_endcard_line_bg = 0x7f06029a;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f06029b;
    public static final int mbridge_reward_kiloo_background = 0x7f06029c;
    public static final int mbridge_reward_layer_text_bg = 0x7f06029d;
    public static final int mbridge_reward_minicard_bg = 0x7f06029e;
    /**
     * The three six_black_transparent entries take the adjacent ids 0x7f06029f, 0x7f0602a0 and
     * 0x7f0602a1. Here the carry from 0x9f to 0xa0 stays within the low byte.
     */
    public static final int mbridge_reward_six_black_transparent = 0x7f06029f;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f0602a0;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f0602a1;
    public static final int mbridge_reward_title_textcolor = 0x7f0602a2;
    public static final int mbridge_reward_white = 0x7f0602a3;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f0602a4;
    public static final int mbridge_teal_200 = 0x7f0602a5;
    public static final int mbridge_teal_700 = 0x7f0602a6;
    public static final int mbridge_video_common_alertview_bg = 0x7f0602a7;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0602a8;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0602a9;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0602aa;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0602ab;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0602ac;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0602ad;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0602ae;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0602af;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0602b0;
    /**
     * This field closes the run at 0x7f0602b1. Since 0x2b1 minus 0x278 is 0x39, or 57, the class
     * holds 58 ids counting the first, and any added value must differ from each of them.
     */
    public static final int mbridge_white = 0x7f0602b1;
}
