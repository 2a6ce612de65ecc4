package com.renlerio.jianling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.async.ActivityUtils;
import com.renlerio.async.Callback;
import com.renlerio.async.HttpRequest;
import com.renlerio.database.DaoMaster;
import com.renlerio.database.DaoSession;
import com.renlerio.jianling.common.FileNameValuePair;
import com.renlerio.jianling.common.GlobleVar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 所有界面的基类：标题栏（左、中、右三部分）在内容之上，标题栏按钮的点击交给
 * handleTitleBarEvent（0 右边，1 左边），其他点击交给 checkOtherClick
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
		DialogInterface.OnCancelListener {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected SQLiteDatabase db;
	protected DaoSession daoSession;
	/** 根布局：标题栏 + 内容 */
	protected View ly;
	private ProgressDialog progressDialog;

	protected void setView(int layoutResId) {
		setView(layoutResId, 0, 0, 0, true);
	}

	/** showBack: 标题栏左边的返回按钮在 setTitleBar 之前是否显示 */
	protected void setView(int layoutResId, boolean showBack) {
		setView(layoutResId, 0, 0, 0, showBack);
	}

	protected void setView(int layoutResId, int titleLeft, int titleMiddle, int titleRight) {
		setView(layoutResId, titleLeft, titleMiddle, titleRight, true);
	}

	/**
	 * 设置内容布局，titleLeft/titleMiddle/titleRight 为标题栏左中右的布局，0 使用默认的
	 */
	protected void setView(int layoutResId, int titleLeft, int titleMiddle, int titleRight, boolean showBack) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ViewGroup titleBar = (ViewGroup) getLayoutInflater().inflate(R.layout.titlebar, root, false);
		root.addView(titleBar);
		replaceTitlePart(titleBar, titleBar.findViewById(R.id.titleBack), titleLeft);
		replaceTitlePart(titleBar, titleBar.findViewById(R.id.titleText), titleMiddle);
		replaceTitlePart(titleBar, titleBar.findViewById(R.id.titleSave), titleRight);
		View back = titleBar.findViewById(R.id.titleBack);
		if (back != null) {
			back.setOnClickListener(this);
			back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
		}
		View save = titleBar.findViewById(R.id.titleSave);
		if (save != null)
			save.setOnClickListener(this);
		View content = getLayoutInflater().inflate(layoutResId, root, false);
		root.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ly = root;
		setContentView(root);
	}

	private void replaceTitlePart(ViewGroup titleBar, View old, int layoutResId) {
		if (layoutResId == 0 || old == null)
			return;
		int index = titleBar.indexOfChild(old);
		titleBar.removeView(old);
		titleBar.addView(getLayoutInflater().inflate(layoutResId, titleBar, false), index);
	}

	/** 标题栏中间换成指定的布局 */
	protected void setTitleBarMiddleView(int layoutResId) {
		ViewGroup titleBar = (ViewGroup) findViewById(R.id.lyTitleBar);
		replaceTitlePart(titleBar, titleBar.getChildAt(1), layoutResId);
	}

	/** 设置标题栏左边按钮、标题和右边按钮的文字，null 表示不显示 */
	protected void setTitleBar(String left, String title, String right) {
		setTitleText(R.id.titleBack, left);
		setTitleText(R.id.titleText, title);
		setTitleText(R.id.titleSave, right);
	}

	private void setTitleText(int id, String text) {
		TextView view = (TextView) findViewById(id);
		if (view == null)
			return;
		view.setVisibility(text == null ? View.INVISIBLE : View.VISIBLE);
		if (text != null)
			view.setText(text);
	}

	protected void hideTitleView() {
		findViewById(R.id.lyTitleBar).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleBack) {
			handleTitleBarEvent(1);
		} else if (v.getId() == R.id.titleSave) {
			handleTitleBarEvent(0);
		} else {
			checkOtherClick(v);
		}
	}

	/** 标题栏按钮：0 右边，1 左边 */
	protected void handleTitleBarEvent(int buttonId) {
		handleBackAndHomeEvent(buttonId);
	}

	/** 默认左边按钮返回 */
	protected void handleBackAndHomeEvent(int buttonId) {
		if (buttonId == 1)
			finish();
	}

	protected void checkOtherClick(View sender) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	protected void showProgressDialog(String msg) {
		hideProgressDialog();
		progressDialog = ProgressDialog.show(this, null, msg, true, true, this);
	}

	protected void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** 打开数据库 JL-db */
	protected DaoSession initDB(Context context) {
		db = new DaoMaster.DevOpenHelper(context, GlobleVar.DB_NAME, null).getWritableDatabase();
		daoSession = new DaoMaster(db).newSession();
		return daoSession;
	}

	protected void closeDB() {
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * 后台执行 callable，结果在 UI 线程交给 callback（出错时为 null）；message 不为空时显示进度框
	 */
	protected <T> void doAsync(CharSequence title, CharSequence message, Callable<T> callable,
			final Callback<T> callback) {
		if (!TextUtils.isEmpty(message))
			showProgressDialog(message.toString());
		ActivityUtils.doAsync(this, null, null, callable, new Callback<T>() {
			@Override
			public void onCallback(T result) {
				hideProgressDialog();
				callback.onCallback(result);
			}
		}, new Callback<Exception>() {
			@Override
			public void onCallback(Exception e) {
				hideProgressDialog();
				callback.onCallback(null);
			}
		}, false);
	}

	/** 分享：内容加上应用的签名，有图片时带上图片 */
	public void goShare(Activity activity, UMSocialService mController, String content, String imageUrl) {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().supportQQPlatform(activity, "http://x.app.example/");
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(activity));
		mController.setShareContent(content + getString(R.string.news_share_content));
		if (!TextUtils.isEmpty(imageUrl))
			mController.setShareMedia(new UMImage(activity, imageUrl));
		mController.openShare(activity, false);
	}

	/** 当前网络类型："WIFI"、"MOBILE"，没有网络时为 "" */
	protected String WifiStat() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	/** GET 接口 GlobleVar.createApiUrlAddress(module) */
	public static String connServerForResult(String module) {
		return connServerForResultByUrl(GlobleVar.createApiUrlAddress(module));
	}

	/** GET url（其中的中文等字符按 UTF-8 编码），失败返回 "" */
	public static String connServerForResultByUrl(String url) {
		StringBuilder ascii = new StringBuilder();
		for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
			if (b < 0 || b == ' ')
				ascii.append(String.format("%%%02X", b & 0xff));
			else
				ascii.append((char) b);
		}
		return HttpRequest.request(ascii.toString());
	}

	/** POST 表单，有文件时用 multipart，失败返回 "" */
	public static String connServerForResultByUrl(String url, List<NameValuePair> params) {
		Log.d("HTTP_POST", url);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(createEntity(params));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200)
				return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return "";
	}

	private static HttpEntity createEntity(List<NameValuePair> params) throws Exception {
		boolean hasFile = false;
		for (NameValuePair pair : params)
			hasFile |= pair instanceof FileNameValuePair;
		if (!hasFile)
			return new UrlEncodedFormEntity(params, "UTF-8");
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName("UTF-8"));
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (NameValuePair pair : params) {
			if (pair instanceof FileNameValuePair)
				builder.addBinaryBody(pair.getName(), new File(pair.getValue()));
			else
				builder.addTextBody(pair.getName(), pair.getValue() == null ? "" : pair.getValue(), text);
		}
		return builder.build();
	}
}
