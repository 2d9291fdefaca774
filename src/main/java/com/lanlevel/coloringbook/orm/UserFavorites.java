/*
 * Stores one favorited item as its item id, an int tag and a string xtag; UserFavoritesBox
 * converts these rows to and from CommonData.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserFavorites {

    /**
     * The id is auto-incremented: the store assigns it on first put.
     */
    @Id //采用自增值
    private long id;
    /**
     * UserFavoritesBox looks rows up by an equality match on this field, but nothing here keeps it
     * unique, so one item id can have several rows.
     */
    private String itemId;
    private int tag;
    private String xtag;

    public long getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getTag() {
        return tag;
    }

    public String getXtag() {
        return xtag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }
}
