/* Stand-in for the httputils2service library module: the app uses none of its subs. */
package com.cyberix.technik;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
