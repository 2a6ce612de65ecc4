/*
 * Shows a paged list of forum posts fetched over HTTP with Volley, inside a pull-down list.
 * onRefresh resets the page counter to 1 and shows a progress dialog, onMore advances it, and both
 * call loadData, whose reply lands in onResponse; errors are routed there too, as a null reply.
 * The shared page field decides whether parsed rows replace or extend the adapter, so it must be
 * set before each request is queued.
 */
package com.renlerio.jianling.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.XiuAdapter;
import com.renlerio.jianling.adapter.JLAdapter;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.PullDownView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

	private ListView listView;
	private JLAdapter adapter;
	private XiuAdapter xiuAdapter;

	private Gson gson;
	/**
	 * Each element of the forum array becomes a map from key to Object, with JSON numbers arriving
	 * as Double.
	 */
	private Type arrayType;// 字符串转换的类型
	private PullDownView pullDownView;
	private String sid;
	private RequestQueue requestQueue;
	private ProgressDialog pd;

	/**
	 * 1-based page index sent in the request path; reset by onRefresh, incremented by onMore.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_play, false);
		setTitleBar(null, "剑灵秀", null);
		pullDownView = (PullDownView) findViewById(R.id.play_listview);
		pullDownView.addFooterView();
		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setScrollingCacheEnabled(false);
		pullDownView.setOnPullDownListener(this);
		requestQueue = Volley.newRequestQueue(getApplicationContext());

		sid = UserManager.getInstance(this).getSid();
		adapter = new JLAdapter(this);
		listView.setAdapter(adapter);

		arrayType = new TypeToken<List<HashMap<String, Object>>>() {
		}.getType();

		onRefresh();
	}

	private void loadData() {
		// Builds forum_list/<page>/?sid=<sid>&cid=10 (page 2 gives forum_list/2/?sid=...&cid=10)
		// and passes it to the helper for the full URL.
		BaseRequest request = new BaseRequest(
				Request.Method.GET,
				GlobleVar.createXiuUrl(String.format("%s/%s/?sid=%s&cid=%s",
						"forum_list", page, sid, 10)), this, this);
		requestQueue.add(request);
		requestQueue.start();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		onResponse(null);
	}

	@Override
	public void onResponse(JSONObject response) {
		// hide keeps the dialog object, so onRefresh can show it again without recreating it.
		if (pd != null && pd.isShowing()) {
			pd.hide();
		}
		// Each lookup is guarded, so a null reply, a missing root or a missing forum array all
		// fall to the error branch below.
		JSONObject root = response != null ? response.optJSONObject("root") : null;
		JSONArray arrayJson = root != null ? root.optJSONArray("forum") : null;
		if (response != null && arrayJson != null) {
			gson = new Gson();
			// Page 1 replaces the list and closes the pull-down header; later pages append and
			// hide the loading footer.
			if (page == 1) {
				adapter.resetData(gson
						.fromJson(arrayJson.toString(), arrayType));
				pullDownView.RefreshComplete();
			} else {
				adapter.addData(gson.fromJson(
						arrayJson.toString(), arrayType));
				pullDownView.setHideFooter();
			}
		} else {
			showToast("出现错误数据，稍后重试");
			// Both the refresh and the load-more indicators are ended, since a failure can come
			// from either path.
			pullDownView.RefreshComplete();
			pullDownView.notifyDidMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

	}

	@Override
	public void onRefresh() {
		if (pd == null) {
			pd = ProgressDialog.show(this, null, "正在加载数据...");
		}
		if (!pd.isShowing()) {
			pd.show();
		}
		page = 1;
		loadData();
	}

	@Override
	public void onMore() {
		page++;
		loadData();
	}

	@Override
	protected void onStop() {
		requestQueue.cancelAll(this);
		super.onStop();
	}

}
