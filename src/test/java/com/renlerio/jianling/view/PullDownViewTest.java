package com.renlerio.jianling.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PullDownViewTest extends TestSupport {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final PullDownView pullDownView = new PullDownView(activity);
	private final ListView listView = pullDownView.getListView();
	private final Rows rows = new Rows();
	private int refreshes;
	private int mores;

	/** A list adapter as the screens write them: rows of a JSONArray. */
	static class Rows extends MyBaseAdapter {
		Rows() {
			array = new JSONArray();
		}

		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(parent.getContext());
			view.setText(array.optString(position));
			return view;
		}
	}

	private void showList() {
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				refreshes++;
				rows.setArray(new JSONArray().put("a").put("b"));
				pullDownView.RefreshComplete();
			}

			@Override
			public void onMore() {
				mores++;
				rows.getArray().put("c");
				pullDownView.notifyDidMore();
			}
		});
		pullDownView.addFooterView();
		listView.setAdapter(rows);
		activity.setContentView(pullDownView);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		pullDownView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		pullDownView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		pullDownView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullingRefreshesAndTheNewRowsShow() {
		showList();
		assertEquals(2, listView.getCount());

		drag(10, 20);
		assertEquals(0, refreshes);

		drag(10, 600);
		assertEquals(1, refreshes);
		assertEquals(4, listView.getCount());
		assertEquals(View.GONE, pullDownView.findViewById(R.id.head_contentLayout).getVisibility());
	}

	@Test
	public void footerLoadsMoreUnlessHidden() {
		showList();
		View footerText = pullDownView.findViewById(R.id.pulldown_footer_text);
		((View) footerText.getParent()).performClick();
		assertEquals(1, mores);
		assertEquals(3, listView.getCount());
		assertEquals("更多", ((TextView) footerText).getText().toString());

		pullDownView.setScrollEnable(false);
		drag(10, 600);
		assertEquals(0, refreshes);

		pullDownView.setHideFooter();
		assertTrue(footerText.getVisibility() == View.GONE);
	}
}
