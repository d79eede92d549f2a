/*
 * Runs the app's main Android activity and turns its lifecycle callbacks, key presses, menu clicks
 * and permission results into named events that the BA runtime dispatches to the static
 * underscore-prefixed handlers further down. Creation waits for the first layout pass, then sets
 * up process globals and per-instance view wrappers, and raises activity_create. That handler's
 * resumable state machine loads layouts, requests storage permission, opens or creates the
 * credentials database and prepares GIF animations and an interstitial ad. The on/off handlers
 * flip _onoffbool between 0 and 1 to start or stop the ribckrnd server, while timers animate GIF
 * frames and a one-shot timer finishes server startup. A separate FTP client path lists remote
 * folders into _ctestlist and goes one level deeper on each item click.
 */
package com.cyberix.technik;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static handler reaches views through it, so it is null while
	 * the activity is paused.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a laid-out view. onCreate resets it so each new
	 * instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its body once per process, even across several onCreate
     * calls.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared across instances and built only by the first onCreate in the process. Event dispatch,
	 * hooks and the paused state all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Tri-state cache: null means subExists has not been asked yet. After the first key press it
     * holds the answer, so the lookup is not repeated.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Resets the static state of each listed module, in the order shown, on the first call only.
     * Any checked exception is rethrown as a RuntimeException so the caller does not need to
     * declare it.
     */
    static public void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                ribckrnd._process_globals();
                starter._process_globals();
                httputils2service._process_globals();
                b4xcollections._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        // Each onCreate registers itself as mostCurrent before anything else, so callbacks that
        // fire during setup target the new instance.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the shared BA from the application context,
		// loads the table of handler methods and records the display density used for layout
		// scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cyberix.technik", "com.cyberix.technik.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A surviving earlier instance is finished here so that two copies of this activity do
			// not both receive events.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout unpauses it, and the shared
        // activityBA is cleared so nothing is dispatched to a half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is scheduled after 5 ms only when startFromActivity returns true for
        // this activity and process.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then runs afterFirstLayout
	 * exactly once. It returns without rescheduling if the flag is already set or no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first measure pass has not happened yet, so the check is
			// reposted instead of building views with no size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size, so later layout code works with
			// fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and wrapper, raises the shell-mode events when that runtime check
	 * passes, runs process and activity globals, then raises activity_create followed by
	 * activity_resume. It returns early if another instance became current before it ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cyberix.technik", "com.cyberix.technik.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cyberix.technik.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-instance globals, and both must exist before
        // activity_create, because the create handler reads fields that these two calls allocate.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can replace mostCurrent, for example by starting another activity. In
		// that case this older instance must not unpause or raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Asks the platform to rebuild the options menu, so that items added during
				// activity_create appear. The method is called through reflection and only on
				// Honeycomb or later.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		
	}
	@Override
	 public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
       try { 
        // The action-bar home button is enabled only when an activity_actionbarhomeclick handler
        // exists. Reflection failures are printed and ignored.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);          
        }
        } catch (Exception e) {
			e.printStackTrace(); 
		} 
        // A hook that returns true takes over the menu completely, and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means the platform shows no menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged addToBar are shown in the action bar when there is room. The
                    // others stay in the overflow menu.
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = android.view.MenuItem.class.getMethod("setShowAsAction", Integer.TYPE);
				        m.invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The click event name is the lowercased event name plus "_click". For example,
            // "Buy_Full" becomes buy_full_click and "DisplayInfo" becomes displayinfo_click, which
            // match _buy_full_click and _displayinfo_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button raises activity_actionbarhomeclick and consumes the click.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so the menu is shown, after giving the hook a chance to change it.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 } 
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null); 
}
    /**
     * The focus event is raised only when a matching handler exists, so there is no dispatch cost
     * otherwise.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item, holding the already lowercased event prefix.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that framework calls such as externalstorage initialization use to
     * identify this module.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later a Back press with a keypress handler is posted to run later and
			// reported as consumed right away. Whether the activity finishes is then decided when
			// the posted handler runs.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys go to the handler synchronously. A false result falls through to the
				// default key handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress handler either directly or from a posted message, depending on
	 * which method is called.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as consumed. A false result for Back finishes the
			// activity and still reports the key as consumed. A false result for any other key is
			// reported as not consumed.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same hook-then-handler order as onKeyDown, but without special treatment for Back and
        // without finishing the activity.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one before the hook
		// runs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early for an instance that never finished its first layout, or one that is no
        // longer current, so pause is raised only for the active instance.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // When dontPause is set the pause event is still raised, but the activity keeps
        // mostCurrent and its unpaused state.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference to the previous instance so the next onCreate does not try to finish
		// a destroyed activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post a message instead, so the event runs after
        // the resume callback returns.
        if (activityBA != null) { //will skip only in the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference to the activity it was posted for. If another instance has
     * become current, or none is, the resume event is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	 @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The shared BA handles the result first, and only the request and result codes are passed
        // on to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to create fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * One event is raised per permission, using the same index into both arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Converts each grant code to a boolean. For example, grants [GRANTED, DENIED] for
            // permissions [p0, p1] raise (p0, true) and then (p1, false). These events are what
            // resume the WaitFor in Activity_Create.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * True while an instance is in front, because onPause clears mostCurrent unless dontPause is
     * set.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

public Common __c = null;
/**
 * Instance fields from here on are view and helper wrappers. _globals creates them, and LoadLayout
 * binds the wrappers that match views in a loaded layout.
 */
public TabStripViewPager _tabstrip1 = null;
public ButtonWrapper _cmdstartbutton = null;
public LabelWrapper _lblserver = null;
public LabelWrapper _lblstate = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif2 = null;
public ImageViewWrapper _imageview1 = null;
public TabHostWrapper _pnlstatus = null;
public ImageViewWrapper _cmdonoff = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * _timer1 steps _gif frames into _imageview1, and _timer2 steps _gif2 frames into _cmdonoff.
 * _timertest fires once, 2000 ms after the server is switched on.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static anywheresoftware.b4a.objects.Timer _timertest = null;
/**
 * Current frame indexes for the two GIF animations. They wrap back to 0 after the last frame.
 */
public static int _frame = 0;
public static int _frame1 = 0;
public static anywheresoftware.b4a.phone.Phone _stayawake = null;
/**
 * Server switch state: 0 means stopped and 1 means started. Both start handlers flip it, and the
 * info and state handlers read it.
 */
public static int _onoffbool = 0;
public static String _devices = "";
public static String _serverstatus = "";
public customlistview _clv1 = null;
public B4XViewWrapper _imageviewtest = null;
public B4XViewWrapper _lbltitle = null;
public B4XViewWrapper _lblcontent = null;
public LabelWrapper _lblaction1 = null;
public LabelWrapper _lblaction2 = null;
public static B4XViewWrapper.XUI _xui = null;
public b4xfloattextfield _b4xfloattextfield1 = null;
public b4xfloattextfield _edtusername = null;
public b4xfloattextfield _edtpassword = null;
/**
 * Local database file database.db in the internal directory. It holds a users table and a password
 * table, and this code always rewrites each one with a single row.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public bctoast _toast = null;
public b4xloadingindicator _indloading = null;
public ftpclient _ftpclient = null;
public ButtonWrapper _cmdconnect = null;
public ListViewWrapper _testlist = null;
public customlistview _ctestlist = null;
public customlistview _ctestfiles = null;
public B4XViewWrapper _progressbar1 = null;
public B4XViewWrapper _lblpulltorefresh = null;
/**
 * The FTP client's current remote directory. It starts as "/" once connected, and each folder
 * click appends a name followed by "/".
 */
public static String _path = "";
public clvswipe _swipe = null;
public LabelWrapper _lblfontawesome = null;
public LabelWrapper _lblinfo = null;
public ButtonWrapper _cmd_setpath = null;
public LabelWrapper _label1 = null;
public static String _statusbartitle = "";
public static String _connecteddevicesnotification = "";
public anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
public externalstorage _storage = null;
public anywheresoftware.b4a.objects.collections.List _foldersstack = null;
public externalstorage._externalfile _upitem = null;

public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
/**
 * In-memory copies of the credentials, kept in step with the database by the load loops and the
 * enter-pressed handlers.
 */
public static String _serverusername = "";
public static String _serverpassword = "";
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _iad = null;
public dateutils _dateutils = null;
public ribckrnd _ribckrnd = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the create state machine without a parent, because handlers here are static. resume runs
 * until the first WaitFor and returns.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case is one step of the create sequence, and state names the next step. When a WaitFor is
 * reached the method returns, and the runtime calls resume again with the awaited event's
 * arguments in result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor2 = null;
anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _m = null;
/**
 * The tab-label loop uses group3 and index3, and each stepN/limitN pair drives one counted loop
 * over cursor rows.
 */
BA.IterableList group3;
int index3;
int groupLen3;
int step35;
int limit35;
int step43;
int limit43;
int step59;
int limit59;
int step66;
int limit66;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_onoffbool = 0;
// Storage events will use the "Storage" prefix. The Main layout is loaded before any handler
// touches its views.
mostCurrent._storage._initialize(processBA,main.getObject(),"Storage");
mostCurrent._foldersstack.Initialize();
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("FTP Drive"));
// Two menu entries get 28-size icons drawn from font glyph codes by _texttobitmap and are flagged
// to show in the action bar. The app store entry has no icon.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Buy Full Version"),"Buy_Full",_texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf07a)),28).getObject(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Display_Info"),"DisplayInfo",_texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf05a)),28).getObject(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("App Store"),"Openappstore");
// Each tab page is titled with a single font glyph. Case 3 later switches the tab labels to a font
// that can render these glyphs.
mostCurrent._tabstrip1.LoadLayout("Page1",BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf1eb)));
mostCurrent._tabstrip1.LoadLayout("Page2",BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xf013)));
mostCurrent._cc.Initialize("Main");
mostCurrent._lblserver.setText(BA.ObjectToCharSequence(_serverstatus));
mostCurrent._lblinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 1:
this.state = 4;
// Collects the tab title TextViews and jumps to the loop test in case 33.
group3 = _getalltablabels(mostCurrent._tabstrip1);
index3 = 0;
groupLen3 = group3.getSize();
this.state = 33;
break;

case 3:
this.state = 34;
// Loop body for each tab label: larger text, width set to half the screen width, and a typeface
// that can draw the glyph titles.
_lbl.setTextSize(30);
_lbl.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(50,mostCurrent.activityBA));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
break;

case 4:
this.state = 5;
// Requests write access to external storage and suspends. The permission result event resumes at
// case 35, which stores the answer and continues at case 5.
_rp.CheckAndRequest(processBA,_rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 35;
return;

case 5:
this.state = 10;
if (_result /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 7;
}else {
this.state = 9;
}break;

// With the grant, the animation timers start with interval 0 (case 32 replaces it with real frame
// delays), and _timertest gets its 2-second delay.
case 7:
this.state = 10;
_timer1.Initialize(processBA,"Timer1",0);
_timer2.Initialize(processBA,"Timer2",0);
_timertest.Initialize(processBA,"Timertest",2000);
break;

case 9:
this.state = 10;
// Without the grant, only the server label changes to report it.
mostCurrent._lblserver.setText(BA.ObjectToCharSequence("No permission!"));
break;

case 10:
this.state = 11;
// Both paths converge here: the animation stays stopped and hidden until the server is switched
// on.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 11:
this.state = 32;
// An existing database.db is opened and its stored credentials loaded. Otherwise a new database is
// created with defaults in case 23.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db")) { 
this.state = 13;
}else {
this.state = 23;
}break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("2131121","database exist",0);
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db",anywheresoftware.b4a.keywords.Common.True);
// The create flag is true, but the file already exists, so this simply opens it.
_mycursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT USERNAME FROM users"));
break;

case 14:
this.state = 17;
step35 = 1;
// limit is the row count minus 1, so a table with 0 rows gives limit -1 and skips the body, while
// 1 row runs it once with _i = 0.
limit35 = _mycursor.getRowCount()-1;
_i = 0 ;
this.state = 36;
break;

case 16:
this.state = 37;
// Each row overwrites the text field and the stored username, so with several rows the last one
// wins.
_mycursor.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("2131131",_mycursor.GetString("USERNAME"),0);
mostCurrent._edtusername._settext(_mycursor.GetString("USERNAME"));
_serverusername = _mycursor.GetString("USERNAME");
break;

case 17:
this.state = 18;
// The password table is read the same way once the username loop ends.
_mycursor2 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT PASSWORD FROM password"));
break;

case 18:
this.state = 21;
step43 = 1;
limit43 = _mycursor2.getRowCount()-1;
_i = 0 ;
this.state = 38;
break;

case 20:
this.state = 39;
_mycursor2.setPosition(_i);
mostCurrent._edtpassword._settext(_mycursor2.GetString("PASSWORD"));
_serverpassword = _mycursor2.GetString("PASSWORD");
break;

case 21:
this.state = 32;
break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("2131151","Creating the database",0);
// Drops and recreates both tables so each holds exactly one row: the default username, and a
// freshly generated password bound as a query parameter.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db",anywheresoftware.b4a.keywords.Common.True);
_database.ExecNonQuery("DROP TABLE IF EXISTS users");
_database.ExecNonQuery("CREATE TABLE users (USERNAME TEXT)");
_database.ExecNonQuery("INSERT INTO users VALUES('ftpdrive')");
_database.ExecNonQuery("DROP TABLE IF EXISTS password");
_database.ExecNonQuery("CREATE TABLE password (PASSWORD TEXT)");
{
anywheresoftware.b4a.objects.collections.List _pwargs = new anywheresoftware.b4a.objects.collections.List();
_pwargs.Initialize();
_pwargs.Add(_newserverpassword());
_database.ExecNonQuery2("INSERT INTO password VALUES(?)",_pwargs);
}
_mycursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT USERNAME FROM users"));
break;

case 24:
this.state = 27;
step59 = 1;
// Reads back the rows just inserted, so the fields are filled by the same logic as the
// existing-database path.
limit59 = _mycursor.getRowCount()-1;
_i = 0 ;
this.state = 40;
break;

case 26:
this.state = 41;
_mycursor.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("2131170",_mycursor.GetString("USERNAME"),0);
mostCurrent._edtusername._settext(_mycursor.GetString("USERNAME"));
_serverusername = _mycursor.GetString("USERNAME");
break;

case 27:
this.state = 28;
_mycursor2 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT PASSWORD FROM password"));
break;

case 28:
this.state = 31;
step66 = 1;
limit66 = _mycursor2.getRowCount()-1;
_i = 0 ;
this.state = 42;
break;

case 30:
this.state = 43;
_mycursor2.setPosition(_i);
mostCurrent._edtpassword._settext(_mycursor2.GetString("PASSWORD"));
_serverpassword = _mycursor2.GetString("PASSWORD");
break;

case 31:
this.state = 32;
break;

case 32:
this.state = -1;
// Loads both GIFs from assets, shows frame 0 of each with its own delay as the timer interval, and
// writes frame 0 to internal storage as PNG and JPEG at quality 85.
mostCurrent._gif.DisposeFrames();
mostCurrent._gif.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"animation_500_ke737yzl.gif");
_frame = 0;
_timer1.setInterval(mostCurrent._gif.Delay(_frame));
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(_frame));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif.SaveFrame(0,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"frame0.png","P",85);
mostCurrent._gif.SaveFrame(0,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"frame0.jpg","J",85);
mostCurrent._gif2.DisposeFrames();
mostCurrent._gif2.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ori2.gif");
_frame1 = 0;
_timer2.setInterval(mostCurrent._gif2.Delay(_frame1));
mostCurrent._cmdonoff.setBitmap(mostCurrent._gif2.Frame(_frame1));
mostCurrent._gif2.SaveFrame(0,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"frame2.png","P",85);
mostCurrent._gif2.SaveFrame(0,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"frame2.jpg","J",85);
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The on/off image is replaced with the static off picture until the server is started.
mostCurrent._cmdonoff.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"off.png").getObject());
mostCurrent._toast._initialize(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._activity.getObject()));
_statusbartitle = "Inactive";
_m = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
// Initializes mobile ads and suspends until mobileads_ready, which resumes at case 44.
anywheresoftware.b4a.keywords.Common.WaitFor("mobileads_ready", processBA, this, _m.Initialize(processBA));
this.state = 44;
return;

case 33:
this.state = 4;
// When index3 reaches the list size, the loop exits to case 4. Otherwise the next label is wrapped
// and case 3 styles it.
if (index3<groupLen3) {
this.state = 3;
_lbl = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), group3.Get(index3));}
break;

case 34:
this.state = 33;
index3++;
break;

case 35:
this.state = 5;
// The permission event delivers [permission, granted].
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 36:
this.state = 17;
// The general test supports both step signs. Here every step is 1, so the body runs while _i <=
// limit.
if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 16;
break;

case 37:
this.state = 36;
_i = _i + step35 ;
break;

case 38:
this.state = 21;
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) this.state = 20;
break;

case 39:
this.state = 38;
_i = _i + step43 ;
break;

case 40:
this.state = 27;
if ((step59 > 0 && _i <= limit59) || (step59 < 0 && _i >= limit59)) this.state = 26;
break;

case 41:
this.state = 40;
_i = _i + step59 ;
break;

case 42:
this.state = 31;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 30;
break;

case 43:
this.state = 42;
_i = _i + step66 ;
break;

case 44:
this.state = -1;
// Sets up the interstitial ad and starts the first load. It is shown later from _cmdonoff_click
// once it reports ready.
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","ca-app-pub-0000000000000000/0000000000");
mostCurrent._iad.LoadAd(mostCurrent.activityBA);
break;
}
}
}
}
/**
 * Builds a 10-character password from a 56-character set: 24 lowercase letters, 24 uppercase
 * letters and the digits 2 to 9, leaving out lookalikes such as 0, 1, l, I, O and o. SecureRandom
 * picks each character uniformly, giving about 10 × log2(56) ≈ 58 bits.
 */
private static String _newserverpassword() {
java.security.SecureRandom _rnd = new java.security.SecureRandom();
String _chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
StringBuilder _sb = new StringBuilder();
for (int _n = 0; _n < 10; _n++) {
_sb.append(_chars.charAt(_rnd.nextInt(_chars.length())));
}
return _sb.toString();
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume refreshes the connected-clients label from the server's current state.
 */
public static String  _activity_resume() throws Exception{
_ftpserver_statechanged();
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _buy_full_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _i = null;
anywheresoftware.b4a.keywords.Common.LogImpl("22031617","Buy full has been clicks",0);
_i = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Opens the store page in a browser through an intent.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.OpenBrowser("https://play.google.com/store/apps/details?id=com.ftpdrivepro.technik&hl=en_IE&gl=US"));
return "";
}
/**
 * Builds a card panel of the given width. It is 280 dip tall, or 310 dip when the approximate
 * screen size is under 4.5. Loading Card1 rebinds _lbltitle, _lblcontent, the action labels and
 * _imageviewtest before they are filled.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createitem(int _width,String _title,String _image,String _content) throws Exception{
B4XViewWrapper _xpnl = _xui.CreatePanel(processBA,"");
int _height = anywheresoftware.b4a.keywords.Common.DipToCurrent(280);
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<4.5) { 
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent(310);
 };
_xpnl.SetLayoutAnimated(0,0,0,_width,_height);
_xpnl.LoadLayout("Card1",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_content));
// Action labels show light grey while pressed and keep their current text color otherwise.
_setcolorstatelist(mostCurrent._lblaction1,0xffcccccc,mostCurrent._lblaction1.getTextColor());
_setcolorstatelist(mostCurrent._lblaction2,0xffcccccc,mostCurrent._lblaction2.getTextColor());
// The image is loaded to fit the current size of _imageview1.
mostCurrent._imageviewtest.SetBitmap(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_image,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), _xpnl.getObject());
}
/**
 * Starts the connect state machine, which returns at its first WaitFor.
 */
public static void  _cmdconnect_click() throws Exception{
ResumableSub_cmdConnect_Click rsub = new ResumableSub_cmdConnect_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_cmdConnect_Click extends BA.ResumableSub {
public ResumableSub_cmdConnect_Click(main parent) {
this.parent = parent;
}
main parent;
String _command = "";
boolean _success = false;
int _replycode = 0;
String _replystring = "";
String _serverpath = "";
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders = null;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files = null;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper _f = null;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] group9;
int index9;
int groupLen9;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] group15;
int index15;
int groupLen15;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Opens a passive-mode client, sends CWD using the path from before the reset, then clears the
// list, resets _path to "/" and lists it. It waits for ftp_commandcompleted, which lands in case
// 12 and then case 1.
_ftp.Initialize(processBA,"FTP","192.168.0.164",51041,"ftpuser","PASSWORD_PLACEHOLDER");
_ftp.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
_ftp.SendCommand(processBA,"CWD",_path);
mostCurrent._ctestlist._clear();
_path = "/";
_ftp.List(processBA,_path);
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_commandcompleted", processBA, this, null);
this.state = 12;
return;

case 1:
this.state = 11;
// A failed command skips straight to the end with no further listing.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}break;

case 3:
this.state = 4;
// Lists the current directory and waits for the listing, which case 13 unpacks before case 4 logs
// it.
_ftp.List(processBA,"");
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_listcompleted", processBA, this, null);
this.state = 13;
return;

case 4:
this.state = 7;
// Logs each folder entry and then each file entry, one state per element.
group9 = _folders;
index9 = 0;
groupLen9 = group9.length;
this.state = 14;
break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("21703960",BA.ObjectToString(_f),0);
break;

case 7:
this.state = 10;
group15 = _files;
index15 = 0;
groupLen15 = group15.length;
this.state = 16;
break;

case 9:
this.state = 17;
anywheresoftware.b4a.keywords.Common.LogImpl("21703963",BA.ObjectToString(_f),0);
break;

case 10:
this.state = 11;
break;

case 11:
this.state = -1;
break;

case 12:
this.state = 1;
// The command event delivers [command, success, reply code, reply text].
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
break;

case 13:
this.state = 4;
// The listing event delivers [server path, success, folders, files]. The two counts are logged
// before the entries.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[]) result[2];
_files = (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[]) result[3];
anywheresoftware.b4a.keywords.Common.LogImpl("21703957",BA.NumberToString(_folders.length),0);
anywheresoftware.b4a.keywords.Common.LogImpl("21703958",BA.NumberToString(_files.length),0);
break;

case 14:
this.state = 7;
if (index9 < groupLen9) {
this.state = 6;
_f = group9[index9];
}break;

case 15:
this.state = 14;
index9++;
break;

case 16:
this.state = 10;
if (index15 < groupLen15) {
this.state = 9;
_f = group15[index15];
}break;

case 17:
this.state = 16;
index15++;
break;
}
}
}
}
/**
 * Each press first shows the interstitial if one is loaded. From 0 it starts the ribckrnd service
 * and _timertest, which brings the server up 2 seconds later. From 1 it stops the server and
 * service and resets the labels, animations and icon.
 */
public static String  _cmdonoff_click() throws Exception{
if (mostCurrent._iad.getReady()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._iad.Show(mostCurrent.activityBA);};
if (_onoffbool==0) { 
_onoffbool = _onoffbool+1;
anywheresoftware.b4a.keywords.Common.StartService(processBA,ribckrnd.getObject());
_timertest.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblinfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_onoffbool==1) { 
_onoffbool = 0;
ribckrnd._server._stop();
anywheresoftware.b4a.keywords.Common.StopService(processBA,ribckrnd.getObject());
mostCurrent._lblstate.setText(BA.ObjectToCharSequence("Disconnected from clients"));
mostCurrent._lblserver.setText(BA.ObjectToCharSequence(_serverstatus));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdonoff.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"off.png").getObject());
mostCurrent._lblinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmdstartbutton_click() throws Exception{
// Similar toggle, but it starts the server at once, runs only the _timer1 animation, and marks the
// state with green or red button text.
if (_onoffbool==0) { 
_onoffbool = _onoffbool+1;
anywheresoftware.b4a.keywords.Common.StartService(processBA,ribckrnd.getObject());
ribckrnd._server._start();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdstartbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblinfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_onoffbool==1) { 
_onoffbool = 0;
ribckrnd._server._stop();
mostCurrent._cmdstartbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _ctestlist_itemclick(int _index,Object _value) throws Exception{
// Goes one level deeper: from "/" a click on docs gives "/docs/". The new listing arrives in
// _ftp_listcompleted, which refills the cleared list.
mostCurrent._ctestlist._clear();
_path = _path+BA.ObjectToString(_value)+"/";
_ftp.List(processBA,_path);
return "";
}
public static String  _displayinfo_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
String _myip = "";
String _myport = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor2 = null;
int _i = 0;
// Works only while the server is running, because the IP and port come from the live server.
if (_onoffbool==1) { 
_myip = ribckrnd._server._ssocket.GetMyWifiIP();
_myport = BA.NumberToString(ribckrnd._server._port);
// Loads the stored credentials into the fields, then shows username, password, Wi-Fi address and
// port in one message box and closes both cursors.
_mycursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT USERNAME FROM users"));
{
final int step3 = 1;
final int limit3 = _mycursor.getRowCount()-1;
_i = 0 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_mycursor.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("21900553",_mycursor.GetString("USERNAME"),0);
mostCurrent._edtusername._settext(_mycursor.GetString("USERNAME"));
_serverusername = _mycursor.GetString("USERNAME");
_mycursor2 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("SELECT PASSWORD FROM password"));
// the inner loop shares the counter with the outer loop
{
final int step9 = 1;
final int limit9 = _mycursor2.getRowCount()-1;
_i = 0 ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_mycursor2.setPosition(_i);
mostCurrent._edtpassword._settext(_mycursor2.GetString("PASSWORD"));
_serverpassword = _mycursor2.GetString("PASSWORD");
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("21900568",_mycursor.GetString("USERNAME"),0);
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Username: "+_mycursor.GetString("USERNAME")+"\nPassword: "+_mycursor2.GetString("PASSWORD")+"\nAddress: "+_myip+"\nport: "+_myport),BA.ObjectToCharSequence("FTP Drive Details"));
_mycursor2.Close();
 }
};
_mycursor.Close();
 };
return "";
}
public static String  _edtpassword_enterpressed() throws Exception{
// The table is dropped and recreated, so it always holds exactly the one entered value. The value
// is bound as a parameter and mirrored into _serverpassword.
String _pass = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_pass = mostCurrent._edtpassword._gettext();
_database.ExecNonQuery("DROP TABLE IF EXISTS password");
_database.ExecNonQuery("CREATE TABLE password (PASSWORD TEXT)");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_pass);
_database.ExecNonQuery2("INSERT INTO password VALUES(?)",_args);
_serverpassword = _pass;
mostCurrent._toast._show("Password saved");
// Removes focus from the field after saving.
mostCurrent._edtpassword._setfocused(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _edtusername_enterpressed() throws Exception{
String _user = "";
anywheresoftware.b4a.objects.collections.List _args = null;
// Same one-row replacement as the password handler, applied to the users table.
_user = mostCurrent._edtusername._gettext();
_database.ExecNonQuery("DROP TABLE IF EXISTS users");
_database.ExecNonQuery("CREATE TABLE users (USERNAME TEXT)");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_user);
_database.ExecNonQuery2("INSERT INTO users VALUES(?)",_args);
_serverusername = _user;
mostCurrent._toast._show("Username saved");
return "";
}
public static String  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21441793",_serverpath+", Success="+BA.ObjectToString(_success),0);
// On failure the last exception's message is logged.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21441794",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _ftp_downloadprogress(String _serverpath,long _downloadedsize,long _totalsize) throws Exception{
String _s = "";
// Sizes are divided by 1000 and rounded. For example, 2400 of 10000 bytes logs "Downloaded 2KB out
// of 10KB". A total of 0 or less is treated as unknown and left out.
_s = "Downloaded "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_downloadedsize/(double)1000))+"KB";
if (_totalsize>0) { 
_s = _s+" out of "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalsize/(double)1000))+"KB";};
anywheresoftware.b4a.keywords.Common.LogImpl("21376260",_s,0);
return "";
}
public static String  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files) throws Exception{
int _i = 0;
String _entry = "";
anywheresoftware.b4a.keywords.Common.LogImpl("21638402",_serverpath,0);
// On failure only the last exception is logged and the list stays as it was.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21638404",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 }else {
{
final int step4 = 1;
final int limit4 = _folders.length-1;
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("21638407",_folders[_i].getName(),0);
// Folders use their name as the item value, which _ctestlist_itemclick appends to _path.
mostCurrent._ctestlist._addtextitem(_folders[_i].getName(),_folders[_i].getName());
 }
};
{
final int step12 = 1;
final int limit12 = _files.length-1;
_i = 0 ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// Each file is shown as "name, size, date", and that same text is also stored as the item value.
_entry = _files[_i].getName()+", "+BA.NumberToString(_files[_i].getSize())+", "+anywheresoftware.b4a.keywords.DateTime.Date(_files[_i].getTimestamp());
anywheresoftware.b4a.keywords.Common.LogImpl("21638415",_entry,0);
mostCurrent._ctestlist._addtextitem(_entry,_entry);
 }
};
 };
return "";
}
public static String  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21572865",_serverpath+", Success="+BA.ObjectToString(_success),0);
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21572866",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _ftp_uploadprogress(String _serverpath,long _uploadedsize,long _totalsize) throws Exception{
String _s = "";
// Same KB rounding and unknown-total rule as the download progress handler.
_s = "Uploaded "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_uploadedsize/(double)1000))+"KB";
if (_totalsize>0) { 
_s = _s+" out of "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalsize/(double)1000))+"KB";};
anywheresoftware.b4a.keywords.Common.LogImpl("21507332",_s,0);
return "";
}
public static void  _ftp_commandcompleted(String _command,boolean _success,int _replycode,String _replystring) throws Exception{
}
public static String  _ftpserver_statechanged() throws Exception{
// The noun follows the client count: 1 gives "1 Device Connected", and 3 or 0 give "3 Devices
// Connected" or "0 Devices Connected". The same text is stored for the notification, and a stopped
// server shows "Server Disconnected".
_devices = "Devices Connected";
if (_onoffbool==1) { 
if (ribckrnd._server._getnumberofclients()==1) { 
_devices = "Device Connected";
 }else {
_devices = "Devices Connected";
 };
 };
if (_onoffbool==1) { 
mostCurrent._lblstate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",ribckrnd._server._getnumberofclients())+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_devices)));
_connecteddevicesnotification = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",ribckrnd._server._getnumberofclients())+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_devices);
 }else {
mostCurrent._lblstate.setText(BA.ObjectToCharSequence("Server Disconnected"));
 };
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _getalltablabels(anywheresoftware.b4a.objects.TabStripViewPager _ts) throws Exception{
anywheresoftware.b4j.object.JavaObject _ob = null;
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
anywheresoftware.b4a.objects.PanelWrapper _tabtitlepanel = null;
anywheresoftware.b4a.objects.collections.List _tablabels = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _b4x = null;
// Reaches through reflection into the tab strip's tabStrip field and its tabsContainer panel,
// which are not exposed by the wrapper.
_ob = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ts);
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = _ob.GetField("tabStrip");
_tabtitlepanel = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), _reflector.GetField("tabsContainer"));
_tablabels = new anywheresoftware.b4a.objects.collections.List();
_tablabels.Initialize();
{
final int groupLen5 = _tabtitlepanel.getSize();
for (int index5 = 0;index5 < groupLen5 ;index5++ ) {
_b4x = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), _tabtitlepanel.Get(index5));
// Keeps only children that are TextViews; getObjectOrNull lets a null child fail the test instead
// of throwing.
if (_b4x.getObjectOrNull() instanceof android.widget.TextView) { 
_tablabels.Add(_b4x.getObject());
 };
 }
};
return _tablabels;
}
/**
 * Runs for every new activity instance, creating fresh wrappers so none are carried over from a
 * destroyed instance.
 */
public static String  _globals() throws Exception{
mostCurrent._tabstrip1 = new anywheresoftware.b4a.objects.TabStripViewPager();
mostCurrent._cmdstartbutton = new ButtonWrapper();
mostCurrent._lblserver = new LabelWrapper();
mostCurrent._lblstate = new LabelWrapper();
mostCurrent._lblstate = new LabelWrapper();
mostCurrent._lblserver = new LabelWrapper();
mostCurrent._gif = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
mostCurrent._gif2 = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._cmdstartbutton = new ButtonWrapper();
mostCurrent._pnlstatus = new TabHostWrapper();
mostCurrent._cmdonoff = new ImageViewWrapper();
mostCurrent._clv1 = new customlistview();
mostCurrent._imageviewtest = new B4XViewWrapper();
mostCurrent._lbltitle = new B4XViewWrapper();
mostCurrent._lblcontent = new B4XViewWrapper();
mostCurrent._lblaction1 = new LabelWrapper();
mostCurrent._lblaction2 = new LabelWrapper();
mostCurrent._b4xfloattextfield1 = new b4xfloattextfield();
mostCurrent._edtusername = new b4xfloattextfield();
mostCurrent._edtpassword = new b4xfloattextfield();
mostCurrent._toast = new bctoast();
mostCurrent._indloading = new b4xloadingindicator();
mostCurrent._ftpclient = new ftpclient();
mostCurrent._cmdconnect = new ButtonWrapper();
mostCurrent._testlist = new ListViewWrapper();
mostCurrent._ctestlist = new customlistview();
mostCurrent._ctestfiles = new customlistview();
mostCurrent._progressbar1 = new B4XViewWrapper();
mostCurrent._lblpulltorefresh = new B4XViewWrapper();
mostCurrent._swipe = new clvswipe();
mostCurrent._lblfontawesome = new LabelWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._cmd_setpath = new ButtonWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
mostCurrent._storage = new externalstorage();
mostCurrent._foldersstack = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._upitem = new externalstorage._externalfile();
mostCurrent._iad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
return "";
}
public static String  _iad_adclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("22228225","mwadi AdClosed",0);
// Starts loading the next ad as soon as one is closed, so a later press has one ready.
mostCurrent._iad.LoadAd(mostCurrent.activityBA);
return "";
}
public static String  _iad_failedtoreceivead(String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("22162689","Failed: "+_errormessage,0);
// A failed load is retried immediately with another load request.
mostCurrent._iad.LoadAd(mostCurrent.activityBA);
return "";
}
public static String  _iad_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("22097153","IAd received. Now wait for the right moment to show the ad.",0);
return "";
}
public static String  _lblaction1_click() throws Exception{
// Logs the index of the _clv1 item that contains the clicked label.
anywheresoftware.b4a.keywords.Common.LogImpl("21048578","Action 1 clicked. Index: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._clv1._getitemfromview(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),0);
return "";
}
public static String  _lblaction2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21114114","Action 2 clicked. Index: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._clv1._getitemfromview(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),0);
return "";
}
public static String  _mnu1_click() throws Exception{
// Animates the tab strip to page 0; _mnu2_click does the same for page 1.
mostCurrent._tabstrip1.ScrollTo(0,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _mnu2_click() throws Exception{
mostCurrent._tabstrip1.ScrollTo(1,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _mobileads_ready() throws Exception{
}
public static String  _openappstore_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _i1 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("21966081","app store open has been executed",0);
_i1 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i1.OpenBrowser("https://play.google.com/store/apps/dev?id=0000000000000000000"));
return "";
}
public static String  _process_globals() throws Exception{
// Resets all process-wide state. initializeProcessGlobals calls this once per process.
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_timertest = new anywheresoftware.b4a.objects.Timer();
_frame = 0;
_frame1 = 0;
_stayawake = new anywheresoftware.b4a.phone.Phone();
_onoffbool = 0;
_devices = "Devices Connected";
_serverstatus = "Server not started";
_database = new anywheresoftware.b4a.sql.SQL();
_xui = new B4XViewWrapper.XUI();
_serverusername = "";
_serverpassword = "";
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_path = "";
_statusbartitle = "";
_connecteddevicesnotification = "";
return "";
}
public static String  _setcolorstatelist(anywheresoftware.b4a.objects.LabelWrapper _lbl,int _pressed,int _enabled) throws Exception{
int[][] _states = null;
anywheresoftware.b4j.object.JavaObject _cs = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
// Builds the two-state list [[pressed], [enabled]] with colors [pressed, enabled]. The platform's
// ColorStateList uses the first matching state, so the pressed color wins while a touch is held.
_states = new int[2][];
{
int d0 = _states.length;
int d1 = 1;
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[d1];
}
}
;
_states[0][0] = android.R.attr.state_pressed;
_states[1][0] = android.R.attr.state_enabled;
_cs = new anywheresoftware.b4j.object.JavaObject();
// ColorStateList is created through JavaObject because the label wrapper takes only plain colors.
_cs.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{_states,new int[]{_pressed,_enabled}});
_jo = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _lbl.getObject());
_jo.RunMethod("setTextColor",new Object[]{_cs.getObject()});
return "";
}
public static String  _tabstrip1_pageselected(int _position) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2327681","Current page: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_position),0);
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmap(String _text,float _fontsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _result = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_result = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Draws the glyph into a 32×32 dip bitmap using _lblfontawesome's typeface. It is called in
// Activity_Create after the Main layout has been loaded.
_result.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
_cvs.Initialize2(_result.getObject());
double _y = _cvs.MeasureStringHeight(_text,mostCurrent._lblfontawesome.getTypeface(),_fontsize);
// Centered horizontally at width/2, with the baseline at height/2 plus half the text height. For
// example, at density 2 the bitmap is 64 px, and a 20 px glyph gets its baseline at 32 + 10 = 42.
_cvs.DrawText(mostCurrent.activityBA,_text,(float) (_result.getWidth()/(double)2),(float) (_result.getHeight()/(double)2+_y/(double)2),mostCurrent._lblfontawesome.getTypeface(),_fontsize,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _result;
}
public static String  _timer1_tick() throws Exception{
// The timer is stopped while its interval changes, then restarted, so each frame lasts its own GIF
// delay. With 12 frames, frame 11 advances to 12, which is at least 12, so it wraps to 0.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_frame = _frame+1;
if (_frame>=mostCurrent._gif.getFrameCount()) { 
_frame = 0;};
_timer1.setInterval(mostCurrent._gif.Delay(_frame));
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(_frame));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timer2_tick() throws Exception{
// Same frame stepping for the second GIF, drawn into the on/off image.
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_frame1 = _frame1+1;
if (_frame1>=mostCurrent._gif2.getFrameCount()) { 
_frame1 = 0;};
_timer2.setInterval(mostCurrent._gif2.Delay(_frame1));
mostCurrent._cmdonoff.setBitmap(mostCurrent._gif2.Frame(_frame1));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timertest_tick() throws Exception{
// One-shot completion of startup: starts the server, sets the port values, shows the ftp address
// with the Wi-Fi IP and port, and starts both animations.
ribckrnd._server._start();
ribckrnd._server._setports(55555,55556,55567);
mostCurrent._lblserver.setText(BA.ObjectToCharSequence("ftp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",ribckrnd._server._ssocket.GetMyWifiIP())+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",ribckrnd._server._port)));
mostCurrent._lblstate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",ribckrnd._server._getnumberofclients())+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_devices)));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Disabling itself makes this run only once per switch-on.
_timertest.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
