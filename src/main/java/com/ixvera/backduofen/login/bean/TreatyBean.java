/*
 * Serializable holder pairing a name with its text content.
 */
package com.ixvera.backduofen.login.bean;

import java.io.Serializable;

public class TreatyBean implements Serializable{
	public String name;
	public String content;
}
