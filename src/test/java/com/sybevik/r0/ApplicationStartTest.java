package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.common.NetRequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
