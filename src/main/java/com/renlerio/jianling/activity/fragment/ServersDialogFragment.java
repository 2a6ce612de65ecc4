package com.renlerio.jianling.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlerio.jianling.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择游戏服务器的对话框，选中的 {server, name} 交给所在界面的 onServerItemClick
 */
public class ServersDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	public interface OnServersItemClickListener {
		void onServerItemClick(HashMap<String, String> server);
	}

	private JSONArray servers;

	public static ServersDialogFragment newInstance(String serversJson) {
		ServersDialogFragment fragment = new ServersDialogFragment();
		Bundle args = new Bundle();
		args.putString("servers", serversJson);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle("选择服务器");
		View view = inflater.inflate(R.layout.dialog_fragment_server_list, container, false);
		List<String> names = new ArrayList<String>();
		try {
			servers = new JSONArray(getArguments().getString("servers"));
			for (int i = 0; i < servers.length(); i++) {
				JSONObject server = servers.getJSONObject(i);
				names.add("[" + server.optString("server") + "]" + server.optString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ListView list = (ListView) view.findViewById(R.id.listview);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dialog_server_item_layout, names));
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject server = servers.optJSONObject(position);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("server", server.optString("server"));
		map.put("name", server.optString("name"));
		((OnServersItemClickListener) getActivity()).onServerItemClick(map);
		dismiss();
	}
}
