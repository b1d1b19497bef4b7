/*
 * Covers the login screen with Robolectric: app start, phone and email logins, the version check
 * and its download, forgotten passwords and registration. Version tests change StubServer's stored
 * version data before startApp, which decides whether the optional or the forced update dialog
 * appears. Tests check installs, SMS and navigation through the intents recorded on the activity
 * shadow. The download-failure test runs UpdateVersionUtil on its own thread and joins it before
 * settling the UI.
 */
package com.ai.wocampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.wocampus.activity.ForgetPwdActivity;
import com.ai.wocampus.activity.LoginActivity;
import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.activity.RegisterActivity;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.utils.UpdateVersionUtil;

import wocampus.stub.StubServer;

/** J1-J6: start, login by phone and email, version check, forgotten password, registration. */
public class LoginTest extends AppTestBase {

	@Test
	public void launcherIsLoginScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ai.wocampus");
		// The package's launch intent must resolve to LoginActivity.
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = startApp();
		assertEquals(string(R.string.login), ((TextView) login.findViewById(R.id.tv_topBar_title)).getText().toString());
	}

	@Test
	public void phoneLoginIsRememberedForTheNextStart() {
		MainActivity main = login(PHONE, PHONE_PWD);
		// A phone login is saved as usertype APP; the email login below is saved as CUST.
		assertEquals("APP", ConfigurationData.getInstance().readSpDataString(main, "usertype", ""));
		LoginActivity again = startApp();
		// A second start fills both fields from the saved login.
		assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_username)).getText().toString());
		assertEquals(PHONE_PWD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
	}

	@Test
	public void wrongPasswordAndBadNumberAreRefused() {
		LoginActivity login = startApp();
		type(login, R.id.et_username, PHONE);
		type(login, R.id.et_password, "000000");
		click(login, R.id.btn_login);
		waitForToast(string(R.string.login_fail));
		// "12345" fails the number check and gets its own toast. Neither attempt opens a screen.
		type(login, R.id.et_username, "12345");
		click(login, R.id.btn_login);
		waitForToast("请输入合法的联通手机号");
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emailAccountLogsInAsCustomer() {
		MainActivity main = login(EMAIL, EMAIL_PWD);
		assertEquals("CUST", ConfigurationData.getInstance().readSpDataString(main, "usertype", ""));
		LoginActivity login = startApp();
		// radio0 switches the username field to email input, checked through its input-type bits.
		click(login, R.id.radio0);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				((EditText) login.findViewById(R.id.et_username)).getInputType());
		type(login, R.id.et_username, "not-an-address");
		click(login, R.id.btn_login);
		waitForToast("请输入合法的邮箱号");
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() {
		// the app (1.0) is exactly on the lowest version still served
		StubServer.state().data.getAsJsonObject("version").addProperty("appVersionLowest", "1.0");
		final LoginActivity login = startApp();
		// The update dialog appears only after the version reply, so the test polls for it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本更新，是否需要更新?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The anonymous Callable can only capture effectively final locals, so it writes the found
		// intent into this one-slot array.
		final Intent[] install = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				install[0] = shadowOf(login).getNextStartedActivity();
				return install[0] != null;
			}
		});
		// The installer intent views the file with the package-archive MIME type.
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The downloaded file must not be empty.
		assertTrue(apk.length() > 0);
		// in the app's own folder, not in the shared Download folder
		assertTrue(apk.getPath().startsWith(login.getExternalFilesDir(null).getPath()));
	}

	@Test
	public void failedDownloadClosesItsDialogAndInstallsNothing() throws Exception {
		LoginActivity login = startApp();
		// This URL is expected to make the download in startUpdate fail.
		final UpdateVersionUtil update = new UpdateVersionUtil(login, "http://wap.campus.example/woSchool/android/none.apk");
		// Shows the progress dialog before the download starts, so the test can capture it.
		update.InitDownLoadDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		Thread download = new Thread(update::startUpdate);
		download.start();
		// Joining before settle makes sure the download has ended before queued UI work runs.
		download.join();
		settle();
		assertFalse(progress.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void versionBelowTheLowestForcesTheUpdate() {
		// A lowest version of 1.05 is above the app's 1.0, so the dialog that follows must not be
		// cancelable.
		StubServer.state().data.getAsJsonObject("version").addProperty("appVersionLowest", "1.05");
		startApp();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您需要更新当前版本,否则无法正常使用该软件?", shadowOf(dialog).getMessage().toString());
		assertTrue(!shadowOf(dialog).isCancelable());
	}

	@Test
	public void forgottenPasswordByEmailOrSms() {
		LoginActivity login = startApp();
		click(login, R.id.radio0);
		click(login, R.id.btn_forget_pwd);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(EMAIL);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast(string(R.string.email_success));

		click(login, R.id.radio1);
		click(login, R.id.btn_forget_pwd);
		ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
		click(forget, R.id.btn_send_sms);
		Intent sms = shadowOf(forget).getNextStartedActivity();
		// The SMS route starts an intent to smsto:10010 with "405" as sms_body.
		assertEquals("smsto:10010", sms.getDataString());
		assertEquals("405", sms.getStringExtra("sms_body"));
	}

	@Test
	public void registeredAccountCanLogIn() {
		LoginActivity login = startApp();
		click(login, R.id.btn_topBar_funcR);
		RegisterActivity register = follow(login, RegisterActivity.class);
		type(register, R.id.et_username, "new_user@campus.cn");
		type(register, R.id.et_password, "abc123");
		click(register, R.id.btn_register);
		waitForToast(string(R.string.register_succ));
		// A successful registration finishes the register screen.
		assertTrue(register.isFinishing());
		// Logging in with the new account shows the registration was stored.
		login("new_user@campus.cn", "abc123");
	}
}
