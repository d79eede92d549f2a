/* Stand-in for the DateUtils library module: the app uses none of its subs. */
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
