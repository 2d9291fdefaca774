/*
 * Declares no animator resource identifiers; the class body is empty.
 */
package scenery.landscape.coloring.book.painting;

public final class R$animator {
}
