/* Stand-in for the Reflection library: reads a field of Target. */
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}
}
