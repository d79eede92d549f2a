/* Stand-in for the runtime's Common keywords that the app calls. */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final FileWrapper File = new FileWrapper();

	public static class Colors {
		public static final int Black = 0xFF000000;
		public static final int Red = 0xFFFF0000;
		public static final int Green = 0xFF00FF00;
	}

	public static class TypefaceWrapper {
		private android.graphics.Typeface fontAwesome;

		public android.graphics.Typeface getFONTAWESOME() {
			if (fontAwesome == null)
				fontAwesome = android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
			return fontAwesome;
		}
	}

	/** Files: the assets folder is named by getDirAssets, every other folder is a path. */
	public static class FileWrapper {
		public String getDirAssets() {
			return "AssetsDir";
		}

		public String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		/**
		 * Only the file system is checked here, so a file in the assets folder reads as missing,
		 * whereas B4A's File.Exists also looks in the assets.
		 */
		public boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		public InputStream OpenInput(String dir, String fileName) throws IOException {
			if (dir.equals(getDirAssets()))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}
	}

	public static class LayoutValues {
		private final DisplayMetrics metrics;

		LayoutValues(DisplayMetrics metrics) {
			this.metrics = metrics;
		}

		/** The screen's diagonal in inches. */
		public double getApproximateScreenSize() {
			return Math.hypot(metrics.widthPixels, metrics.heightPixels) / 160 / metrics.density;
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return Math.round(ba.vg.getWidth() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return new LayoutValues(ba.context.getResources().getDisplayMetrics());
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	/**
	 * The format is ignored here, whereas B4A applies a smart string's number format such as 1.2,
	 * so only values without a format come out alike.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}

	public static void LogImpl(String line, String message, int color) {
		System.out.println(message);
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}

	/** Parks rsub until the event is raised (by sender, when one is given); the event's arguments resume it. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		ba.sharedProcessBA.waiting.add(new Object[] {event.toLowerCase(BA.cul), rsub, sender, ba});
	}

	/** Raises sub in the activity or service, on the main thread, through that component's processBA. */
	public static void CallSubDelayed(BA ba, Object component, String sub) throws Exception {
		((BA) ((Class<?>) component).getField("processBA").get(null)).raiseEventFromUI(null, sub);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName)) {
			b.setObject(BitmapFactory.decodeStream(in));
		}
		return b;
	}

	/**
	 * Only an Intent is taken here, whereas B4A's StartActivity also takes an activity module.
	 */
	public static void StartActivity(BA ba, Object intent) {
		Intent i = (Intent) intent;
		if (!(ba.context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, (Class<?>) service));
	}

	public static void StopService(BA ba, Object service) {
		ba.context.stopService(new Intent(ba.context, (Class<?>) service));
	}
}
