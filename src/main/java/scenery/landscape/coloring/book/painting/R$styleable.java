/*
 * Groups attribute identifiers into five arrays, each sorted in ascending order, for reading
 * styled attributes with obtainStyledAttributes.
 */
package scenery.landscape.coloring.book.painting;

public final class R$styleable {
  /**
   * Each position is the TypedArray index of that attribute, so index 9 reads 2130970145;
   * reordering the array would change what every index returns.
   */
  public static final int[] attrSetOne = new int[] { 2130969005, 2130969006, 2130969225, 2130969587, 2130969588, 2130969816, 2130969817, 2130969841, 2130969842, 2130970145 };

  public static final int[] attrSetTwo = new int[] { 2130969233, 2130969966 };

  public static final int[] attrSetThree = new int[] { 2130969825, 2130969865, 2130969898, 2130969948, 2130969950, 2130970146 };

  public static final int[] attrSetFour = new int[] { 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911 };

  public static final int[] attrSetFive = new int[] { 16843105, 16843106, 16843107, 16843108, 2130969764, 2130969765 };
}
