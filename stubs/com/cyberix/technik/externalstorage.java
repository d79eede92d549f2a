/* Stand-in for the ExternalStorage library module: the app initializes it and declares an _externalfile. */
package com.cyberix.technik;

import anywheresoftware.b4a.BA;

public class externalstorage {
	public static class _externalfile {
	}

	/**
	 * Nothing is kept in this stub, while the library module keeps the callback and event name for
	 * its events.
	 */
	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		return "";
	}
}
