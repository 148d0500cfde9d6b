package com.melladex.jyysh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/** Base of the tests that drive the app's screens against the shop server replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server from the seed, so table changes in one test never reach
		// the next.
		server = new ShopServer(new File(ShopServer.SEED));
		ShopServer.useFromThisJvm(server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (answers arrive from a background thread). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms each, about 5 seconds plus the looper's work, before failing.
		for (int i = 0; i < 500; i++) {
			// The main looper runs first, so answers posted from the background are applied before
			// the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Starts the activity that the given one started last, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or another screen was.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// setup() takes the activity through create, start and resume, as opening it would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores the seed user of this id as the logged-in user, as the server has him. */
	protected void logIn(int id) {
		// The stored user is a copy of the server's row. Changes to the row reach the app only by
		// logging in again.
		UserBean user = new Gson().fromJson(server.find("users", "id", String.valueOf(id)), UserBean.class);
		new UserDBUtils(app()).userCreateUpdate(true, user, true);
	}

	/** Keeps the server's city of this id as the chosen one. */
	protected void inCity(String id) {
		new CityDBUtils(app()).comunityCreateUpdate(true,
				new Gson().fromJson(server.find("cities", "id", id), RegionBean.class));
	}

	/** Posts the form to the shop server as the app does and returns the answer's text. */
	protected static String ask(String action, String form) throws Exception {
		// Goes to the same host the app uses, skipping the app's own code.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://" + URLS.HOST
				+ "/jinyiyushi/phone/" + action + ".action").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// The "\A" delimiter makes the whole answer one token. An empty answer makes next() throw.
		Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		String answer = in.next();
		in.close();
		return answer;
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void waitForText(Activity activity, int id, String expected) throws Exception {
		waitForText((TextView) activity.findViewById(id), expected);
	}

	protected static void waitForText(final TextView view, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(view.getText().toString());
			}
		});
	}

	/** Waits until the list (its rows, without header and footer) holds this many rows. */
	protected static void waitForRows(final ListView list, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				// The adapter is null until the list has one set.
				return adapter != null && adapter.getCount() == count;
			}
		});
	}

	protected static void waitForNoLoadingDialog() throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	protected static void waitUntilFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}
}
