package listener;

/**
 * The colour-complete callback under the name GameActivity uses.
 */
public interface ColorFinishedListener extends ColorPaintFinishedListener {
}
