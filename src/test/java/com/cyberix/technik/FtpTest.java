/*
 * Drives the real server on local ports with the Apache Commons Net client. The tests check
 * logins, folder moves, transfers, refusals and the client count shown on screen, plus the app's
 * own FTP client. Blocking client calls run through Host.off, so the main looper keeps delivering
 * the server's socket events in the meantime.
 */
package com.cyberix.technik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;

/** The FTP server (the switch, the start button, sessions, the client count) and the FTP client. */
public class FtpTest extends AppTest {
	/** A passive-mode client logged in on 127.0.0.1:port, or null when the login is refused. */
	static FTPClient client(int port, String user, String password) throws IOException {
		FTPClient c = new FTPClient();
		// Only the control connection is made here; null after a refused login lets a caller
		// assert the refusal.
		c.connect("127.0.0.1", port);
		if (!c.login(user, password))
			return null;
		// Passive mode is needed because the server offers no other way to open a data connection.
		c.enterLocalPassiveMode();
		// Binary type keeps bytes unchanged; the server answers TYPE with 200 whatever the type.
		c.setFileType(FTP.BINARY_FILE_TYPE);
		return c;
	}

	private static String items(Host h) {
		ViewGroup list = h.items("ctestlist");
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			s.append(((TextView) list.getChildAt(i)).getText()).append('\n');
		return s.toString();
	}

	private static boolean listens(int port) {
		// A successful connect is the proof that something listens on the port.
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Test
	public void switchStartsTheServiceAndServerAndStopsThem() throws Exception {
		Host h = new Host(true);
		h.tap("cmdonoff");
		assertTrue(h.running(ribckrnd.class));
		h.until(() -> text(h, "lblserver").startsWith("ftp://"));
		// The switch serves on 55555, while the start button in the other tests uses 51041.
		assertEquals("ftp://" + ribckrnd._server._ssocket.GetMyWifiIP() + ":55555", text(h, "lblserver"));
		assertEquals("0 Devices Connected", text(h, "lblstate"));
		assertTrue(h.view("imageview1").isShown());
		assertTrue(listens(55555));
		h.idle(500);
		h.tap("cmdonoff");
		assertEquals("Disconnected from clients", text(h, "lblstate"));
		assertEquals("Server not started", text(h, "lblserver"));
		assertFalse(h.running(ribckrnd.class));
		assertFalse(listens(55555));
	}

	@Test
	public void startButtonStartsTheServerAtOnceAndStopsIt() throws Exception {
		Host h = new Host(true);
		h.tap("cmdstartbutton");
		assertTrue(listens(51041));
		assertEquals(Color.GREEN, ((Button) h.view("cmdstartbutton")).getCurrentTextColor());
		h.tap("cmdstartbutton");
		assertFalse(listens(51041));
		assertEquals(Color.RED, ((Button) h.view("cmdstartbutton")).getCurrentTextColor());
	}

	@Test
	public void sessionServesTheStorageRoot() throws Exception {
		Host h = new Host(true);
		File docs = new File(Environment.getExternalStorageDirectory(), "docs");
		docs.mkdirs();
		Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes());
		h.tap("cmdstartbutton");
		// Commons Net calls block until the server replies, and the replies need the looper, so
		// the session runs on another thread.
		h.off(() -> {
			FTPClient c = client(51041, main._serverusername, main._serverpassword);
			assertTrue(c.changeWorkingDirectory("docs"));
			assertEquals("/docs", c.printWorkingDirectory());
			// Name and size are parsed from the ls -l lines that _list writes.
			assertEquals("a.txt", c.listFiles()[0].getName());
			assertEquals(5, c.listFiles()[0].getSize());
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			assertTrue(c.retrieveFile("a.txt", got));
			assertEquals("hello", got.toString());
			// storeFile succeeds only after the 226 that _data_terminated sends once the upload
			// stream closes.
			assertTrue(c.storeFile("b.txt", new ByteArrayInputStream("uploaded".getBytes())));
			assertTrue(c.deleteFile("a.txt"));
			assertTrue(c.makeDirectory("sub"));
			assertTrue(new File(docs, "sub").isDirectory());
			assertTrue(c.removeDirectory("sub"));
			assertTrue(c.changeToParentDirectory());
			assertEquals("/", c.printWorkingDirectory());
			return c.logout();
		});
		assertEquals("uploaded", new String(Files.readAllBytes(new File(docs, "b.txt").toPath())));
		assertFalse(new File(docs, "a.txt").exists());
		assertFalse(new File(docs, "sub").exists());
	}

	@Test
	public void sessionRefusesWhatItMustNotServe() throws Exception {
		Host h = new Host(true);
		h.tap("cmdstartbutton");
		h.off(() -> {
			FTPClient c = new FTPClient();
			c.connect("127.0.0.1", 51041);
			// Any command before login, PWD here, gets 530.
			assertEquals(530, c.pwd());
			assertFalse(c.login(main._serverusername, "wrong"));
			assertEquals(530, c.getReplyCode());
			assertTrue(c.login(main._serverusername, main._serverpassword));
			// At the root, ".." would leave the storage root, so _resolve returns null and CWD
			// answers 550.
			assertEquals(550, c.cwd(".."));
			assertEquals(550, c.dele("/../x"));
			// LIST without a PASV before it gets 425.
			assertEquals(425, c.sendCommand("LIST"));
			c.enterLocalPassiveMode();
			// The path climbs above the root, so _transfer refuses it with 550 and no bytes are
			// sent.
			assertFalse(c.retrieveFile("../../etc/passwd", new ByteArrayOutputStream()));
			assertEquals(550, c.getReplyCode());
			// An unknown command falls to the default branch and gets 502.
			assertEquals(502, c.sendCommand("SITE", "CHMOD 777 x"));
			return null;
		});
	}

	@Test
	public void stateShowsTheNumberOfClients() throws Exception {
		Host h = new Host(true);
		h.tap("cmdstartbutton");
		FTPClient one = h.off(() -> client(51041, main._serverusername, main._serverpassword));
		FTPClient two = h.off(() -> client(51041, main._serverusername, main._serverpassword));
		// The count changes through delayed state events, so the looper must run before the label
		// is read.
		h.idle(50);
		assertEquals("2 Devices Connected", text(h, "lblstate"));
		h.off(one::logout);
		h.until(() -> text(h, "lblstate").startsWith("1 "));
		assertEquals("1 Device Connected", text(h, "lblstate"));
		// While the activity is paused the label keeps its old count; it catches up only after
		// onResume.
		h.activity.onPause();
		h.off(two::logout);
		h.idle(50);
		assertEquals("1 Device Connected", text(h, "lblstate"));
		h.activity.onResume();
		h.idle(50);
		assertEquals("0 Devices Connected", text(h, "lblstate"));
	}

	@Test
	public void clientListsTheServerAndOpensTappedFolders() throws Exception {
		// The app's FTP client reads its host from this property.
		System.setProperty("ftp.host", "127.0.0.1");
		Host h = new Host(true);
		File docs = new File(Environment.getExternalStorageDirectory(), "docs");
		docs.mkdirs();
		Files.write(new File(docs, "in.txt").toPath(), "12".getBytes());
		h.tap("edtusername=ftpuser");
		h.tap("edtpassword=PASSWORD_PLACEHOLDER");
		h.tap("cmdstartbutton");
		h.tap("cmdconnect");
		h.until(() -> items(h).contains("docs\n"));
		// The tap index is the position of "docs" among the listed items.
		h.tap("ctestlist#" + Arrays.asList(items(h).split("\n")).indexOf("docs"));
		h.until(() -> items(h).startsWith("in.txt"));
		// Each file item reads "name, size, date", and the date has the form dd/dd/yyyy.
		assertTrue(items(h), items(h).matches("in.txt, 2, \\d\\d/\\d\\d/\\d{4}\n"));
	}

	@Test
	public void clientLogsWhyItFailed() throws Exception {
		System.setProperty("ftp.host", "127.0.0.1");
		Host h = new Host(true);
		h.tap("cmdconnect");
		// No server was started, so the connect fails and the exception text appears in the log.
		h.until(() -> log().contains("Connection refused"));
		assertTrue(log().contains("java.net.ConnectException: Connection refused"));
	}
}
