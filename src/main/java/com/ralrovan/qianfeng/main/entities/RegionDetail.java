/*
 * Row type for LiteOrm storage: _id is the auto-assigned primary key, while id, initial and name
 * are ordinary columns.
 */
package com.ralrovan.qianfeng.main.entities;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class RegionDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long _id;

    public int id;
    public String initial;
    public String name;

}
