/* Stand-in for the maker's dialog utilities, which are not served. */
package com.gameimax.dialog;

public class CommanUtils {
	/** This build is not one designed for families. */
	public static boolean isDesignedForFamily = false;
}
