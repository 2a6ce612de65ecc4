package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The public-issues list at the url of the seeded banner of type 3 (cid 5). */
public class PublicIssuesActivityTest extends TestSupport {
	private static final String URL = "http://x.appsite.example/sdk/forum_list/1/?cid=5&game=Bns";

	@Test
	public void theListPagesRefreshesAndOpensPosts() throws Exception {
		JSONObject author = otherUser();
		for (int i = 0; i < 11; i++)
			xiu("tougao", "sid", author.getString("sid"), "content", "站务" + i, "cid", "5");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicIssuesActivity_.class).putExtra("url", URL);
		PublicIssuesActivity_ activity = Robolectric.buildActivity(PublicIssuesActivity_.class, intent).setup().get();
		ListView list = ((PullDownView) activity.findViewById(R.id.listview)).getListView();
		waitFor(() -> list.getCount() == 12);
		assertEquals("站务10", ((JSONObject) list.getAdapter().getItem(1)).getString("content"));
		clickMore(activity);
		waitFor(() -> list.getCount() > 12);

		xiu("tougao", "sid", author.getString("sid"), "content", "新公告", "cid", "5");
		pull(activity);
		waitFor(() -> "新公告".equals(((JSONObject) list.getAdapter().getItem(1)).optString("content")));

		list.performItemClick(null, 1, 1);
		assertEquals("新公告", new JSONObject(shadowOf(activity).getNextStartedActivity().getStringExtra("data"))
				.getString("content"));
		activity.findViewById(R.id.btn_tougao).performClick();
		assertEquals(TougaoActivity_.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("targetClass"));
		loggedInUser();
		activity.findViewById(R.id.btn_tougao).performClick();
		assertEquals(TougaoActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
