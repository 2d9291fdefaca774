/*
 * Maps four style and theme names to consecutive identifiers, usable with Activity.setTheme or
 * with style attributes in layouts.
 */
package scenery.landscape.coloring.book.painting;

public final class R$style {
  public static final int mbridge_common_activity_style = 2131952780;

  public static final int mbridge_reward_theme = 2131952781;

  public static final int mbridge_transparent_common_activity_style = 2131952782;

  public static final int mbridge_transparent_theme = 2131952783;
}
