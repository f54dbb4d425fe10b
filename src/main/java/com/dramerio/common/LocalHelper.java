/*
 * Builds a Locale from a tag and applies it to the given Resources, and maps the system locale's
 * language code to the app's language ids.
 */
package com.dramerio.common;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the language the app's resources are read in, and tells the phone's own language.
 */
public class LocalHelper {

	/**
	 * localeTag is language and country joined by "_", e.g. "zh_CN" or "en_US".
	 */
	public static void changeAppLanguage(Resources resources, String localeTag) {
		String[] parts = localeTag.split("_");
		// A tag with no "_" gives a language-only locale, e.g. "en" becomes Locale("en"); anything
		// after a second "_" is dropped.
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		// Only the given Resources changes; screens already shown keep their text until they are
		// re-created.
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * 1 when the phone is set to Chinese, 2 when to English, 0 for any other language. It reads
	 * the system's setting, which changeAppLanguage does not touch.
	 */
	public static int getSystemLanguage() {
		String language = Resources.getSystem().getConfiguration().locale.getLanguage();
		if ("zh".equals(language)) {
			return Constant.LANG_CHINA_ID;
		} else if ("en".equals(language)) {
			return Constant.LANG_ENGLISH_ID;
		}
		return 0;
	}
}
