/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.util.Res, which no registry serves. It keeps
 * the package name the app gives for looking up the feedback resources.
 */
package com.umeng.fb.util;

public class Res {

	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
