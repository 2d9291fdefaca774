/*
 * Maps string resource names to integer identifiers, consecutive from 2131886397 to 2131886422.
 * Callers resolve them with Context.getString or Resources.getString, which return the text for
 * the current locale and throw Resources.NotFoundException for an identifier that has no string.
 */
package scenery.landscape.coloring.book.painting;

public final class R$string {
  public static final int mbridge_cm_feedback_btn_text = 2131886397;

  public static final int mbridge_cm_feedback_dialog_close_close = 2131886398;

  public static final int mbridge_cm_feedback_dialog_close_submit = 2131886399;

  public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886400;

  public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886401;

  public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886402;

  public static final int mbridge_cm_feedback_dialog_content_other = 2131886403;

  public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886404;

  public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886405;

  public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886406;

  public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886407;

  public static final int mbridge_cm_feedback_dialog_title = 2131886408;

  public static final int mbridge_reward_appdesc = 2131886409;

  public static final int mbridge_reward_apptitle = 2131886410;

  public static final int mbridge_reward_clickable_cta_btntext = 2131886411;

  public static final int mbridge_reward_endcard_ad = 2131886412;

  public static final int mbridge_reward_endcard_vast_notice = 2131886413;

  public static final int mbridge_reward_heat_count_unit = 2131886414;

  public static final int mbridge_reward_install = 2131886415;

  public static final int mbridge_reward_video_view_reward_time_complete = 2131886416;

  /**
   * The time_left and time_left_skip_time entries take adjacent identifiers, 2131886417 and
   * 2131886418, and each identifier resolves only its own entry.
   */
  public static final int mbridge_reward_video_view_reward_time_left = 2131886417;

  public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2131886418;

  public static final int mbridge_reward_viewed_text_str = 2131886419;

  /**
   * can_skip, can_skip_not and can_skip_s sort by the suffix after their shared prefix, which
   * gives 2131886420 to 2131886422.
   */
  public static final int mbridge_splash_count_time_can_skip = 2131886420;

  public static final int mbridge_splash_count_time_can_skip_not = 2131886421;

  public static final int mbridge_splash_count_time_can_skip_s = 2131886422;
}
