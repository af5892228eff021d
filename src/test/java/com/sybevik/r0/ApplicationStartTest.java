/*
 * Checks what SybeVikApplication sets up as the manifest's application: the app context and a
 * default Realm. It also checks the request language, which is en by default, is en under a phone
 * locale the tool has no language for, and keeps the language saved through LanguageUtils across a
 * configuration change.
 */
package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.LanguageUtils;
import com.sybevik.r0.common.NetRequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void applicationStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SybeVikApplication);
        assertNotNull(SystemUtils.getAppContext());
        assertNotNull(Realm.getDefaultInstance());
        assertEquals("en", NetRequestContext.getInstance().getLanguage());
    }

    /** The request language: a phone locale the tool has no language for asks in English. */
    @Test
    @Config(qualifiers = "it")
    public void unlistedPhoneLocaleRequestsInEnglish() {
        assertEquals("en", NetRequestContext.getInstance().getLanguage());
    }

    /** A configuration change keeps the language the user saved in the app. */
    @Test
    public void configurationChangeKeepsTheSavedLanguage() {
        // German is saved in the app, and then a French configuration arrives, yet the request
        // language stays de.
        LanguageUtils.setLanguage(LanguageUtils.Language.Germany);
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.setLocale(Locale.FRANCE);
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        assertEquals("de", NetRequestContext.getInstance().getLanguage());
    }
}
