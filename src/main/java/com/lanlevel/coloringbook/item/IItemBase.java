/*
 * Lets each feed holder report its version string.
 */
package com.lanlevel.coloringbook.item;

public interface IItemBase {
    String getVersion();
}
