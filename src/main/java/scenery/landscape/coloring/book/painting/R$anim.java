/*
 * Maps two animation resource names to consecutive integer identifiers for lookup.
 */
package scenery.landscape.coloring.book.painting;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 2130772002;

  public static final int mbridge_reward_activity_stay = 2130772003;
}
