/*
 * Splash screen: it sets up the image loader and app language, fades its layout in over one
 * second, then moves on. When the fade ends, a true UIHelper.isEnglish or UIHelper.isLgApp goes
 * straight to login. Otherwise a cached flag keyed by version code picks the guide on a first
 * launch or login later, sent through mHandler after another second. Both destinations finish this
 * activity, so back does not return to the splash.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.ConfigHelper;
import com.dramerio.common.Constant;
import com.dramerio.common.LocalHelper;
import com.dramerio.common.UIHelper;
import com.dramerio.presenter.LanguagePresenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dramerio.lg.R;

public class StartActivity extends AbstractBaseActivity {

	private LanguagePresenter languagePresenter = new LanguagePresenter();
	RelativeLayout rel_start_bg;
	boolean isFirstIn = false;

	private static final int GO_LOGIN = 1000;
	private static final int GO_GUIDE = 1001;

	/**
	 * Used twice, as the fade length and as the extra wait before the guide or login message, so
	 * the cached-flag path takes about two seconds.
	 */
	private static final long SPLASH_DELAY_MILLIS = 1000;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any other message code falls through to the default handling.
			switch (msg.what) {
			case GO_LOGIN:
				goLogin();
				break;

			case GO_GUIDE:
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up the image loader for the whole app: displayImage and UIHelper.clearMemory need it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		initLanguage();

		View view = View.inflate(this, R.layout.activity_start, null);
		setContentView(view);
		startAnimation(view);
		rel_start_bg = (RelativeLayout) findViewById(R.id.rel_start_bg);
		rel_start_bg.setBackgroundResource(UIHelper
				.getApp_start_bg(getApplicationContext()));

	}

	@Override
	public void initLanguage() {
		// A saved choice wins; with neither known id saved, the system language decides, and
		// anything other than Chinese or English falls back to English. Each branch sets the
		// locale and the matching presenter code together.
		int savedLanguage = ConfigHelper.getSharePreInt(this, "tallanor", "language");
		if (savedLanguage == Constant.LANG_CHINA_ID) {
			LocalHelper.changeAppLanguage(getResources(), "zh_CN");
			languagePresenter.setLanguage("chs");
		} else if (savedLanguage == Constant.LANG_ENGLISH_ID) {
			LocalHelper.changeAppLanguage(getResources(), "en_US");
			languagePresenter.setLanguage("en");
		} else {
			if (LocalHelper.getSystemLanguage() == Constant.LANG_CHINA_ID) {
				LocalHelper.changeAppLanguage(getResources(), "zh_CN");
				languagePresenter.setLanguage("chs");
			} else if (LocalHelper.getSystemLanguage() == Constant.LANG_ENGLISH_ID) {
				LocalHelper.changeAppLanguage(getResources(), "en_US");
				languagePresenter.setLanguage("en");
			} else {
				LocalHelper.changeAppLanguage(getResources(), "en_US");
				languagePresenter.setLanguage("en");
			}
		}
	}

	private void startAnimation(View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(SPLASH_DELAY_MILLIS);
		view.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// This path skips both the guide and the second delay, opening login as soon as
				// the fade ends.
				if (UIHelper.isEnglish(StartActivity.this)
						|| UIHelper.isLgApp(StartActivity.this)) {
					goLogin();
				} else {
					initSplash();
				}

			}
		});
	}

	private void goLogin() {

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);

		finish();

		// Called right after startActivity and finish so the custom enter and exit animations
		// replace the default transition.
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	private void goGuide() {
		Intent intent = new Intent(this, GuideAppActivity.class);
		startActivity(intent);

		finish();

		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	private void initSplash() {

		new CacheManager(this);

		// The key holds the version code, so for version 12 it reads isFirstAppIn_12; a missing
		// value defaults to true and shows the guide, and each new version code starts with no
		// stored value.
		Boolean isFirstIn = CacheManager.getBooleanValue("isFirstAppIn_"
				+ UIHelper.getVersionCode(this), true);

		if (isFirstIn == false) {
			mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
	}

	@Override
	protected void onDestroy() {
		// A splash left before the delay ends opens neither login nor the guide.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
