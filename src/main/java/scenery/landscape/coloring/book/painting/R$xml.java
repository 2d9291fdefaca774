/*
 * Declares no XML resource identifiers; the class body holds no fields.
 */
package scenery.landscape.coloring.book.painting;

public final class R$xml {
}
