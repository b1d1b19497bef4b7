/*
 * Exercises the billing screens end to end: each test logs in as 13012345678, opens the info hub
 * from the home menu, taps a menu item and follows to the screen, then polls until the server's
 * reply has filled the views before it asserts on them. Lists are compared whole, with each row
 * flattened into one space-joined string, so order and count both matter. Some tests edit the
 * StubServer state or swap a bizcode handler partway through to reach failure and empty-value
 * paths. Months and dates in expected texts are computed from the current calendar, so the tests
 * hold in any month.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.activity.AccountBalanceActivity;
import com.ai.wocampus.activity.AppointmentHandleAcitivity;
import com.ai.wocampus.activity.HistoricalBillActivity;
import com.ai.wocampus.activity.InternetTrafficActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.MyPayActivity;
import com.ai.wocampus.activity.PasswordModifyActivity;
import com.ai.wocampus.activity.PaymentRecordActivity;
import com.ai.wocampus.activity.PlanAllowanceActivity;
import com.ai.wocampus.activity.ReChargeActivity;
import com.ai.wocampus.activity.RealTimeChargeActivity;
import com.ai.wocampus.activity.TrafficActivity;
import com.ai.wocampus.activity.TrafficDetailActivity;
import com.ai.wocampus.activity.WoInfoActivity;

import wocampus.stub.StubServer;

/**
 * J28-J38: the billing screens, reached from the home menu's info hub (沃自服务). 13012345678 has
 * 123.45 yuan, this month's charges 56.78, a 300 MB plan with 100 MB used, and payments this month
 * (50.00) and last month (100.00 and 30.00).
 */
public class BillingTest extends AppTestBase {

	@Test
	public void accountBalanceShowsTheUsersFees() {
		// The balance is waited for first; once it shows, the reply has arrived, and the other
		// fields are read without waits of their own.
		AccountBalanceActivity screen = openMenu(info(), AccountBalanceActivity.class);
		waitText(screen, R.id.tv_current_balance, "123.45元");
		assertEquals(PHONE, text(screen, R.id.tv_mobile_no));
		// Calendar.MONTH is zero-based, hence the +1: in March it returns 2 and the text reads
		// 您3月话费的情况如下.
		assertEquals("您" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月话费的情况如下", text(screen, R.id.tv_balance_month));
		assertEquals("0.00元", text(screen, R.id.tv_other));
		assertEquals("20.00元", text(screen, R.id.tv_give_free));
	}

	@Test
	public void realTimeChargesShowChargesCreditAndBalance() {
		RealTimeChargeActivity screen = openMenu(info(), RealTimeChargeActivity.class);
		waitText(screen, R.id.RealFee_tv, "56.78元");
		assertEquals("100.00元", text(screen, R.id.CreditValue_tv));
		assertEquals("123.45元", text(screen, R.id.AllNewBalance_tv));
		assertEquals("50.00元", text(screen, R.id.OpenNum_tv));
	}

	@Test
	public void billOfTheChosenMonth() {
		HistoricalBillActivity screen = openMenu(info(), HistoricalBillActivity.class);
		// Before any tab is tapped, the list shows this month's bill; its 消费合计 of 56.78 matches
		// the month's charges used elsewhere.
		waitRows(screen, "月固定费 46.00元", "基本套餐费 46.00元", "语音通话费 9.78元", "国内长途费 9.78元",
				"增值业务费 1.00元", "点对点短信 1.00元", "消费合计 56.78元", "抵扣合计 0.00元", "实际应缴合计 56.78元");
		click(screen, R.id.radio_button2);
		waitRows(screen, "月固定费 46.00元", "基本套餐费 46.00元", "语音通话费 8.20元", "国内漫游费 0.80元",
				"国内长途费 7.40元", "增值业务费 0.50元", "点对点短信 0.50元", "消费合计 54.70元", "抵扣合计 0.00元",
				"实际应缴合计 54.70元");
		// monthsBack pins the date to the 1st before stepping back, so the expected month number
		// is right even near a month's end.
		assertEquals("您" + (monthsBack(1).get(Calendar.MONTH) + 1) + "月的账单如下", text(screen, R.id.hint_tv));
		// a month without a bill: the failure, and no rows of the month before
		StubServer.state().user(PHONE).getAsJsonArray("bills").remove(5);
		click(screen, R.id.radio_button6);
		waitForToast(string(R.string.request_fail));
		// With no rows given, this waits for an empty list, which proves the previous month's rows
		// were cleared and not left on show.
		waitRows(screen);
	}

	@Test
	public void paymentsOfTheChosenMonth() {
		PaymentRecordActivity screen = openMenu(info(), PaymentRecordActivity.class);
		// day(0, 2) is the 2nd of this month in yyyy-MM-dd form, which is how the row prints the
		// payment date.
		waitRows(screen, "网上营业厅 " + day(0, 2) + " ￥: 50.00");
		click(screen, R.id.radio_button2);
		waitRows(screen, "银行卡充值 " + day(1, 5) + " ￥: 100.00", "营业厅 " + day(1, 20) + " ￥: 30.00");
	}

	@Test
	public void mobileDataUse() {
		InternetTrafficActivity screen = openMenu(info(), InternetTrafficActivity.class);
		waitText(screen, R.id.TotalFlow_tv, "100.00MB");
		assertEquals("0.00MB", text(screen, R.id.ChargedFlow_tv));
		assertEquals("100.00MB", text(screen, R.id.PackageUsedFlow_tv));
		// 200.00MB left is the 300 MB plan minus the 100 MB used.
		assertEquals("200.00MB", text(screen, R.id.PackageLeavingsFlow_tv));
	}

	@Test
	public void trafficHubShowsTotalsItsSubMenuAndTheFreeFlowDetail() {
		TrafficActivity hub = openMenu(info(), TrafficActivity.class);
		// 3.00G is 1024M of 省内 plus 2.00G of 国内; 1.46G is the shareable 500M + 1000M = 1500M,
		// divided by 1024 and rounded.
		waitText(hub, R.id.totle_flow_tv, "3.00G");
		waitText(hub, R.id.share_flow_tv, "1.46G");
		assertEquals(PHONE, text(hub, R.id.tv_mobile_noEx));
		// openMenu only checks that the hub's SubMenu grid offers this item and that the tap
		// starts it; the hub stays the screen that the next click acts on.
		openMenu(hub, InternetTrafficActivity.class);
		click(hub, R.id.btn_topBar_funcR);
		TrafficDetailActivity detail = follow(hub, TrafficDetailActivity.class);
		waitRows(detail, "省内流量 总量： 1024.00M 可共享流量： 500.00M", "国内流量 总量： 2.00G 可共享流量： 1000.00M");
	}

	@Test
	public void planAllowanceLeft() {
		PlanAllowanceActivity screen = openMenu(info(), PlanAllowanceActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_plan);
		// The adapter is set only after the reply arrives, so getView before this point would
		// fail.
		waitUntil(() -> list.getAdapter() != null);
		View data = list.getAdapter().getView(0, null, list);
		// The daily-average tail is cut off so the check holds on any day; 33% is the used share,
		// 100 of 300 MB.
		assertEquals("3G上网流量值 剩余200.00MB 33% 共300.00MB", texts(data).replaceAll(" 剩余日均：.*", ""));
		// Position 2 is the SMS row; 25% again is the used share, 100 − 75 = 25 messages.
		View sms = list.getAdapter().getView(2, null, list);
		assertEquals("3G短信 剩余75条 25% 共100条", texts(sms).replaceAll(" 剩余日均：.*", ""));
	}

	@Test
	public void mySpendingDashboard() {
		MyPayActivity screen = openMenu(info(), MyPayActivity.class);
		waitText(screen, R.id.txtmonthycallpay, "当月话费:56.78元");
		assertEquals("3G基本套餐C（46元包月）", text(screen, R.id.txtproductname));
		assertEquals("剩余200.00M", text(screen, R.id.txtFlowLeft));
		assertEquals("已用100.00M", text(screen, R.id.txtFlowUse));
		assertEquals("剩余75.0条", text(screen, R.id.txtMsgLeft));
		assertEquals("剩余200.0分钟", text(screen, R.id.txtCallLeft));
		assertEquals("可用余额:123.45元", text(screen, R.id.txtCanuse));
		assertEquals("冻结赠款:20.00元", text(screen, R.id.txtUnUse));

		// an allowance the server sends with an empty used value counts as nothing used
		StubServer.bizcode("THB00009", (body, st) -> "{\"AnswerCode\":\"0000\",\"FlowInfList\":[{\"FlowInf\":"
				+ "{\"FlowType\":\"04\",\"FreeTotle\":\"100\",\"FreeUsed\":\"\",\"FreeLeavings\":\"100\"}}]}");
		// A new screen is opened so the replaced THB00009 answer is fetched afresh; the SMS
		// figures then come from it, an empty FreeUsed showing as 0.0 used.
		MyPayActivity again = openMenu(info(), MyPayActivity.class);
		waitText(again, R.id.txtMsgLeft, "剩余100.0条");
		assertEquals("已用0.0条", text(again, R.id.txtMsgUse));
	}

	@Test
	public void orderAnAddOnPackWithThePickers() {
		WoInfoActivity info = info();
		MyPayActivity pay = openMenu(info, MyPayActivity.class);
		// the last of its chained queries has answered, so no later toast of its comes in
		waitText(pay, R.id.txtmonthycallpay, "当月话费:56.78元");
		click(pay, R.id.btnJiaYou);
		AppointmentHandleAcitivity order = follow(pay, AppointmentHandleAcitivity.class);
		assertEquals(PHONE, text(order, R.id.business_num_tv));
		// pick taps child row * 2 of the popup, so row 1 is child 2; the odd children are skipped.
		pick(order, R.id.flow_choose_dp, 1);
		assertEquals("20元包300M", text(order, R.id.flow_choose_dp));
		pick(order, R.id.start_time_db, 0);
		click(order, R.id.btn_topBar_funcR);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View content = shadowOf(dialog).getView();
		assertEquals("流量包套餐：20元包300M", ((TextView) content.findViewById(R.id.tv_handle_3)).getText().toString());
		assertEquals("生效时间：立即生效", ((TextView) content.findViewById(R.id.tv_handle_5)).getText().toString());
		// On this dialog the negative button is the one that places the order, as the success
		// toast that follows shows.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("订购成功");
		InternetTrafficActivity use = openMenu(info, InternetTrafficActivity.class);
		// 500.00MB left is the 200 MB before the order plus the 300 MB of the pack just bought.
		waitText(use, R.id.PackageLeavingsFlow_tv, "500.00MB");

		// an order the server fails closes the dialog on the failure message
		StubServer.bizcode("T2000100", (body, st) -> {
			throw new IllegalStateException("down");
		});
		// The order screen is still open, so it resends with the picks made above.
		click(order, R.id.btn_topBar_funcR);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast(string(R.string.request_fail));
		// The failure path must also dismiss the dialog, not only toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void topUpPageOpens() {
		ReChargeActivity screen = openMenu(info(), ReChargeActivity.class);
		assertEquals("充值缴费", text(screen, R.id.tv_topBar_title));
		WebView web = (WebView) screen.findViewById(R.id.rechange_web);
		// Only the page's prefix is checked, as the rest of the URL may carry parameters.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://upay.10010.com/"));
	}

	@Test
	public void changeTheServicePasswordThenLogInWithIt() {
		PasswordModifyActivity screen = openMenu(info(), PasswordModifyActivity.class);
		// The cases run in order: empty new password, mismatched repeat, wrong old password
		// (refused by the server), then a valid change.
		passwords(screen, PHONE_PWD, "", "");
		waitForToast("新密码不能为空.");
		passwords(screen, PHONE_PWD, "246810", "246811");
		waitForToast("二次新密码输入不相同.");
		passwords(screen, "000000", "246810", "246810");
		waitForToast(string(R.string.request_fail));
		passwords(screen, PHONE_PWD, "246810", "246810");
		waitForToast(string(R.string.request_succ));
		assertEquals("", text(screen, R.id.etOldPassword));
		// login follows to MainActivity and fails there unless the server now accepts the new
		// password.
		login(PHONE, "246810");
	}

	// ---------------------------------------------------------------- helpers

	private static WoInfoActivity info() {
		// Each test logs in from a fresh LoginActivity; resetServer has restored the starting
		// state before every test.
		return openMenu(login(PHONE, PHONE_PWD), WoInfoActivity.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void waitText(final Activity screen, final int id, final String expected) {
		waitUntil(() -> expected.equals(text(screen, id)));
	}

	/** Waits until the screen's list shows exactly these rows (each row's texts joined by spaces). */
	private static void waitRows(Activity screen, String... rows) {
		final ListView list = findList(screen.getWindow().getDecorView());
		final List<String> expected = java.util.Arrays.asList(rows);
		try {
			waitUntil(() -> expected.equals(rows(list)));
		} catch (AssertionError e) {
			assertEquals(expected, rows(list));
		}
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter yields an empty list, which equals the expectation of waitRows called
		// with no rows.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build and bind a new row, independent of what
			// is on screen.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// Search is depth-first, so the first ListView in layout order is the one used.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The non-empty texts of a row, in layout order, joined by spaces. */
	private static String texts(View view) {
		if (view instanceof TextView) {
			// Buttons and EditTexts are TextViews too, so their texts are included; trimming lets
			// padded texts compare exactly.
			return ((TextView) view).getText().toString().trim();
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String t = texts(((ViewGroup) view).getChildAt(i));
			if (t.length() > 0) {
				// A space goes in only between non-empty pieces, so blank views leave no double
				// spaces.
				s.append(s.length() > 0 ? " " : "").append(t);
			}
		}
		return s.toString();
	}

	/** Opens a DropListButton's list and taps its row. */
	private static void pick(Activity screen, int id, int row) {
		click(screen, id);
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.getChildAt(row * 2).performClick();
	}

	private static void passwords(Activity screen, String old, String fresh, String again) {
		type(screen, R.id.etOldPassword, old);
		type(screen, R.id.etNewPassword, fresh);
		type(screen, R.id.etPasswordAgain, again);
		click(screen, R.id.confirm_btn);
	}

	private static Calendar monthsBack(int months) {
		Calendar c = Calendar.getInstance();
		// Calendar.add clamps the day, so from 31 March one month back gives 28 or 29 February;
		// starting at the 1st keeps every result on the 1st of the target month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -months);
		return c;
	}

	/** yyyy-MM-dd of the day in the month so many months back. */
	private static String day(int months, int day) {
		Calendar c = monthsBack(months);
		// The month is zero-based, hence the +1; e.g. months 1 and day 5 give the 5th of last
		// month, zero-padded to two digits.
		return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
	}
}
