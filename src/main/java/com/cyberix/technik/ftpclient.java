/*
 * Parses one FTP control connection line by line and answers each command. It keeps per-session
 * state: the login flag, the current folder as a path under the storage root, and at most one data
 * command waiting to run. Bytes arrive in _astream_newdata, which passes each complete trimmed
 * line to _handle. LIST, RETR and STOR only record themselves in _pending. _transfer runs them
 * once both that command and an accepted passive data socket exist, whichever arrives second.
 * _close stops both streams and asks the owning ftpserver to drop this session.
 */
package com.cyberix.technik;

import java.io.File;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

/**
 * One FTP session: the control connection of one client. After USER and PASS match main's server
 * login it serves the device storage root; a path never leaves that root. LIST, RETR and STOR use
 * the data connection that the client opens after PASV.
 */
public class ftpclient {
private BA ba;
public ftpserver _server = null;
public SocketWrapper _socket = null;
public AsyncStreams _astream = null;
/**
 * Text received but not yet ended by a newline; a command split across two reads is completed by
 * the next one.
 */
public String _buffer = "";
public String _user = "";
public boolean _loggedin = false;
public File _root = null;
/**
 * Always an absolute path built by _resolve, starting with "/", and read relative to _root.
 */
public String _cwd = "/";
public SocketWrapper.ServerSocketWrapper _pasv = null;
public SocketWrapper _datasocket = null;
public AsyncStreams _data = null;
/**
 * The data command waiting for a data socket, or empty when none waits; _transfer clears it.
 */
public String _pending = "";
public String _pendingarg = "";
/**
 * Open only while a STOR is receiving; _data_terminated closes it and sends the final reply.
 */
public java.io.OutputStream _upload = null;
public String  _initialize(BA _ba,ftpserver _srv,SocketWrapper _sock) throws Exception{
ba = new BA(_ba, this);
_server = _srv;
_socket = _sock;
_root = android.os.Environment.getExternalStorageDirectory();
_astream = new AsyncStreams();
// The "astream" prefix routes the stream's events to _astream_newdata, _astream_terminated and
// _astream_error.
_astream.Initialize(ba,_sock.getInputStream(),_sock.getOutputStream(),"astream");
_send("220 FTP Drive ready");
return "";
}
public void  _send(String _line) throws Exception{
// FTP replies end in CRLF, so the line ending is added here for every reply.
_astream.Write((_line + "\r\n").getBytes(StandardCharsets.UTF_8));
}
public void  _astream_newdata(byte[] _bytes) throws Exception{
_buffer = _buffer + new String(_bytes,StandardCharsets.UTF_8);
// Example: a buffer of "USER a\r\nPA" handles "USER a" (trim removes the \r) and keeps "PA" until
// the rest arrives.
for (int _i; (_i = _buffer.indexOf('\n')) >= 0;) {
String _line = _buffer.substring(0,_i).trim();
_buffer = _buffer.substring(_i + 1);
_handle(_line);
}
}
public void  _astream_terminated() throws Exception{
_close();
}
public void  _astream_error() throws Exception{
_close();
}
public void  _close() throws Exception{
_astream.Close();
if (_pasv != null) _pasv.Close();
if (_data != null) _data.Close();
_server._removeclient(this);
}
/**
 * The absolute path of _arg from the current folder, or null where ".." would leave the root.
 */
public String  _resolve(String _arg) throws Exception{
java.util.ArrayList<String> _parts = new java.util.ArrayList<String>();
// An absolute argument ignores _cwd; an empty one yields _cwd itself. Example: _cwd "/docs" with
// "../x" splits into "", "docs", "..", "x", which leaves the parts [x] and returns "/x".
for (String _s : ((_arg.startsWith("/") ? "" : _cwd) + "/" + _arg).split("/")) {
if (_s.equals("..")) {
// A ".." with nothing left to remove would climb above the root, so the whole path is refused:
// "/../x" gives null.
if (_parts.isEmpty()) return null;
_parts.remove(_parts.size() - 1);
} else if (_s.length() > 0 && !_s.equals(".")) _parts.add(_s);
}
// With no parts left the result is "/", the root itself.
return "/" + String.join("/",_parts);
}
public File  _file(String _arg) throws Exception{
String _p = _resolve(_arg);
return _p == null ? null : new File(_root,_p);
}
public void  _handle(String _line) throws Exception{
int _sp = _line.indexOf(' ');
// Only the first space splits the line, so the argument keeps its case and any further spaces.
String _cmd = (_sp < 0 ? _line : _line.substring(0,_sp)).toUpperCase(BA.cul);
String _arg = _sp < 0 ? "" : _line.substring(_sp + 1);
// Before a successful PASS only USER, PASS and QUIT get through; every other command gets 530.
if (!_loggedin && !_cmd.equals("USER") && !_cmd.equals("PASS") && !_cmd.equals("QUIT")) {
_send("530 Please log in with USER and PASS");
return;
}
File _f = null;
switch (_cmd) {
case "USER":
_user = _arg;
// A new USER drops any earlier login, so PASS must follow again.
_loggedin = false;
_send("331 Password required");
break;
case "PASS":
// The login is compared with main's values at the moment PASS arrives.
_loggedin = _user.equals(main._serverusername) && _arg.equals(main._serverpassword);
_send(_loggedin ? "230 Logged in" : "530 Login incorrect");
break;
case "SYST":
_send("215 UNIX Type: L8");
break;
case "PWD":
_send("257 \"" + _cwd + "\"");
break;
case "CWD":
case "CDUP":
String _p = _resolve(_cmd.equals("CDUP") ? ".." : _arg);
// The target must exist as a folder; otherwise _cwd stays as it was.
if (_p != null && new File(_root,_p).isDirectory()) {
_cwd = _p;
_send("250 Folder changed to " + _cwd);
} else _send("550 No such folder");
break;
case "TYPE":
case "NOOP":
_send("200 OK");
break;
case "PASV":
_passive();
break;
case "LIST":
case "RETR":
case "STOR":
// A data command needs either a listener from PASV or a data socket that has already been
// accepted.
if (_pasv == null && _datasocket == null) {
_send("425 Use PASV first");
break;
}
_pending = _cmd;
// A LIST argument such as "-la" is an option, not a path, so it becomes empty and lists the
// current folder.
_pendingarg = _cmd.equals("LIST") && _arg.startsWith("-") ? "" : _arg;
// If the client connected before sending the command, the transfer runs now; otherwise
// _pasv_newconnection starts it.
if (_datasocket != null) _transfer();
break;
case "DELE":
_f = _file(_arg);
// Only regular files are deleted here; folders need RMD.
_send(_f != null && _f.isFile() && _f.delete() ? "250 Deleted" : "550 Not deleted");
break;
case "MKD":
_f = _file(_arg);
_send(_f != null && _f.mkdir() ? "257 \"" + _resolve(_arg) + "\" created" : "550 Not created");
break;
case "RMD":
_f = _file(_arg);
// The root itself is never removed, and File.delete removes only an empty folder.
_send(_f != null && !_f.equals(_root) && _f.isDirectory() && _f.delete() ? "250 Removed" : "550 Not removed");
break;
case "QUIT":
_send("221 Goodbye");
_close();
break;
default:
_send("502 Command not implemented");
}
}
/**
 * Opens a listener on the server's next passive port and tells the client the address it reached.
 */
public void  _passive() throws Exception{
// A repeated PASV replaces the earlier listener.
if (_pasv != null) _pasv.Close();
int _port = _server._nextpassiveport();
_pasv = new SocketWrapper.ServerSocketWrapper();
try {
_pasv.Initialize(ba,_port,"pasv");
} catch (java.io.IOException e) {
_pasv = null;
_send("425 Can't open data connection");
return;
}
_pasv.Listen();
// The address is the local end of the control connection, so the client is sent back to the
// interface it already reached.
String _ip = _socket.getObject().getLocalAddress().getHostAddress().replace('.',',');
// The port goes out as two bytes. Example: 51042 gives 51042/256 = 199 and 51042%256 = 98.
_send("227 Entering Passive Mode (" + _ip + "," + (_port / 256) + "," + (_port % 256) + ")");
}
public void  _pasv_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
// Each listener serves a single data connection and is closed once it has one.
_pasv.Close();
_pasv = null;
if (!_successful) return;
_datasocket = _newsocket;
if (_pending.length() > 0) _transfer();
}
/**
 * Runs the pending LIST, RETR or STOR over the data connection. A STOR ends when the client
 * closes the data connection.
 */
public void  _transfer() throws Exception{
String _cmd = _pending;
// An empty argument resolves to the current folder.
File _f = _file(_pendingarg);
// Cleared before the checks, so each command is used at most once, even when it fails.
_pending = "";
// STOR needs an existing parent folder, RETR a regular file, and LIST anything that exists.
boolean _ok = _f != null && (_cmd.equals("STOR") ? _f.getParentFile().isDirectory() : _cmd.equals("RETR") ? _f.isFile() : _f.exists());
if (!_ok) {
// On failure the data socket is closed without opening a stream, and the next transfer needs a new
// PASV.
_datasocket.Close();
_datasocket = null;
_send("550 No such file or folder");
return;
}
_send("150 Opening data connection");
_data = new AsyncStreams();
// The "data" prefix routes the events to _data_newdata and _data_terminated.
_data.Initialize(ba,_datasocket.getInputStream(),_datasocket.getOutputStream(),"data");
// The socket now belongs to _data; clearing the field means the next transfer needs a new PASV.
_datasocket = null;
if (_cmd.equals("STOR")) {
_upload = new java.io.FileOutputStream(_f);
// No 226 is sent here; it waits until the client closes the data connection.
return;
}
if (_cmd.equals("LIST")) _data.Write(_list(_f).getBytes(StandardCharsets.UTF_8));
else _data.WriteStream(new java.io.FileInputStream(_f),_f.length());
// Closing the data connection tells the client that the listing or the file has ended.
_data.Close();
_send("226 Transfer complete");
}
public void  _data_newdata(byte[] _bytes) throws Exception{
// Bytes that arrive during LIST or RETR are dropped, since _upload is null then.
if (_upload != null) _upload.write(_bytes);
}
public void  _data_terminated() throws Exception{
// After LIST or RETR, _transfer has already replied, so nothing more is sent.
if (_upload == null) return;
_upload.close();
_upload = null;
_send("226 Transfer complete");
}
/**
 * The folder's entries (or the one file) in the form of ls -l.
 */
public String  _list(File _f) throws Exception{
// listFiles may return null, for an unreadable folder for example; the loop then treats it as
// empty.
File[] _all = _f.isDirectory() ? _f.listFiles() : new File[] {_f};
// The US locale keeps the month names in English, in the form ls -l output uses.
java.text.SimpleDateFormat _df = new java.text.SimpleDateFormat("MMM dd yyyy",java.util.Locale.US);
StringBuilder _sb = new StringBuilder();
for (File _x : _all == null ? new File[0] : _all) {
// Permissions, link count and owner are fixed text; only the type, size, date and name come from
// the file.
_sb.append(_x.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--").append(" 1 ftp ftp ").append(_x.length()).append(' ')
		.append(_df.format(new java.util.Date(_x.lastModified()))).append(' ').append(_x.getName()).append("\r\n");
}
return _sb.toString();
}
}
