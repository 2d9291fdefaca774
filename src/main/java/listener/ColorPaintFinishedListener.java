package listener;

/**
 * The colour-complete callback under the name SVGImageView uses.
 */
public interface ColorPaintFinishedListener extends ColorCompleteListener {
}
