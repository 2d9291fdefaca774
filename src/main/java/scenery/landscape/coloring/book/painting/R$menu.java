/*
 * Declares no menu resource identifiers, so no menu can be referenced here.
 */
package scenery.landscape.coloring.book.painting;

public final class R$menu {
}
