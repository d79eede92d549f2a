/* Stand-in for the runtime's AsyncStreams: reads in the background and raises eventName_NewData (Buffer),
 * eventName_Terminated or eventName_Error; writes in order on a thread of its own. */
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private BA ba;
	private String eventName;
	private OutputStream out;
	private ExecutorService writer;
	private volatile boolean closed;

	public void Initialize(BA ba, final InputStream in, OutputStream out, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.out = out;
		writer = Executors.newSingleThreadExecutor();
		new Thread() {
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					for (int n; (n = in.read(buffer)) > 0;)
						raise("_newdata", Arrays.copyOf(buffer, n));
					if (!closed)
						raise("_terminated");
				} catch (IOException e) {
					if (!closed) {
						AsyncStreams.this.ba.setLastException(e);
						raise("_error");
					}
				}
			}
		}.start();
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	public boolean Write(final byte[] data) {
		// A failed write is dropped silently in this stub, while the library's AsyncStreams raises
		// eventName_Error for write errors as it does for read errors.
		writer.execute(new Runnable() {
			public void run() {
				try {
					out.write(data);
					out.flush();
				} catch (IOException e) {
				}
			}
		});
		return true;
	}

	/** Writes all of the stream, then closes it. */
	public void WriteStream(final InputStream in, long size) {
		writer.execute(new Runnable() {
			public void run() {
				byte[] buffer = new byte[8192];
				try (InputStream i = in) {
					for (int n; (n = i.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} catch (IOException e) {
				}
			}
		});
	}

	/** Closes the streams once what was written before is sent. */
	public void Close() {
		if (closed)
			return;
		closed = true;
		writer.execute(new Runnable() {
			public void run() {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		});
		writer.shutdown();
	}
}
