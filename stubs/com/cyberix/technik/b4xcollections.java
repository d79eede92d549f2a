/* Stand-in for the b4xcollections library module: the app uses none of its subs. */
package com.cyberix.technik;

public class b4xcollections {
	public static String _process_globals() throws Exception {
		return "";
	}
}
