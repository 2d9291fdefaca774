/*
 * Maps view and tag names to integer identifiers, consecutive from 2131362404 to 2131362588 across
 * 185 fields in name order. Layouts assign these identifiers to views, and code finds a view again
 * with View.findViewById or Activity.findViewById, which returns null when no view in the searched
 * hierarchy has that identifier. Several layouts may reuse the same identifier; a search returns
 * the first match in the subtree it starts from, so the starting view decides which view comes
 * back.
 */
package scenery.landscape.coloring.book.painting;

public final class R$id {
  /**
   * These three names sort ahead of every underscore entry because an uppercase letter has a lower
   * character code than the underscore, 65 for "A" against 95, so the Attached entry gets the
   * first identifier, 2131362404.
   */
  public static final int mbridgeAttached = 2131362404;

  /**
   * An identifier from this class is an application resource id, so View.setTag(int, Object)
   * accepts it as a key; that method throws IllegalArgumentException for keys that are not
   * application resource ids.
   */
  public static final int mbridgeClicked = 2131362405;

  public static final int mbridgeDetached = 2131362406;

  /**
   * The alertview close, content, continue and title entries take 2131362407 to 2131362410;
   * findViewById with one of them returns null unless the inflated layout declares a view with
   * that id.
   */
  public static final int mbridge_alertview_close_button = 2131362407;

  public static final int mbridge_alertview_contentview = 2131362408;

  public static final int mbridge_alertview_continue_button = 2131362409;

  public static final int mbridge_alertview_titleview = 2131362410;

  public static final int mbridge_animation_click_view = 2131362411;

  public static final int mbridge_bottom_finger_bg = 2131362412;

  public static final int mbridge_bottom_icon_iv = 2131362413;

  public static final int mbridge_bottom_item_rl = 2131362414;

  public static final int mbridge_bottom_iv = 2131362415;

  public static final int mbridge_bottom_play_bg = 2131362416;

  public static final int mbridge_bottom_ration = 2131362417;

  public static final int mbridge_bottom_title_tv = 2131362418;

  public static final int mbridge_bt_container = 2131362419;

  public static final int mbridge_bt_container_root = 2131362420;

  public static final int mbridge_center_view = 2131362421;

  public static final int mbridge_choice_frl = 2131362422;

  public static final int mbridge_choice_one_countdown_tv = 2131362423;

  public static final int mbridge_cta_layout = 2131362424;

  public static final int mbridge_ec_layout_center = 2131362425;

  public static final int mbridge_ec_layout_top = 2131362426;

  /**
   * The full_ group spans 2131362427 to 2131362439 because every name with that prefix sorts
   * together. A new full_ entry would shift every identifier after it, and callers compiled
   * against the old constants would keep the stale numbers.
   */
  public static final int mbridge_full_animation_content = 2131362427;

  public static final int mbridge_full_animation_player = 2131362428;

  public static final int mbridge_full_iv_close = 2131362429;

  public static final int mbridge_full_pb_loading = 2131362430;

  public static final int mbridge_full_player_parent = 2131362431;

  public static final int mbridge_full_rl_close = 2131362432;

  public static final int mbridge_full_rl_playcontainer = 2131362433;

  public static final int mbridge_full_tv_display_content = 2131362434;

  public static final int mbridge_full_tv_display_description = 2131362435;

  public static final int mbridge_full_tv_display_icon = 2131362436;

  public static final int mbridge_full_tv_display_title = 2131362437;

  public static final int mbridge_full_tv_feeds_star = 2131362438;

  public static final int mbridge_full_tv_install = 2131362439;

  public static final int mbridge_interstitial_pb = 2131362440;

  public static final int mbridge_iv_adbanner = 2131362441;

  public static final int mbridge_iv_adbanner_bg = 2131362442;

  public static final int mbridge_iv_appicon = 2131362443;

  public static final int mbridge_iv_close = 2131362444;

  public static final int mbridge_iv_flag = 2131362445;

  public static final int mbridge_iv_icon = 2131362446;

  public static final int mbridge_iv_iconbg = 2131362447;

  public static final int mbridge_iv_link = 2131362448;

  public static final int mbridge_iv_logo = 2131362449;

  public static final int mbridge_iv_pause = 2131362450;

  public static final int mbridge_iv_play = 2131362451;

  public static final int mbridge_iv_playend_pic = 2131362452;

  public static final int mbridge_iv_sound = 2131362453;

  public static final int mbridge_iv_sound_animation = 2131362454;

  public static final int mbridge_iv_vastclose = 2131362455;

  public static final int mbridge_iv_vastok = 2131362456;

  /**
   * This name mixes cases, but its uppercase "L" would affect order only against other names
   * starting with "layout_bottom", and this class has none.
   */
  public static final int mbridge_layout_bottomLayout = 2131362457;

  public static final int mbridge_ll_loading = 2131362458;

  public static final int mbridge_ll_playerview_container = 2131362459;

  public static final int mbridge_lv_desc_tv = 2131362460;

  public static final int mbridge_lv_icon_iv = 2131362461;

  public static final int mbridge_lv_item_rl = 2131362462;

  /**
   * lv_iv, lv_iv_bg, lv_iv_burl and lv_iv_cover take 2131362463 to 2131362466: the bare prefix
   * comes first, then the extensions in letter order of their suffixes.
   */
  public static final int mbridge_lv_iv = 2131362463;

  public static final int mbridge_lv_iv_bg = 2131362464;

  public static final int mbridge_lv_iv_burl = 2131362465;

  public static final int mbridge_lv_iv_cover = 2131362466;

  public static final int mbridge_lv_sv_starlevel = 2131362467;

  public static final int mbridge_lv_title_tv = 2131362468;

  public static final int mbridge_lv_tv_install = 2131362469;

  public static final int mbridge_more_offer_ll_item = 2131362470;

  public static final int mbridge_moreoffer_hls = 2131362471;

  public static final int mbridge_my_big_img = 2131362472;

  public static final int mbridge_native_ec_controller = 2131362473;

  /**
   * native_ec_layer_layout precedes native_ec_layout because "e" (101) is lower than "o" (111) at
   * the fourth letter, which gives 2131362474 and 2131362475.
   */
  public static final int mbridge_native_ec_layer_layout = 2131362474;

  public static final int mbridge_native_ec_layout = 2131362475;

  public static final int mbridge_native_ec_rl = 2131362476;

  public static final int mbridge_native_endcard_feed_btn = 2131362477;

  public static final int mbridge_native_order_camp_controller = 2131362478;

  public static final int mbridge_native_order_camp_feed_btn = 2131362479;

  public static final int mbridge_native_pb = 2131362480;

  public static final int mbridge_native_rl_root = 2131362481;

  public static final int mbridge_nativex_webview_layout = 2131362482;

  public static final int mbridge_nativex_webview_layout_webview = 2131362483;

  public static final int mbridge_order_view_h_lv = 2131362484;

  public static final int mbridge_order_view_iv_close = 2131362485;

  public static final int mbridge_order_view_lv = 2131362486;

  public static final int mbridge_order_viewed_tv = 2131362487;

  public static final int mbridge_playercommon_ll_loading = 2131362488;

  public static final int mbridge_playercommon_ll_sur_container = 2131362489;

  public static final int mbridge_playercommon_rl_root = 2131362490;

  /**
   * progress, progressBar and progressBar1 are three separate identifiers, 2131362491 to
   * 2131362493, each ordered after the shorter name it extends; code must use the exact name of
   * the view it wants.
   */
  public static final int mbridge_progress = 2131362491;

  public static final int mbridge_progressBar = 2131362492;

  public static final int mbridge_progressBar1 = 2131362493;

  /**
   * The reward_ ids run from 2131362494 to 2131362513. The views they name are reached through
   * findViewById, so check its result for null when a layout variant may not declare one of them.
   */
  public static final int mbridge_reward_bottom_layout = 2131362494;

  public static final int mbridge_reward_bottom_widget = 2131362495;

  public static final int mbridge_reward_choice_one_like_iv = 2131362496;

  public static final int mbridge_reward_click_tv = 2131362497;

  public static final int mbridge_reward_cta_layout = 2131362498;

  public static final int mbridge_reward_desc_tv = 2131362499;

  public static final int mbridge_reward_end_card_item_iv = 2131362500;

  public static final int mbridge_reward_end_card_item_title_tv = 2131362501;

  public static final int mbridge_reward_end_card_like_tv = 2131362502;

  public static final int mbridge_reward_end_card_more_offer_rl = 2131362503;

  public static final int mbridge_reward_end_card_offer_title_rl = 2131362504;

  public static final int mbridge_reward_header_layout = 2131362505;

  public static final int mbridge_reward_icon_riv = 2131362506;

  public static final int mbridge_reward_logo_iv = 2131362507;

  public static final int mbridge_reward_popview = 2131362508;

  public static final int mbridge_reward_root_container = 2131362509;

  public static final int mbridge_reward_scale_webview_layout = 2131362510;

  public static final int mbridge_reward_segment_progressbar = 2131362511;

  public static final int mbridge_reward_stars_mllv = 2131362512;

  public static final int mbridge_reward_title_tv = 2131362513;

  public static final int mbridge_rl_content = 2131362514;

  public static final int mbridge_rl_mediaview_root = 2131362515;

  public static final int mbridge_rl_playing_close = 2131362516;

  public static final int mbridge_sound_switch = 2131362517;

  /**
   * The nineteen splash_ ids span 2131362518 to 2131362536; splash_iv_image sorts before
   * splash_iv_image_bg by prefix, and both come before splash_iv_link by letter order.
   */
  public static final int mbridge_splash_feedback = 2131362518;

  public static final int mbridge_splash_iv_foregroundimage = 2131362519;

  public static final int mbridge_splash_iv_icon = 2131362520;

  public static final int mbridge_splash_iv_image = 2131362521;

  public static final int mbridge_splash_iv_image_bg = 2131362522;

  public static final int mbridge_splash_iv_link = 2131362523;

  public static final int mbridge_splash_landscape_foreground = 2131362524;

  public static final int mbridge_splash_layout_appinfo = 2131362525;

  public static final int mbridge_splash_layout_foreground = 2131362526;

  public static final int mbridge_splash_topcontroller = 2131362527;

  public static final int mbridge_splash_tv_adcircle = 2131362528;

  public static final int mbridge_splash_tv_adrect = 2131362529;

  public static final int mbridge_splash_tv_app_desc = 2131362530;

  public static final int mbridge_splash_tv_appinfo = 2131362531;

  public static final int mbridge_splash_tv_click = 2131362532;

  public static final int mbridge_splash_tv_permission = 2131362533;

  public static final int mbridge_splash_tv_privacy = 2131362534;

  public static final int mbridge_splash_tv_skip = 2131362535;

  public static final int mbridge_splash_tv_title = 2131362536;

  public static final int mbridge_sv_starlevel = 2131362537;

  public static final int mbridge_tag_icon = 2131362538;

  public static final int mbridge_tag_title = 2131362539;

  public static final int mbridge_temp_container = 2131362540;

  /**
   * textView, text_layout and textureview show character-code order: "V" is 86, "_" is 95 and "u"
   * is 117 at the fifth letter, which gives 2131362541, 2131362542 and 2131362543.
   */
  public static final int mbridge_textView = 2131362541;

  public static final int mbridge_text_layout = 2131362542;

  public static final int mbridge_textureview = 2131362543;

  public static final int mbridge_title_layout = 2131362544;

  public static final int mbridge_top_control = 2131362545;

  public static final int mbridge_top_finger_bg = 2131362546;

  public static final int mbridge_top_icon_iv = 2131362547;

  public static final int mbridge_top_item_rl = 2131362548;

  public static final int mbridge_top_iv = 2131362549;

  public static final int mbridge_top_play_bg = 2131362550;

  public static final int mbridge_top_ration = 2131362551;

  public static final int mbridge_top_title_tv = 2131362552;

  public static final int mbridge_tv_appdesc = 2131362553;

  public static final int mbridge_tv_apptitle = 2131362554;

  public static final int mbridge_tv_count = 2131362555;

  public static final int mbridge_tv_cta = 2131362556;

  public static final int mbridge_tv_desc = 2131362557;

  public static final int mbridge_tv_flag = 2131362558;

  public static final int mbridge_tv_install = 2131362559;

  public static final int mbridge_tv_number = 2131362560;

  public static final int mbridge_tv_number_layout = 2131362561;

  public static final int mbridge_tv_reward_status = 2131362562;

  public static final int mbridge_tv_title = 2131362563;

  public static final int mbridge_tv_vasttag = 2131362564;

  public static final int mbridge_tv_vasttitle = 2131362565;

  public static final int mbridge_vec_btn = 2131362566;

  public static final int mbridge_vec_iv_close = 2131362567;

  public static final int mbridge_vec_iv_icon = 2131362568;

  public static final int mbridge_vec_tv_desc = 2131362569;

  public static final int mbridge_vec_tv_title = 2131362570;

  public static final int mbridge_vfpv = 2131362571;

  public static final int mbridge_vfpv_fl = 2131362572;

  /**
   * The video_common_alertview_ ids, 2131362573 to 2131362578, are separate from the alertview_
   * ids at 2131362407 to 2131362410 even where the last word matches, as with contentview and
   * titleview; findViewById treats each number on its own.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 2131362573;

  public static final int mbridge_video_common_alertview_confirm_button = 2131362574;

  public static final int mbridge_video_common_alertview_contentview = 2131362575;

  public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362576;

  public static final int mbridge_video_common_alertview_private_action_button = 2131362577;

  public static final int mbridge_video_common_alertview_titleview = 2131362578;

  public static final int mbridge_video_progress_bar = 2131362579;

  /**
   * The templete_ group, written as it stands, spans four ids, 2131362580 to 2131362583, ordered
   * by the word after the prefix.
   */
  public static final int mbridge_video_templete_container = 2131362580;

  public static final int mbridge_video_templete_progressbar = 2131362581;

  public static final int mbridge_video_templete_videoview = 2131362582;

  public static final int mbridge_video_templete_webview_parent = 2131362583;

  public static final int mbridge_videoview_bg = 2131362584;

  public static final int mbridge_view_cover = 2131362585;

  public static final int mbridge_viewgroup_ctaroot = 2131362586;

  /**
   * windwv_close sorts before windwv_content_rl because "l" precedes "o" at the second letter
   * after "c".
   */
  public static final int mbridge_windwv_close = 2131362587;

  /**
   * At 2131362588 this is the largest value in the class, so an identifier above it matches no
   * field here.
   */
  public static final int mbridge_windwv_content_rl = 2131362588;
}
