/*
 * Tests the Wo-coin features: sign-in and its calendar, tasks, the coin shop, sharing a redemption
 * and the lucky draw. Most tests start from signIn(), which logs in, opens the sign-in screen and
 * waits for the starting balance of 120. openShop, openGoods and redeem then go further down the
 * same path and wait at each screen for the expected balance or text. Some tests change
 * StubServer's state or routes directly to add an earlier sign-in or an empty reply. wheelThreads
 * counts the threads running Circleview code, to check that the draw wheel's thread stops.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.activity.CompleteInfoActivity;
import com.ai.wocampus.activity.ExchangeActivity;
import com.ai.wocampus.activity.ExchangeDetailActivity;
import com.ai.wocampus.activity.ExchangeSuccActivity;
import com.ai.wocampus.activity.Lottery_Draw_Activity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.SelfServiceActivity;
import com.ai.wocampus.activity.SignInActivity;
import com.ai.wocampus.activity.SignInHistoryActivity;
import com.ai.wocampus.activity.TaskCompleteActivity;
import com.ai.wocampus.activity.WoTaskActivity;
import com.ai.wocampus.utils.IdUtils;
import com.ai.wocampus.view.Circleview;

import wocampus.stub.StubServer;

/**
 * J13-J20: sign-in and its calendar, tasks and the profile task, goods for Wo coins, sharing a
 * redemption, the lucky draw. The user 13012345678 starts with 120 Wo coins.
 */
public class WoCoinTest extends AppTestBase {

	@Test
	public void signInPaysTheDaysCoinsOnce() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// Both screens are open before either one signs in, so the second still shows 120 and its
		// button can still be pressed.
		SignInActivity sign = signIn(main);
		// a second sign-in screen, opened before the first sign-in
		SignInActivity again = signIn(main);
		click(sign, R.id.btn_sign);
		waitForToast(string(R.string.sign_succ));
		// Signing in adds 10 coins, 120 + 10 = 130, and the button is then disabled.
		waitText(sign, R.id.tv_now_wo, "130");
		assertEquals(string(R.string.today_get_wo_bi_had), text(sign, R.id.tv_today_wo));
		assertFalse(sign.findViewById(R.id.btn_sign).isEnabled());
		// The second sign-in of the day is refused, and the older screen keeps showing 120 instead
		// of 130.
		click(again, R.id.btn_sign);
		waitForToast(string(R.string.sign_fail));
		waitText(again, R.id.tv_now_wo, "120");
	}

	@Test
	public void calendarMarksTheSignedDaysOfThisMonth() {
		SignInActivity sign = signIn();
		click(sign, R.id.btn_sign);
		waitText(sign, R.id.tv_now_wo, "130");
		// an earlier sign-in this month, on day 1
		String day1 = new SimpleDateFormat("yyyyMM").format(new Date()) + "01";
		StubServer.state().user(PHONE).getAsJsonArray("signDates").add(day1);
		click(sign, R.id.btn_topBar_funcR);
		SignInHistoryActivity history = follow(sign, SignInHistoryActivity.class);
		final GridView grid = (GridView) history.findViewById(R.id.gv_signin);
		// The expected marks are day 1 and today; on the 1st the set holds only "1", because the
		// TreeSet drops the duplicate.
		final Set<String> expected = new TreeSet<String>(Arrays.asList("1",
				String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
		waitUntil(() -> markedDays(grid).equals(expected));

		// an empty reply marks no day
		StubServer.route("common/querySignHistory", (body, st) -> "");
		// Reopening the history after the route change fetches again; settle lets the empty reply
		// be handled before the test checks that no day is marked.
		click(sign, R.id.btn_topBar_funcR);
		SignInHistoryActivity empty = follow(sign, SignInHistoryActivity.class);
		settle();
		assertTrue(markedDays((GridView) empty.findViewById(R.id.gv_signin)).isEmpty());
	}

	@Test
	public void profileTaskChecksTheIdNumberAndPaysItsReward() {
		SignInActivity.instance = null; // a new start: no sign-in screen was opened
		SelfServiceActivity self = openMenu(login(PHONE, PHONE_PWD), SelfServiceActivity.class);
		assertEquals("沃自开户", text(self, R.id.tv_topBar_title));
		WoTaskActivity tasks = openMenu(self, WoTaskActivity.class);
		// clickRow finds the task by its title and returns the row, so its reward label can be
		// read.
		View row = clickRow((ListView) tasks.findViewById(R.id.task_list), "完善个人信息");
		assertEquals("奖励20沃币", ((TextView) row.findViewById(R.id.tv_task_score)).getText().toString());
		CompleteInfoActivity info = follow(tasks, CompleteInfoActivity.class);
		// the user never set a gender, so the reply carries none
		waitText(info, R.id.et_qq, "10001");
		type(info, R.id.et_id, "420102199003071231"); // wrong check digit
		click(info, R.id.submmit_btn);
		// The number with the wrong last digit is refused with a toast; changing only that digit
		// to 2 makes it pass.
		waitForToast("身份证格式不正确!");
		type(info, R.id.et_id, "420102199003071232");
		// radio0 picks a gender, which the reply left unset.
		click(info, R.id.radio0);
		click(info, R.id.submmit_btn);
		TaskCompleteActivity done = follow(info, TaskCompleteActivity.class);
		assertEquals("20沃币", text(done, R.id.tv_score_gain));
		// With no sign-in in this test, the 20-coin reward on the starting 120 gives 140.
		waitText(done, R.id.tv_score_all, "140");
		click(done, R.id.btn_return);
		// Returning finishes both the completion screen and the task list.
		assertTrue(done.isFinishing() && tasks.isFinishing());
	}

	@Test
	public void idNumbersAreCheckedForRegionBirthdayAndCheckDigit() {
		assertTrue(IdUtils.CheckIDCard15("420102900307123"));
		// Only the two month digits differ from the valid number above, and 13 is not a month.
		assertFalse(IdUtils.CheckIDCard15("420102901307123")); // month 13
		assertFalse(IdUtils.CheckIDCard18("990102199003071232")); // no such region
		// A lowercase x is accepted as the 18th character, the check character.
		assertTrue(IdUtils.CheckIDCard18("11010519491231002x"));
	}

	@Test
	public void goodsListShowsTheBalanceAndEarnButtonOpensTasks() {
		ExchangeActivity shop = openShop(signIn(), "120沃币");
		final ListView list = (ListView) shop.findViewById(R.id.exchange_list);
		// Once loaded, the shop lists three goods.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		click(shop, R.id.btn_topBar_funcR);
		follow(shop, WoTaskActivity.class);
	}

	@Test
	public void redeemingTakesThePriceAndRefusesAnItemDearerThanTheBalance() {
		SignInActivity sign = signIn();
		// Redeeming the 50-coin item leaves 120 - 50 = 70, which openShop waits for. The 1G item
		// is refused because it costs more than the balance: a toast appears and no next screen
		// starts.
		ExchangeSuccActivity succ = redeem(sign);
		assertEquals("恭喜您已成功订阅100M省内流量", text(succ, R.id.tv_order_info));
		ExchangeDetailActivity detail = openGoods(openShop(sign, "70沃币"), "1G全国流量");
		click(detail, R.id.recharge_btn);
		waitForToast("兑换失败");
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void redemptionIsSharedThroughTheShareSheet() {
		ExchangeSuccActivity succ = redeem(signIn());
		click(succ, R.id.btn_share_happiness);
		Intent chooser = shadowOf(succ).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("成功兑换了100M省内流量业务"));
	}

	@Test
	public void luckyDrawTakesItsCostAndShowsThePrize() {
		ExchangeActivity shop = openShop(signIn(), "120沃币");
		// The thread count is taken before the draw, so the end is compared with this baseline
		// rather than with zero.
		final long wheels = wheelThreads();
		click(shop, R.id.imgLottery);
		final Lottery_Draw_Activity draw = follow(shop, Lottery_Draw_Activity.class);
		assertEquals("剩余120沃币", text(draw, R.id.txtleftwobi));
		// The draw button gets its listener only after loading, so the test waits for
		// hasOnClickListeners before clicking.
		waitUntil(() -> draw.findViewById(R.id.Lottery).hasOnClickListeners());
		click(draw, R.id.Lottery);
		// the pointer turns on its own thread for about a second
		waitUntil(() -> draw.findViewById(R.id.layout_lottery_tishi).getVisibility() == View.VISIBLE);
		// the stand-in's seeded draw gives the level-3 prize first
		assertEquals("恭喜您获得100M省内流量", text(draw, R.id.txtlottery_tishi));
		// Each draw costs 10 coins: 120 - 10 = 110, and 100 after the second draw.
		assertEquals("剩余110沃币", text(draw, R.id.txtleftwobi));
		// the second draw loses, and still costs its coins
		click(draw, R.id.Lottery);
		waitUntil(() -> draw.findViewById(R.id.layout_lottery_tishi).getVisibility() == View.VISIBLE);
		assertEquals("谢谢参与", text(draw, R.id.txtlottery_tishi));
		assertEquals("剩余100沃币", text(draw, R.id.txtleftwobi));
		// the wheel's thread ends with the screen
		destroy(draw);
		// Waiting until the count is back at the baseline shows that destroying the screen stopped
		// the wheel thread.
		waitUntil(() -> wheelThreads() == wheels);
	}

	/** Live threads that turn a lucky-draw wheel. */
	private static long wheelThreads() {
		// A thread counts when any frame of its stack belongs to Circleview, so a thread that is
		// only calling into it also counts.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(Circleview.class.getName()))).count();
	}

	// ------------------------------------------------------------------ steps

	private static SignInActivity signIn() {
		return signIn(login(PHONE, PHONE_PWD));
	}

	private static SignInActivity signIn(MainActivity main) {
		click(main, R.id.btn_topBar_funcL);
		SignInActivity sign = follow(main, SignInActivity.class);
		// The wait for 120 means the helper only fits while the balance is still untouched; after
		// any spending it would wait for a value that never comes.
		waitText(sign, R.id.tv_now_wo, "120");
		return sign;
	}

	private static ExchangeActivity openShop(SignInActivity sign, String balance) {
		click(sign, R.id.btn_exchange);
		ExchangeActivity shop = follow(sign, ExchangeActivity.class);
		// balance must match the shown text exactly, including the unit suffix, e.g. "70沃币".
		waitText(shop, R.id.woicon_tv, balance);
		return shop;
	}

	private static ExchangeDetailActivity openGoods(ExchangeActivity shop, String name) {
		clickRow((ListView) shop.findViewById(R.id.exchange_list), name);
		final ExchangeDetailActivity detail = follow(shop, ExchangeDetailActivity.class);
		// The detail content loads separately, so the helper waits for non-empty text.
		waitUntil(() -> text(detail, R.id.content_tv).length() > 0);
		return detail;
	}

	/** Redeems the 50-coin item and lands on the success screen. */
	private static ExchangeSuccActivity redeem(SignInActivity sign) {
		// Expects the shop at the starting 120, so it must run before anything else in the test
		// spends coins.
		ExchangeDetailActivity detail = openGoods(openShop(sign, "120沃币"), "100M省内流量");
		click(detail, R.id.recharge_btn);
		return follow(detail, ExchangeSuccActivity.class);
	}

	/** Waits for a row holding a text and taps it; returns the row. */
	private static View clickRow(final AbsListView list, final String name) {
		// at carries the found index out of the lambda; the loop checks the adapter on every pass
		// because it may be set or replaced while waiting.
		final int[] at = {-1};
		waitUntil(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				// A row matches when any TextView anywhere inside it has exactly the name, because
				// texts() collects all of them.
				if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// The row is built again from the adapter for the click, so it is a new view, not the one
		// that was searched.
		View row = list.getAdapter().getView(at[0], null, list);
		list.performItemClick(row, at[0], at[0]);
		return row;
	}

	/** The day numbers the calendar grid marks as signed. */
	private static Set<String> markedDays(GridView grid) {
		Set<String> days = new TreeSet<String>();
		// A signed cell reads as the day number, a newline and the signed label; for day 7 that
		// suffix is stripped to leave "7".
		String mark = "\n" + string(R.string.wo_calendar_signed);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String cell = ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
			// Unsigned and blank cells lack the suffix and are skipped.
			if (cell.endsWith(mark)) {
				days.add(cell.substring(0, cell.length() - mark.length()));
			}
		}
		return days;
	}

	private static Set<String> texts(View view) {
		// A sorted set, so a text that appears twice in a row is kept once.
		Set<String> all = new TreeSet<String>();
		if (view instanceof TextView) {
			all.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitText(final Activity activity, final int id, final String expected) {
		waitUntil(() -> expected.equals(text(activity, id)));
	}
}
