/* Stand-in for the runtime's B4XViewWrapper (any view) and its XUI helpers. */
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends ViewWrapper<View> {
	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}

	public void SetBitmap(Bitmap bitmap) {
		((ImageView) getObject()).setImageBitmap(bitmap);
	}

	/**
	 * The duration is ignored here and the view moves at once, whereas B4X's SetLayoutAnimated
	 * animates over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().setLayoutParams(lp);
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		loadLayout((ViewGroup) getObject(), layout, ba);
	}

	public static class XUI {
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			B4XViewWrapper p = new B4XViewWrapper();
			p.setObject(new BALayout(ba.context));
			p.innerInitialize(ba, eventName);
			return p;
		}

		/** Loads a bitmap scaled to width x height, or to fit inside them when keepAspectRatio is set. */
		public CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
			Bitmap b = Common.LoadBitmap(dir, fileName).getObject();
			float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
			if (keepAspectRatio)
				sx = sy = Math.min(sx, sy);
			CanvasWrapper.BitmapWrapper r = new CanvasWrapper.BitmapWrapper();
			r.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)), Math.max(1, Math.round(b.getHeight() * sy)), true));
			return r;
		}

		/** Shows a message box over the current activity without waiting for it. */
		public Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
			// No Msgbox_Result event is raised here when the box closes, whereas XUI's MsgboxAsync
			// raises it.
			return new AlertDialog.Builder(ba.sharedProcessBA.activityBA.get().activity).setTitle(title).setMessage(message)
					.setPositiveButton("OK", null).show();
		}
	}
}
