/*
 * Checked SAX exception for SVG parse failures, carrying a message and optionally the exception
 * that caused it.
 */
package com.lanlevel.coloringbook.svg;

import org.xml.sax.SAXException;

public final class SvgParseException extends SAXException
{
    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Exception e) {
        super(message, e);
    }
}
