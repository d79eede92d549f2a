/*
 * An Android Service that holds the process-wide ftpserver in _server, created in
 * _process_globals. The lifecycle callbacks raise service_start and service_destroy by name
 * through processBA. The start posts a low-importance notification, whose title and text are read
 * from main at that moment, and makes the service foreground. The destroy removes that
 * notification again.
 */
package com.cyberix.technik;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The background service that holds the FTP server. While it runs it keeps the process in the
 * foreground, with a notification that shows main's status bar title and connected devices.
 */
public class ribckrnd extends android.app.Service {
	public static ribckrnd mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return ribckrnd.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is made once per process and kept for later instances of the service.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.cyberix.technik", "com.cyberix.technik.ribckrnd");
			processBA.loadHtSubs(this.getClass());
		}
		BA.LogInfo("** Service (ribckrnd) Create **");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (ribckrnd) Start **");
		processBA.raiseEvent(null, "service_start", intent);
		// START_NOT_STICKY: Android does not restart the service by itself after the process is
		// killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (ribckrnd) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public static ftpserver _server = null;
public static String  _process_globals() throws Exception{
_server = new ftpserver();
return "";
}
public static String  _service_start(Intent _startingintent) throws Exception{
NotificationManager _nm = (NotificationManager) mostCurrent.getSystemService(NOTIFICATION_SERVICE);
// Creating a channel that already exists has no further effect, so this can run on every start.
_nm.createNotificationChannel(new NotificationChannel("ftpserver", "FTP server", NotificationManager.IMPORTANCE_LOW));
Notification _n = new Notification.Builder(mostCurrent, "ftpserver").setSmallIcon(android.R.drawable.stat_sys_upload)
		.setContentTitle(main._statusbartitle).setContentText(main._connecteddevicesnotification).build();
// The notification text is set only here, so it shows main's values as they were when the service
// started.
mostCurrent.startForeground(1, _n);
return "";
}
public static String  _service_destroy() throws Exception{
// true also removes the notification.
mostCurrent.stopForeground(true);
return "";
}
}
