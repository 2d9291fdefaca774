/*
 * Maps layout resource names to integer identifiers, consecutive from 2131558560 to 2131558605
 * across 46 fields in name order. Code passes an identifier to LayoutInflater.inflate or
 * Activity.setContentView, which builds the view tree that layout describes; inflate throws
 * Resources.NotFoundException when the identifier matches no layout.
 */
package scenery.landscape.coloring.book.painting;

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

  public static final int mbridge_reward_end_card_layout_landscape = 2131558579;

  /**
   * The _1302 variant follows its base name because a longer string with an equal prefix sorts
   * later, so 2131558579 and 2131558580 are adjacent.
   */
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

  public static final int mbridge_reward_layer_floor = 2131558590;

  public static final int mbridge_reward_layer_floor_302 = 2131558591;

  /**
   * Suffixes sort as text, not as numbers: _5002010 comes before _802 because "5" precedes "8", so
   * 2131558592 lies between the _302 and _802 entries, and _bottom follows all the digit suffixes
   * at 2131558596.
   */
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

  public static final int mbridge_same_choice_one_layout_landscape = 2131558602;

  public static final int mbridge_same_choice_one_layout_portrait = 2131558603;

  /**
   * The splash layouts come in landscape and portrait forms, 2131558604 and 2131558605; the caller
   * chooses between them, since inflate uses whichever identifier it is given.
   */
  public static final int mbridge_splash_landscape = 2131558604;

  public static final int mbridge_splash_portrait = 2131558605;
}
