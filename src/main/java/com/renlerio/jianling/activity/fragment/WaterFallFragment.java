/*
 * Loads a paged, filterable list of forum posts into a pull-to-refresh staggered list and opens a
 * detail screen on tap. onRefresh reads the gameroom and gender filters from the host XiuActivity
 * into addUrl, resets page to 1 and calls loadHttp; onLoadMore bumps page and calls loadHttp with
 * the same filters. Replies go to onResponse, which replaces the data on page 1 and appends
 * otherwise, while errors roll the page back. Image loading is stopped whenever the fragment
 * stops, and requests tagged with the fragment are cancelled when it is hidden.
 */
package com.renlerio.jianling.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.base.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.xlist.PLA_AdapterView;
import com.support.xlist.XListView;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.XiuActivity;
import com.renlerio.jianling.activity.xiu.XiuDetailsActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WaterFallFragment extends Fragment implements
		PLA_AdapterView.OnItemClickListener, XListView.IXListViewListener,
		Response.Listener<JSONObject>, Response.ErrorListener {

	/**
	 * 1-based page number that also decides whether a reply replaces or appends.
	 */
	private int page = 1;
	private String url;
	/**
	 * Query suffix built by setURL from the host's filters; empty when no filter is set.
	 */
	private String addUrl;
	// 请求
	private RequestQueue rq;
	private View v;
	private StaggeredAdapter wfAdapter;
	private XListView xLV;
	private XiuActivity activity;
	// 等待条
	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wfAdapter = new StaggeredAdapter();
		// The adapter is told whether the device is on Wi-Fi, and told again each time the
		// fragment is shown.
		wfAdapter.setWifi(AppManager.getInstance().isWifi());
		rq = Volley.newRequestQueue(getActivity());
		Log.d("waterFall", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_water_fall_layout, null);
		xLV = (XListView) v.findViewById(R.id.water_fall_list);
		xLV.setEmptyView(v.findViewById(R.id.empty));
		Log.d("waterFall", "onCreateView");
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xLV.setPullLoadEnable(true);
		xLV.setPullRefreshEnable(true);
		xLV.setXListViewListener(this);
		xLV.setAdapter(wfAdapter);
		xLV.setOnItemClickListener(this);
		onRefresh();
		// The first load is still started above; only image loading is halted when the fragment is
		// hidden or being removed.
		if (isHidden() || isRemoving()) {
			ImageLoader.getInstance().stop();
		}
		Log.d("waterFall", "onActivityCreated");
	}

	@Override
	public void onStop() {
		Log.d("waterFall", "onStop");
		ImageLoader.getInstance().stop();
		super.onStop();
	}

	@Override
	public void onRefresh() {
		if (pd == null) {
			pd = ProgressDialog.show(getActivity(), null, "正在加载...");
		}
		// The same dialog is reused across refreshes and created on first use.
		pd.show();
		// Filters are recomputed only on refresh, so load-more pages keep the filters of the last
		// refresh.
		setURL();
		page = 1;
		loadHttp();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadHttp();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Stepping back means the next onLoadMore asks again for the page that just failed instead
		// of skipping it.
		if (page > 1)
			page--;
		xLV.stopRefresh();
		xLV.stopLoadMore();
	}

	@Override
	public void onResponse(JSONObject response) {

		// Only the first page dismisses the progress dialog, since only onRefresh shows it.
		if (page == 1) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			wfAdapter.resetData(response.optJSONObject("root").optJSONArray(
					"forum"));
			xLV.stopRefresh();
		} else {
			wfAdapter.addDataLast(response.optJSONObject("root").optJSONArray(
					"forum"));
			xLV.stopLoadMore();
		}
	}

	public void loadHttp() {
		// /forum_list/页码/?sid=xxx&cid=2
		url = String
				.format("%s/%s/?sid=%s&cid=%s", "forum_list", page, UserManager
						.getInstance(getActivity()).getSid(), 2);
		if (!TextUtils.isEmpty(addUrl)) {
			url += addUrl;
		}

		JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET,
				GlobleVar.createXiuUrl(url), (JSONObject) null, this, this);
		rq.add(jor);
		rq.start();
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before indexing the adapter, so position 1
		// opens item 0; the item's JSON text goes to the detail screen under the "data" extra.
		JSONObject object = (JSONObject) wfAdapter.getItem(position - 1);
		Intent intent = new Intent(getActivity(), XiuDetailsActivity_.class);
		intent.putExtra("data", object.toString());
		startActivity(intent);

	}

	private void setURL() {
		addUrl = "";
		// Requires the host to be an XiuActivity; the cast fails for any other host.
		activity = (XiuActivity) getActivity();
		if (!TextUtils.isEmpty(activity.filterGameroom)) {
			try {
				// Values are URL-encoded in UTF-8, so a gameroom of "a b" becomes &gameroom=a+b.
				addUrl += "&gameroom="
						+ URLEncoder.encode(
								activity.filterGameroom,
								"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(activity.filterGender)) {
			try {
				addUrl += "&gender="
						+ URLEncoder.encode(
								activity.filterGender, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		Log.d("waterFall", "onDestroy");
		// Stops the queue's dispatchers when the fragment is destroyed.
		rq.stop();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Log.d("waterFall", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Log.d("waterFall", "onDetach");
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			// Requests queued with this fragment as their tag are cancelled while it is hidden.
			rq.cancelAll(this);
		} else {
			wfAdapter.setWifi(AppManager.getInstance().isWifi());
		}
		super.onHiddenChanged(hidden);
		Log.d("waterFall", "onHiddenChanged" + hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("waterFall", "onPause");
	}

	@Override
	public void onResume() {
		Log.d("waterFall", "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.d("waterFall", "onStart");
		super.onStart();
	}

}
