/* Stand-in for the runtime's Msgbox: modal message boxes, of which this app shows none. */
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	/**
	 * Does nothing here, whereas B4A's Msgbox closes the open dialog.
	 */
	public static void dismiss(boolean closeAll) {
	}
}
