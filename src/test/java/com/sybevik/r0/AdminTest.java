/*
 * Checks the Admin screen opened from the main screen: the admin mode switch, language, the admin
 * and DMSD code changes, the imprint and terms pages, and the news dot. It checks the results both
 * on the app's screens and in the RivetTool's memory. enterCode answers whichever dialog was
 * opened last, and changeCode fills the old, new and confirmation fields and saves, so each code
 * step is a click followed by one of these. A code change is checked first at a two-byte tool
 * offset (88 for admin, 86 for DMSD) and then in ToolDataParser, once the app has read it back.
 * Only after that is the new code tried at Setup.
 */
package com.sybevik.r0;

import static com.sybevik.r0.ToolTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.main.NewsActivity;
import com.sybevik.r0.settings.SetupActivity;
import com.sybevik.r0.user.AdminActivity;
import com.sybevik.r0.user.AdminPwdSettingActivity;
import com.sybevik.r0.user.DmsdPwdSettingActivity;
import com.sybevik.r0.user.ImprintActivity;
import com.sybevik.r0.user.LanguageSettingActivity;
import com.sybevik.r0.user.RivAccount;
import com.sybevik.r0.user.TermsDataPrivacyStatementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import tool.RivetTool;

/**
 * The Admin screen's jobs and the news, against both stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdminTest {
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Answers the code dialog in front. */
    static void enterCode(String code) {
        // Uses the most recent dialog, so the code dialog must be the last one opened when this is
        // called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd)).setText(code);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    static AdminActivity admin(MainActivity main) {
        main.findViewById(R.id.admin).performClick();
        return Screens.next(main);
    }

    /** Changes a code on the admin or DMSD code screen. */
    static void changeCode(Activity screen, String old, String code, String confirmation) {
        // Whether the save succeeded is judged by whether the screen is finishing afterwards.
        AccountTest.type(screen, R.id.oldPwd, old);
        AccountTest.type(screen, R.id.newPwd, code);
        AccountTest.type(screen, R.id.confirmPwd, confirmation);
        screen.findViewById(R.id.save).performClick();
    }

    @Test
    public void adminModeTurnsOnOnlyWithTheToolsCode() {
        MainActivity main = ToolTest.logInWithTool();
        AdminActivity admin = admin(main);
        assertEquals(RivAccount.getInstance(main).getCurAccountInfo().getUserName(),
                ((TextView) admin.findViewById(R.id.username)).getText().toString());
        View adminSwitch = admin.findViewById(R.id.admin_switch);

        // The wrong code 0000 leaves the switch off, and 1234, the admin code in the tool's plain
        // image, turns it on.
        adminSwitch.performClick();
        enterCode("0000");
        assertEquals(R.drawable.off, image(adminSwitch));
        adminSwitch.performClick();
        enterCode("1234");
        assertEquals(R.drawable.on, image(adminSwitch));

        // With admin mode on, Setup starts directly, without a code dialog.
        main.findViewById(R.id.setup).performClick();
        assertEquals(SetupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Turning admin mode off needs no code.
        adminSwitch.performClick();
        assertEquals(R.drawable.off, image(adminSwitch));
    }

    @Test
    public void languageChangeRestartsTheMainScreenInIt() {
        MainActivity main = ToolTest.logInWithTool();
        AdminActivity admin = admin(main);
        admin.findViewById(R.id.language).performClick();
        LanguageSettingActivity language = Screens.next(admin);

        // Save with no change keeps English.
        language.findViewById(R.id.btn_save).performClick();
        MainActivity same = Screens.next(language);
        assertEquals("Jobs today", ToolTest.rowTitle(same, R.id.jobsTodayContainer));

        // Choosing German and saving restarts the main screen, so the German title is read from
        // the newly opened screen.
        language.findViewById(R.id.germany).performClick();
        language.findViewById(R.id.btn_save).performClick();
        Intent restart = shadowOf(language).getNextStartedActivity();
        // The flags are compared for exact equality, so no other flag may be set on the restart
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity german = Screens.open(restart);
        assertEquals("Aufträge heute", ToolTest.rowTitle(german, R.id.jobsTodayContainer));
    }

    @Test
    public void adminCodeChangeReachesTheTool() {
        MainActivity main = ToolTest.logInWithTool();
        RivetTool tool = AppStartTest.tool();
        AdminActivity admin = admin(main);
        admin.findViewById(R.id.adminPwd).performClick();
        AdminPwdSettingActivity codes = Screens.next(admin);

        // Three tries are made: a wrong old code, then a mismatched confirmation, then a valid
        // change. Only the last one finishes the screen.
        changeCode(codes, "9999", "4321", "4321");
        assertFalse(codes.isFinishing());
        changeCode(codes, "1234", "4321", "4322");
        assertFalse(codes.isFinishing());
        changeCode(codes, "1234", "4321", "4321");
        assertTrue(codes.isFinishing());
        // The code is kept as hex digits, as 1234 was stored as 0x1234, so the new code 4321 shows
        // as 0x4321 at offset 88.
        Screens.waitFor(() -> tool.get(88, 2) == 0x4321);

        // After the next read the old code no longer opens Setup, the new one does.
        Screens.waitFor(() -> "4321".equals(com.sybevik.r0.device.ToolDataParser.getInstance()
                .getBusinessItem(com.sybevik.r0.device.ToolDataItem.Admin_Code).getValue()));
        // With the old code no screen starts, and with the new one Setup does.
        main.findViewById(R.id.setup).performClick();
        enterCode("1234");
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.setup).performClick();
        enterCode("4321");
        assertEquals(SetupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dmsdCodeAndItsProtection() {
        MainActivity main = ToolTest.logInWithTool();
        RivetTool tool = AppStartTest.tool();
        AdminActivity admin = admin(main);
        admin.findViewById(R.id.dmsdPwd).performClick();
        DmsdPwdSettingActivity codes = Screens.next(admin);
        View protection = codes.findViewById(R.id.admin_switch);
        assertEquals(R.drawable.off, image(protection));

        // Turning protection on needs no code, and the tool then shows bit 0x20 set in its byte at
        // offset 92.
        protection.performClick();
        assertEquals(R.drawable.on, image(protection));
        Screens.waitFor(() -> (tool.get(92, 1) & 0x20) != 0);
        // Off only with the code, once the app has read the switch back.
        Screens.waitFor(() -> com.sybevik.r0.device.LocalDeviceManager.getInstance().getCurrentDevice()
                .getDeviceSettings().getSetting(com.sybevik.r0.settings.model.SettingType.DmsdCode).isFuncOn());
        // Turning it off with the wrong code leaves it on.
        protection.performClick();
        enterCode("0000");
        assertEquals(R.drawable.on, image(protection));

        // The old code here is 5678, the DMSD code from the plain image, and the new one appears
        // at offset 86 as 0x8765.
        changeCode(codes, "5678", "8765", "8765");
        assertTrue(codes.isFinishing());
        Screens.waitFor(() -> tool.get(86, 2) == 0x8765);
        Screens.waitFor(() -> "8765".equals(com.sybevik.r0.device.ToolDataParser.getInstance()
                .getBusinessItem(com.sybevik.r0.device.ToolDataItem.DMSD_Code).getValue()));

        // With it on, Setup asks for the DMSD code before DMSD and Job.
        main.findViewById(R.id.setup).performClick();
        // Setup first asks for the admin code, 1234, and the DMSD code dialog comes only on the
        // Job row.
        enterCode("1234");
        SetupActivity setup = Screens.next(main);
        setup.findViewById(R.id.job).performClick();
        assertEquals(setup.getString(R.string.dlg_title_input_dmsd_code),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Nothing starts until the DMSD code is entered.
        assertNull(shadowOf(setup).getNextStartedActivity());
        enterCode("8765");
        assertEquals("com.sybevik.r0.settings.JobSettingActivity", shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        // A fresh code screen is opened because the last one finished after the change. Turning
        // protection off now takes the new code 8765 and clears bit 0x20 in the tool.
        admin.findViewById(R.id.dmsdPwd).performClick();
        codes = Screens.next(admin);
        protection = codes.findViewById(R.id.admin_switch);
        protection.performClick();
        enterCode("8765");
        assertEquals(R.drawable.off, image(protection));
        Screens.waitFor(() -> (tool.get(92, 1) & 0x20) == 0);
    }

    @Test
    public void imprintAndTermsShowTheirPages() {
        MainActivity main = ToolTest.logInWithTool();
        AdminActivity admin = admin(main);
        admin.findViewById(R.id.imprint).performClick();
        ImprintActivity imprint = Screens.next(admin);
        assertEquals("file:///android_asset/imprint/warranty-en.html",
                shadowOf((WebView) imprint.findViewById(R.id.statement)).getLastLoadedUrl());
        admin.findViewById(R.id.termsDps).performClick();
        TermsDataPrivacyStatementActivity terms = Screens.next(admin);
        assertEquals("file:///android_asset/terms/terms-and-conditions-en.html",
                shadowOf((WebView) terms.findViewById(R.id.statement)).getLastLoadedUrl());
    }

    @Test
    public void newContentShowsTheNewsDotUntilNewsIsOpened() throws Exception {
        // The news comes from a temporary file so that its content can change between logins.
        // setNewsFile(null) at the end clears it, because the same server serves all later tests.
        Path news = Files.createTempFile("news", ".html");
        Files.write(news, "<p>First news</p>".getBytes());
        AppStartTest.server().setNewsFile(news);
        MainActivity main = ToolTest.logInWithTool();
        // After the first login the dot stays hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newsTip).getVisibility());

        // The operator changes the news; the next login fetches it.
        Files.write(news, "<p>Second news</p>".getBytes());
        String name = RivAccount.getInstance(main).getCurAccountInfo().getUserName();
        AdminActivity admin = admin(main);
        admin.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // Logging out returns to the login screen. Logging in again as the same user and
        // connecting gives a new main screen, where the dot now shows because the content changed.
        main = ToolTest.connect(AccountTest.logInAgain(Screens.next(admin), name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsTip).getVisibility());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification goes with the dot.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Opening the news shows the new text and clears both the dot and the notification.
        main.findViewById(R.id.news).performClick();
        NewsActivity page = Screens.next(main);
        assertEquals("Second news", ((TextView) page.findViewById(R.id.pushContent)).getText().toString().trim());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newsTip).getVisibility());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        AppStartTest.server().setNewsFile(null);
    }
}
