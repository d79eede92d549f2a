/*
 * Base for the Robolectric tests. For each test, System.out goes into a buffer so that the app's
 * log lines can be checked; the real stream is put back afterwards.
 */
package com.cyberix.technik;

import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the tests share: the app's log lines, collected from standard output, and the texts on the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void collectLog() {
		// Autoflush sends each println into the buffer at once, so log() sees it.
		System.setOut(new PrintStream(log, true));
	}

	@After
	public void restoreStdout() {
		System.setOut(stdout);
	}

	String log() {
		return log.toString();
	}

	static String text(Host h, String tag) {
		// The view with this tag must be a TextView, or the cast fails.
		return ((TextView) h.view(tag)).getText().toString();
	}
}
