package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends TestSupport {

	@Test
	public void aSentMessageShowsInTheConversationAndTheList() throws Exception {
		loggedInUser();
		String partner = registerUser();
		String partnerUid = xiu("login", "username", partner, "password", "secret").getString("uid");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity_.class)
				.putExtra("uid", partnerUid).putExtra("username", partner);
		ChatActivity_ chat = Robolectric.buildActivity(ChatActivity_.class, intent).setup().get();
		assertEquals("与" + partner + "聊天", ((TextView) chat.findViewById(R.id.titleText)).getText().toString());
		chat.findViewById(R.id.btn_multisms_send).performClick();
		assertEquals("信息内容不能为空", ShadowToast.getTextOfLatestToast());

		EditText content = chat.findViewById(R.id.et_multisms_content);
		content.setText("你好");
		chat.findViewById(R.id.btn_multisms_send).performClick();
		ListView messages = chat.findViewById(R.id.list_view_chat);
		waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
		assertEquals("", content.getText().toString());
		assertEquals("你好", ((JSONObject) messages.getAdapter().getItem(0)).getString("content"));

		ChatListActivity_ list = Robolectric.buildActivity(ChatListActivity_.class).setup().get();
		ListView rows = ((PullDownView) list.findViewById(R.id.listview)).getListView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		JSONObject row = (JSONObject) rows.getAdapter().getItem(1);
		assertEquals(partner, row.getString("username"));
		assertEquals("你好", row.getString("message"));

		rows.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(partnerUid, open.getStringExtra("uid"));

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		list.findViewById(R.id.titleSave).performClick();
		assertEquals("长按消息可删除", ((TextView) list.findViewById(R.id.titleSave)).getText().toString());
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		waitFor(() -> "暂无消息".equals(ShadowToast.getTextOfLatestToast()));
		ListAdapter left = rows.getAdapter();
		assertEquals(2, left.getCount());
	}
}
