/*
 * Declares no boolean resource identifiers, so callers find no constants here.
 */
package scenery.landscape.coloring.book.painting;

public final class R$bool {
}
