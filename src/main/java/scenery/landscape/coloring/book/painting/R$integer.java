/*
 * Declares no integer resource identifiers; its body contains no fields.
 */
package scenery.landscape.coloring.book.painting;

public final class R$integer {
}
