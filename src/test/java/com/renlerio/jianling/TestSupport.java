package com.renlerio.jianling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.LOLConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.jianling.common.FileUtil;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.ShareDataUtil;
import com.renlerio.jianling.download.DownloadManger;
import com.support.downloadVideo.DownloadHelper;
import com.renlerio.jianling.common.UserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server; each test starts with no one logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
	private static final AtomicInteger users = new AtomicInteger();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** The app's singletons keep the context they were made with: each test makes them anew, on an empty card. */
	@Before
	public void forgetSingletons() throws Exception {
		forget(UserManager.class, "userManager");
		forget(DownloadManger.class, "downloadManger");
		forget(DownloadHelper.class, "dh");
		forget(ShareDataUtil.class, "instance");
		Field tasks = DownloadManger.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		((Map<?, ?>) tasks.get(null)).clear();
		FileUtil.deleteFile(LOLConstants.FOLD_BASE_PATH);
		ImageLoader.getInstance().destroy();
		LoLApplication.initImageLoader(RuntimeEnvironment.getApplication());
	}

	private static void forget(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("condition not reached in time", condition.getAsBoolean());
	}

	/** Registers a new user on the stand-in and returns its name; the password is "secret". */
	public static String registerUser() throws Exception {
		String name = "tester" + users.incrementAndGet() + "_" + System.nanoTime() % 100000;
		JSONObject root = xiu("register", "username", name, "password", "secret", "email", name + "@mail.example",
				"gameroom", "风之谷", "gamenick", name + "的角色", "gender", "女");
		assertTrue(root.toString(), "success".equals(root.getString("status")));
		return name;
	}

	/** Posts a form to the stand-in's sdk API, as the app does, and returns the answer's root. */
	public static JSONObject xiu(String route, String... keysAndValues) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			form.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		return new JSONObject(BaseActivity.connServerForResultByUrl(GlobleVar.createXiuUrl(route), form))
				.getJSONObject("root");
	}

	/** Pulls a pull-down list down far enough to refresh it. */
	public static void pull(android.app.Activity activity) {
		pull(activity.findViewById(R.id.listview));
	}

	public static void pull(android.view.View list) {
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 50, 600, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 50, 600, 0));
	}

	/** Taps the "more" row of a pull-down list. */
	public static void clickMore(android.app.Activity activity) {
		((android.view.View) activity.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
	}

	/** Registers a new user on the stand-in and returns its login answer (sid, uid) and username. */
	public static JSONObject otherUser() throws Exception {
		String name = registerUser();
		return xiu("login", "username", name, "password", "secret").put("username", name);
	}

	/** Registers a new user and logs in as it through UserManager. */
	public static UserManager loggedInUser() throws Exception {
		UserManager userManager = UserManager.getInstance(RuntimeEnvironment.getApplication());
		userManager.login(registerUser(), "secret");
		return userManager;
	}
}
