/* Stand-in for the runtime's ConcreteViewWrapper: any view. */
package anywheresoftware.b4a.objects;

public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
