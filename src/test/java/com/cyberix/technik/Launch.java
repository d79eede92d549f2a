/*
 * A single test that runs the app as a start program and prints what the user would see. It
 * launches through Host, performs each tap from -Dtaps, and prints the screen after launch and
 * after every tap. It then waits, and can draw the window to a PNG. The screen print lists the
 * shown texts, an open dialog, a new toast and any activity the app asked to open.
 */
package com.cyberix.technik;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app as Android would and prints what the screen shows after the start and
 * after each tap of -Dtaps (see Host.tap), then stays up -Dseconds. -Dpermission=deny refuses the
 * storage permission; -Dpng=FILE saves a picture of the screen at the end. The FTP client's host is
 * this machine unless -Dftp.host names another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	private int toasts;

	@Test
	public void run() throws Exception {
		if (System.getProperty("ftp.host") == null)
			System.setProperty("ftp.host", "127.0.0.1");
		// Only -Dpermission=deny refuses the permission; any other value or none grants it.
		Host host = new Host(!"deny".equals(System.getProperty("permission")));
		show(host);
		// Empty entries are skipped, so running without -Dtaps makes no taps.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			System.out.println("> tap " + tap);
			host.tap(tap);
			// Three seconds after each tap give network work and delayed events time to finish
			// before the screen is printed.
			host.idle(3000);
			show(host);
		}
		// Without -Dseconds there is no extra wait.
		host.idle(Long.getLong("seconds", 0) * 1000);
		String png = System.getProperty("png");
		if (png != null) {
			View root = host.activity.getWindow().getDecorView();
			// Native graphics mode lets the decor view draw real pixels into a bitmap of its own
			// size.
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value has no effect.
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private void show(Host host) {
		System.out.println("=== screen: " + host.activity.getTitle());
		texts(host.activity.getWindow().getDecorView());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			System.out.println("  dialog: " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage());
		// A toast is printed only when the count has grown since the last print, so one toast is
		// not shown twice.
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		// The loop drains the queue, so each opened activity is printed once.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			System.out.println("  opens: " + i.getAction() + " " + i.getData());
	}

	private static void texts(View v) {
		// Only shown, non-empty TextViews are printed, with their tag in brackets when they have
		// one.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println("  " + (v.getTag() == null ? "" : "[" + v.getTag() + "] ") + ((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i));
		}
	}
}
