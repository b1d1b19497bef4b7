/*
 * Drives the logged-in MainActivity with Robolectric. Each test logs in through the base class,
 * then clicks views, waits with waitUntil for replies to fill the screen, and asserts on views,
 * toasts, started intents and StubServer's stored state. The small helpers read a TextView's text,
 * count a GridView's adapter rows, and open the user panel and wait for its fields. Tests that
 * need particular server behaviour, such as expired sessions, or that check saved bindings, work
 * on StubServer directly.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ai.wocampus.activity.HospRegActivity;
import com.ai.wocampus.activity.InfoSearchActivity;
import com.ai.wocampus.activity.LoginActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.SelfServiceActivity;
import com.ai.wocampus.config.ConfigurationData;

import wocampus.stub.StubServer;

/** J7-J12: the home screen, its tabs, the user panel, bindings, logout, exit and the not-login reply. */
public class HomeTest extends AppTestBase {

	/**
	 * Casts the view with that id to TextView and returns its text as a String. An id missing from
	 * the current layout gives a NullPointerException at getText.
	 */
	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static int count(MainActivity main, int gridId) {
		GridView grid = (GridView) main.findViewById(gridId);
		// A grid with no adapter yet counts as zero rows. This lets waitUntil poll before the
		// reply has filled the grid, instead of throwing.
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	/**
	 * Clicks the top bar's right button to open the panel. Returns only once woicon_tv shows "120"
	 * and qq_tv shows "10001", so callers can read the panel's other fields without waiting again.
	 */
	private static MainActivity openPanel(final MainActivity main) {
		click(main, R.id.btn_topBar_funcR);
		waitUntil(() -> text(main, R.id.woicon_tv).equals("120") && text(main, R.id.qq_tv).equals("10001"));
		return main;
	}

	@Test
	public void homeShowsAdsAndServerMenusThatOpenTheirScreens() {
		final MainActivity main = login(PHONE, PHONE_PWD);
		// Both menu grids must hold two entries before the test goes on.
		waitUntil(() -> count(main, R.id.grid_func) == 2 && count(main, R.id.grid_func1) == 2);
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
		// The ad pager holds three pages for this account.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		GridView menus = (GridView) main.findViewById(R.id.grid_func);
		// Builds a fresh view of the first menu item straight from the adapter, so its item_count
		// badge can be read without the grid laying out children.
		View first = menus.getAdapter().getView(0, null, menus);
		assertEquals("2", ((TextView) first.findViewById(R.id.item_count)).getText().toString());
		SelfServiceActivity selfService = openMenu(main, SelfServiceActivity.class);
		// Only requires the SubMenu extra to contain WoTaskActivity somewhere in its text.
		assertTrue(selfService.getIntent().getStringExtra("SubMenu").contains("WoTaskActivity"));
	}

	/** Live image request threads (Volley's network dispatchers). */
	private static long imageThreads() {
		// Scans every thread the JVM knows and matches the exact class name, so a subclass of
		// NetworkDispatcher would not be counted.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
	}

	@Test
	public void bottomTabsSwitchThePages() {
		final MainActivity main = login(PHONE, PHONE_PWD);
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
		// Taken after the home pager has its adapter, so the home tab's queue is already included
		// in the baseline.
		long threads = imageThreads();
		GridView toolbar = (GridView) main.findViewById(R.id.GridView_toolbar);
		// Toolbar position 0 shows content_main_bm; positions 2 and 1 further down show the more
		// and home pages.
		toolbar.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_main_bm).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.content_main_home).getVisibility());
		assertEquals(3, count(main, R.id.grid_func_life_service));
		assertEquals(3, count(main, R.id.grid_func_travel));
		// Drops intents queued by earlier steps, so the null check below sees only the two travel
		// clicks.
		shadowOf(main).clearNextStartedActivities();
		// flights and hotel have no screen; 信息查询 and 预约挂号 open theirs
		((GridView) main.findViewById(R.id.grid_func_travel)).performItemClick(null, 0, 0);
		((GridView) main.findViewById(R.id.grid_func_travel)).performItemClick(null, 1, 1);
		// Neither of the first two travel items started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		((GridView) main.findViewById(R.id.grid_func_travel)).performItemClick(null, 2, 2);
		follow(main, InfoSearchActivity.class);
		((GridView) main.findViewById(R.id.grid_func_life_service)).performItemClick(null, 0, 0);
		follow(main, HospRegActivity.class);
		// Waits until the bm tab's own pager has an adapter, so its ads were requested before
		// threads are counted again.
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.pager_bm)).getAdapter() != null);
		// the tab's ads load through the same image queue
		assertEquals(threads, imageThreads());
		toolbar.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_main_more).getVisibility());
		assertEquals(3, count(main, R.id.grid_func_more));
		toolbar.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_main_home).getVisibility());
	}

	@Test
	public void userPanelShowsTheUsersAccount() {
		MainActivity main = openPanel(login(PHONE, PHONE_PWD));
		// userInfo_tv need only contain the phone number. The other fields must match exactly,
		// including the 元 suffix on both amounts.
		assertTrue(text(main, R.id.userInfo_tv).contains(PHONE));
		assertEquals("123.45元", text(main, R.id.account_balance_tv));
		assertEquals("56.78元", text(main, R.id.real_fee_tv));
		assertEquals("860", text(main, R.id.score_tv));
		assertEquals("wx_zhang", text(main, R.id.weixin_tv));
	}

	@Test
	public void emailUserPanelShowsWoCoinsAndBindings() {
		final MainActivity main = login(EMAIL, EMAIL_PWD);
		click(main, R.id.btn_topBar_funcR);
		// The email account shows other woicon_tv and qq_tv values, so openPanel, which waits for
		// the phone account's values, cannot be used here.
		waitUntil(() -> text(main, R.id.woicon_tv).equals("30") && text(main, R.id.qq_tv).equals("20002"));
	}

	@Test
	public void bindingsAreSavedAndBothEmptyIsRefused() {
		MainActivity main = openPanel(login(PHONE, PHONE_PWD));
		// edit_btn is clicked once to start editing and again to submit. The second click below
		// submits both fields empty.
		click(main, R.id.edit_btn);
		type(main, R.id.qq_et, "");
		type(main, R.id.weixin_et, "");
		click(main, R.id.edit_btn);
		// Read without waiting, right after the submit click.
		assertEquals("请完善綁定信息", ShadowToast.getTextOfLatestToast());
		type(main, R.id.qq_et, "55555");
		type(main, R.id.weixin_et, "wx_new");
		click(main, R.id.edit_btn);
		waitForToast("绑定成功");
		// The new QQ value is read back from stored user U0001, showing the request reached the
		// server. weixin_tv shows the new value on screen.
		assertEquals("55555", StubServer.state().user("U0001").get("bindingQQ").getAsString());
		assertEquals("wx_new", text(main, R.id.weixin_tv));
	}

	@Test
	public void logoutClearsTheAccountAndReturnsToLogin() {
		MainActivity main = login(PHONE, PHONE_PWD);
		click(main, R.id.logout_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the dialog, then idles the main looper so queued work runs before the finishing
		// check.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		follow(main, LoginActivity.class);
		// Expects empty strings, not the passed default "x", for both stored credentials after
		// logout.
		assertEquals("", ConfigurationData.getInstance().readSpDataString(main, "userid", "x"));
		assertEquals("", ConfigurationData.getInstance().readSpDataString(main, "password", "x"));
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceLeavesTheApp() {
		MainActivity main = login(PHONE, PHONE_PWD);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the exit-confirmation toast.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager previous = System.getSecurityManager();
		// A temporary SecurityManager turns System.exit into a SecurityException that carries the
		// status, so the exit can be observed without ending the test JVM. checkPermission is left
		// empty so the manager blocks nothing else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Reached only if the second press returned without calling System.exit.
			throw new AssertionError("the second back press did not exit");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			// Restored in finally, so the override never outlives this test, whether or not exit
			// was called.
			System.setSecurityManager(previous);
		}
		// The exception cuts onKeyDown short, so this home-category intent must have been started
		// before the exit call.
		Intent home = shadowOf(main).getNextStartedActivity();
		assertNotNull(home);
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void notLoginReplySendsTheUserToLogin() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// Started activities are cleared after settling, so the LoginActivity checked at the end
		// can only come from the panel click.
		settle();
		shadowOf(main).clearNextStartedActivities();
		// With sessions expired on the server, the panel's request gets the not-login reply, and
		// that reply must open LoginActivity.
		StubServer.expireSessions();
		click(main, R.id.btn_topBar_funcR);
		follow(main, LoginActivity.class);
	}
}
