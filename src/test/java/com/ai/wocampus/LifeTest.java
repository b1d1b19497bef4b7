/*
 * Walks the self-service life screens with Robolectric: the hospital appointment form and its
 * pickers, the movie city and cinema pickers, the broadband zone's binding, reset, query and
 * repair screens, the customer zone's web page and voice navigation's dial intent. A picker
 * started for a result is driven by tapping a row, then replaying the finished child's result into
 * the parent with returnResult. List rows are read by building fresh views from the adapter once
 * it holds the expected count. Failure paths swap a StubServer bizcode handler for one that throws
 * or returns non-JSON, then wait for the request_fail toast.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ai.wocampus.activity.BandAcctActivity;
import com.ai.wocampus.activity.BandPassChangeActivity;
import com.ai.wocampus.activity.BandSearchActivity;
import com.ai.wocampus.activity.CustomerAreaActivity;
import com.ai.wocampus.activity.CustomerDetailActivity;
import com.ai.wocampus.activity.GuWangZhuanQuActivity;
import com.ai.wocampus.activity.HospRegActivity;
import com.ai.wocampus.activity.HospSelectDepartActivity;
import com.ai.wocampus.activity.HospSelectDoctorActivity;
import com.ai.wocampus.activity.HospSelectHospActivity;
import com.ai.wocampus.activity.HospSelectResultActivity;
import com.ai.wocampus.activity.HospShowDescActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.MovieAcitvity;
import com.ai.wocampus.activity.Movie_CinemaActivity;
import com.ai.wocampus.activity.Movie_CitySelectActivity;
import com.ai.wocampus.activity.Movie_SearchActivity;
import com.ai.wocampus.activity.MyWarrantyActivity;
import com.ai.wocampus.activity.MyWarrantyDetailActivity;
import com.ai.wocampus.activity.SelfServiceActivity;
import com.ai.wocampus.activity.VoiceNavigationAcitivity;
import com.ai.wocampus.view.City_Select_A_Z_SiderBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import wocampus.stub.StubServer;

/**
 * J55-J62: hospital appointments through the directory stand-in, movies, the fixed-network zone
 * (broadband binding, password reset, query, repair requests), the customer zone, voice navigation.
 * Broadband kd02788880001 (password 135790) is unbound; kd02788880002 belongs to 13087654321.
 */
public class LifeTest extends AppTestBase {

	@Test
	public void hospitalAppointmentListsTheChosenDepartmentsSlots() {
		// The form is reached from the phone account's self-service menu. Its hosp_step list holds
		// five steps, as checked with row(reg, R.id.hosp_step, ..., 5).
		HospRegActivity reg = openMenu(openMenu(login(PHONE, PHONE_PWD), SelfServiceActivity.class), HospRegActivity.class);
		HospSelectHospActivity hosp = step(reg, 0, HospSelectHospActivity.class);
		// The hospital picker lists three rows; row 0 is described, then chosen.
		View row = row(hosp, R.id.lvHosp_select, 0, 3);
		row.findViewById(R.id.btHospDesc).performClick();
		// dialogText returns the description dialog's message and closes the dialog, so the row
		// can be tapped next.
		assertEquals("三级甲等综合医院，位于解放大道1277号。", dialogText());
		answer(reg, hosp, row);
		// After the answer, step 0 of the form shows the chosen hospital's name.
		assertEquals("武汉协和医院", text(row(reg, R.id.hosp_step, 0, 5), R.id.tvHospDesc));
		HospSelectDepartActivity dept = step(reg, 1, HospSelectDepartActivity.class);
		// Department row 1 of three is chosen before the doctor step at position 2 is opened.
		answer(reg, dept, row(dept, R.id.lvHosp_select, 1, 3));
		HospSelectDoctorActivity doctor = step(reg, 2, HospSelectDoctorActivity.class);
		row = row(doctor, R.id.lvHosp_select, 1, 3);
		row.findViewById(R.id.btHospDoctorDesc).performClick();
		assertEquals("擅长冠心病、高血压的诊治。", dialogText());
		answer(reg, doctor, row);
		assertEquals("王建国", text(row(reg, R.id.hosp_step, 2, 5), R.id.tvHospDesc));

		// reg_btn submits the choices and opens the results screen. That screen receives "101" as
		// Send_Data2.
		click(reg, R.id.reg_btn);
		HospSelectResultActivity result = follow(reg, HospSelectResultActivity.class);
		assertEquals("101", result.getIntent().getStringExtra("Send_Data2"));
		// Result row 2 of three is checked field by field. Its state text joins the date, the
		// half-day and the remaining count.
		row = row(result, R.id.lvHosp_select, 2, 3);
		assertEquals("李敏", text(row, R.id.tvResultDoctName));
		assertEquals("10.00", text(row, R.id.tvResultPrice));
		assertEquals("2024-06-04", text(row, R.id.tvResultRegTime));
		assertEquals("2024-06-04 上午 剩余5号", text(row, R.id.tvResultRegState));
		// Tapping the doctor's name on a result row opens that doctor's description screen.
		row.findViewById(R.id.tvResultDoctName).performClick();
		HospShowDescActivity desc = follow(result, HospShowDescActivity.class);
		assertEquals("擅长心律失常的介入治疗。", text(desc.getWindow().getDecorView(), R.id.tvHospTitle2_Desc));
	}

	@Test
	public void moviesPickACityAndACinemaThenShowTheOffer() {
		MainActivity main = login(PHONE, PHONE_PWD);
		((GridView) main.findViewById(R.id.GridView_toolbar)).performItemClick(null, 0, 0);
		((GridView) main.findViewById(R.id.grid_func_life_service)).performItemClick(null, 1, 1);
		// Toolbar item 0 opens the bm tab, and life-service item 1 opens the movie screen.
		final MovieAcitvity movie = follow(main, MovieAcitvity.class);
		final ViewPager posters = (ViewPager) movie.findViewById(R.id.view_pager);
		// Waits until more than two poster pages exist before selecting page 2. The title then
		// reads "2".
		waitUntil(() -> posters.getChildCount() > 2);
		posters.setCurrentItem(2);
		assertEquals("2", text(movie.getWindow().getDecorView(), R.id.txtMovieTitle));

		click(movie, R.id.btn_topBar_funcR);
		Movie_CitySelectActivity city = follow(movie, Movie_CitySelectActivity.class);
		// a touch in the middle of the W that the letter bar draws brings 武汉's row to the top
		City_Select_A_Z_SiderBar bar = (City_Select_A_Z_SiderBar) city.findViewById(R.id.letter_A_Z);
		// Draws the letter bar onto an offscreen bitmap, so the shadow canvas records each
		// letter's text and position. Drawn event 22 must be W.
		Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		assertEquals("W", shadowOf(canvas).getDrawnTextEvent(22).text);
		float middle = (shadowOf(canvas).getDrawnTextEvent(21).y + shadowOf(canvas).getDrawnTextEvent(22).y) / 2;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, middle, 0));
		// The bar's letter bubble shows W once the touch is handled.
		assertEquals("W", bar.getTxtCity_letter().getText().toString());
		AbsListView cities = (AbsListView) city.findViewById(R.id.city_list);
		settle();
		// The row tapped is whichever row is first visible after settling, so it is the row the
		// letter touch scrolled to the top.
		cities.performItemClick(null, cities.getFirstVisiblePosition(), cities.getFirstVisiblePosition());
		returnResult(movie, city);
		// The chosen city becomes the text of the movie screen's top-bar button.
		assertEquals("武汉", ((TextView) movie.findViewById(R.id.btn_topBar_funcR)).getText().toString());
		// the letter bubble's window goes with the picker
		ShadowWindowManagerImpl windows = Shadow.extract(city.getSystemService(Context.WINDOW_SERVICE));
		// While the picker lives, the bubble is among the window manager's views. After destroy it
		// must be gone.
		assertTrue(windows.getViews().contains(bar.getTxtCity_letter()));
		destroy(city);
		assertFalse(windows.getViews().contains(bar.getTxtCity_letter()));

		click(movie, R.id.btnCinema);
		Movie_CinemaActivity cinema = follow(movie, Movie_CinemaActivity.class);
		// flat position 2: district 0 (expanded), its second cinema
		((ExpandableListView) cinema.findViewById(R.id.list_movie_cinema_select)).performItemClick(null, 2, 2);
		// Returning the cinema result shows the cinema's name in a toast and titles the movie
		// screen with its district.
		returnResult(movie, cinema);
		assertEquals("中影国际（汉江区工会区）", ShadowToast.getTextOfLatestToast());
		assertEquals("江岸区", movie.getAppTitle());
		click(movie, R.id.btnSearchMovie);
		Movie_SearchActivity search = follow(movie, Movie_SearchActivity.class);
		// The search screen is titled with the current poster page, "2".
		assertEquals("2", search.getAppTitle());
	}

	@Test
	public void bindingABroadbandAccountNeedsItsPassword() {
		// Zone grid item 0 is the binding screen.
		BandAcctActivity bind = openZoneItem(openZone(), 0, BandAcctActivity.class);
		type(bind, R.id.user_id_et, "kd02788880001");
		type(bind, R.id.pass_et, "000000");
		click(bind, R.id.confirm_b1);
		waitForReply();
		// After the wrong password, the reply closes the progress dialog and no toast has been
		// shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		type(bind, R.id.pass_et, "135790");
		click(bind, R.id.confirm_b1);
		waitForToast("绑定成功");
		// The server's record for kd02788880001 now holds the logged-in phone as boundNumber.
		assertEquals(PHONE, account("kd02788880001").get("boundNumber").getAsString());
		// a server error, then a reply that is not JSON: the dialog closes on the failure message
		StubServer.bizcode("T2000900", (body, st) -> {
			throw new IllegalStateException("down");
		});
		click(bind, R.id.confirm_b1);
		waitForFailure();
		StubServer.bizcode("T2000900", (body, st) -> "<html>502 Bad Gateway</html>");
		// Cleared because waitForFailure waits for the same request_fail text that the previous
		// failure already showed.
		ShadowToast.reset();
		click(bind, R.id.confirm_b1);
		waitForFailure();
		click(bind, R.id.cancel_b2);
		// cancel_b2 finishes the binding screen.
		assertTrue(bind.isFinishing());
	}

	@Test
	public void passwordResetIsRefusedUntilAnAccountIsBound() {
		GuWangZhuanQuActivity zone = openZone();
		BandPassChangeActivity reset = openZoneItem(zone, 1, BandPassChangeActivity.class);
		type(reset, R.id.pass_et1, "112233");
		// Two different entries give the mismatch toast.
		type(reset, R.id.pass_et2, "112234");
		click(reset, R.id.reset_bt);
		waitForToast("2次密码输入不一致");
		type(reset, R.id.pass_et2, "112233");
		click(reset, R.id.reset_bt);
		waitForReply();
		// Matching entries with no bound account still close the dialog without a new toast, so
		// the mismatch text is still the latest.
		assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());

		// Binds the account from the same zone while the reset screen stays open, so its next
		// click succeeds.
		bind(zone);
		click(reset, R.id.reset_bt);
		waitForToast("重置成功");
		// The server now stores 112233 as the account's password.
		assertEquals("112233", account("kd02788880001").get("password").getAsString());

		StubServer.bizcode("T2000804", (body, st) -> {
			throw new IllegalStateException("down");
		});
		click(reset, R.id.reset_bt);
		// With T2000804 throwing, the reset ends in the request_fail toast.
		waitForFailure();
	}

	@Test
	public void broadbandQueryShowsTheBoundAccount() {
		GuWangZhuanQuActivity zone = openZone();
		bind(zone);
		// Zone item 3 opens the query screen. It fills from a reply, so the test waits for a
		// non-empty user_id_et first.
		final BandSearchActivity search = openZoneItem(zone, 3, BandSearchActivity.class);
		waitUntil(() -> text(search.getWindow().getDecorView(), R.id.user_id_et).length() > 0);
		View screen = search.getWindow().getDecorView();
		assertEquals("kd02788880001", text(screen, R.id.user_id_et));
		assertEquals("200.00", text(screen, R.id.depositMoney_et));
		assertEquals("35.50", text(screen, R.id.allNewBalance_et));
		assertEquals("2025-08-31", text(screen, R.id.end_time_et));
		// With two product entries the product field shows 宽带20M.
		assertEquals("宽带20M", text(screen, R.id.product_et));

		// an account with one product: its name comes from that entry
		account("kd02788880001").getAsJsonArray("elements").remove(1);
		// After one of the stored elements is removed, a newly opened query screen requests again
		// and shows the remaining entry's name.
		final BandSearchActivity one = openZoneItem(zone, 3, BandSearchActivity.class);
		waitUntil(() -> text(one.getWindow().getDecorView(), R.id.product_et).length() > 0);
		assertEquals("校园宽带20M包年", text(one.getWindow().getDecorView(), R.id.product_et));

		StubServer.bizcode("T2000000", (body, st) -> {
			throw new IllegalStateException("down");
		});
		// A third query screen opened while T2000000 throws shows the failure toast.
		openZoneItem(zone, 3, BandSearchActivity.class);
		waitForFailure();
	}

	@Test
	public void repairItemOpensMyRepairRequestsAndOneRequest() {
		// Zone item 4 opens the repair list, which holds two requests.
		MyWarrantyActivity repairs = openZoneItem(openZone(), 4, MyWarrantyActivity.class);
		View row = row(repairs, R.id.lvMyWarranty, 1, 2);
		// Row 1 lists its repair items joined by |.
		assertEquals("保修: 网络不通畅|上网速度慢", text(row, R.id.tvMyWarranty));
		// The row's btHospDesc button opens that request's detail screen.
		row.findViewById(R.id.btHospDesc).performClick();
		MyWarrantyDetailActivity detail = follow(repairs, MyWarrantyDetailActivity.class);
		assertEquals("我的报修详情", detail.getAppTitle());
	}

	@Test
	public void customerZoneListsItsActivitiesAndOpensOnesPage() {
		// Reached from the email account's self-service menu. The list holds two activities.
		CustomerAreaActivity area = openMenu(openMenu(login(EMAIL, EMAIL_PWD), SelfServiceActivity.class), CustomerAreaActivity.class);
		View row = row(area, R.id.lvCustomerArea, 1, 2);
		assertEquals("充100送20", text(row, R.id.tvCustAreaName));
		((AbsListView) area.findViewById(R.id.lvCustomerArea)).performItemClick(row, 1, 1);
		CustomerDetailActivity page = follow(area, CustomerDetailActivity.class);
		WebView web = (WebView) page.findViewById(R.id.webCustomerDetail);
		// Tapping row 1 loads its page into the WebView, at a URL ending in the activity id C002.
		assertEquals("http://wocampus.example/woSchool/activity/C002", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void voiceNavigationDialsTheChosenCode() {
		VoiceNavigationAcitivity voice = openMenu(openMenu(login(PHONE, PHONE_PWD), SelfServiceActivity.class), VoiceNavigationAcitivity.class);
		// The list holds 22 entries; row 8 is 积分查询.
		View row = row(voice, R.id.VoiceNavigation, 8, 22);
		assertEquals("积分查询", text(row, R.id.tvCustAreaName));
		((AbsListView) voice.findViewById(R.id.VoiceNavigation)).performItemClick(row, 8, 8);
		// The tap starts an ACTION_DIAL intent rather than placing a call, with the entry's code
		// as the tel: number.
		Intent dial = shadowOf(voice).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:1001021", dial.getDataString());
	}

	// ---------------------------------------------------------------- helpers

	private static String text(View parent, int id) {
		// Takes any parent view, so adapter-built rows and decor views can be searched alike.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits until the list holds count rows and returns a fresh view of row position. */
	private static View row(Activity screen, int listId, int position, final int count) {
		final AbsListView list = (AbsListView) screen.findViewById(listId);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// getView with a null convertView inflates a new, detached row. Clicks on it run the row's
		// own listeners, not the list's item click listener.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a step of the appointment form and follows to its picker. */
	private static <T extends Activity> T step(HospRegActivity reg, int position, Class<T> cls) {
		((AbsListView) reg.findViewById(R.id.hosp_step)).performItemClick(null, position, position);
		// Only returns if a screen of the expected class was started.
		return follow(reg, cls);
	}

	/** Taps a picker row and hands the picker's result back to the form. */
	private static void answer(HospRegActivity reg, Activity picker, View row) {
		// The picker must finish itself from the row's click handler, which returnResult checks.
		row.performClick();
		returnResult(reg, picker);
	}

	private static void returnResult(Activity parent, Activity child) {
		// Fails if the child did not finish. Otherwise hands the child's result code and data to
		// the parent's shadow, matched to the intent that started the child.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must still be showing when read. Clicking ok afterwards closes it, so a later
		// check sees the next dialog.
		assertTrue(dialog.isShowing());
		String text = ((TextView) dialog.findViewById(R.id.MessageText)).getText().toString();
		dialog.findViewById(R.id.ok).performClick();
		return text;
	}

	/** Waits until the request's progress dialog has been closed by its reply. */
	private static void waitForReply() {
		// Needs a dialog to exist already, so it only works after a request has opened its
		// progress dialog.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for the failure message of a request that failed, its progress dialog closed. */
	private static void waitForFailure() {
		waitForToast(string(R.string.request_fail));
		// Checked right after the toast: the progress dialog is already closed when the failure
		// message appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static GuWangZhuanQuActivity openZone() {
		// Each call logs in again and walks through self-service, so a test calls it once and
		// reuses the zone it returns.
		return openMenu(openMenu(login(PHONE, PHONE_PWD), SelfServiceActivity.class), GuWangZhuanQuActivity.class);
	}

	private static <T extends Activity> T openZoneItem(GuWangZhuanQuActivity zone, int position, Class<T> cls) {
		((GridView) zone.findViewById(R.id.guwang_grid)).performItemClick(null, position, position);
		return follow(zone, cls);
	}

	/** Binds kd02788880001 to the logged-in number through the zone's binding screen. */
	private static void bind(GuWangZhuanQuActivity zone) {
		// Uses the unbound account with its correct password, the pair that succeeds in
		// bindingABroadbandAccountNeedsItsPassword.
		BandAcctActivity bind = openZoneItem(zone, 0, BandAcctActivity.class);
		type(bind, R.id.user_id_et, "kd02788880001");
		type(bind, R.id.pass_et, "135790");
		click(bind, R.id.confirm_b1);
		waitForToast("绑定成功");
	}

	private static JsonObject account(String id) {
		// Returns the server's own stored record, not a copy, so edits to it change what later
		// replies send.
		for (JsonElement e : StubServer.state().data.getAsJsonArray("broadbandAccounts")) {
			if (id.equals(e.getAsJsonObject().get("account").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		// An unknown id fails the test instead of returning null.
		throw new AssertionError("no account " + id);
	}
}
