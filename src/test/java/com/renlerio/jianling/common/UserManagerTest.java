package com.renlerio.jianling.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.renlerio.database.Account;
import com.renlerio.database.AccountDao;
import com.renlerio.database.DaoMaster;
import com.renlerio.jianling.TestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserManagerTest extends TestSupport {

	private UserManager userManager() {
		return UserManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loginStoresTheSessionOfARegisteredUser() throws Exception {
		String name = registerUser();
		JSONObject root = userManager().login(name, "secret").getJSONObject("root");

		assertEquals("success", root.getString("status"));
		assertEquals(root.getString("sid"), userManager().getSid());
		assertEquals(root.getString("uid"), userManager().getUid());
		assertEquals(root.getString("sid"), GlobleVar.getPref(RuntimeEnvironment.getApplication(), "sid", ""));
	}

	@Test
	public void wrongPasswordGivesTheServersMessageAndStoresNothing() throws Exception {
		JSONObject root = userManager().login(registerUser(), "wrong").getJSONObject("root");

		assertEquals("用户名或密码错误", root.getString("msg"));
		assertEquals("", userManager().getSid());
		assertEquals("", userManager().getUid());
	}

	@Test
	public void userInfoIsSavedAsAnAccountRow() throws Exception {
		UserManager userManager = loggedInUser();
		userManager.loadUserInfo();

		SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "JL-db", null)
				.getWritableDatabase();
		List<Account> rows = new DaoMaster(db).newSession().getAccountDao().queryBuilder()
				.where(AccountDao.Properties.UId.eq(userManager.getUid())).list();
		db.close();
		assertEquals(1, rows.size());
		assertEquals(userManager.getSid(), rows.get(0).getsId());
		assertEquals(userManager.getUid(), new JSONObject(rows.get(0).getInfo()).getString("uid"));
	}

	@Test
	public void gameAccountsAreAddedMadeMainAndRemoved() throws Exception {
		UserManager userManager = loggedInUser();
		assertEquals(1, userManager.loadGameIds().length());

		final AtomicReference<JSONObject> answer = new AtomicReference<JSONObject>();
		userManager.addGameID(userManager.getSid(), "雪人谷", "第二个角色", answer::set, null);
		waitFor(() -> answer.get() != null);
		assertEquals("添加成功", answer.get().getJSONObject("root").getString("msg"));

		JSONArray accounts = loadGameIds(userManager);
		assertEquals(2, accounts.length());
		JSONObject second = accounts.getJSONObject(1);
		assertEquals("第二个角色", second.getString("gamenick"));
		assertEquals("0", second.getString("main"));

		answer.set(null);
		userManager.setMainGameAccount(second.getString("id"), answer::set, null);
		waitFor(() -> answer.get() != null);
		assertEquals("1", loadGameIds(userManager).getJSONObject(1).getString("main"));
		assertEquals("0", loadGameIds(userManager).getJSONObject(0).getString("main"));

		answer.set(null);
		userManager.deleteGameID(second.getString("id"), answer::set, null);
		waitFor(() -> answer.get() != null);
		JSONArray left = loadGameIds(userManager);
		assertEquals(1, left.length());
		assertEquals("1", left.getJSONObject(0).getString("main"));
	}

	private JSONArray loadGameIds(UserManager userManager) throws Exception {
		final AtomicReference<JSONObject> answer = new AtomicReference<JSONObject>();
		userManager.loadGameIds(answer::set, null);
		waitFor(() -> answer.get() != null);
		return answer.get().getJSONObject("root").getJSONArray("game");
	}

	@Test
	public void anExpiredSessionHasNoGameAccounts() throws Exception {
		userManager().setSid("expired");

		assertNull(userManager().loadGameIds());
	}

	@Test
	public void logoutForgetsTheSession() throws Exception {
		UserManager userManager = loggedInUser();
		userManager.logout();

		assertEquals("", userManager.getSid());
		assertEquals("", userManager.getUid());
		assertNull(userManager.loadGameIds());
	}
}
