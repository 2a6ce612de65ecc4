package com.renlerio.jianling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.base.AppManager;
import com.base.LOLConstants;
import com.crash.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class LoLApplicationTest extends TestSupport {

	@Test
	public void startingTheAppSetsUpLoaderFoldersCrashHandlerAndEmoji() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof LoLApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		String[] emoji = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.emoji_str_array);
		assertEquals(AppManager.emojiPhotoArray.length, emoji.length);
		for (String token : emoji)
			assertTrue(token, token.matches(AppManager.REGEX));
	}

	@Test
	public void foldersAreMadeOnlyWhenTheCardIsMounted() {
		LoLApplication application = (LoLApplication) RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		application.onCreate();
		assertFalse(new File(LOLConstants.PHOTO_PATH).exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		application.onCreate();
		assertTrue(new File(LOLConstants.PHOTO_PATH).isDirectory());
		assertTrue(new File(LOLConstants.VIDEO_PATH).isDirectory());
		assertTrue(new File(LOLConstants.Data_PATH).isDirectory());
	}
}
