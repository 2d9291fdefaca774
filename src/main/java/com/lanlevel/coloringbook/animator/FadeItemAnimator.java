package com.lanlevel.coloringbook.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the palette: a finished colour's row fades out and its copy fades in at the
 * end of the list (ColorPickAdapter.realDeletePickColor).
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
