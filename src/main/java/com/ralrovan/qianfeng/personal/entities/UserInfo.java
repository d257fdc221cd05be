/*
 * Database row that keeps a saved phone and password.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 数据库数据对象
 */
public class UserInfo implements Serializable{

    /**
     * LiteOrm assigns _id itself on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public String password;
    public String phone;
}
