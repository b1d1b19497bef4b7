/*
 * Exercises the remaining home-screen features and the shared control library under Robolectric.
 * Each test logs in or starts the app, then drives the home screen's grids or buttons. It checks
 * the next started activity and its extras, toasts, StubServer's stored state or the shadows'
 * drawing records. The request-body test calls HttpXX's entity builder directly. The
 * control-library test builds DropListMenu, ButtonWithDigit, filemanager and util objects inside a
 * running LoginActivity and writes downloads into the TemporaryFolder rule's folder.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ai.wocampus.activity.InviteFriendsActivity;
import com.ai.wocampus.activity.LoginActivity;
import com.ai.wocampus.activity.Lottery_TicketActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.MyMessActivity;
import com.ai.wocampus.activity.SaoSaoActivity;
import com.ai.wocampus.activity.ServiceCenterActivity;
import com.ai.wocampus.net.http.HttpXX;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannora.sharelib.control.buttonwithdigit.ButtonWithDigit;
import com.lannora.sharelib.control.droplistmenu.DropListMenu;
import com.lannora.sharelib.filemanager.filemanager;
import com.lannora.sharelib.util.ScreenParam;
import com.lannora.sharelib.util.util;

import wocampus.stub.StubServer;

/** J63-J69: my messages, scan, lottery tickets, invite, feedback, push, the control library. */
public class RestTest extends AppTestBase {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards; only the
	 * control-library test writes into it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Taps an item of one of the home screen's fixed grids (toolbar tabs, convenience, more). */
	private static void tap(Activity main, int gridId, int position) {
		GridView grid = (GridView) main.findViewById(gridId);
		// The adapter builds the item view and the position doubles as the id, so the grid's item
		// listener fires without a layout pass.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void myMessagesListTheUsersOwnMessages() {
		MainActivity main = login(PHONE, PHONE_PWD);
		click(main, R.id.my_message);
		final MyMessActivity mess = follow(main, MyMessActivity.class);
		final ListView list = (ListView) mess.findViewById(R.id.lv_mymess);
		// Messages load after the screen opens; the anonymous Callable waits until an adapter is
		// set.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// The user has exactly two messages, and the welcome message comes first.
		assertEquals(2, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mess_title);
		assertEquals("欢迎使用沃校园", first.getText().toString());
	}

	@Test
	public void scanShowsTheTextTheScannerReturns() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// A scanner app is installed: it answers the ZXing scan intent.
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "CaptureActivity");
		IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Robolectric's package manager knows no other apps, so the scanner activity and its SCAN
		// filter are registered by hand to give the intent somewhere to go.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, filter);
		// Toolbar tab 2 brings up the more-functions grid, whose item 0 opens the scan screen.
		tap(main, R.id.GridView_toolbar, 2);
		tap(main, R.id.grid_func_more, 0);
		SaoSaoActivity scan = follow(main, SaoSaoActivity.class);
		// The scan screen asks for a result; the test answers with RESULT_OK and a SCAN_RESULT
		// extra, and the screen must show that text unchanged.
		ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", asked.intent.getAction());
		shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "http://wocampus.example/qr/42"));
		assertEquals("http://wocampus.example/qr/42",
				((TextView) scan.findViewById(R.id.tv_scan_result)).getText().toString());
	}

	@Test
	public void lotteryTicketsShowTheServersPage() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// Tab 0 brings up the life-service grid, where item 2 is lottery tickets.
		tap(main, R.id.GridView_toolbar, 0);
		tap(main, R.id.grid_func_life_service, 2);
		Lottery_TicketActivity lottery = follow(main, Lottery_TicketActivity.class);
		String url = shadowOf((WebView) lottery.findViewById(R.id.webLotteryTicket)).getLastLoadedUrl();
		assertEquals("http://wocampus.example/woSchool/lottery.html", url);
	}

	@Test
	public void inviteSharesThroughTheShareChooser() {
		MainActivity main = login(PHONE, PHONE_PWD);
		click(main, R.id.layout_invitefriends);
		InviteFriendsActivity invite = follow(main, InviteFriendsActivity.class);
		click(invite, R.id.btn_topBar_funcR);
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT; its subject must be the app
		// name.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(string(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("掌沃湖北"));
	}

	@Test
	public void feedbackIsRefusedWhenEmptyAndStoredWhenSent() {
		MainActivity main = login(PHONE, PHONE_PWD);
		click(main, R.id.layout_servicecenter);
		ServiceCenterActivity center = follow(main, ServiceCenterActivity.class);
		// Submitting with an empty box is refused with a toast. After typing, the message is
		// stored in StubServer's state for user U0001 and read back as the userMsg of the first
		// entry in the feedback array.
		click(center, R.id.btnSubmit);
		waitForToast("内容不能为空");
		type(center, R.id.txtfeedback, "宿舍信号太弱");
		click(center, R.id.btnSubmit);
		waitForToast("提交成功");
		JsonArray stored = StubServer.state().user("U0001").getAsJsonArray("feedback");
		assertEquals("宿舍信号太弱", stored.get(0).getAsJsonObject().get("userMsg").getAsString());
	}

	@Test
	public void pushMessageIsShown() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// deliver must return true, and the app then shows title and message in one toast, joined
		// by a newline.
		assertTrue(JPushInterface.deliver(main, "流量提醒", "本月流量已用80%", "{}"));
		waitForToast("流量提醒\n本月流量已用80%");
	}

	@Test
	public void requestBodyIsOneValidJsonObject() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null value is left out of the body, which gives an empty object.
		params.put("userId", null);
		assertEquals("{}", EntityUtils.toString(HttpXX.getInstance().getEntity(params)));
		// The message holds a newline, a tab, quotes and a backslash. The body must carry them
		// escaped, so it contains no raw newline or tab, and Gson must decode the original string
		// back out of it.
		params.put("userMsg", "第一行\n第二行\t\"引号\"\\");
		String body = EntityUtils.toString(HttpXX.getInstance().getEntity(params), "utf-8");
		assertFalse(body.contains("\n") || body.contains("\t"));
		assertEquals("第一行\n第二行\t\"引号\"\\", new Gson().fromJson(body, JsonObject.class).get("userMsg").getAsString());
	}

	@Test
	public void controlLibraryWorksInAScreen() throws Exception {
		LoginActivity host = startApp();
		ViewGroup content = (ViewGroup) host.findViewById(android.R.id.content);

		// DropListMenu: a titled button whose popup lists the entries; a tap reports the index.
		DropListMenu price = new DropListMenu(host, null);
		content.addView(price);
		// The one-element array lets the anonymous listener store the picked index; -1 means
		// nothing has been picked yet.
		final int[] picked = { -1 };
		price.setOnSpinnerSelectedListener(new DropListMenu.OnSpinnerSelectedListener() {
			public void onSelected(int position) {
				picked[0] = position;
			}
		});
		// InitDb takes the entries, the button title and 0; afterwards the button shows the title,
		// not an entry.
		price.InitDb(new String[] { "0~50", "50~100", "100以上" }, "价格", 0);
		assertEquals("价格", price.getText().toString());
		price.ShowDropList(300, 0);
		price.show();
		// The open popup is found as the application's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout rows = (LinearLayout) popup.getContentView();
		// Popup rows are looked up by a view id equal to their index, so id 1 is the second entry.
		assertEquals("50~100", ((TextView) rows.findViewById(1)).getText().toString());
		rows.findViewById(1).performClick();
		assertEquals(1, picked[0]);
		// A tap reports its index through the listener and closes the popup.
		assertFalse(popup.isShowing());
		price.show();
		// After the popup is reopened, the last picked row carries the highlight colour.
		assertEquals(Color.parseColor("#ff7506"),
				((ColorDrawable) rows.findViewById(1).getBackground()).getColor());

		// ButtonWithDigit: the image centred, the digit at the top right.
		ButtonWithDigit badge = new ButtonWithDigit(host);
		badge.ButtonWithDigit_SetSize(200, 100, 1f);
		badge.ButtonWithDigit_SetImage(R.drawable.band_acct);
		badge.ButtonWithDigit_SetDigit("8", 20);
		Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawn);
		badge.draw(canvas);
		// The shadow bitmap's description records each drawn bitmap's position and size; the regex
		// captures x, y, height and width in that order.
		Matcher image = Pattern.compile("Bitmap at \\((\\d+),(\\d+)\\) with height=(\\d+) and width=(\\d+)")
				.matcher(shadowOf(drawn).getDescription());
		assertTrue(image.find());
		// the image's margins are equal on each side (within a pixel of rounding)
		assertEquals(200, 2 * Integer.parseInt(image.group(1)) + Integer.parseInt(image.group(4)), 1);
		// The same check runs vertically: an image 60 high in the 100-high control must sit at y =
		// 20, since 2 × 20 + 60 = 100.
		assertEquals(100, 2 * Integer.parseInt(image.group(2)) + Integer.parseInt(image.group(3)), 1);
		// Text event 0 is the first text drawn on the canvas, the digit.
		ShadowCanvas.TextHistoryEvent digit = shadowOf(canvas).getDrawnTextEvent(0);
		assertEquals("8", digit.text);
		// the digit lies in the top right quarter of the control
		assertTrue(digit.x > 100 && digit.x < 200 && digit.y > 0 && digit.y < 50);
		// the icon-and-image setter places the image the same way
		ButtonWithDigit icon = new ButtonWithDigit(host);
		icon.ButtonWithDigit_SetSize(200, 100, 1f);
		icon.ButtonWithDigit_SetImage(R.drawable.band_acct, R.drawable.band_acct);
		Bitmap iconDrawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		icon.draw(new Canvas(iconDrawn));
		// The comparison uses the whole match from the first control, so position and size must
		// both agree.
		assertTrue(shadowOf(iconDrawn).getDescription().contains(image.group()));

		// filemanager: download a file and a picture from the server; util: the screen's size.
		filemanager files = new filemanager();
		String dir = tmp.getRoot().getPath() + "/dl/";
		// dir ends in a slash, and the file is expected at dir plus ad1.png, so getFileName must
		// return the URL's last segment.
		assertTrue(files.NewFolder(dir));
		String url = "http://wocampus.example/woSchool/img/ad1.png";
		assertTrue(files.downLoadFile(url, files.getFileName(url), dir));
		assertTrue(new File(dir + "ad1.png").length() > 0);
		// returnBitMapWithUrl fetches the same URL and must decode it into a bitmap with a
		// positive width.
		assertTrue(files.returnBitMapWithUrl(url).getWidth() > 0);
		ScreenParam screen = new ScreenParam();
		assertTrue(new util().GetSystemParamSize(host, screen));
		// GetSystemParamSize must fill ScreenParam with a positive width and a display height
		// below the screen height.
		assertTrue(screen.nScreenWidth > 0 && screen.nDisplayHeight < screen.nScreenHeight);
	}
}
