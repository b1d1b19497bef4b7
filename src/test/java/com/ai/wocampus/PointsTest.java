/*
 * Drives the points screens through the app's activities: each test logs in, walks the menus to a
 * screen, then asserts on view text, adapter contents or the intent the screen starts next. The
 * helpers at the bottom give the shared path. openScoreQuery goes from the main screen to the
 * WoInfo hub, expands its lower section and opens the score query. openExchange goes on from there
 * to the exchange grids, and tapItem, text and waitText drive or read views by id. The expected
 * numbers come from the fixed balances of the two accounts.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ai.wocampus.activity.BoutiqueAppActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.MyApplicationActivity;
import com.ai.wocampus.activity.NotVIPAcitvity;
import com.ai.wocampus.activity.ScoreExchangeActivity;
import com.ai.wocampus.activity.ScoreExchangeSuccActivity;
import com.ai.wocampus.activity.ScoreMallActivity;
import com.ai.wocampus.activity.ScoreParadiseActivity;
import com.ai.wocampus.activity.ScoreQueryActivity;
import com.ai.wocampus.activity.VIPAcitvity;
import com.ai.wocampus.activity.WoCoolActivity;
import com.ai.wocampus.activity.WoInfoActivity;
import com.ai.wocampus.entity.MainMenuInfo;

/**
 * J21-J27: points, redeeming them, the points web pages, the menu hubs (WoInfo, and
 * MyApplication with its WoCool and Boutique lists; the SelfService grid runs in WoCoinTest's
 * profile task), the VIP pages. 13012345678 has 860 points available,
 * 240 used and 60 new; 13087654321 has 15.
 */
public class PointsTest extends AppTestBase {

	@Test
	public void pointsShowNewTotalAvailableAndUsed() {
		ScoreQueryActivity query = openScoreQuery(login(PHONE, PHONE_PWD));
		// The balance is filled in after the screen opens, so the test waits for 860 first; the
		// other fields are then read without waiting.
		waitText(query, R.id.tv_score_value, "860");
		assertEquals(PHONE, text(query, R.id.tv_mobile_no));
		assertEquals("60", text(query, R.id.tv_last_value));
		// The sum 1100 is available plus used, 860 + 240; the 60 new points are not part of it.
		assertEquals("1100", text(query, R.id.tv_score_sum));
		assertEquals("240", text(query, R.id.tv_used_value));
	}

	@Test
	public void redeemingCallCreditShowsPointsUsedAndLeft() {
		MainActivity main = login(PHONE, PHONE_PWD);
		ScoreExchangeActivity exchange = openExchange(openScoreQuery(main));
		// Position 0 of the call-credit grid is the item that needs 300 points, as tv_score_need
		// shows once it is tapped.
		tapItem(exchange, R.id.gird_score_exchange_call, 0);
		assertEquals("300", text(exchange, R.id.tv_score_need));
		click(exchange, R.id.btn_score_exchange);
		ScoreExchangeSuccActivity succ = follow(exchange, ScoreExchangeSuccActivity.class);
		assertEquals("10元话费", text(succ, R.id.tv_productName));
		assertEquals("300", text(succ, R.id.tv_score_need));
		// Points left after the redemption: 860 - 300 = 560.
		assertEquals("560", text(succ, R.id.tv_remain));
		click(succ, R.id.btn_return);
		// The return button finishes the success screen and the WoInfo hub, which is reached
		// through WoInfoActivity's static instance field.
		assertTrue(succ.isFinishing() && WoInfoActivity.instance.isFinishing());
		// A new query screen from the same main activity must show the new figures: 560 available
		// and 240 + 300 = 540 used.
		ScoreQueryActivity again = openScoreQuery(main);
		waitText(again, R.id.tv_score_value, "560");
		assertEquals("540", text(again, R.id.tv_used_value));
	}

	@Test
	public void tooFewPointsAreRefused() {
		// This account holds 15 points, fewer than the 300 the first call-credit item needs.
		MainActivity main = login("13087654321", "654321");
		ScoreExchangeActivity exchange = openExchange(openScoreQuery(main));
		tapItem(exchange, R.id.gird_score_exchange_call, 0);
		click(exchange, R.id.btn_score_exchange);
		waitForToast(string(R.string.request_fail));
		// A refused redemption starts no success screen, and a new query still shows 15, so
		// nothing was taken.
		assertNull(shadowOf(exchange).getNextStartedActivity());
		assertEquals("15", text(openScoreQuery(main), R.id.tv_score_value));
	}

	@Test
	public void dataProductIsOrderedBySmsTo10010() {
		ScoreExchangeActivity exchange = openExchange(openScoreQuery(login(PHONE, PHONE_PWD)));
		// Position 1 of the data grid redeems nothing inside the app; it starts an SMS compose
		// intent whose body is the order code.
		tapItem(exchange, R.id.gird_score_exchange_flow, 1);
		Intent sms = shadowOf(exchange).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10010", sms.getDataString());
		assertEquals("JF500M", sms.getStringExtra("sms_body"));
	}

	@Test
	public void pointsMallAndParadiseWebPages() {
		MainActivity main = login(PHONE, PHONE_PWD);
		ScoreQueryActivity query = openScoreQuery(main);
		click(query, R.id.btn_score_mall);
		ScoreMallActivity mall = follow(query, ScoreMallActivity.class);
		// The check reads the last URL recorded by Robolectric's WebView shadow.
		assertEquals("http://shop.example", shadowOf((WebView) mall.findViewById(R.id.webScoreMall)).getLastLoadedUrl());
		// The paradise page is reached by another route, through the MyApplication hub, and its
		// title comes from a string resource.
		ScoreParadiseActivity paradise = openMenu(openMenu(main, MyApplicationActivity.class), ScoreParadiseActivity.class);
		assertEquals(string(R.string.score_paradise), text(paradise, R.id.tv_topBar_title));
		assertEquals("http://rewards.example",
				shadowOf((WebView) paradise.findViewById(R.id.webScoreParadise)).getLastLoadedUrl());
	}

	@Test
	public void infoHubShowsThreeCollapsibleGridsOfItsSubMenu() {
		WoInfoActivity info = openMenu(login(PHONE, PHONE_PWD), WoInfoActivity.class);
		// Each grid must hold only items of one place, 0, 1 or 2 from top to bottom; places()
		// reduces them to a sorted set, so item order and repeats don't matter.
		assertEquals("[0]", places(info, R.id.grid_info_up));
		assertEquals("[1]", places(info, R.id.grid_info_mid));
		assertEquals("[2]", places(info, R.id.grid_info_down));
		// The sections behave as an accordion: opening the middle one hides the upper one, and
		// tapping the lower header hides the middle one and shows the lower one.
		click(info, R.id.tvMid);
		assertEquals(View.VISIBLE, info.findViewById(R.id.grid_info_mid).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.grid_info_up).getVisibility());
		click(info, R.id.rlyDown);
		assertEquals(View.GONE, info.findViewById(R.id.grid_info_mid).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.grid_info_down).getVisibility());
		// Confirms the score query entry can still be opened after the sections were toggled.
		openMenu(info, ScoreQueryActivity.class);
	}

	@Test
	public void woCoolAndBoutiqueListsOpenAnEntry() {
		MyApplicationActivity apps = openMenu(login(PHONE, PHONE_PWD), MyApplicationActivity.class);
		assertEquals(string(R.string.MyApp), text(apps, R.id.tv_topBar_title));
		WoCoolActivity cool = openMenu(apps, WoCoolActivity.class);
		// Position 1 of the WoCool list starts an intent for the A002 page.
		tapItem(cool, R.id.lvWoCool, 1);
		assertEquals("http://wocampus.example/woSchool/activity/A002",
				shadowOf(cool).getNextStartedActivity().getDataString());
		BoutiqueAppActivity boutique = openMenu(apps, BoutiqueAppActivity.class);
		// Position 0 of the Boutique list opens the A001 page with a VIEW intent.
		tapItem(boutique, R.id.lvBoutiApp, 0);
		Intent open = shadowOf(boutique).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://wocampus.example/woSchool/activity/A001", open.getDataString());
	}

	@Test
	public void vipAndNotVipZones() {
		// The phone login reaches the VIP screen and the email login reaches the non-VIP one; both
		// have the same title, so only the activity class tells them apart.
		VIPAcitvity vip = openMenu(login(PHONE, PHONE_PWD), VIPAcitvity.class);
		assertEquals("VIP专区", text(vip, R.id.tv_topBar_title));
		NotVIPAcitvity notVip = openMenu(login(EMAIL, EMAIL_PWD), NotVIPAcitvity.class);
		assertEquals("VIP专区", text(notVip, R.id.tv_topBar_title));
	}

	// ---------------------------------------------------------------- helpers

	private static ScoreQueryActivity openScoreQuery(MainActivity main) {
		WoInfoActivity info = openMenu(main, WoInfoActivity.class);
		// Clicking tvDown expands the hub's lower section before the score query entry is opened.
		// The helper then waits until the balance text is non-empty, so callers always get a
		// loaded screen.
		click(info, R.id.tvDown);
		ScoreQueryActivity query = openMenu(info, ScoreQueryActivity.class);
		waitUntil(() -> text(query, R.id.tv_score_value).length() > 0);
		return query;
	}

	/** Opens the exchange screen and waits for its products. */
	private static ScoreExchangeActivity openExchange(ScoreQueryActivity query) {
		click(query, R.id.btn_score_exchange);
		ScoreExchangeActivity exchange = follow(query, ScoreExchangeActivity.class);
		// Readiness is judged by the data grid's adapter alone; tapItem waits for the call-credit
		// grid separately.
		waitUntil(() -> ((GridView) exchange.findViewById(R.id.gird_score_exchange_flow)).getAdapter() != null);
		return exchange;
	}

	/** Waits until the list or grid holds the position and taps it. */
	private static void tapItem(Activity screen, int id, int position) {
		AbsListView list = (AbsListView) screen.findViewById(id);
		// Waits for both an adapter and enough rows, because rows can arrive after the list is
		// first bound; position 1 needs a count of at least 2.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// The row view is built from the adapter, and the position is passed as both position and
		// id, so the list's item listener fires without a layout pass.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The places of the grid's menu items, e.g. "[0]". */
	private static String places(Activity screen, int id) {
		Adapter adapter = ((GridView) screen.findViewById(id)).getAdapter();
		// A TreeSet sorts the places and drops duplicates, so a grid of three items that are all
		// at place 0 still gives "[0]".
		Set<String> places = new TreeSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			places.add(((MainMenuInfo) adapter.getItem(i)).getPlace());
		}
		return places.toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void waitText(Activity screen, int id, String expected) {
		waitUntil(() -> expected.equals(text(screen, id)));
	}
}
