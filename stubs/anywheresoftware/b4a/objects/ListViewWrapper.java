/* Stand-in for the runtime's ListViewWrapper: a list view. */
package anywheresoftware.b4a.objects;

public class ListViewWrapper extends ViewWrapper<android.widget.ListView> {
}
