/*
 * Exercises the flow market, selling, sharing and trading between two users, and the ordering of a
 * flow package, each through the UI. Each test reaches a screen through open, which logs in
 * afresh, opens the info hub and taps the screen's menu item; to check a change from the other
 * side, a test simply opens a screen again as the other user. Rows are read through fresh adapter
 * views so their buttons carry the listeners the adapter binds, and market paging is driven by
 * simulated drag gestures on the pull-to-refresh list. The counts and amounts expected follow from
 * the state StubServer is reset to before each test.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.ai.wocampus.activity.DealActivity;
import com.ai.wocampus.activity.FlowPurchaseActivity;
import com.ai.wocampus.activity.FlowPurchaseSaleQueryActivity;
import com.ai.wocampus.activity.FlowPurchase_SearchActivity;
import com.ai.wocampus.activity.FlowReleaseActivity;
import com.ai.wocampus.activity.FlowSaleActivity;
import com.ai.wocampus.activity.OrderFlowActivity;
import com.ai.wocampus.activity.OrderFlowDetailsActivity;
import com.ai.wocampus.activity.OrderFlowSuccActivity;
import com.ai.wocampus.activity.ShareActivity;
import com.ai.wocampus.activity.StartShareActivity;
import com.ai.wocampus.activity.WoInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * J43-J54: the flow market, selling, trading and sharing flow between 13012345678 (1024M of 省内流量,
 * 500M shareable; 2048M of 国内流量) and 13087654321 (800M of 省内流量, 90M shareable), who has 21
 * offers in the market; ordering a flow package. The screens are reached through the info hub.
 */
public class FlowTest extends AppTestBase {

	/**
	 * The second user, the one with 21 offers in the market.
	 */
	static final String PHONE2 = "13087654321";
	static final String PHONE2_PWD = "654321";

	static <T extends Activity> T open(String user, String pwd, Class<T> cls) {
		// Every call logs in again from a new LoginActivity, so switching users mid-test is just
		// another open.
		return openMenu(openMenu(login(user, pwd), WoInfoActivity.class), cls);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static void waitCount(final ListView list, final int n) {
		// Waits for an exact count; with n = 0 it waits for a list that has been emptied, and a
		// missing adapter never counts.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	/** A fresh view of the list's row, bound by its adapter (with its buttons' listeners). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Here the positive button is the one that carries out the action the dialog asks about.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Taps the tab (Robolectric's TabHost keeps the tabs apart from its TabWidget) and lets it load. */
	static void tab(Activity a, int index) {
		((TabHost) a.findViewById(R.id.tabhost)).setCurrentTab(index);
		// settle has no condition: it runs the main looper for 25 rounds of 20 ms, about half a
		// second, for the tab's request to answer.
		settle();
	}

	/** The count badge on the screen's "awaiting acceptance" tab, or null when it is hidden. */
	static String badge(Activity a) {
		// Shadow.extract gives the shadow, which keeps the tab specs by tag.
		ShadowTabHost tabs = Shadow.extract(a.findViewById(R.id.tabhost));
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag("receivetab"));
		View num = spec.getIndicatorAsView().findViewById(R.id.num_tv);
		// A hidden badge gives null even if its TextView still holds an old count.
		return num.getVisibility() == View.VISIBLE ? ((TextView) num).getText().toString() : null;
	}

	static void waitMarket(final FlowPurchaseActivity market, final int n) {
		// Reads the activity's own adapter field, which is null until the first page has loaded.
		waitUntil(() -> market.adapter != null && market.adapter.getCount() == n);
	}

	/** The user's finger drags the market list down from its top, or up at its end, and lets go. */
	static void pull(PullToRefreshListView ptr, boolean down) {
		ListView lv = ptr.getRefreshableView();
		// The library only starts a pull from an edge, so the list is put at its top for a pull
		// down or near its end for a pull up.
		lv.setSelection(down ? 0 : lv.getCount() - 2);
		// Lets the selection be laid out before the touch events arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The gesture starts 5 px inside the relevant edge and travels 1800 px away from it.
		float from = down ? 5 : ptr.getHeight() - 5, to = down ? from + 1800 : from - 1800;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// small steps, so the list passes "pull to refresh" before "release to refresh"
		for (int i = 1; i <= 90; i++) {
			// 90 moves of 20 px each, 10 ms apart.
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					from + (to - from) * i / 90, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Buys the market's offer at position as the logged-in user. */
	static void buy(FlowPurchaseActivity market, int position) {
		// Row 0 of the refreshable view is the header the pull-to-refresh list adds, so offer 0 is
		// view row 1; the same offset appears wherever the market's rows are read.
		row(market.mPullToRefreshListView.getRefreshableView(), position + 1).findViewById(R.id.btnBuy).performClick();
		confirm();
	}

	/** From the share (opertype "0") or trade ("1") screen's first row: amount, number and price. */
	static StartShareActivity send(Activity screen, String amount, String phone, String price) {
		ListView start = list(screen, R.id.start_share_list);
		// The first list holds the two flow types, 省内流量 in row 0 and 国内流量 in row 1.
		waitCount(start, 2);
		row(start, 0).findViewById(R.id.start_btn).performClick();
		StartShareActivity form = follow(screen, StartShareActivity.class);
		type(form, R.id.share_num_et, amount);
		type(form, R.id.share_phone_et, phone);
		// null skips the price field for a share; "" types an empty price, which a trade then
		// refuses.
		if (price != null) {
			type(form, R.id.share_price_et, price);
		}
		click(form, R.id.confirm_btn);
		return form;
	}

	// J43
	@Test
	public void marketIsBrowsedPageByPageAndAnOfferBought() {
		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		// The first page holds 20 offers, so the second page adds the 21st, the third pull marks
		// the last page, and a fourth gets the no-more-data toast.
		waitMarket(market, 20);
		pull(market.mPullToRefreshListView, false);
		waitForToast("上拉加载");
		waitMarket(market, 21);
		pull(market.mPullToRefreshListView, false);
		waitUntil(() -> market.isLastPage == 1);
		pull(market.mPullToRefreshListView, false);
		waitForToast("没有更多数据");
		// View row 1 is offer 0, the newest in the list.
		View newest = row(market.mPullToRefreshListView.getRefreshableView(), 1);
		assertEquals("100.00M", text(newest, R.id.txtflowNumber));
		assertEquals("9.00元", text(newest, R.id.txtflowTurnover));
		assertEquals(PHONE2, text(newest, R.id.txtoperSerialNumber));
		buy(market, 0);
		// The dialog states the price and amount of the offer tapped, 9.00元 for 100.00M.
		assertEquals("您即将消费9.00元购买100.00M流量",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		waitForToast(string(R.string.buy_success));
		// the list starts again at page 0, without the bought offer
		waitUntil(() -> market.adapter.getCount() == 20 && market.iPageIndex == 0);
		// The offer after the one bought, 55.00M, is now first.
		assertEquals("55.00M", text(row(market.mPullToRefreshListView.getRefreshableView(), 1), R.id.txtflowNumber));
		pull(market.mPullToRefreshListView, true);
		waitForToast("下来刷新");
		waitMarket(market, 20);
	}

	// J44
	@Test
	public void marketIsFilteredByTypeAmountPriceAndPeriod() {
		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		waitMarket(market, 20);
		click(market, R.id.imgbtnSearch);
		FlowPurchase_SearchActivity search = follow(market, FlowPurchase_SearchActivity.class);
		((Spinner) search.findViewById(R.id.sp_flow_type)).setSelection(3);
		type(search, R.id.et_flow_min, "20");
		type(search, R.id.et_flow_max, "40");
		type(search, R.id.et_money_max, "2");
		click(search, R.id.btn_search);
		// The search screen closes itself once it submits, and the market reloads with the filter;
		// 5 offers match it.
		assertTrue(search.isFinishing());
		waitMarket(market, 5);
		for (int i = 1; i <= 5; i++) {
			assertEquals("闲时流量", text(row(market.mPullToRefreshListView.getRefreshableView(), i), R.id.txtflowTypeName));
		}
		click(market, R.id.imgbtnSearch);
		search = follow(market, FlowPurchase_SearchActivity.class);
		((Spinner) search.findViewById(R.id.sp_period)).setSelection(3);
		click(search, R.id.btn_search);
		waitMarket(market, 0);
	}

	// J45
	@Test
	public void purchaseRecordsListTheBoughtOffer() {
		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		waitMarket(market, 20);
		buy(market, 0);
		waitForToast(string(R.string.buy_success));
		click(market, R.id.btn_topBar_funcR);
		FlowPurchaseSaleQueryActivity records = follow(market, FlowPurchaseSaleQueryActivity.class);
		ListView rows = list(records, R.id.flow_purchase_query_list);
		// One purchase record, the offer bought above.
		waitCount(rows, 1);
		assertEquals(PHONE2 + "用户", text(row(rows, 0), R.id.txtacceptSerialNumber));
		assertEquals("已接受", text(row(rows, 0), R.id.txtstate));
		assertEquals("￥: 9.00", text(row(rows, 0), R.id.txtflowTurnover));
	}

	// J46
	@Test
	public void flowIsPublishedForSaleAndReachesTheMarket() {
		FlowSaleActivity sale = open(PHONE, PHONE_PWD, FlowSaleActivity.class);
		ListView types = list(sale, R.id.flow_release_list);
		waitCount(types, 2);
		// Row 0's button publishes 省内流量, as the title checked next shows.
		row(types, 0).findViewById(R.id.imgbtnBuy).performClick();
		FlowReleaseActivity release = follow(sale, FlowReleaseActivity.class);
		assertEquals("省内流量发布", text(release.getWindow().getDecorView(), R.id.tv_topBar_title));
		type(release, R.id.txtflowrelease, "600");
		type(release, R.id.txtprice, "8");
		click(release, R.id.btnok);
		// 600 exceeds the 500M this user may share, so the form refuses it before any request.
		waitForToast("发布的流量数不能超过剩余流量数");
		type(release, R.id.txtflowrelease, "100");
		click(release, R.id.btnok);
		confirm();
		waitForToast(string(R.string.release_success));
		assertTrue(release.isFinishing());
		// 400.00M is the 500M shareable less the 100 just published.
		waitUntil(() -> "400.00M".equals(text(row(types, 0), R.id.txtFlowLeave)));

		FlowPurchaseActivity market = open(PHONE2, PHONE2_PWD, FlowPurchaseActivity.class);
		// The second user's market shows only this one offer, not any of their own 21.
		waitMarket(market, 1);
		View offer = row(market.mPullToRefreshListView.getRefreshableView(), 1);
		assertEquals(PHONE, text(offer, R.id.txtoperSerialNumber));
		assertEquals("8.00元", text(offer, R.id.txtflowTurnover));
		// 8.00元 for 100M gives 0.08元/M.
		assertEquals("0.08元/M", text(offer, R.id.txttransactionCost));
		buy(market, 0);
		waitForToast(string(R.string.buy_success));
		waitMarket(market, 0);
	}

	// J47
	@Test
	public void aPublishedListingIsWithdrawnOnce() {
		FlowSaleActivity sale = open(PHONE2, PHONE2_PWD, FlowSaleActivity.class);
		// Tab 1 lists the user's own listings, all 21 published.
		tab(sale, 1);
		final ListView goods = list(sale, R.id.flow_goods_list);
		waitCount(goods, 21);
		assertEquals("已发布", text(row(goods, 0), R.id.txtState));
		row(goods, 0).findViewById(R.id.btncancel).performClick();
		confirm();
		waitForToast(string(R.string.cancel_success));
		waitUntil(() -> "已撤销".equals(text(row(goods, 0), R.id.txtState)));
		row(goods, 0).findViewById(R.id.btncancel).performClick();
		// Only a listing in state 已发布 can be withdrawn, so a second tap is refused.
		waitForToast("您只可以撤销[已发布]的数据信息");

		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		waitMarket(market, 20);
		// The withdrawn listing has left the market, so 55.00M, the next offer, is now first.
		assertEquals("55.00M", text(row(market.mPullToRefreshListView.getRefreshableView(), 1), R.id.txtflowNumber));
	}

	// J48
	@Test
	public void bothSidesSeeAMarketTradeInTheirHistories() {
		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		waitMarket(market, 20);
		buy(market, 0);
		waitForToast(string(R.string.buy_success));
		DealActivity deal = open(PHONE, PHONE_PWD, DealActivity.class);
		// Tab 2 holds the history; radio1 switches it to the other direction.
		tab(deal, 2);
		click(deal, R.id.radio1);
		ListView mine = list(deal, R.id.query_share_list);
		waitCount(mine, 1);
		assertEquals(PHONE2, text(row(mine, 0), R.id.mobile_tv));
		assertEquals("已接受", text(row(mine, 0), R.id.state_tv));

		FlowSaleActivity sale = open(PHONE2, PHONE2_PWD, FlowSaleActivity.class);
		tab(sale, 2);
		ListView sold = list(sale, R.id.flow_query_list);
		waitCount(sold, 1);
		assertEquals(PHONE + "用户", text(row(sold, 0), R.id.txtacceptSerialNumber));
		assertEquals("交易成功", text(row(sold, 0), R.id.txtstate));
		click(sale, R.id.radio1);
		// The seller's other direction has no trades.
		waitCount(sold, 0);
	}

	// J49
	@Test
	public void flowIsSharedToAnotherNumber() {
		ShareActivity share = open(PHONE, PHONE_PWD, ShareActivity.class);
		StartShareActivity form = send(share, "50", PHONE, null);
		assertEquals("省内流量", text(form.getWindow().getDecorView(), R.id.tv_topBar_title));
		assertEquals(View.GONE, form.findViewById(R.id.share_price_frame).getVisibility());
		// The form refuses sharing to the sender's own number; the price frame is gone on the
		// share form.
		waitForToast("接收者号码不能和分享者号码相同");
		type(form, R.id.share_phone_et, PHONE2);
		click(form, R.id.confirm_btn);
		waitForToast(string(R.string.request_succ));
		share = open(PHONE, PHONE_PWD, ShareActivity.class);
		ListView start = list(share, R.id.start_share_list);
		waitCount(start, 2);
		// 450.00M is 500M shareable less the 50 just sent.
		assertEquals("450.00M", text(row(start, 0), R.id.tv_can_share));
	}

	// J50
	@Test
	public void sharesToMeAreAcceptedOrRejected() {
		send(open(PHONE, PHONE_PWD, ShareActivity.class), "50", PHONE2, null);
		waitForToast(string(R.string.request_succ));
		send(open(PHONE, PHONE_PWD, ShareActivity.class), "30", PHONE2, null);
		waitForToast(string(R.string.request_succ));

		ShareActivity share = open(PHONE2, PHONE2_PWD, ShareActivity.class);
		final ListView pending = list(share, R.id.receive_share_list);
		waitCount(pending, 2);
		assertEquals("2", badge(share));
		// Pending shares are newest first, so row 0 is the 30M one; it is accepted and the 50M one
		// rejected.
		assertEquals("30M", text(row(pending, 0), R.id.share_tv));
		row(pending, 0).findViewById(R.id.accept_btn).performClick();
		waitCount(pending, 1);
		row(pending, 0).findViewById(R.id.reject_btn).performClick();
		waitCount(pending, 0);
		assertNull(badge(share));

		ListView start = list(open(PHONE2, PHONE2_PWD, ShareActivity.class), R.id.start_share_list);
		waitCount(start, 2);
		// 830.00M is 800M plus the 30 accepted.
		assertEquals("830.00M", text(row(start, 0), R.id.totle_flow_tv));
		start = list(open(PHONE, PHONE_PWD, ShareActivity.class), R.id.start_share_list);
		waitCount(start, 2);
		// 994.00M is 1024M less the 30 accepted; the rejected 50 comes back, so shareable is 500 −
		// 30 = 470.
		assertEquals("994.00M", text(row(start, 0), R.id.totle_flow_tv));
		assertEquals("470.00M", text(row(start, 0), R.id.tv_can_share));
	}

	// J51
	@Test
	public void shareHistoryShowsBothSides() {
		send(open(PHONE, PHONE_PWD, ShareActivity.class), "50", PHONE2, null);
		waitForToast(string(R.string.request_succ));
		ShareActivity share = open(PHONE2, PHONE2_PWD, ShareActivity.class);
		ListView pending = list(share, R.id.receive_share_list);
		waitCount(pending, 1);
		row(pending, 0).findViewById(R.id.accept_btn).performClick();
		waitCount(pending, 0);
		tab(share, 2);
		click(share, R.id.radio1);
		ListView toMe = list(share, R.id.query_share_list);
		// The phone is checked as well as the count, so rows still shown from before the radio
		// switch are not taken for the answer.
		waitUntil(() -> toMe.getAdapter().getCount() == 1 && PHONE.equals(text(row(toMe, 0), R.id.mobile_tv)));
		assertEquals("已接受", text(row(toMe, 0), R.id.state_tv));

		share = open(PHONE, PHONE_PWD, ShareActivity.class);
		tab(share, 2);
		ListView mine = list(share, R.id.query_share_list);
		waitCount(mine, 1);
		assertEquals(PHONE2, text(row(mine, 0), R.id.mobile_tv));
		assertEquals("分享成功", text(row(mine, 0), R.id.state_tv));
		assertEquals("50.00M", text(row(mine, 0), R.id.flow_total));
	}

	// J52
	@Test
	public void flowIsOfferedToANumberAtAPrice() {
		DealActivity deal = open(PHONE, PHONE_PWD, DealActivity.class);
		StartShareActivity form = send(deal, "100", PHONE2, "");
		assertEquals("交易流量数", text(form.getWindow().getDecorView(), R.id.share_flow_desc));
		waitForToast("请输入合法的金额");
		// The same toast shows again next, so the last one is cleared first or the wait would pass
		// at once.
		ShadowToast.reset();
		type(form, R.id.share_price_et, ".");
		click(form, R.id.confirm_btn);
		waitForToast("请输入合法的金额");
		type(form, R.id.share_price_et, "6");
		click(form, R.id.confirm_btn);
		waitForToast(string(R.string.request_succ));
		deal = open(PHONE, PHONE_PWD, DealActivity.class);
		tab(deal, 2);
		ListView mine = list(deal, R.id.query_share_list);
		waitCount(mine, 1);
		assertEquals(PHONE2, text(row(mine, 0), R.id.mobile_tv));
		assertEquals("待接受", text(row(mine, 0), R.id.state_tv));
		assertEquals("￥: 6.00", text(row(mine, 0), R.id.price_tv));
	}

	// J53
	@Test
	public void offersToMeAreAcceptedOrRejected() {
		send(open(PHONE, PHONE_PWD, DealActivity.class), "100", PHONE2, "6");
		waitForToast(string(R.string.request_succ));
		send(open(PHONE, PHONE_PWD, DealActivity.class), "20", PHONE2, "1");
		waitForToast(string(R.string.request_succ));

		DealActivity deal = open(PHONE2, PHONE2_PWD, DealActivity.class);
		ListView pending = list(deal, R.id.receive_share_list);
		waitCount(pending, 2);
		assertEquals("2", badge(deal));
		// Row 0 is the newer offer, 20M at 1.00, which is rejected; the 100M offer at 6.00 is then
		// accepted.
		assertEquals("￥: 1.00", text(row(pending, 0), R.id.share_tv));
		row(pending, 0).findViewById(R.id.reject_btn).performClick();
		waitCount(pending, 1);
		row(pending, 0).findViewById(R.id.accept_btn).performClick();
		waitCount(pending, 0);
		tab(deal, 2);
		click(deal, R.id.radio1);
		ListView toMe = list(deal, R.id.query_share_list);
		waitUntil(() -> toMe.getAdapter().getCount() == 2 && PHONE.equals(text(row(toMe, 0), R.id.mobile_tv)));
		assertEquals("已拒绝", text(row(toMe, 0), R.id.state_tv));
		assertEquals("已接受", text(row(toMe, 1), R.id.state_tv));

		deal = open(PHONE, PHONE_PWD, DealActivity.class);
		tab(deal, 2);
		ListView mine = list(deal, R.id.query_share_list);
		waitCount(mine, 2);
		assertEquals("交易成功", text(row(mine, 1), R.id.state_tv));
		ListView start = list(deal, R.id.start_share_list);
		// 924.00M is 1024M less the 100 traded away.
		assertEquals("924.00M", text(row(start, 0), R.id.totle_flow_tv));
	}

	// J54
	@Test
	public void aFlowPackageIsOrderedAndShared() {
		OrderFlowActivity order = open(PHONE, PHONE_PWD, OrderFlowActivity.class);
		ListView packages = list(order, R.id.business_list);
		waitCount(packages, 2);
		// Row 0 is the 100M 省内 package, per the title checked next.
		row(packages, 0).performClick();
		OrderFlowDetailsActivity details = follow(order, OrderFlowDetailsActivity.class);
		assertEquals("省内流量包100M", text(details.getWindow().getDecorView(), R.id.tv_topBar_title));
		waitUntil(() -> text(details.getWindow().getDecorView(), R.id.content_tv).startsWith("10元包100M"));
		click(details, R.id.recharge_btn);
		OrderFlowSuccActivity succ = follow(details, OrderFlowSuccActivity.class);
		assertTrue(details.isFinishing());
		assertEquals("恭喜您已成功订阅省内流量包100M", text(succ.getWindow().getDecorView(), R.id.tv_order_info));
		click(succ, R.id.btn_share_happiness);
		Intent chooser = shadowOf(succ).getNextStartedActivity();
		// The share button starts a chooser, which wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我用掌沃湖北成功订购了省内流量包100M"));
		click(succ, R.id.btn_retrun_home);
		// Returning home finishes both the success screen and the package list.
		assertTrue(succ.isFinishing() && order.isFinishing());

		ListView start = list(open(PHONE, PHONE_PWD, ShareActivity.class), R.id.start_share_list);
		waitCount(start, 2);
		// 1.10G is 1024M plus the 100M package, 1124M divided by 1024 and rounded.
		assertEquals("1.10G", text(row(start, 0), R.id.totle_flow_tv));
	}

	// J43: the server's "already bought" (8888)
	@Test
	public void anOfferAlreadyBoughtIsRefused() {
		FlowPurchaseActivity market = open(PHONE, PHONE_PWD, FlowPurchaseActivity.class);
		waitMarket(market, 20);
		// a row still showing the offer after it was bought
		View stale = row(market.mPullToRefreshListView.getRefreshableView(), 1);
		buy(market, 0);
		waitForToast(string(R.string.buy_success));
		// The stale row's button still refers to the offer just bought.
		stale.findViewById(R.id.btnBuy).performClick();
		confirm();
		waitForToast(string(R.string.buy_fail));
		// The refusal also shows the hasbuy message, checked among all toasts since buy_fail is
		// the latest.
		assertTrue(ShadowToast.showedToast(string(R.string.hasbuy)));
	}
}
