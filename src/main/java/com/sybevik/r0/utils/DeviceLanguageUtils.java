package com.sybevik.r0.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.R;

import java.util.Locale;

/**
 * Maps between the device's one-byte language code, the short language tags used over the network,
 * and the phone's locale.
 */
public class DeviceLanguageUtils {

    public static final String LANG_NET_CN = "cn";
    public static final String LANG_NET_EN = "en";
    public static final String LANG_NET_FR = "fr";
    public static final String LANG_NET_ES = "es";
    public static final String LANG_NET_DE = "de";


    /**
     * Each constant pairs the byte the device uses for a language with its network tag.
     * getLanguage(byte) must handle the same set of bytes.
     */
    public static enum DeviceLanguage {
        Germany((byte)0x00, LANG_NET_DE),
        English((byte)0x01, LANG_NET_EN),
        French((byte)0x02, LANG_NET_FR),
        Spanish((byte)0x03, LANG_NET_ES),
        Chinese((byte)0xFF, LANG_NET_CN);


        /**
         * Indexed by innerCode, so the order must follow the codes 0x00 to 0x03 (German, English,
         * French, Spanish). Chinese (0xFF) has no entry; getLangStr names it on its own.
         */
        private static final int[] resIds = new int[] {
                R.string.admin_language_germany, R.string.admin_language_english,
                R.string.admin_language_french, R.string.admin_language_spanish,
        };

        private byte innerCode;
        private String abbrev;
        private Context mContext;

        private DeviceLanguage(byte innerCode, String abbrev) {
            this.innerCode = innerCode;
            this.abbrev = abbrev;
            // The app context is read once, when the enum class is first loaded, and kept for
            // every constant.
            mContext = SystemUtils.getAppContext();
        }

        public byte getInnerCode() {
            return innerCode;
        }

        public String getLangStr() {
            // The byte is the array index for the codes 0 to 3; Chinese (0xFF) has its own string.
            return mContext.getString(this == Chinese ? R.string.admin_language_chinese : resIds[innerCode]);
        }

        public String getLangAbbreviation() {
            return abbrev;
        }

        /**
         * Any byte not listed below falls back to English. The 0xFF case needs the (byte) cast
         * because a byte switch only matches -1, not 255.
         */
        public static DeviceLanguage getLanguage(byte langcode) {
            DeviceLanguage language = DeviceLanguage.English;

            switch (langcode) {
                case 0x00:
                    language = Germany;
                    break;
                case 0x01:
                    language = English;
                    break;
                case 0x02:
                    language = French;
                    break;
                case 0x03:
                    language = DeviceLanguage.Spanish;
                    break;
                case (byte)0xFF:
                    language = Chinese;
                    break;
            }

            return language;
        }
    }

    /**
     * Converts a phone locale to the network tag, for example fr_FR gives "fr".
     */
    public static String languageMapping(Locale lang) {
        return getLanguage(lang).getLangAbbreviation();
    }

    /**
     * Matching uses exact Locale equality, so country and variant must also match. English covers
     * plain "en", en_US and en_GB. Only fr_FR, de_DE and es_ES map to the other languages.
     * Everything else, including en_CA or fr_CA, maps to the English default.
     */
    private static DeviceLanguage getLanguage(Locale locale) {

        DeviceLanguage deviceLanguage = DeviceLanguage.English;
        Locale spanish = new Locale("es", "ES");
        Locale english_usa = new Locale("en", "US");
        Locale english_uk = new Locale("en", "GB");

        if (locale.equals(Locale.ENGLISH) || locale.equals(english_usa) || locale.equals(english_uk)){
            deviceLanguage = DeviceLanguage.English;
        } else if (locale.equals(Locale.FRANCE)){
            deviceLanguage = DeviceLanguage.French;
        } else if (locale.equals(Locale.GERMANY)){
            deviceLanguage = DeviceLanguage.Germany;
        } else if (locale.equals(spanish)){
            deviceLanguage = DeviceLanguage.Spanish;
        } else {
            deviceLanguage = DeviceLanguage.English;
        }

        return deviceLanguage;
    }

    /**
     * Reads the locale from the given context's current configuration, not from the stored app
     * context.
     */
    public static DeviceLanguage getCurLanguage(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        Locale locale = conf.locale;
        return getLanguage(locale);
    }
}
