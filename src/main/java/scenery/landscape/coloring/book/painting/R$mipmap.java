/*
 * Declares no mipmap resource identifiers; the class holds no constants.
 */
package scenery.landscape.coloring.book.painting;

public final class R$mipmap {
}
