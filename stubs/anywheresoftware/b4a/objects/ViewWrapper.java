/* Stand-in for the runtime's ViewWrapper: a wrapped view, and the layout loader that binds views to fields. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Called once the view is bound: a click raises eventName_click where that sub exists. */
	public void innerInitialize(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		if (ba.subExists(this.eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEventFromUI(v, ViewWrapper.this.eventName + "_click");
				}
			});
		}
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public int getWidth() {
		return getObject().getWidth();
	}

	public int getHeight() {
		return getObject().getHeight();
	}

	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}

	/** A TextView with android:fontFamily naming a font file gets that font from the assets. */
	private static final LayoutInflater.Factory2 assetFonts = new LayoutInflater.Factory2() {
		public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
			String font = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
			if (!name.equals("TextView") || font == null)
				return null;
			TextView t = new TextView(context, attrs);
			t.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
			return t;
		}

		public View onCreateView(String name, Context context, AttributeSet attrs) {
			return null;
		}
	};

	/** Inflates res/layout/name.xml into parent and binds each tagged view to the field _tag of ba's activity. */
	public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
		Context c = ba.context;
		LayoutInflater inflater = LayoutInflater.from(c).cloneInContext(c);
		inflater.setFactory2(assetFonts);
		View v = inflater.inflate(c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName()), parent, false);
		parent.addView(v);
		bind(v, ba);
	}

	private static void bind(View v, BA ba) throws Exception {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
		}
		if (!(v.getTag() instanceof String))
			return;
		String tag = (String) v.getTag();
		Field f;
		try {
			// Views are bound by their String tag rather than by their designer name as in the
			// runtime; a tag with no matching public field _tag on the activity is skipped.
			f = ba.activity.getClass().getField("_" + tag.toLowerCase(BA.cul));
		} catch (NoSuchFieldException e) {
			return;
		}
		Object w = f.getType().newInstance();
		if (w instanceof ViewWrapper) {
			((ViewWrapper<View>) w).setObject(v);
			((ViewWrapper<?>) w).innerInitialize(ba, tag);
		} else {
			w.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(w, ba, ba.activity, tag);
			w.getClass().getMethod("_designercreateview", Object.class).invoke(w, v);
		}
		f.set(ba.activity, w);
	}
}
