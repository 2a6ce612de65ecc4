package com.renlerio.jianling.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.LOLConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhotoActivityTest extends TestSupport {
	private static final String PIC = "http://www.appsite.example/client/Public/Upload/share/%d.png";

	@Test
	public void onePhotoShowsAndIsSaved() throws Exception {
		String url = String.format(PIC, System.nanoTime());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("photoURL", url);
		PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
		waitFor(() -> DiscCacheUtil.findInCache(url, ImageLoader.getInstance().getDiscCache()) != null);
		// the stub image shows at once: the image is there when the loading dialog closes
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		activity.findViewById(R.id.photo_save).performClick();
		assertEquals("图片成功保存在内存卡的XiuShuang_JL/photo文件夹里", ShadowToast.getTextOfLatestToast());
		File saved = new File(LOLConstants.PHOTO_PATH,
				DiscCacheUtil.findInCache(url, ImageLoader.getInstance().getDiscCache()).getName() + ".png");
		assertTrue(saved.isFile());
	}

	@Test
	public void leavingWhileThePhotoLoadsClosesTheLoadingDialog() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
				.putExtra("photoURL", String.format(PIC, System.nanoTime()));
		ImageLoader.getInstance().pause(); // the photo is still loading
		ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the load runs to its end here, not in the next test
		ImageLoader.getInstance().resume();
		waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(controller.get().findViewById(R.id.photo_iv)) == null);
	}

	@Test
	public void aSetOfPhotosShowsInPages() throws Exception {
		JSONArray photos = new JSONArray().put(new JSONObject().put("pic", String.format(PIC, 1)))
				.put(new JSONObject().put("pic", String.format(PIC, 2)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
				.putExtra("photosArray", photos.toString());
		PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.photo_viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.photo_iv).getVisibility());
		assertNotNull(pager.getAdapter());
		assertEquals(2, pager.getAdapter().getCount());
	}
}
