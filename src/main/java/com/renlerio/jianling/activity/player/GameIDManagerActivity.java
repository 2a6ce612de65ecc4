/*
 * Lets a logged-in user list, add, set as main and delete game IDs tied to the account, and open a
 * combat-power lookup page for a player on a chosen server. initData runs after the views are
 * bound and proceeds only when UserManager holds a session id. In that case it creates the request
 * queue, loads the server list from AppManager's cache or fetches it, loads the ID list and wires
 * the row click listener. The server picker dialog returns its choice through onServerItemClick,
 * which stores the name and number that the add and query buttons read. Each successful add,
 * set-main or delete calls showAllGameID, so the list is reloaded from the server.
 */
package com.renlerio.jianling.activity.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.base.AppManager;
import com.base.LOLUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.fragment.ServersDialogFragment;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.adapter.AllGameIDAdapter;
import com.renlerio.jianling.common.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏ID管理。
 */
@EActivity
public class GameIDManagerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Response.ErrorListener,
		ServersDialogFragment.OnServersItemClickListener {
	@ViewById(R.id.listview)
	ListView lv_gameID;
	@ViewById(R.id.et_game_id_manager_id)
	EditText et_playerName;
	@ViewById(R.id.spinner_game_id_manager_server)
	TextView tv_servers;
	/**
	 * Session id; when it is empty, loading, adding and showing the list are refused with a toast.
	 */
	private String sid;
	private UserManager userManager;
	private DialogFragment serversFrag = null;
	private RequestQueue requestQueue;
	/**
	 * JSON text of the server array handed to ServersDialogFragment; while it is null the picker
	 * refuses to open.
	 */
	private String serverListData;
	/**
	 * Set only by onServerItemClick: addGameID uses the name and toQueryPlay uses the number, so
	 * both stay null until a server is picked.
	 */
	private String serverName;
	private String serverNum;
	/**
	 * Gson target type that decodes the "game" array into a list of string maps, one per row.
	 */
	private Type listType = new TypeToken<List<HashMap<String, String>>>() {
	}.getType();
	private AllGameIDAdapter gameIdsAdapter;
	/**
	 * Its order matches the list rows, because onItemClick indexes it by the clicked position.
	 */
	private List<HashMap<String, String>> gameIDArray;
	/**
	 * Order matters: indices 0 and 1 are handled in onItemClick, and index 2 falls to the default
	 * case, which does nothing.
	 */
	private String[] dialogItem = { "设为主账号", "删除此ID", "取消" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_gameid_manage);
		setTitleBar("返回", "游戏ID管理", null);
	}

	@AfterViews
	void initData() {
		userManager = UserManager.getInstance(this);
		sid = userManager.getSid();
		// With no session the queue is never created, the list stays empty and the server label
		// stays disabled.
		if (TextUtils.isEmpty(sid)) {
			showToast("未读取到登录信息，请重新登录");
		} else {
			requestQueue = Volley.newRequestQueue(this);
			initServerList();
			showAllGameID();
			lv_gameID.setOnItemClickListener(this);
		}
	}

	private void initServerList() {
		JSONArray servers = AppManager.getInstance().getAllServersList();
		// Null means AppManager has no cached list yet, so a loading label is shown and the label
		// is enabled only when a non-null response arrives.
		if (servers == null) {
			tv_servers.setText("正在获取服务器列表。。。");
			AppManager.getInstance().loadAllServers(
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (response != null) {
								tv_servers.setEnabled(true);
								tv_servers.setText("选择服务器");
								serverListData = response.optJSONArray("server")
										.toString();
							}
						}
					});
		} else {
			tv_servers.setEnabled(true);
			tv_servers.setText("选择服务器");
			serverListData = servers.toString();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures from every request that passes this activity as its error listener end here
		// with only a stack trace, and no toast is shown.
		error.printStackTrace();
	}

	@Override
	public void onServerItemClick(HashMap<String, String> server) {
		serverName = server.get("name");
		serverNum = server.get("server");
		// For example, server "5" with name "Alpha" shows as "[5]Alpha".
		tv_servers.setText("[" + server.get("server") + "]" + server.get("name"));
	}

	@Click({ R.id.spinner_game_id_manager_server,
			R.id.btn_gameid_manage_query, R.id.btn_gameid_manage_add })
	void click(View v) {
		switch (v.getId()) {
		case R.id.spinner_game_id_manager_server:
			showServerDialog();
			break;
		case R.id.btn_gameid_manage_query:
			toQueryPlay(serverNum, "" + et_playerName.getText());
			break;
		case R.id.btn_gameid_manage_add:
			addGameID(serverName, "" + et_playerName.getText());
			break;

		default:
			break;
		}
	}

	private void toQueryPlay(String server, String playerName) {
		if (TextUtils.isEmpty(server) || TextUtils.isEmpty(playerName)) {
			showToast("服务器或游戏ID为空，无法查询");
		} else {
			// The player name and the server number each fill two parameters, and the current time
			// in milliseconds is appended.
			String url = "http://lolbox.duowan.com/phone/playerDetail.php?"
					+ "playerName="
					+ playerName
					+ "&serverName="
					+ server
					+ "&sn="
					+ server
					+ "&target="
					+ playerName
					+ "&timestamp="
					+ System.currentTimeMillis() + "&from=search&sk=123456";
			Intent intent = new Intent(this, MyWebActivity.class);
			intent.putExtra("title", "战斗力查询");
			intent.putExtra("url", url);
			// Tells MyWebActivity through the "can_forward" extra that this page is opened with
			// forwarding disabled.
			intent.putExtra("can_forward", false);
			this.startActivity(intent);
		}
	}

	private void addGameID(String server, String playerName) {
		if (TextUtils.isEmpty(sid)) {
			showToast("未获取到登录信息，请重新登录");
		} else if (TextUtils.isEmpty(server) || TextUtils.isEmpty(playerName)) {
			showToast("服务器，游戏ID不能为空");
		} else {
			userManager.addGameID(sid, server, playerName,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (response == null) {
								showToast("提交失败，稍后再试");
							} else {
								JSONObject root = response.optJSONObject("root");
								showAllGameID();
								showToast(root.optString("msg", "出BUG啦！"));
							}
						}
					}, this);
		}

	}

	private void showServerDialog() {
		if (TextUtils.isEmpty(serverListData)) {
			showToast("获取服务器信息错误，稍后重试");
		} else {
			// Reuses a dialog fragment still registered under the tag so that a second instance is
			// not created.
			serversFrag = (DialogFragment) getSupportFragmentManager()
					.findFragmentByTag("serverDialog");
			if (serversFrag == null) {
				serversFrag = ServersDialogFragment
						.newInstance(serverListData);
			}
			serversFrag.show(getSupportFragmentManager().beginTransaction(),
					"serverDialog");
		}
	}

	private void showAllGameID() {
		if (TextUtils.isEmpty(sid)) {
			showToast("未读取到登录信息，请重新登录");
		} else {
			userManager.loadGameIds(new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// Chained null checks send a null response, a missing "root" and a missing
					// "game" array to the same empty branch as an empty array.
					JSONObject root = response == null ? null : response.optJSONObject("root");
					JSONArray array = root == null ? null : root.optJSONArray("game");
					if (array != null && array.length() != 0) {
						Gson gson = new Gson();
						if (gameIDArray != null) {
							gameIDArray.clear();
						}
						gameIDArray = gson.fromJson(array.toString(), listType);

						if (gameIDArray != null && !gameIDArray.isEmpty()) {
							// The adapter is built on the first non-empty result; later results go
							// through resetData on the same adapter.
							if (gameIdsAdapter == null) {
								gameIdsAdapter = new AllGameIDAdapter(
										GameIDManagerActivity.this, gameIDArray);
								lv_gameID.setAdapter(gameIdsAdapter);
							} else {
								gameIdsAdapter.resetData(gameIDArray);
								gameIdsAdapter.notifyDataSetChanged();
							}
							// Resizes the list to fit its rows after each data change.
							LOLUtils.setListViewHeightBasedOnChildren(lv_gameID);
						}
					} else {
						if (gameIdsAdapter != null) { // 删掉了最后一个：列表清空
							gameIdsAdapter.resetData(null);
							gameIdsAdapter.notifyDataSetChanged();
							LOLUtils.setListViewHeightBasedOnChildren(lv_gameID);
						}
						// Shown both when the server returns no IDs and when the response cannot
						// be read.
						showToast("未获取到游戏ID");
					}
				}
			}, this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The map is final so that the dialog's click listener can read its "id" value after this
		// method returns.
		final HashMap<String, String> map = gameIDArray.get(position);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setAdapter(
						new ArrayAdapter<String>(this,
								R.layout.alert_dialog_item_layout, dialogItem),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									setMainGameID(map.get("id"));
									break;
								case 1:
									deleteGameID(map.get("id"), map);
									break;

								default:
									break;
								}
							}
						}).create();
		dialog.show();
	}

	private void setMainGameID(String id) {
		// An empty id is refused before any request is sent.
		if (TextUtils.isEmpty(id)) {
			showToast("提交失败，账号ID为空，请刷新此页面");
		} else {
			userManager.setMainGameAccount(id,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (response == null) {
								showToast("服务器返回错误信息！");
							} else {
								JSONObject root = response
										.optJSONObject("root");
								// Reloads the list before the server's message is shown.
								showAllGameID();
								showToast(root.optString("msg", "解析结果错误！攻城狮在哪？"));
							}
						}
					}, this);
		}
	}

	private void deleteGameID(String id, HashMap<String, String> gameID) {
		if (TextUtils.isEmpty(id)) {
			showToast("游戏ID为空，不能删除此ID");
		} else {
			userManager.deleteGameID(id, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					if (response == null) {
						showToast("服务器返回错误信息！");
					} else {
						JSONObject root = response.optJSONObject("root");
						// The list is reloaded from the server rather than removing the row
						// locally.
						showAllGameID();
						showToast(root.optString("msg", "解析结果错误！攻城狮在哪？"));
					}
				}
			}, this);
		}

	}

	@Override
	protected void onStop() {
		// requestQueue is only created when a login session exists
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onStop();
	}

}
