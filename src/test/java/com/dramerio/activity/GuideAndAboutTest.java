/*
 * Swipes through the first-run guide with fake drags and checks the page dots and the hand-off to
 * login, then checks the version text on the about page and the address the terms page loads.
 */
package com.dramerio.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dramerio.cache.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide, the about page and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndAboutTest {

	/**
	 * A new Screens per test instance; close releases it after each test.
	 */
	private final Screens screens = new Screens();

	/**
	 * Declaring throws Exception lets the field initializer throw checked exceptions, which Java
	 * allows only when every constructor declares them.
	 */
	public GuideAndAboutTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/**
	 * Six drags of a tenth of the width each move the page 60% of its width to the left before
	 * release.
	 */
	private static void swipeLeft(ViewPager pager) {
		pager.beginFakeDrag();
		for (int i = 0; i < 6; i++)
			pager.fakeDragBy(-pager.getWidth() / 10f);
		pager.endFakeDrag();
		// The page settles frame by frame.
		for (int i = 0; i < 60; i++) {
			// 60 steps of 16 ms advance about one second of frames, and each is followed by
			// computeScroll so the scroller moves.
			shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
			pager.computeScroll();
		}
	}

	@Test
	public void swipingPastTheLastGuidePageOpensLoginOnce() {
		GuideAppActivity guide = screens.open(GuideAppActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.lay_guide);
		// Five dots, one for each guide page.
		assertEquals(5, dots.getChildCount());
		for (int page = 1; page < 5; page++) {
			swipeLeft(pager);
			assertEquals(page, pager.getCurrentItem());
			// The current page's dot is disabled and the previous one is enabled again.
			assertFalse(dots.getChildAt(page).isEnabled());
			assertTrue(dots.getChildAt(page - 1).isEnabled());
		}
		assertFalse(guide.isFinishing());

		// Swiping past the fifth page, index 4, finishes the guide and opens login.
		swipeLeft(pager);
		assertTrue(guide.isFinishing());
		screens.follow(guide, LoginActivity.class);
		// The first-run flag is written as false.
		assertFalse(CacheManager.getBooleanValue("isFirstAppIn_20500030", true));
	}

	@Test
	public void aboutShowsTheVersionAndTermsShowTheirPage() {
		AboutUsActivity about = screens.open(AboutUsActivity.class);
		// The version label is followed by a full-width colon, then the version text.
		assertEquals(about.getString(R.string.version) + "：2.0.5_00030", Screens.text(about, R.id.app_version));

		RegisterClauseActivity terms = screens.open(RegisterClauseActivity.class);
		WebView web = (WebView) terms.findViewById(R.id.register_clause_web);
		assertEquals("http://www.app.example/agreement/en.html", shadowOf(web).getLastLoadedUrl());
	}
}
