/*
 * Serializable id and name pair with a fixed serialVersionUID for stable serialization.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class Region implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
}
