/*
 * Works out which of the app's languages to use, applies it to the application's resources, and
 * stores it in default shared preferences under "language". A saved abbreviation takes priority;
 * when none is saved, the locale of the current configuration is mapped instead, and any value
 * that matches nothing falls back to English. setLanguage writes the preference and updates the
 * app-wide configuration, initLanguage reapplies the saved choice, and attachBaseContext wraps a
 * context in that locale on API 24 and above. Every path reads the context from SystemUtils, so it
 * must be set before any of these methods or the Language enum is first used.
 */
package com.meldavel.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.R;

import java.util.Locale;

public class LanguageUtils {

    public static final String LANG_NET_EN = "en";
    public static final String LANG_NET_CN = "cn";
    public static final String LANG_NET_DE = "de";
    public static final String LANG_NET_FR = "fr";
    public static final String LANG_NET_ES = "es";
    public static final String LANG_NET_IT = "it";

    public static final String PREF_LANGUAGE = "language";

	/**
	 * Maps the locale of the given context's current configuration, so the device setting decides
	 * when nothing is saved.
	 */
	public static Language getCurLanguage(Context context) {
		Language language;
		Configuration config = context.getResources().getConfiguration();
		Locale locale = config.locale;

		language = LanguageUtils.getLanguage(locale);
		return language;
	}

	/**
	 * The empty string is the "nothing saved" marker from the preference default; a saved "cn" or
	 * any unknown value reaches the final else and gives English.
	 */
	public static Language getCurLanguage() {
		Language language = Language.English;

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());
		String abbrev = sp.getString(PREF_LANGUAGE, "");
		if("".equals(abbrev)){		// 语言未保存，则比较当前设备的语言
            language = LanguageUtils.getCurLanguage(SystemUtils.getAppContext());
        } else {	// 获取保存的语言
            if(Language.English.getLangAbbreviation().equals(abbrev)){
                language = Language.English;
            } else if(Language.Germany.getLangAbbreviation().equals(abbrev)) {
                language = Language.Germany;
            } else if(Language.French.getLangAbbreviation().equals(abbrev)) {
                language = Language.French;
            } else if(Language.Spanish.getLangAbbreviation().equals(abbrev)) {
                language = Language.Spanish;
            } else if(Language.Italian.getLangAbbreviation().equals(abbrev)) {
                language = Language.Italian;
            } else {
				language = Language.English;
            }
        }
		return language;
	}
    
    /**
     * Matching uses Locale.equals, so language and country must both match exactly: "fr_FR" gives
     * French, but plain "fr" or "fr_CA" falls through to English, while English accepts "en",
     * "en_US" and "en_GB".
     */
    private static Language getLanguage(Locale locale) {
        Language language;

        Locale espLocale = new Locale("es","ES");
        Locale usLocale = new Locale("en","US");
        Locale gbLocale = new Locale("en","GB");

        if (locale.equals(Locale.ENGLISH)
                || locale.equals(usLocale)
                        || locale.equals(gbLocale)) {
            language = Language.English;
        } else if (locale.equals(Locale.FRANCE)) {
            language = Language.French;
        } else if (locale.equals(Locale.GERMANY)){
            language = Language.Germany;
        } else if (locale.equals(espLocale)){
            language = Language.Spanish;
        } else if (locale.equals(Locale.ITALIAN)){
            language = Language.Italian;
        } else {
            language = Language.English;
        }
        return language;
    }

    
    /**
     * Returns the abbreviation of the mapped language, so "de_DE" gives "de" and any unmatched
     * locale gives "en".
     */
    public static String languageMapping(Locale locale){
        return getLanguage(locale).getLangAbbreviation();
    }
    
    /**
     * Changes the locale of the shared application resources rather than of one activity, so
     * screens that already exist keep their text until they are rebuilt.
     */
    public static void setLanguage(Language language) {
        Locale locale;
        
        switch (language) {
			case English:
			locale = Locale.ENGLISH;
			break;
			case French:
			locale = Locale.FRENCH;
			break;
			case Germany:
                locale = Locale.GERMANY;
                break;
            case Italian:
            locale = Locale.ITALIAN;
            break;
            case Spanish:
            locale = new Locale("es","ES");
            break;
			default:
            locale = Locale.ENGLISH;
            break;
        }
        
        // 应用内切换系统语言
        Resources resources = SystemUtils.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
       
        // setLocale exists only from API 17; older devices set the public field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        
        resources.updateConfiguration(config, dm);

        //保存的语言缩写
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());

        String abbrev = language.getLangAbbreviation();

        // commit writes synchronously, so the next getCurLanguage call, such as one from
        // attachBaseContext of a new activity, already sees the new value.
        sp.edit().putString(PREF_LANGUAGE, abbrev).commit();
	}

    /**
     * Reapplies the saved or device-derived language to the application resources, which lets
     * startup code follow the stored choice before any activity applies it.
     */
    public static void initLanguage() {
        // 应用内切换系统语言
        Resources resources = SystemUtils.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        config.locale = LanguageUtils.getCurLanguage().getLocale();
        resources.updateConfiguration(config, dm);
    }

    /**
     * Each constant pairs a one-byte code, which is used as an index into resIds for the display
     * name, with the abbreviation stored in preferences.
     */
    public enum Language {

        Germany((byte) 0x00, "de"), English((byte) 0x01, "en"), French(
                (byte) 0x02, "fr"), Spanish((byte) 0x03, "es"), Italian(
                (byte) 0x04, "it"), Chinese((byte) 0xFF, "cn");

        private static final int[] resIds = {R.string.admin_language_germany,
                R.string.admin_language_english,
                R.string.admin_language_french, R.string.admin_language_spanish,
                R.string.admin_language_italian};
        private byte innerCode;
        private String abbrev;
        /**
         * Filled from SystemUtils when the enum class loads, so it keeps whatever app context was
         * set at that moment for the life of the process.
         */
        private Context mContext;

        Language(byte code, String abbrev) {
            innerCode = code;
            this.abbrev = abbrev;
            mContext = SystemUtils.getAppContext();
        }

        public byte getInnerCode() {
            return innerCode;
        }

        /**
         * The code indexes resIds directly, so French with code 2 reads admin_language_french.
         */
        public String getLangStr() {
            return mContext.getString(resIds[innerCode]);
        }

        public String getLangAbbreviation() {
            return abbrev;
        }

        /**
         * Compares abbreviations rather than constants; Chinese matches no branch and yields
         * English.
         */
        public Locale getLocale() {
            Locale locale = Locale.ENGLISH;

            if (English.getLangAbbreviation().equals(abbrev)) {
                locale = Locale.ENGLISH;
            } else if (Germany.getLangAbbreviation().equals(abbrev)) {
                locale = Locale.GERMANY;
            } else if (French.getLangAbbreviation().equals(abbrev)) {
                locale = Locale.FRANCE;
            } else if(Spanish.getLangAbbreviation().equals(abbrev)){
                locale = new Locale("es","ES");
            } else if(Italian.getLangAbbreviation().equals(abbrev)){
                locale = Locale.ITALIAN;
            } else {
                locale = Locale.ENGLISH;
            }
            return locale;
        }

        /**
         * Reverses getInnerCode, except that 0xFF and any unknown code both give English.
         */
        public static Language getLanguage(byte code) {
            Language language = Language.English;
            switch (code) {
                case (byte) 0x00:
                    language = Language.Germany;
                    break;
                case (byte) 0x01:
                    language = Language.English;
                    break;
                case (byte) 0x02:
                    language = Language.French;
                    break;
                case (byte) 0x03:
                    language = Language.Spanish;
                    break;
                case (byte) 0x04:
                    language = Language.Italian;
                    break;
                case (byte) 0xFF:
                    language = Language.English;
                    break;
                default:
                    break;
            }
            return language;
        }
    }

    /**
     * For SDK level 24 and above
     */
    public static Context attachBaseContext(Context context) {
        // Below API 24 the context is returned unchanged, and the locale comes only from
        // updateConfiguration in setLanguage or initLanguage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = updateResources(context);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtils.getCurLanguage().getLocale();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Sets the locale list too, so the one chosen locale replaces the whole device preference
        // list for resource lookup.
        configuration.setLocales(new LocaleList(locale));
        // Returns a new context, and the caller must use that returned context for the locale to
        // apply.
        return context.createConfigurationContext(configuration);
    }
}
