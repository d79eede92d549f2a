/* Stand-in for the CustomListView library module: a scrolling column of items built on its placeholder view;
 * tapping an item raises eventName_ItemClick (Index, Value). */
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
	private BA ba;
	private String _eventname = "";
	private LinearLayout _items;
	private final ArrayList<Object> _values = new ArrayList<Object>();

	/**
	 * The callback is ignored in this stub and events are raised through ba, while the library
	 * module raises its events on the callback object.
	 */
	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		this._eventname = _eventname.toLowerCase(BA.cul);
		return "";
	}

	public void _designercreateview(Object _base) {
		ViewGroup base = (ViewGroup) _base;
		ScrollView sv = new ScrollView(base.getContext());
		_items = new LinearLayout(base.getContext());
		_items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(_items);
		base.addView(sv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void _clear() {
		_items.removeAllViews();
		_values.clear();
	}

	public void _addtextitem(Object _text, final Object _value) {
		final int index = _values.size();
		TextView t = new TextView(_items.getContext());
		t.setText(String.valueOf(_text));
		t.setPadding(16, 24, 16, 24);
		t.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEventFromUI(customlistview.this, _eventname + "_itemclick", index, _value);
			}
		});
		_values.add(_value);
		_items.addView(t);
	}

	/** The index of the item that holds the view, or -1 when the view is not in the list. */
	public int _getitemfromview(B4XViewWrapper _v) {
		for (Object o = _v.getObject(); o instanceof View; o = ((View) o).getParent()) {
			if (((View) o).getParent() == _items)
				return _items.indexOfChild((View) o);
		}
		return -1;
	}
}
