/*
 * A single login operation that takes a name and a password and returns nothing.
 */
package com.dramerio.model;

public interface IUserModel {
	void login(String name, String passwd);
}
