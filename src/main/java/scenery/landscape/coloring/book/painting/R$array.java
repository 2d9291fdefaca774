/*
 * Declares no array resource identifiers; nothing here can be referenced.
 */
package scenery.landscape.coloring.book.painting;

public final class R$array {
}
