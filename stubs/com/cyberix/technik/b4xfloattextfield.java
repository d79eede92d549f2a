/* Stand-in for the B4XFloatTextField library module: a text field on its placeholder EditText; the Enter key
 * raises eventName_EnterPressed. */
package com.cyberix.technik;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class b4xfloattextfield {
	private BA ba;
	private String _eventname = "";
	private EditText _field;

	/**
	 * The callback is ignored in this stub and events are raised through ba, while the library
	 * module raises them on the callback object.
	 */
	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		this._eventname = _eventname.toLowerCase(BA.cul);
		return "";
	}

	public void _designercreateview(Object _base) {
		_field = (EditText) _base;
		_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				ba.raiseEventFromUI(b4xfloattextfield.this, _eventname + "_enterpressed");
				return true;
			}
		});
	}

	public String _gettext() {
		return _field.getText().toString();
	}

	public String _settext(String _text) {
		_field.setText(_text);
		return "";
	}

	public String _setfocused(boolean _focused) {
		if (_focused)
			_field.requestFocus();
		else
			_field.clearFocus();
		return "";
	}
}
