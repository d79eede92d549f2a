/* Stand-in for the runtime's ServiceHelper: the starter service is created before the activity's create runs. */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static Context createdFor;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True when the starter service already runs; else starts it and holds waitForLayout until it is created. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (createdFor == activity.getApplicationContext())
				return true;
			waiting.add(waitForLayout);
			try {
				activity.startService(new Intent(activity, Class.forName(processBA.packageName + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}

		/** Called by the starter service once it is created. */
		public static void runWaitForLayouts(Context context) {
			createdFor = context.getApplicationContext();
			for (Runnable r : waiting)
				BA.handler.postDelayed(r, 5);
			waiting.clear();
		}
	}
}
