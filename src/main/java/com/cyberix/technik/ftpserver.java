/*
 * Accepts control connections and keeps the live ftpclient sessions in _clients. _initialize must
 * run before _start. Each accepted socket becomes an ftpclient, is added to the list, and the
 * listener is armed again for the next one. Sessions leave the list through _removeclient when
 * they close. Every add or remove posts <eventname>_StateChanged with CallSubDelayed, so the
 * callback runs later from the message queue and not inside the socket event.
 */
package com.cyberix.technik;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;

/**
 * The FTP server: listens on _port and serves each connection with an ftpclient session. Passive
 * data connections use the ports _firstport to _lastport in turn. Each connect and disconnect
 * raises <eventname>_StateChanged in the callback.
 */
public class ftpserver {
private BA ba;
public Object _callback = null;
public String _eventname = "";
public SocketWrapper.ServerSocketWrapper _ssocket = null;
public int _port = 51041;
public int _firstport = 51042;
public int _lastport = 51050;
/**
 * The next passive port to hand out; it starts at 0 and _nextpassiveport moves it into range on
 * first use.
 */
public int _nextport = 0;
public anywheresoftware.b4a.objects.collections.List _clients = null;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = new BA(_ba, this);
this._callback = _callback;
this._eventname = _eventname;
_ssocket = new SocketWrapper.ServerSocketWrapper();
_clients = new anywheresoftware.b4a.objects.collections.List();
_clients.Initialize();
return "";
}
/**
 * Listens on _port; a server that already listens moves to it.
 */
public String  _start() throws Exception{
// Closing first lets _start be called again, on the same or a new port.
if (_ssocket.IsInitialized()) _ssocket.Close();
_ssocket.Initialize(ba,_port,"ssocket");
_ssocket.Listen();
return "";
}
public String  _setports(int _control,int _first,int _last) throws Exception{
_port = _control;
_firstport = _first;
_lastport = _last;
// The ports are applied at once only when the server already listens; otherwise they wait for the
// next _start.
if (_ssocket.IsInitialized()) _start();
return "";
}
/**
 * Closes the listener and every session.
 */
public String  _stop() throws Exception{
if (_ssocket.IsInitialized()) _ssocket.Close();
// The loop runs over a copy, because each _close calls _removeclient, which changes the list.
for (Object _c : _clients.getObject().toArray()) {
((ftpclient) _c)._close();
}
return "";
}
public int  _getnumberofclients() throws Exception{
return _clients.getSize();
}
public void  _ssocket_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
if (!_successful) return;
// A connection that is still delivered after _stop is closed at once.
if (!_ssocket.IsInitialized()) {
_newsocket.Close();
return;
}
ftpclient _c = new ftpclient();
_c._initialize(ba,this,_newsocket);
_clients.Add(_c);
_statechanged();
// Each Listen call accepts one connection, so the listener is armed again after every accept.
_ssocket.Listen();
}
public void  _removeclient(ftpclient _c) throws Exception{
// The event is raised only when the session was in the list, so a session closed twice counts
// once.
if (_clients.getObject().remove(_c)) _statechanged();
}
public int  _nextpassiveport() throws Exception{
// Example: with ports 51042 to 51050 the calls return 51042, 51043 … 51050, then 51042 again. A
// value left outside a range changed by _setports also restarts at _firstport.
if (_nextport < _firstport || _nextport > _lastport) _nextport = _firstport;
return _nextport++;
}
public void  _statechanged() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callback,_eventname + "_StateChanged");
}
}
