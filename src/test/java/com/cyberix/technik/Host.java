/*
 * Plays the part of Android for the tests and Launch, with real time and real sockets. The
 * constructor stops any server left from before, clears the static fields that mark a process as
 * running, launches main, answers the storage permission and lets things settle. idle moves the
 * main looper in 10 ms steps while also sleeping, so socket threads can progress. Between steps,
 * services that the app started are created and started, and those it stopped are destroyed. until
 * and off build on idle to wait for conditions and for work on other threads.
 */
package com.cyberix.technik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import anywheresoftware.b4a.B4AMenuItem;

/**
 * The host's part, as Android does it, for Launch and the tests: a new process starts main as a
 * launcher activity, the storage permission is answered, the services that the app starts are
 * created and those it stops are ended, and the main looper runs in real time.
 */
class Host {
	final main activity;
	private final HashMap<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

	Host(boolean allowStorage) throws Exception {
		// A server from an earlier Host still holds its ports; stopping it and running the looper
		// frees them and delivers the pending events.
		if (ribckrnd._server != null && ribckrnd._server._clients != null) {
			ribckrnd._server._stop();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// These static fields are cleared by reflection so the next launch behaves like a new
		// process; a missing field name throws NoSuchFieldException.
		for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
			set(main.class, f, null);
		set(main.class, "processGlobalsRun", false);
		set(main.class, "isFirst", true);
		set(starter.class, "processBA", null);
		set(ribckrnd.class, "processBA", null);
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "createdFor", null);
		// setup takes the activity through create, start and resume.
		activity = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Launch is settled when main has asked for the permission or, where none is needed, when
		// its animation has frames.
		until(() -> shadowOf(activity).getLastRequestedPermission() != null || (activity._gif2 != null && activity._gif2.getFrameCount() > 0));
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked != null) {
			if (allowStorage)
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
			// In the grant results, 0 means granted and -1 means denied.
			activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {allowStorage ? 0 : -1});
		}
		idle(200);
	}

	private static void set(Class<?> c, String field, Object value) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	void idle(long ms) throws Exception {
		// Example: idle(50) runs five 10 ms steps and then serves the services once more.
		for (long t = 0; t < ms; t += 10) {
			serveServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// The real sleep gives socket threads time, while idleFor only moves the looper's
			// clock.
			Thread.sleep(10);
		}
		serveServices();
	}

	@SuppressWarnings("unchecked")
	private void serveServices() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// A service is created on its first start intent; later intents only start the existing
		// controller again.
		for (Intent i; (i = app.getNextStartedService()) != null;) {
			String name = i.getComponent().getClassName();
			ServiceController<?> s = services.get(name);
			if (s == null)
				services.put(name, s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
			s.withIntent(i).startCommand(0, 1);
		}
		for (Intent i; (i = app.getNextStoppedService()) != null;) {
			// A stop for a service that was never created is ignored.
			ServiceController<?> s = services.remove(i.getComponent().getClassName());
			if (s != null)
				s.destroy();
		}
	}

	/** Runs the looper until the condition holds, 10 s at most. */
	void until(java.util.function.BooleanSupplier condition) throws Exception {
		// Each round is one idle(10) step, so 1000 rounds wait about 10 s; the loop then returns
		// even if the condition is still false.
		for (int t = 0; t < 1000 && !condition.getAsBoolean(); t++)
			idle(10);
	}

	/** Runs work (an FTP client, say) on another thread while the looper runs. */
	<T> T off(java.util.concurrent.Callable<T> work) throws Exception {
		java.util.concurrent.FutureTask<T> f = new java.util.concurrent.FutureTask<T>(work);
		new Thread(f).start();
		// The looper keeps running while the work waits for the server.
		until(f::isDone);
		// If the work has not finished by the time until gives up, get waits 1 s more, then throws
		// a TimeoutException.
		return f.get(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	boolean running(Class<?> service) {
		// A service counts as running from its first start until it is stopped.
		return services.containsKey(service.getName());
	}

	View view(String tag) {
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The item views of the list named tag: the column in its scroll view. */
	ViewGroup items(String tag) {
		// The tagged view's first child holds, as its own first child, the column with the items.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) view(tag)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * A tap as Launch's -Dtaps names it: name=text types into a field and presses Enter; tab#N taps
	 * tab title N; list#N taps item N of that list; a menu item's event name taps it; any other
	 * name taps that view.
	 */
	void tap(String what) throws Exception {
		// The limit of 2 keeps any further = or # inside the text or number.
		String[] p = what.split("[=#]", 2);
		// "=" is checked first, so "name=a#b" types "a#b".
		if (what.contains("=")) {
			EditText e = (EditText) view(p[0]);
			e.setText(p[1]);
			// The Done action stands in for Enter and fires the field's action handler.
			e.onEditorAction(EditorInfo.IME_ACTION_DONE);
		} else if (what.startsWith("tab#")) {
			activity._tabstrip1.tabStrip.tabsContainer.getChildAt(Integer.parseInt(p[1])).performClick();
		} else if (what.contains("#")) {
			items(p[0]).getChildAt(Integer.parseInt(p[1])).performClick();
		} else if (view(what) != null) {
			view(what).performClick();
		} else {
			RoboMenu menu = new RoboMenu(activity);
			// A new menu is built each time; item i is taken to be the same entry as
			// activity.menuItems[i].
			activity.onCreateOptionsMenu(menu);
			for (int i = 0; i < activity.menuItems.size(); i++) {
				B4AMenuItem b = activity.menuItems.get(i);
				if (b.eventName.equalsIgnoreCase(what))
					((RoboMenuItem) menu.getItem(i)).click();
			}
		}
		// Every tap is followed by 20 ms of looper time, so its effects are visible to the next
		// line.
		idle(20);
	}
}
