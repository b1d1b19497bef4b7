/*
 * Covers the promotion and account-opening screens reached from the self-service hub. Each test
 * logs in through openFromSelfService, follows the activities started from there and checks list
 * rows, view text and toasts. tapProduct checks a product list's names in order and then taps one
 * row. One test re-routes StubServer's product/list reply to an empty string to check the failure
 * toast.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.activity.FavorableActivity;
import com.ai.wocampus.activity.InfoSearchActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.OpenAccSuccActivity;
import com.ai.wocampus.activity.OpenChooseAreaActivity;
import com.ai.wocampus.activity.ReChargeActivity;
import com.ai.wocampus.activity.RealNameActivity;
import com.ai.wocampus.activity.SaveBusinessActivity;
import com.ai.wocampus.activity.SaveDetailsActivity;
import com.ai.wocampus.activity.SaveFeeActivity;
import com.ai.wocampus.activity.SaveFeeDetailsActivity;
import com.ai.wocampus.activity.SelfServiceActivity;

import wocampus.stub.StubServer;

/** J39-J42: promotions (fee and service products), real-name account opening, information search. */
public class PromotionTest extends AppTestBase {

	/**
	 * Every test here starts from a new login with the phone account and goes through the
	 * self-service menu.
	 */
	private static <T extends Activity> T openFromSelfService(Class<T> cls) {
		MainActivity main = login(PHONE, PHONE_PWD);
		return openMenu(openMenu(main, SelfServiceActivity.class), cls);
	}

	/** Waits for the product list, checks its names and taps the row at position. */
	private static void tapProduct(Activity screen, int listId, int position, String... names) {
		final ListView list = (ListView) screen.findViewById(listId);
		waitUntil(() -> list.getAdapter() != null);
		// The count must equal the number of names given, so the varargs hold the whole expected
		// list, not just its first entries.
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_product_name);
			assertEquals(names[i], row.getText().toString());
		}
		// The tap is performClick on a newly built row view, so it relies on a click listener set
		// on the row itself rather than on the list's item listener.
		list.getAdapter().getView(position, null, list).performClick();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void feeProductIsShownAndAppliedFor() {
		FavorableActivity favorable = openFromSelfService(FavorableActivity.class);
		click(favorable, R.id.sava_fee_ll);
		SaveFeeActivity fees = follow(favorable, SaveFeeActivity.class);
		tapProduct(fees, R.id.fee_list, 1, "存100送50", "存200送120");
		final SaveFeeDetailsActivity detail = follow(fees, SaveFeeDetailsActivity.class);
		// The detail title repeats the name of the product at position 1.
		assertEquals("存200送120", text(detail, R.id.tv_topBar_title));
		// The description arrives after the screen opens, so the test waits for its prefix instead
		// of reading it at once.
		waitUntil(() -> text(detail, R.id.content_tv).startsWith("预存话费200元"));
		click(detail, R.id.recharge_btn);
		waitForToast("存200送120办理成功");
		// After the success toast the detail screen goes on to the recharge screen.
		follow(detail, ReChargeActivity.class);
	}

	@Test
	public void serviceProductIsAppliedForOnlyOnce() {
		FavorableActivity favorable = openFromSelfService(FavorableActivity.class);
		click(favorable, R.id.sava_business_ll);
		SaveBusinessActivity services = follow(favorable, SaveBusinessActivity.class);
		tapProduct(services, R.id.business_list, 0, "存50送100M流量", "存100送来电显示");
		final SaveDetailsActivity detail = follow(services, SaveDetailsActivity.class);
		waitUntil(() -> text(detail, R.id.content_tv).startsWith("预存话费50元"));
		click(detail, R.id.recharge_btn);
		waitForToast("存50送100M流量办理成功");
		follow(detail, ReChargeActivity.class);
		// Applying for the same product a second time is refused with a toast naming it. settle
		// lets pending work finish before the test checks that no further screen was started.
		click(detail, R.id.recharge_btn);
		waitForToast("您已办理过存50送100M流量");
		settle();
		assertEquals(null, shadowOf(detail).getNextStartedActivity());

		// an empty reply to the list shows the failure message
		StubServer.route("product/list", (body, st) -> "");
		// The new route only affects later requests, so the list screen is opened again to see the
		// empty reply.
		click(favorable, R.id.sava_business_ll);
		follow(favorable, SaveBusinessActivity.class);
		waitForToast(string(R.string.request_fail));
	}

	@Test
	public void realNameStepOpensTheAccountWithItsShortcuts() {
		RealNameActivity realName = openFromSelfService(RealNameActivity.class);
		click(realName, R.id.btn_next);
		OpenAccSuccActivity opened = follow(realName, OpenAccSuccActivity.class);
		assertEquals(string(R.string.open_acount_succ), text(opened, R.id.tv_topBar_title));
		// Each of the three shortcut buttons on the success screen starts its own screen from that
		// activity: fee products, service products and home.
		click(opened, R.id.btn_save_fee);
		tapProduct(follow(opened, SaveFeeActivity.class), R.id.fee_list, 0, "存100送50", "存200送120");
		click(opened, R.id.btn_save_business);
		follow(opened, SaveBusinessActivity.class);
		click(opened, R.id.btn_home);
		follow(opened, MainActivity.class);
	}

	@Test
	public void regionPickedInTheSearchIsShown() {
		InfoSearchActivity search = openFromSelfService(InfoSearchActivity.class);
		GridView tiles = (GridView) search.findViewById(R.id.info_gridview);
		// The search grid shows six tiles.
		assertEquals(6, tiles.getAdapter().getCount());
		click(search, R.id.textView_3);
		OpenChooseAreaActivity chooser = follow(search, OpenChooseAreaActivity.class);
		ListView areas = (ListView) chooser.findViewById(R.id.areaListView);
		// Picking row 2 sets a result on the chooser; the test hands that result intent and code
		// back to the search screen itself with receiveResult.
		areas.performItemClick(areas.getAdapter().getView(2, null, areas), 2, 2);
		Intent result = shadowOf(chooser).getResultIntent();
		shadowOf(search).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), result);
		// The region of row 2 is the text that textView_3 then shows.
		assertEquals("襄阳", text(search, R.id.textView_3));
	}
}
