/*
 * Checks the screen through Host: title, menus, tabs, the login fields and how they persist across
 * a new process. It also covers the permission answer, the info dialog, the store links, cards,
 * the interstitial ad and the two animation timers. Each test calls main's members directly or
 * taps through Host, and then reads views, dialogs, toasts, started intents or log lines.
 */
package com.cyberix.technik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

/** The screen: launch, settings, menus, tabs, cards, ads and the animations. */
public class MainTest extends AppTest {
	@Test
	public void launchShowsTheScreenAndKeepsTheLoginOfTheFirstRun() throws Exception {
		Host h = new Host(true);
		assertEquals("FTP Drive", h.activity.getTitle().toString());
		RoboMenu menu = new RoboMenu(h.activity);
		h.activity.onCreateOptionsMenu(menu);
		// The menu has three entries, with the store entry third.
		assertEquals(3, menu.size());
		assertEquals("App Store", menu.getItem(2).getTitle().toString());
		assertEquals(2, h.activity._tabstrip1.tabStrip.tabsContainer.getChildCount());
		TextView tab = (TextView) h.activity._tabstrip1.tabStrip.tabsContainer.getChildAt(1);
		assertEquals(Common.Typeface.getFONTAWESOME(), tab.getTypeface());
		// The second tab shows an icon character in the FontAwesome typeface, not a word.
		assertEquals("\uf013", tab.getText().toString());
		assertEquals("Server not started", text(h, "lblserver"));
		assertEquals("ftpdrive", text(h, "edtusername"));
		String password = text(h, "edtpassword");
		// The generated password is 10 characters from an alphabet that leaves out l, o, I, O, 0
		// and 1.
		assertTrue(password.matches("[a-km-np-zA-HJ-NP-Z2-9]{10}"));
		// A second Host acts as a new process; the login created on the first run must come back
		// unchanged.
		Host again = new Host(true);
		assertEquals("ftpdrive", text(again, "edtusername"));
		assertEquals(password, text(again, "edtpassword"));
	}

	@Test
	public void refusedPermissionIsShown() throws Exception {
		assertEquals("No permission!", text(new Host(false), "lblserver"));
	}

	@Test
	public void displayInfoShowsTheLoginAndAddressOnlyWhileOn() throws Exception {
		Host h = new Host(true);
		h.tap("DisplayInfo");
		// Before the server starts, DisplayInfo opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		h.tap("cmdstartbutton");
		h.tap("DisplayInfo");
		assertEquals("Username: ftpdrive\nPassword: " + main._serverpassword + "\nAddress: " + ribckrnd._server._ssocket.GetMyWifiIP()
				+ "\nport: 51041", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void savedLoginIsKeptAndTakenByTheServer() throws Exception {
		Host h = new Host(true);
		h.tap("edtusername=alice");
		assertEquals("Username saved", ShadowToast.getTextOfLatestToast());
		h.view("edtpassword").requestFocus();
		// The focus is set first, so the line below can show that Enter takes it away from the
		// field.
		h.tap("edtpassword=s3cret");
		assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
		assertFalse(h.view("edtpassword").isFocused());
		h.tap("cmdstartbutton");
		// The server must accept the login just saved, not the default one.
		assertTrue(h.off(() -> FtpTest.client(51041, "alice", "s3cret") != null));
		Host again = new Host(true);
		assertEquals("alice", text(again, "edtusername"));
		assertEquals("s3cret", text(again, "edtpassword"));
	}

	@Test
	public void menusOpenTheStorePagesInTheBrowser() throws Exception {
		Host h = new Host(true);
		// Activities started during launch are cleared, so the next one read is the one from the
		// menu.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		h.tap("Buy_Full");
		Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Each menu entry opens its store page as a VIEW intent, handled by the browser.
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ftpdrivepro.technik&hl=en_IE&gl=US", buy.getDataString());
		h.tap("Openappstore");
		assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void tabsShowTheirPagesAndTheMenuSubsScrollToThem() throws Exception {
		Host h = new Host(true);
		h.tap("tab#1");
		assertTrue(h.view("edtusername").isShown());
		assertFalse(h.view("cmdonoff").isShown());
		// Changing the tab writes the new page number to the log.
		assertTrue(log().contains("Current page: 1"));
		// _mnu1_click brings the pager back to page 0.
		main._mnu1_click();
		h.idle(20);
		assertTrue(h.view("cmdonoff").isShown());
		assertTrue(log().contains("Current page: 0"));
	}

	@Test
	public void cardsAreBuiltFromCard1AndTheirActionsLogTheListIndex() throws Exception {
		Host h = new Host(true);
		// The card is built at width 300 from the card layout; its title, text and image are then
		// read back by tag.
		PanelWrapper card = main._createitem(300, "Title", "off.png", "Some text");
		assertEquals("Title", ((TextView) card.getObject().findViewWithTag("lbltitle")).getText().toString());
		assertEquals("Some text", ((TextView) card.getObject().findViewWithTag("lblcontent")).getText().toString());
		assertTrue(((ImageView) card.getObject().findViewWithTag("imageviewtest")).getDrawable() != null);
		card.getObject().findViewWithTag("lblaction2").performClick();
		h.idle(20);
		// The card was never added to a list, so its action reports index -1.
		assertTrue(log().contains("Action 2 clicked. Index: -1"));
	}

	@Test
	public void interstitialIsShownOnTheSwitchAndLoadedAgain() throws Exception {
		Host h = new Host(true);
		// The interstitial is ready at launch, is shown and closed on the switch, and is ready
		// again afterwards.
		assertTrue(h.activity._iad.getReady());
		h.tap("cmdonoff");
		assertTrue(log().contains("mwadi AdClosed"));
		assertTrue(h.activity._iad.getReady());
	}

	@Test
	public void animationFramesWrapAtTheirOwnGifsFrameCount() throws Exception {
		Host h = new Host(true);
		assertEquals(3, h.activity._gif.getFrameCount());
		main._frame = 2;
		// _frame wraps at the first gif's 3 frames: 2 moves on to 3, which is out of range, so it
		// becomes 0.
		main._timer1_tick();
		assertEquals(0, main._frame);
		main._frame1 = 2;
		main._timer2_tick();
		// _frame1 is counted against the other gif, so 2 moves on to 3 instead of wrapping the way
		// _frame did.
		assertEquals(3, main._frame1);
	}
}
