/*
 * Declares no interpolator resource identifiers; the class is an empty holder.
 */
package scenery.landscape.coloring.book.painting;

public final class R$interpolator {
}
