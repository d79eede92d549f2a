/* Stand-in for the runtime's LabelWrapper: a label. */
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
