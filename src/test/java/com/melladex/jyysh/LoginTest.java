/*
 * Drives the account screens under Robolectric against the server fixture inherited from ShopTest:
 * registration across four screens, login success and failure, and password recovery. Each is
 * checked in the local user store or in the server's own tables. SMS codes are read from the
 * server's sms table, keyed by type and phone. Because the app moves on only after the code's
 * answer, clickUntilStarted keeps pressing next until an activity starts.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melladex.jyysh.activity.account.FindPWDActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.account.RegisterActivity;
import com.melladex.jyysh.activity.account.RegisterPWDActivity;
import com.melladex.jyysh.activity.account.RegisterPhoneActivity;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, find password, from LoginActivity. */
public class LoginTest extends ShopTest {

	/**
	 * A phone the tests register afresh; the wrong-code test checks that the server holds no user
	 * for it afterwards.
	 */
	private static final String NEW_PHONE = "13900000002";

	@Test
	public void registerThroughTheFourScreensThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.regist_txt);
		RegisterPhoneActivity phone = next(login, RegisterPhoneActivity.class);
		type(phone, R.id.et_phone, NEW_PHONE);
		click(phone, R.id.btn_xiayibu);
		RegisterActivity code = next(phone, RegisterActivity.class);
		// The sms key is the code type, 1 for registration, then the phone, matching
		// user_getCode's type=1.
		type(code, R.id.et_phone, smsCode("1:" + NEW_PHONE));
		// The code step needs the server's answer before it moves on, so next is pressed until the
		// password screen starts.
		RegisterPWDActivity password = clickUntilStarted(code, RegisterPWDActivity.class);
		type(password, R.id.et_phone, "abc123");
		type(password, R.id.et_pwd, "abc123");
		click(password, R.id.btn_xiayibu);
		waitForToast("操作成功");
		assertTrue(password.isFinishing());

		logIn(NEW_PHONE, "abc123");
		waitForToast("登录成功");
		UserBean user = new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData();
		assertEquals(NEW_PHONE, user.getPhone());
		// Login must store the user locally and mark the app as logged in.
		assertTrue(UserUtil.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStoresNoUser() throws Exception {
		logIn("13800000001", "wrong");
		waitForToast("用户名或密码错误");
		assertNull(new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData());
	}

	@Test
	public void findThePasswordThenLogInWithTheNewOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.find_password_lay);
		FindPWDActivity find = next(login, FindPWDActivity.class);
		type(find, R.id.et_phone, "13800000001");
		click(find, R.id.get_random);
		type(find, R.id.et_yanzhengma, smsCode("2:13800000001"));
		RegisterPWDActivity password = clickUntilStarted(find, RegisterPWDActivity.class);
		type(password, R.id.et_phone, "newpass");
		type(password, R.id.et_pwd, "newpass");
		click(password, R.id.btn_xiayibu);
		waitForToast("操作成功");

		// The old password must now fail and the new one succeed, as user 1.
		logIn("13800000001", "123456");
		waitForToast("用户名或密码错误");
		logIn("13800000001", "newpass");
		waitForToast("登录成功");
		assertEquals(1, new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getId());
	}

	@Test
	public void aWrongSmsCodeIsRefusedByTheServer() throws Exception {
		ask("user_getCode", "phone=" + NEW_PHONE + "&type=1");
		// Picks a code certain to differ from the sent one: 222222 when the real code is 111111,
		// else 111111.
		String wrong = smsCode("1:" + NEW_PHONE).equals("111111") ? "222222" : "111111";
		assertTrue(ask("user_registerUser", "phone=" + NEW_PHONE + "&password=abc123&smscode=" + wrong).contains("验证码错误"));
		assertNull(server.find("users", "phone", NEW_PHONE));

		ask("user_getCode", "phone=13800000001&type=2");
		wrong = smsCode("2:13800000001").equals("111111") ? "222222" : "111111";
		assertTrue(ask("user_updatePassword", "phone=13800000001&password=newpass&smscode=" + wrong).contains("验证码错误"));
		// The refused update leaves user 1's stored password as it was.
		assertEquals("123456", server.find("users", "id", "1").get("password").getAsString());
	}

	@Test
	public void anEmptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
		logIn("", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		type(phone, R.id.et_phone, "12345");
		click(phone, R.id.btn_xiayibu);
		assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(phone).getNextStartedActivity());
		// An empty sms table shows that the short phone was refused before any code was requested.
		assertTrue(server.table("sms").isEmpty());
	}

	/**
	 * Fills phone and password on a fresh login screen and presses login; the outcome comes later
	 * as a toast.
	 */
	private static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edt, phone);
		type(login, R.id.login_password_edt, password);
		click(login, R.id.login_btn);
		return login;
	}

	/** The code the server sent by sms, once it has. */
	private String smsCode(final String key) throws Exception {
		// Polls until the server has recorded a code under this key, then reads its smscode.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("sms", "key", key) != null;
			}
		});
		return server.find("sms", "key", key).get("smscode").getAsString();
	}

	/** Presses "next" until the app has the code's answer too and moves on. */
	private static <T extends Activity> T clickUntilStarted(final Activity from, Class<T> type) throws Exception {
		// One-slot array so the anonymous Callable can hand the started intent out.
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll presses again; a press before the code's answer starts nothing, and
				// getNextStartedActivity then returns null.
				click(from, R.id.btn_xiayibu);
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// The new screen is built from the started intent so that its extras reach it.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}
}
