/*
 * Shows a grid of emoji images and reports each tap to the host activity as a drawable id plus its
 * text tag. Images come from AppManager.emojiPhotoArray and tags from a string-array resource read
 * in onCreate, and the two are matched by position. onActivityCreated sizes the grid so the items
 * wrap into about three rows, measuring the first row of views to set the grid's width.
 */
package com.renlerio.jianling.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.base.AppManager;
import com.renlerio.jianling.R;

public class ReviewEmojiFragment extends Fragment {

	private View mainView;
	private GridView emojiGV;

	/**
	 * Set in onAttach to the host activity, which must implement the interface.
	 */
	OnEmojiItemClickListener emojiItemClickListener;

	/**
	 * Static, so every instance shares the array and each onCreate reloads it; it needs at least
	 * as many entries as emojiPhotoArray for the click lookup to stay in range.
	 */
	private static String[] emojiTagArray;

	public interface OnEmojiItemClickListener {
		public void onEmojiSelected(int emojiRes, String tag);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the interface fails here with a ClassCastException
			// carrying the host's name.
			emojiItemClickListener = (OnEmojiItemClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emojiTagArray = getActivity().getResources().getStringArray(
				R.array.emoji_str_array);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_review_emoji, container,
				false);
		emojiGV = (GridView) mainView
				.findViewById(R.id.review_emoji_grid_view);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int emojiCount = AppManager.emojiPhotoArray.length;
		// Columns are chosen so the items span about three rows: 20 emojis give 20 / 3 + 1 = 7
		// columns, so rows of 7, 7 and 6.
		int columns = emojiCount / 3 + 1;
		int totalW = 0;
		EmojiAdapter emojiAdapter = new EmojiAdapter();
		emojiGV.setNumColumns(columns);
		emojiGV.setAdapter(emojiAdapter);
		// Sums the measured widths of the first row's views; measure(0, 0) passes unspecified
		// specs, so each view reports its natural size.
		for (int i = 0; i < emojiCount && i < columns; i++) { // 一行的宽度
			View itemView = emojiAdapter.getView(i, null, emojiGV);
			itemView.measure(0, 0);
			totalW += itemView.getMeasuredWidth();
		}
		ViewGroup.LayoutParams gridParams = emojiGV.getLayoutParams();
		gridParams.width = totalW;
		emojiGV.setLayoutParams(gridParams);

		emojiGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The grid position indexes both arrays, pairing an image with the tag at the same
				// index.
				emojiItemClickListener.onEmojiSelected(
						AppManager.emojiPhotoArray[position],
						emojiTagArray[position]);
			}
		});
	}

	public class EmojiAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView emojiIV;
		}

		@Override
		public int getCount() {
			return AppManager.emojiPhotoArray == null ? 0
					: AppManager.emojiPhotoArray.length;
		}

		@Override
		public Integer getItem(int position) {
			// Positions past the end yield -1 rather than throwing.
			return position < AppManager.emojiPhotoArray.length ? AppManager.emojiPhotoArray[position]
					: -1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Reuses the holder stored on a recycled view, so findViewById runs once per inflated
			// view.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.gv_item_emoji, null);
				vh.emojiIV = (ImageView) convertView
						.findViewById(R.id.gv_item_emoji_iv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.emojiIV.setImageResource(AppManager.emojiPhotoArray[position]);

			return convertView;
		}
	}

}
