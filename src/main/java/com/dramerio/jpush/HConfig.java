/*
 * Fixed logging switches and the /upush storage paths for the database and log file, plus two
 * database name fields that can be changed.
 */
package com.dramerio.jpush;

public class HConfig {
	public static final boolean isWriteLog = true;
	public static final boolean isLog = false;
	public static final String PARENT_PATH = "/upush";
	public static final String DB_PATH = "/upush/databases";
	public static final String LOG_PATH = "/upush/dramerio.txt";
	public static String DB_NAME = "";
	public static String DB_JOURR = "";
}
