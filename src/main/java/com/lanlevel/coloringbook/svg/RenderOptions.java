package com.lanlevel.coloringbook.svg;

/**
 * Options for rendering a page's picture: a style sheet that AndroidSVG applies over the SVG.
 */
public class RenderOptions {
    /**
     * When null, renderPicture hands no style sheet to AndroidSVG.
     */
    public String css;
}
