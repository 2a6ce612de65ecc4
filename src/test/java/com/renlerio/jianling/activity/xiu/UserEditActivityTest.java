package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.common.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserEditActivityTest extends TestSupport {

	private static String field(Object activity, String name) throws Exception {
		Field field = UserEditActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (String) field.get(activity);
	}

	/** The media store as the album answers it: the path of the picked picture in column _data. */
	public static class Album extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {uri.getPath()});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theProfileLoadsAndChangesAreSaved() throws Exception {
		UserManager userManager = loggedInUser();
		UserEditActivity_ activity = Robolectric.buildActivity(UserEditActivity_.class).setup().get();
		TextView username = activity.findViewById(R.id.tv_username);
		waitFor(() -> username.getText().length() > 0);
		EditText gamenick = activity.findViewById(R.id.et_gameid);
		assertEquals(username.getText() + "的角色", gamenick.getText().toString());
		assertEquals("服务器:风之谷", ((Button) activity.findViewById(R.id.btn_fuwuqi)).getText().toString());

		activity.findViewById(R.id.btn_fuwuqi).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView servers = dialog.findViewById(R.id.lv_calllog_history);
		waitFor(() -> servers.getAdapter() != null && servers.getAdapter().getCount() == 3);
		shadowOf(servers).performItemClick(2);
		gamenick.setText("新名字");
		activity.findViewById(R.id.rb_nan).performClick();

		// the album hands back a picture, which the media store knows by its path
		File photo = new File(activity.getCacheDir(), "avatar.png");
		try (InputStream in = activity.getResources().openRawResource(R.drawable.xin);
				FileOutputStream out = new FileOutputStream(photo)) {
			out.write(in.readAllBytes());
		}
		Robolectric.setupContentProvider(Album.class, "album");
		activity.findViewById(R.id.img_touxiang).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// a picker that is not the media store gives no path: nothing is picked
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertNull(field(activity, "imgFilePath"));
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://album" + photo.getPath())));
		waitFor(() -> {
			try {
				return photo.getPath().equals(field(activity, "imgFilePath"));
			} catch (Exception e) {
				return false;
			}
		});

		activity.findViewById(R.id.btn_baocun).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject info = xiu("user_info", "sid", userManager.getSid());
		assertEquals("天下第一", info.getString("gameroom"));
		assertEquals("新名字", info.getString("gamenick"));
		assertEquals("男", info.getString("gender"));
		assertTrue(info.getString("icon"), info.getString("icon").matches(".*/Upload/pic/\\d+\\.png"));
		waitFor(() -> "服务器:天下第一".equals(((Button) activity.findViewById(R.id.btn_fuwuqi)).getText().toString()));
	}
}
