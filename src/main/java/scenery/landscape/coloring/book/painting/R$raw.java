/*
 * Declares no raw resource identifiers; nothing in this class is defined.
 */
package scenery.landscape.coloring.book.painting;

public final class R$raw {
}
