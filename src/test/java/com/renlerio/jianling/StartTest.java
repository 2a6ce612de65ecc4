package com.renlerio.jianling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import com.renlerio.jianling.activity.NewsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app from its launcher: splash, then the next opening ad in turn, then the main tabs. Run alone
 * (mvn -B test -Dtest=StartTest) it is the app's start, printing the screens it goes through.
 */
public class StartTest extends TestSupport {

	/**
	 * Lets the clock run past a screen's delay and returns the screen it goes on to. It collects garbage as it
	 * waits, so that a loader that lets go of its callback (as the splash's ad image load can) fails every time.
	 */
	private static Intent next(Activity screen, long delayMillis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMillis));
		waitFor(() -> {
			System.gc();
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(screen).getNextStartedActivity();
		System.out.println(screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
		return next;
	}

	/** Starts the launcher activity and follows it to the screen after the splash. */
	private static Intent launch() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SplashActivity_.class.getName(), launcher.getComponent().getClassName());
		SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launcher).setup().get();
		return next(splash, 1500);
	}

	@Test
	public void theAppGoesThroughTheAdsInTurnToTheMainTabs() throws Exception {
		Intent ad = launch();
		assertEquals(StartADActivity_.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.appsite.example/client/Public/Upload/ad/2.png",
				new JSONObject(ad.getStringExtra("data")).getString("image"));
		StartADActivity_ shown = Robolectric.buildActivity(StartADActivity_.class, ad).setup().get();
		waitFor(() -> ((android.widget.ImageView) shown.findViewById(R.id.start_ad_iv)).getDrawable() != null);
		assertEquals(MainTabActivity_.class.getName(), next(shown, 1500).getComponent().getClassName());

		// the third ad's image cannot be had: straight to the main tabs
		assertEquals(MainTabActivity_.class.getName(), launch().getComponent().getClassName());

		// the first ad again; a tap opens its page and the app goes on
		Intent first = launch();
		StartADActivity_ tapped = Robolectric.buildActivity(StartADActivity_.class, first).setup().get();
		waitFor(() -> ((android.widget.ImageView) tapped.findViewById(R.id.start_ad_iv)).getDrawable() != null);
		tapped.findViewById(R.id.start_ad_iv).performClick();
		Intent page = shadowOf(tapped).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("http://www.gamehub.example/bns"), page.getData());
		Intent main = next(tapped, 5000);
		assertEquals(MainTabActivity_.class.getName(), main.getComponent().getClassName());
		MainTabActivity_ tabs = Robolectric.buildActivity(MainTabActivity_.class, main).setup().get();
		Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		System.out.println("MainTabActivity_ shows its first tab: " + tab.getComponent().getShortClassName());
		assertEquals(NewsActivity.class.getName(), tab.getComponent().getClassName());
	}
}
