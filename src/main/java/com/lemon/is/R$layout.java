/*
 * Layout resource identifiers: 46 int constants from 2131558560 to 2131558605 with no gaps, in the
 * text order of their names. Several layouts come as landscape and portrait pairs, or as numbered
 * variants of one base name, and the numbers are part of the name only.
 */
package com.lemon.is;

public final class R$layout {
    public static final int mbridge_activity = 2131558560;
    public static final int mbridge_alertview_layout = 2131558561;
    public static final int mbridge_bt_container = 2131558562;
    public static final int mbridge_cm_alertview = 2131558563;
    public static final int mbridge_cm_feedback_notice_layout = 2131558564;
    public static final int mbridge_cm_feedbackview = 2131558565;
    public static final int mbridge_cm_loading_layout = 2131558566;
    public static final int mbridge_more_offer_activity = 2131558567;
    public static final int mbridge_nativex_fullbasescreen = 2131558568;
    public static final int mbridge_nativex_fullscreen_top = 2131558569;
    public static final int mbridge_nativex_mbmediaview = 2131558570;
    public static final int mbridge_nativex_playerview = 2131558571;
    public static final int mbridge_order_layout_item = 2131558572;
    public static final int mbridge_order_layout_list_landscape = 2131558573;
    public static final int mbridge_order_layout_list_portrait = 2131558574;
    public static final int mbridge_playercommon_player_view = 2131558575;
    public static final int mbridge_reward_activity_video_templete = 2131558576;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558577;
    public static final int mbridge_reward_clickable_cta = 2131558578;
    /**
     * Each end card orientation has a plain form and a _1302 form. The plain name is a prefix of
     * the other, so landscape (2131558579) comes before landscape_1302 (2131558580), and the
     * portrait pair follows.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131558579;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558580;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558581;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558582;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558583;
    public static final int mbridge_reward_endcard_h5 = 2131558584;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558585;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558586;
    public static final int mbridge_reward_endcard_native_hor = 2131558587;
    public static final int mbridge_reward_endcard_native_land = 2131558588;
    public static final int mbridge_reward_endcard_vast = 2131558589;
    /**
     * Numeric suffixes compare as text, not as numbers. 302, 5002010, 802, 902 and 904 take
     * 2131558591 to 2131558595, so 5002010 lands before 802 because "5" sorts before "8".
     */
    public static final int mbridge_reward_layer_floor = 2131558590;
    public static final int mbridge_reward_layer_floor_302 = 2131558591;
    public static final int mbridge_reward_layer_floor_5002010 = 2131558592;
    public static final int mbridge_reward_layer_floor_802 = 2131558593;
    public static final int mbridge_reward_layer_floor_902 = 2131558594;
    public static final int mbridge_reward_layer_floor_904 = 2131558595;
    public static final int mbridge_reward_layer_floor_bottom = 2131558596;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131558597;
    public static final int mbridge_reward_more_offer_view = 2131558598;
    public static final int mbridge_reward_videoend_cover = 2131558599;
    public static final int mbridge_reward_videoview_item = 2131558600;
    public static final int mbridge_reward_view_tag_item = 2131558601;
    /**
     * The choice_one and splash layouts each come as a landscape and portrait pair on adjacent
     * values. landscape is first because "l" sorts before "p".
     */
    public static final int mbridge_same_choice_one_layout_landscape = 2131558602;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558603;
    public static final int mbridge_splash_landscape = 2131558604;
    public static final int mbridge_splash_portrait = 2131558605;
}
