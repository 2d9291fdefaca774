/*
 * Maps six attribute names to consecutive integer identifiers; because the fields are constant
 * ints, Java inlines each value into its callers.
 */
package scenery.landscape.coloring.book.painting;

public final class R$attr {
  public static final int mbridge_click = 2130969676;

  public static final int mbridge_data = 2130969677;

  public static final int mbridge_effect = 2130969678;

  public static final int mbridge_effect_strategy = 2130969679;

  public static final int mbridge_report = 2130969680;

  public static final int mbridge_strategy = 2130969681;
}
