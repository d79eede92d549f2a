/* Stand-in for the runtime's SocketWrapper and ServerSocketWrapper: TCP sockets whose results come as events. */
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	public void Close() throws IOException {
		getObject().close();
	}

	public static class ServerSocketWrapper {
		private BA ba;
		private String eventName;
		private ServerSocket server;

		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			server = new ServerSocket(port);
		}

		public boolean IsInitialized() {
			return server != null;
		}

		/** Accepts one connection in the background and raises eventName_NewConnection (Successful, NewSocket). */
		public void Listen() {
			final ServerSocket s = server;
			new Thread() {
				public void run() {
					SocketWrapper w = new SocketWrapper();
					try {
						w.setObject(s.accept());
					} catch (IOException e) {
						if (s.isClosed())
							return;
						ba.setLastException(e);
					}
					ba.raiseEventFromDifferentThread(ServerSocketWrapper.this, null, 0, eventName + "_newconnection", false,
							new Object[] {w.IsInitialized(), w});
				}
			}.start();
		}

		public void Close() throws IOException {
			if (server != null)
				server.close();
			server = null;
		}

		/** This device's IPv4 address on its network, or 127.0.0.1 when it has none. */
		public String GetMyWifiIP() throws IOException {
			// The first IPv4 address of any network counts here, whereas B4A's GetMyWifiIP gives
			// the wireless network's address.
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(n.getInetAddresses())) {
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
				}
			}
			return "127.0.0.1";
		}
	}
}
