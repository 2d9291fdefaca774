/*
 * Stores one unlock id string per row under a store-assigned long id; UserRightsBox reads and
 * saves these rows.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserRights {

    @Id
    private long id;
    private String unLockId;


    public long getId() {
        return id;
    }

    public String getUnLockId() {
        return unLockId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUnLockId(String unLockId) {
        this.unLockId = unLockId;
    }
}
