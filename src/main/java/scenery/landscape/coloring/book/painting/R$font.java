/*
 * Declares no font resource identifiers; the class has no members at all.
 */
package scenery.landscape.coloring.book.painting;

public final class R$font {
}
