package com.renlerio.jianling.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.LOLConstants;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.xiu.TougaoActivity_;
import com.support.downloadVideo.DownloadAsync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends TestSupport {
	private static final String ZIP = "http://www.appsite.example/client/Public/ziliao/1.zip";

	private static Intent web(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	private static String loaded(android.app.Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void theFightPageHasTheScreenshotAndShareMenu() throws Exception {
		MyWebActivity plain = Robolectric.buildActivity(MyWebActivity.class,
				web(MyWebActivity.class, "url", "http://m.app.example/about", "title", "关于")).setup().get();
		assertEquals("http://m.app.example/about", loaded(plain));
		assertEquals("关于", ((TextView) plain.findViewById(R.id.titleText)).getText().toString());

		loggedInUser();
		MyWebActivity fight = Robolectric.buildActivity(MyWebActivity.class,
				web(MyWebActivity.class, "url", "http://m.app.example/fight", "title", "战斗力查询")).setup().get();
		File photos = new File(LOLConstants.PHOTO_PATH);
		int before = photos.isDirectory() ? photos.list().length : 0;
		fight.findViewById(R.id.titleSave).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.popup_xiu_review).performClick();
		assertEquals("截图成功！图片存放在内存路径：RenleRioLOL/photo", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, photos.list().length);

		fight.findViewById(R.id.titleSave).performClick();
		menu.getContentView().findViewById(R.id.popup_xiu_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.popup_share_02).performClick();
		assertEquals("分享失败:没有授权", ShadowToast.getTextOfLatestToast());
		share.getContentView().findViewById(R.id.popup_share_01).performClick();
		Intent report = shadowOf(fight).getNextStartedActivity();
		assertEquals(TougaoActivity_.class.getName(), report.getComponent().getClassName());
		assertTrue(new File(report.getStringExtra("photo")).isFile());
	}

	@Test
	public void theDataPackIsDownloadedResumedUnzippedAndShown() throws Exception {
		WebViewActivity online = Robolectric.buildActivity(WebViewActivity.class,
				web(WebViewActivity.class, "type", "data")).setup().get();
		assertEquals("读取本地文件失败。启动在线资料站", ShadowToast.getTextOfLatestToast());
		Intent fallback = shadowOf(online).getNextStartedActivity();
		assertEquals("http://m.app.example/bns_gems", fallback.getStringExtra("url"));
		assertTrue(online.isFinishing());

		// half of the zip is already on disk
		byte[] zip;
		try (InputStream in = new URL(ZIP).openStream()) {
			zip = in.readAllBytes();
		}
		File zipFile = new File(LOLConstants.Data_PATH, "1.zip");
		zipFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(zipFile)) {
			out.write(Arrays.copyOf(zip, zip.length / 2));
		}
		new DownloadAsync(true).execute(zipFile.getPath(), ZIP);
		File index = new File(LOLConstants.Data_PATH, "index.html");
		waitFor(index::isFile);
		assertEquals(zip.length, zipFile.length());

		WebViewActivity local = Robolectric.buildActivity(WebViewActivity.class,
				web(WebViewActivity.class, "type", "data")).setup().get();
		assertEquals("file://" + index.getPath(), loaded(local));
		assertEquals("资料站", ((TextView) local.findViewById(R.id.titleText)).getText().toString());

		// a pack that cannot be fetched opens nothing
		AlertDialog dialog = new AlertDialog.Builder(local).setView(R.layout.softupdate_progress)
				.create();
		dialog.show();
		DownloadAsync missing = new DownloadAsync(true);
		missing.addDialog(dialog);
		missing.execute(new File(LOLConstants.Data_PATH, "9.zip").getPath(), ZIP.replace("1.zip", "9.zip"));
		waitFor(() -> !dialog.isShowing());
		assertNull(shadowOf(local).getNextStartedActivity());

		WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class,
				web(WebViewActivity.class, "type", "gameAgreement", "url", "http://www.app.example/gongyue.html"))
				.setup().get();
		assertEquals("http://www.app.example/gongyue.html", loaded(agreement));
	}
}
