package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;

import com.ai.wocampus.activity.LoginActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.entity.MainMenuInfo;

import wocampus.stub.StubServer;

/**
 * Drives the app as a user does, against the server stand-in: starts at LoginActivity and follows
 * the activities each screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String PHONE = "13012345678";
	public static final String PHONE_PWD = "123456";
	public static final String EMAIL = "demo@campus.cn";
	public static final String EMAIL_PWD = "123456";

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** The controller of each screen built here, to take it through its destroy. */
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void resetServer() {
		StubServer.reset();
		CONTROLLERS.clear();
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the reply that a request made, then for the main looper to run dry. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the activity starts another one of the given class, and builds it from that intent. */
	public static <T extends Activity> T follow(final Activity from, Class<T> cls) {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, next[0]).setup();
		CONTROLLERS.put(controller.get(), controller);
		return controller.get();
	}

	/** Pauses, stops and destroys a screen that follow built, as the system does once it finishes. */
	public static void destroy(Activity screen) {
		CONTROLLERS.get(screen).pause().stop().destroy();
	}

	/**
	 * Waits until one of the screen's menu grids holds an item whose androidController names the
	 * class, taps it and follows to the screen it opens (home menu, hubs reading SubMenu).
	 */
	public static <T extends Activity> T openMenu(final Activity screen, Class<T> cls) {
		final String controller = cls.getSimpleName();
		final Object[] hit = new Object[2];
		waitUntil(() -> findMenuItem(screen.getWindow().getDecorView(), controller, hit));
		GridView grid = (GridView) hit[0];
		int position = (Integer) hit[1];
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return follow(screen, cls);
	}

	private static boolean findMenuItem(View view, String controller, Object[] hit) {
		if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
			Adapter adapter = ((GridView) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item instanceof MainMenuInfo && controller.equals(((MainMenuInfo) item).getAndroidController())) {
					hit[0] = view;
					hit[1] = i;
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (findMenuItem(((ViewGroup) view).getChildAt(i), controller, hit)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void waitForToast(final String text) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	public static LoginActivity startApp() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in at LoginActivity (phone mode, or email mode with radio0) and opens the home screen. */
	public static MainActivity login(String user, String password) {
		LoginActivity login = startApp();
		if (user.contains("@")) {
			click(login, R.id.radio0);
		}
		type(login, R.id.et_username, user);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		return follow(login, MainActivity.class);
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
