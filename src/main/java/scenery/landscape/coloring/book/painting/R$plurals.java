/*
 * Declares no plurals resource identifiers; the final class has no members.
 */
package scenery.landscape.coloring.book.painting;

public final class R$plurals {
}
