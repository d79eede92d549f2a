/* Stand-in for the xuiviewsutils library module: the app uses none of its subs. */
package com.cyberix.technik;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
