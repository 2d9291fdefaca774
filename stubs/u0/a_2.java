// Stand-in for BubbleLayout's ArrowDirection (com.daasuu.bl), shortened to u0.a_2 by the original
// build: the side of the bubble its arrow points out of (in the order of the bl_arrowDirection
// attribute's values).
package u0;

public enum a_2 {
    LEFT, RIGHT, TOP, BOTTOM
}
