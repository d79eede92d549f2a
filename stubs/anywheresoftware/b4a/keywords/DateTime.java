/* Stand-in for the runtime's DateTime keywords: Date formats ticks (ms) as MM/dd/yyyy. */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
	public static String Date(long ticks) {
		return new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date(ticks));
	}
}
