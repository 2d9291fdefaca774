/*
 * Assigns each named drawable entry a fixed int id for code that expects an id. The 153 static
 * final int fields are constants set from literals, so javac inlines their values into every class
 * that reads them, and a changed value reaches callers only after they are recompiled. The ids
 * share the high half 0x7f08 and run without gaps from 0x01e1 to 0x0279, one per field in name
 * order. The binary name R$drawable equals that of a nested class drawable in a class R of this
 * package, so the two cannot both exist.
 */
package com.google.ads.mediation.mintegral;

/**
 * Wrapper class for mintegral's resource id.
 */
public final class R$drawable {
    /**
     * This field starts the run at 0x7f0801e1. The field at position n, counting from zero, holds
     * 0x7f0801e1 + n, so mbridge_banner_close, the fifth field, is 0x7f0801e1 + 4 = 0x7f0801e5.
     */
    public static final int mbridge_arrow_down_white = 0x7f0801e1;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f0801e2;
    public static final int mbridge_arrow_up_black = 0x7f0801e3;
    public static final int mbridge_arrow_up_white = 0x7f0801e4;
    public static final int mbridge_banner_close = 0x7f0801e5;
    public static final int mbridge_bottom_media_control = 0x7f0801e6;
    public static final int mbridge_cm_alertview_bg = 0x7f0801e7;
    /**
     * The seven alertview entries use 0x7f0801e7 to 0x7f0801ed. Each _nor and _pressed pair sits
     * right after its base name, because a name sorts before any longer name it is a prefix of.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f0801e8;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0801e9;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0801ea;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f0801eb;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0801ec;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0801ed;
    public static final int mbridge_cm_backward = 0x7f0801ee;
    public static final int mbridge_cm_backward_disabled = 0x7f0801ef;
    public static final int mbridge_cm_backward_nor = 0x7f0801f0;
    public static final int mbridge_cm_backward_selected = 0x7f0801f1;
    /**
     * mbridge_cm_browser follows the four backward entries at 0x7f0801f2. The bare backward name
     * took the lowest of those four ids, 0x7f0801ee, because it is a prefix of the other three.
     */
    public static final int mbridge_cm_browser = 0x7f0801f2;
    public static final int mbridge_cm_btn_shake = 0x7f0801f3;
    public static final int mbridge_cm_circle_50black = 0x7f0801f4;
    public static final int mbridge_cm_end_animation = 0x7f0801f5;
    public static final int mbridge_cm_exits = 0x7f0801f6;
    public static final int mbridge_cm_exits_nor = 0x7f0801f7;
    public static final int mbridge_cm_exits_selected = 0x7f0801f8;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f0801f9;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0801fa;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0801fb;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0801fc;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0801fd;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0801fe;
    /**
     * mbridge_cm_forward is at 0x7f0801ff and its disabled entry is at 0x7f080200. The carry moves
     * the third byte from 0x01 to 0x02 here, so every later field starts with 0x7f0802.
     */
    public static final int mbridge_cm_forward = 0x7f0801ff;
    public static final int mbridge_cm_forward_disabled = 0x7f080200;
    public static final int mbridge_cm_forward_nor = 0x7f080201;
    public static final int mbridge_cm_forward_selected = 0x7f080202;
    public static final int mbridge_cm_head = 0x7f080203;
    public static final int mbridge_cm_highlight = 0x7f080204;
    public static final int mbridge_cm_progress = 0x7f080205;
    public static final int mbridge_cm_progress_drawable = 0x7f080206;
    public static final int mbridge_cm_progress_icon = 0x7f080207;
    public static final int mbridge_cm_refresh = 0x7f080208;
    public static final int mbridge_cm_refresh_nor = 0x7f080209;
    public static final int mbridge_cm_refresh_selected = 0x7f08020a;
    public static final int mbridge_cm_tail = 0x7f08020b;
    public static final int mbridge_demo_star_nor = 0x7f08020c;
    public static final int mbridge_demo_star_sel = 0x7f08020d;
    /**
     * dialog_star_sel comes before dilaog_star_nor because "dia" sorts before "dil", which gives
     * them 0x7f08020e and 0x7f08020f.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f08020e;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f08020f;
    public static final int mbridge_finger_media_control = 0x7f080210;
    public static final int mbridge_icon_click_circle = 0x7f080211;
    public static final int mbridge_icon_click_hand = 0x7f080212;
    public static final int mbridge_icon_play_bg = 0x7f080213;
    public static final int mbridge_native_bg_loading_camera = 0x7f080214;
    public static final int mbridge_nativex_close = 0x7f080215;
    public static final int mbridge_nativex_cta_land_nor = 0x7f080216;
    public static final int mbridge_nativex_cta_land_pre = 0x7f080217;
    public static final int mbridge_nativex_cta_por_nor = 0x7f080218;
    public static final int mbridge_nativex_cta_por_pre = 0x7f080219;
    public static final int mbridge_nativex_full_land_close = 0x7f08021a;
    public static final int mbridge_nativex_full_protial_close = 0x7f08021b;
    public static final int mbridge_nativex_fullview_background = 0x7f08021c;
    public static final int mbridge_nativex_pause = 0x7f08021d;
    public static final int mbridge_nativex_play = 0x7f08021e;
    public static final int mbridge_nativex_play_bg = 0x7f08021f;
    public static final int mbridge_nativex_play_progress = 0x7f080220;
    /**
     * sound1 through sound8 are consecutive, so soundN holds 0x7f080220 + N. For N = 5 that gives
     * 0x7f080225, the value of the sound5 field.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080221;
    public static final int mbridge_nativex_sound2 = 0x7f080222;
    public static final int mbridge_nativex_sound3 = 0x7f080223;
    public static final int mbridge_nativex_sound4 = 0x7f080224;
    public static final int mbridge_nativex_sound5 = 0x7f080225;
    public static final int mbridge_nativex_sound6 = 0x7f080226;
    public static final int mbridge_nativex_sound7 = 0x7f080227;
    public static final int mbridge_nativex_sound8 = 0x7f080228;
    public static final int mbridge_nativex_sound_animation = 0x7f080229;
    public static final int mbridge_nativex_sound_bg = 0x7f08022a;
    public static final int mbridge_nativex_sound_close = 0x7f08022b;
    public static final int mbridge_nativex_sound_open = 0x7f08022c;
    public static final int mbridge_order_layout_list_bg = 0x7f08022d;
    /**
     * This field opens the reward block at 0x7f08022e. The block ends with
     * mbridge_reward_video_time_count_num_bg at 0x7f08025d; 0x25d minus 0x22e is 47, so the block
     * holds 48 ids.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08022e;
    public static final int mbridge_reward_close = 0x7f08022f;
    public static final int mbridge_reward_close_ec = 0x7f080230;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f080231;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080232;
    public static final int mbridge_reward_end_land_shape = 0x7f080233;
    public static final int mbridge_reward_end_pager_logo = 0x7f080234;
    public static final int mbridge_reward_end_shape_oval = 0x7f080235;
    public static final int mbridge_reward_flag_cn = 0x7f080236;
    public static final int mbridge_reward_flag_en = 0x7f080237;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080238;
    public static final int mbridge_reward_notice = 0x7f080239;
    public static final int mbridge_reward_popview_close = 0x7f08023a;
    public static final int mbridge_reward_shape_choice = 0x7f08023b;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08023c;
    public static final int mbridge_reward_shape_end_pager = 0x7f08023d;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08023e;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f08023f;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080240;
    public static final int mbridge_reward_shape_order = 0x7f080241;
    public static final int mbridge_reward_shape_order_history = 0x7f080242;
    public static final int mbridge_reward_shape_progress = 0x7f080243;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080244;
    public static final int mbridge_reward_sound_close = 0x7f080245;
    public static final int mbridge_reward_sound_open = 0x7f080246;
    /**
     * The two_title entries form _land and _por pairs on adjacent ids, ordered by the middle word.
     * arabia takes 0x7f080247 and 0x7f080248, en takes the next two, and so on down to russian at
     * 0x7f080253 and 0x7f080254.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080247;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080248;
    public static final int mbridge_reward_two_title_en_land = 0x7f080249;
    public static final int mbridge_reward_two_title_en_por = 0x7f08024a;
    public static final int mbridge_reward_two_title_france_land = 0x7f08024b;
    public static final int mbridge_reward_two_title_france_por = 0x7f08024c;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08024d;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08024e;
    public static final int mbridge_reward_two_title_japan_land = 0x7f08024f;
    public static final int mbridge_reward_two_title_japan_por = 0x7f080250;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080251;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080252;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080253;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080254;
    /**
     * zh and zh_trad have no _land or _por variant and take 0x7f080255 and 0x7f080256, right after
     * the russian pair.
     */
    public static final int mbridge_reward_two_title_zh = 0x7f080255;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080256;
    public static final int mbridge_reward_user = 0x7f080257;
    public static final int mbridge_reward_vast_end_close = 0x7f080258;
    public static final int mbridge_reward_vast_end_ok = 0x7f080259;
    public static final int mbridge_reward_video_icon = 0x7f08025a;
    public static final int mbridge_reward_video_progress_bg = 0x7f08025b;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08025c;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08025d;
    /**
     * The shape, slide and splash entries start at 0x7f08025e, one past the last reward id.
     */
    public static final int mbridge_shape_btn = 0x7f08025e;
    public static final int mbridge_shape_corners_bg = 0x7f08025f;
    public static final int mbridge_shape_line = 0x7f080260;
    public static final int mbridge_shape_splash_circle_14 = 0x7f080261;
    public static final int mbridge_shape_splash_corners_14 = 0x7f080262;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f080263;
    public static final int mbridge_slide_hand = 0x7f080264;
    public static final int mbridge_slide_rightarrow = 0x7f080265;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f080266;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080267;
    public static final int mbridge_splash_btn_arrow_right = 0x7f080268;
    public static final int mbridge_splash_btn_circle = 0x7f080269;
    public static final int mbridge_splash_btn_finger = 0x7f08026a;
    public static final int mbridge_splash_btn_go = 0x7f08026b;
    public static final int mbridge_splash_btn_light = 0x7f08026c;
    /**
     * bg_gray is a prefix of bg_gray_55 and so sorts first. The plain entry therefore gets
     * 0x7f08026d and the _55 entry gets 0x7f08026e.
     */
    public static final int mbridge_splash_button_bg_gray = 0x7f08026d;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f08026e;
    public static final int mbridge_splash_button_bg_green = 0x7f08026f;
    public static final int mbridge_splash_close_bg = 0x7f080270;
    public static final int mbridge_splash_m_circle = 0x7f080271;
    public static final int mbridge_splash_notice = 0x7f080272;
    public static final int mbridge_splash_pop_ad = 0x7f080273;
    public static final int mbridge_splash_pop_ad_en = 0x7f080274;
    public static final int mbridge_splash_popview_close = 0x7f080275;
    public static final int mbridge_splash_popview_default = 0x7f080276;
    /**
     * The three video_common star entries close the run at 0x7f080277 to 0x7f080279. full_star
     * sorts before full_while_star because "s" precedes "w" after "full_".
     */
    public static final int mbridge_video_common_full_star = 0x7f080277;
    public static final int mbridge_video_common_full_while_star = 0x7f080278;
    /**
     * This is the last id, 0x7f080279. Since 0x279 minus 0x1e1 is 0x98, or 152, the class holds
     * 153 distinct ids counting the first, and any added value must avoid each of them.
     */
    public static final int mbridge_video_common_half_star = 0x7f080279;
}
