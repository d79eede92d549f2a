/* Stand-in for the runtime's RuntimePermissions: asks Android, and raises Activity_PermissionResult. */
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	public void CheckAndRequest(BA ba, String permission) {
		Activity a = ba.sharedProcessBA.activityBA.get().activity;
		// Raises the event only when the permission is already granted; otherwise it just asks
		// Android, with the fixed request code 1.
		if (a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else
			a.requestPermissions(new String[] {permission}, 1);
	}
}
