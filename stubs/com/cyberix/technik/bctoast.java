/* Stand-in for the BCToast library module: a short message over the activity. */
package com.cyberix.technik;

import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bctoast {
	private BA ba;

	/**
	 * The parent is ignored in this stub, which shows a system Toast, while BCToast draws its
	 * message over that parent.
	 */
	public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
		ba = _ba;
		return "";
	}

	public String _show(String _text) throws Exception {
		Toast.makeText(ba.context, _text, Toast.LENGTH_SHORT).show();
		return "";
	}
}
