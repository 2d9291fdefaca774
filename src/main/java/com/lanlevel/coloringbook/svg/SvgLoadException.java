/*
 * Checked exception carrying only a message, for SVG loading failures.
 */
package com.lanlevel.coloringbook.svg;

public final class SvgLoadException extends Exception {
    public SvgLoadException(String message) {
        super(message);
    }
}
