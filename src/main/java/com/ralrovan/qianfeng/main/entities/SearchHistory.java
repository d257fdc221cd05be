/*
 * LiteOrm row holding search content and a long time value, keyed by an auto-incremented int _id.
 */
package com.ralrovan.qianfeng.main.entities;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class SearchHistory implements Serializable {


    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public String content;

    public long time;
}
