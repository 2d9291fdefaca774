package com.lanlevel.coloringbook.svg;

/**
 * Takes a style sheet from a view attribute or setCSS for RenderOptions.css. The rules are left
 * to AndroidSVG, which parses them when it renders.
 */
public class CssParser {
    /** source: where the style sheet came from (2: the view); it does not change the result. */
    public CssParser(int source) {
    }

    /** The style sheet from the scanner's position on. */
    public String parse(TextScanner scanner) {
        // This takes everything to the end and consumes the scanner, so a second parse returns "".
        String css = scanner.text.substring(scanner.position);
        scanner.position = scanner.text.length();
        return css;
    }

    public static class TextScanner {
        final String text;
        int position;

        public TextScanner(String text) {
            // Null text is treated as empty.
            this.text = text == null ? "" : text;
        }

        public void skipWhitespace() {
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) position++;
        }
    }
}
