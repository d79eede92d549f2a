/* Stand-in for the runtime's TabHostWrapper: a tab host. */
package anywheresoftware.b4a.objects;

public class TabHostWrapper extends ViewWrapper<android.widget.TabHost> {
}
