/* Stand-in for the runtime's FTP client: commons-net does the FTP work. One connection per Initialize; its
 * tasks run in order off the main thread and each result is raised on the main thread. The system property
 * ftp.host, where set, replaces the host that Initialize is given. */
package anywheresoftware.b4a.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import anywheresoftware.b4a.BA;

public class FTPWrapper {
	private BA ba;
	private String eventName, host, user, password;
	private int port;
	private volatile boolean passive;
	private FTPClient client;
	private ExecutorService tasks;

	public static class FTPFileWrapper {
		private final FTPFile file;

		FTPFileWrapper(FTPFile file) {
			this.file = file;
		}

		public String getName() {
			return file.getName();
		}

		public long getSize() {
			return file.getSize();
		}

		public long getTimestamp() {
			return file.getTimestamp().getTimeInMillis();
		}

		@Override
		public String toString() {
			return file.toString();
		}
	}

	private interface Task {
		Object[] run(FTPClient c) throws Exception;
	}

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		if (tasks != null) {
			final FTPClient old = client;
			tasks.execute(new Runnable() {
				public void run() {
					try {
						old.disconnect();
					} catch (IOException e) {
					}
				}
			});
			tasks.shutdown();
		}
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = System.getProperty("ftp.host", host);
		this.port = port;
		this.user = user;
		this.password = password;
		client = new FTPClient();
		tasks = Executors.newSingleThreadExecutor();
	}

	public void setPassiveMode(boolean passive) {
		this.passive = passive;
	}

	/** Queues the task; it connects and logs in first when not connected. A failure raises failed with LastException set. */
	private void submit(final String event, final Object[] failed, final Task task) {
		final FTPClient c = client;
		tasks.execute(new Runnable() {
			public void run() {
				Object[] result;
				try {
					if (!c.isConnected()) {
						c.connect(host, port);
						if (!c.login(user, password))
							throw new IOException(c.getReplyString().trim());
						c.setFileType(FTP.BINARY_FILE_TYPE);
					}
					if (passive)
						c.enterLocalPassiveMode();
					result = task.run(c);
				} catch (Exception e) {
					ba.setLastException(e);
					result = failed;
				}
				ba.raiseEventFromDifferentThread(FTPWrapper.this, null, 0, eventName + event, false, result);
			}
		});
	}

	/** Raises CommandCompleted (Command, Success, ReplyCode, ReplyString). */
	public void SendCommand(BA ba, final String command, final String parameters) {
		submit("_commandcompleted", new Object[] {command, false, 0, ""}, new Task() {
			public Object[] run(FTPClient c) throws Exception {
				int code = c.sendCommand(command, parameters);
				return new Object[] {command, FTPReply.isPositiveCompletion(code), code, c.getReplyString()};
			}
		});
	}

	/** Raises ListCompleted (ServerPath, Success, Folders, Files). */
	public void List(BA ba, final String serverPath) {
		FTPFileWrapper[] none = new FTPFileWrapper[0];
		submit("_listcompleted", new Object[] {serverPath, false, none, none}, new Task() {
			public Object[] run(FTPClient c) throws Exception {
				FTPFile[] all = c.listFiles(serverPath);
				if (!FTPReply.isPositiveCompletion(c.getReplyCode()))
					throw new IOException(c.getReplyString().trim());
				ArrayList<FTPFileWrapper> folders = new ArrayList<FTPFileWrapper>(), files = new ArrayList<FTPFileWrapper>();
				for (FTPFile f : all)
					(f.isDirectory() ? folders : files).add(new FTPFileWrapper(f));
				return new Object[] {serverPath, true, folders.toArray(new FTPFileWrapper[0]), files.toArray(new FTPFileWrapper[0])};
			}
		});
	}
}
