/*
 * An Android Service whose create prepares the app before anything else uses it. It fills in the
 * process globals, raises service_create, then lets the runtime continue with the layouts.
 * _service_create initializes ribckrnd's ftpserver with main as the callback and "FTPServer" as
 * the event prefix.
 */
package com.cyberix.technik;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The service that the runtime starts before the activity's create runs. Its create initializes
 * ribckrnd's FTP server, whose events go to main as FTPServer_*.
 */
public class starter extends android.app.Service {
	public static starter mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.cyberix.technik", "com.cyberix.technik.starter");
			processBA.loadHtSubs(this.getClass());
		}
		// The process globals are set before service_create, and _service_create dereferences
		// ribckrnd._server, which stays null until ribckrnd._process_globals has run.
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
// With the prefix "FTPServer", the server's state events reach main as FTPServer_StateChanged.
ribckrnd._server._initialize(processBA,main.getObject(),"FTPServer");
return "";
}
}
