// Stand-in for the BubbleLayout library's com.daasuu.bl.ArrowDirection: the side of the bubble its
// arrow points out of (in the order of the bl_arrowDirection attribute's values).
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
