/*
 * Wraps the app language in a setting: the value is always read from LanguageUtils, and a change
 * is applied there before listeners are notified.
 */
package com.sybevik.r0.settings.model;

import com.meldavel.util.LanguageUtils;

public class LanguageSetting extends BaseSetting {
    private LanguageUtils.Language language;

    public LanguageSetting() {
        language = LanguageUtils.getCurLanguage();
    }

    @Override
    SettingType getSettingType() {
        return SettingType.Language;
    }

    public LanguageUtils.Language getLanguage() {
        // Re-read on each call so that changes made elsewhere are seen.
        language = LanguageUtils.getCurLanguage();
        return language;
    }

    public void setLanguage(LanguageUtils.Language language) {
        LanguageUtils.setLanguage(language);
        this.language = language;
        triggerListeners();
    }
}
