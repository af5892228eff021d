package com.sybevik.r0;

import static com.sybevik.r0.AdminTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.settings.SetupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import tool.RivetTool;

/**
 * The Setup screens write the tool's settings, and the tool's values come back on the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTest {
    /**
     * Set by open and read by the tests and by the instance waitForTool, so both stay null until a
     * test has called open.
     */
    private MainActivity main;
    private RivetTool tool;

    /**
     * Runs after each test, a failing one too, so the screens it opened do not keep their timers
     * alive into the next test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /*
     * The tool's STATUS_B starts as 0x8C (DMSD, job, free counter); connecting without an active
     * config file switches DMSD off, to 0x0C.
     */

    /** Logs in with the tool, opens Setup with the admin code and then the screen of the row. */
    private <T extends Activity> T open(int row) {
        main = ToolTest.logInWithTool();
        tool = AppStartTest.tool();
        return setupScreen(main, row);
    }

    /** Opens Setup from the main screen with the admin code, then the screen of the row. */
    static <T extends Activity> T setupScreen(MainActivity main, int row) {
        main.findViewById(R.id.setup).performClick();
        // The code dialog is answered only while admin mode is still off, as reported by the
        // process-wide AdminModeHelper instance.
        if (!com.sybevik.r0.user.AdminModeHelper.getInstance().isAdminModeOn()) {
            enterCode("1234");
        }
        SetupActivity setup = Screens.next(main);
        setup.findViewById(row).performClick();
        T screen = Screens.next(setup);
        assertEquals(screen.getString(R.string.setup_sns, "12345678"),
                ((TextView) screen.findViewById(R.id.snsCode)).getText().toString());
        return screen;
    }

    /**
     * Static form for other test classes that hold their own tool; on each poll it reads len bytes
     * from addr until they equal value or 20 s pass.
     */
    static void waitForTool(RivetTool tool, int addr, int len, int value) {
        Screens.waitFor("tool " + addr + " not " + value, () -> tool.get(addr, len) == value);
    }

    /**
     * Same poll on the field tool, so open must have run first.
     */
    private void waitForTool(int addr, int len, int value) {
        Screens.waitFor("tool " + addr + " not " + value, () -> tool.get(addr, len) == value);
    }

    private static RivTitleButton row(Activity screen, int id) {
        return (RivTitleButton) screen.findViewById(id);
    }

    /** A tap on a row's value, as a finger does it. */
    static void touch(RivTitleButton row) {
        View value = row.getEditText();
        // The centre of the value view in its parent's coordinates, taken from its left, top and
        // size.
        float x = value.getLeft() + value.getWidth() / 2f;
        float y = value.getTop() + value.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP follows the DOWN by only 50 ms of event time, so the row takes it as a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Turns a wheel to the index, as a finger does. */
    private static void turn(NumberPicker wheel, int index) throws Exception {
        // setValueInternal is private; called with true it reports the change to the picker's
        // listener the way a drag does, which the public setValue does not do.
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(wheel, index, true);
    }

    /**
     * Key sound, warning sound, auto light time and torch time on the Sound and Light screen,
     * checked as bytes 90, 45 and 46..47 of the tool and as icons on the main screen.
     */
    @Test
    public void soundAndLight() throws Exception {
        Activity screen = open(R.id.soundLight);
        ((CompoundButton) screen.findViewById(R.id.keySound)).performClick();
        // Each switch changes byte 90 by itself: the key sound takes it to 0x12, the warning sound
        // then to 0x10, and the torch later to 0x08.
        waitForTool(90, 1, 0x12);
        ((CompoundButton) screen.findViewById(R.id.warningSound)).performClick();
        waitForTool(90, 1, 0x10);
        screen.findViewById(R.id.light30).performClick();
        waitForTool(45, 1, 30);

        screen.findViewById(R.id.torch).performClick();
        waitForTool(90, 1, 0x08);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = pop.getContentView();
        // Index 2 on the hour wheel and 30 on the minute wheel read as 5 min 30 s; the tool gets 5
        // * 60 + 30 = 330 seconds in the two bytes from 46.
        turn((NumberPicker) picker.findViewById(R.id.wheel_view_hour), 2);
        turn((NumberPicker) picker.findViewById(R.id.wheel_view_minute), 30);
        picker.findViewById(R.id.tv_wheelview_ensure).performClick();
        assertEquals(screen.getString(R.string.setup_sl_torch, "5 min 30 s"),
                ((TextView) screen.findViewById(R.id.torch)).getText().toString());
        waitForTool(46, 2, 5 * 60 + 30);

        // The main screen learns of the torch only by polling the tool, so its icon is waited for;
        // with byte 90 at 0x08 the sound icon is already off.
        Screens.waitFor(() -> ToolTest.image(main.findViewById(R.id.lightStatus)) == R.drawable.light_on_torch);
        assertEquals(R.drawable.sound_off, ToolTest.image(main.findViewById(R.id.soundStatus)));

        // With no light on, an auto light switches the auto light on as well.
        tool.put(90, 1, 0);
        Screens.waitFor(() -> ToolTest.image(main.findViewById(R.id.lightStatus)) == R.drawable.light_off);
        // The screen is closed and opened anew so that it reads the cleared byte 90 instead of the
        // state it already shows.
        screen.finish();
        Activity again = Screens.open(new android.content.Intent(main, com.sybevik.r0.settings.SoundLightSettingActivity.class));
        again.findViewById(R.id.light60).performClick();
        // Starting from 0, choosing 60 s sets 0x10 in byte 90 and writes 60 to byte 45.
        waitForTool(90, 1, 0x10);
        waitForTool(45, 1, 60);
    }

    /**
     * The free counter screen shows the tool's count of 77; its switch moves byte 91 from 0x0C to
     * 0x08 and back, and reset zeroes the four bytes from 144.
     */
    @Test
    public void freeCounterSwitchAndReset() {
        Activity screen = open(R.id.freeCounter);
        assertEquals("77", row(screen, R.id.freeCounter).getText());
        CompoundButton switcher = (CompoundButton) screen.findViewById(R.id.switcher);
        switcher.performClick();
        waitForTool(91, 1, 0x08);

        // Opened again with the function off, the counter and its reset are off too.
        screen.finish();
        Activity again = Screens.open(new android.content.Intent(main, com.sybevik.r0.settings.FreeCounterSettingActivity.class));
        assertFalse(again.findViewById(R.id.reset).isEnabled());
        ((CompoundButton) again.findViewById(R.id.switcher)).performClick();
        waitForTool(91, 1, 0x0C);

        again.findViewById(R.id.reset).performClick();
        // The screen shows 0 at once, while the tool's copy is written later and so is waited for.
        assertEquals("0", row(again, R.id.freeCounter).getText());
        waitForTool(144, 4, 0);
    }

    /**
     * Switching DMSD on takes byte 91 from 0x0C to 0x8C; the tolerances are clamped, then sent as
     * bytes 115 and 114, and teach-in runs until the tool's mode returns to 0.
     */
    @Test
    public void dmsdTolerancesAndTeachIn() {
        Activity screen = open(R.id.dmsd);
        CompoundButton switcher = (CompoundButton) screen.findViewById(R.id.switcher);
        switcher.performClick();
        waitForTool(91, 1, 0x8C);
        RivTitleButton force = row(screen, R.id.forceTolContainer);
        RivTitleButton stroke = row(screen, R.id.strokeTolContainer);
        // Out of range is refused: the screen keeps 20..100 % and 12..100 %.
        force.setText("150");
        stroke.setText("5");
        // Moving the focus through both fields and then away ends each edit; the values are
        // checked after that, so 150 comes back as 100 and 5 as 12.
        force.getEditText().requestFocus();
        stroke.getEditText().requestFocus();
        screen.findViewById(R.id.rootView).requestFocus();
        assertEquals("100", force.getText());
        assertEquals("12", stroke.getText());
        force.setText("30");
        stroke.setText("20");

        screen.findViewById(R.id.startRivet).performClick();
        // The start button stays off while teach-in runs, so a second tap cannot start it again.
        assertFalse(screen.findViewById(R.id.startRivet).isEnabled());
        waitForTool(115, 1, 30);
        waitForTool(114, 1, 20);
        // The tool stays in teach-in mode while the screen checks off rivets; the test waits for
        // the third, then for the region to hide, and then finds all five checked and Save
        // enabled.
        Screens.waitFor(() -> tool.get(RivetTool.MODE, 1) == RivetTool.MODE_DMSD_SETUP);
        Screens.waitFor(() -> ((CompoundButton) screen.findViewById(R.id.rivet3)).isChecked());
        Screens.waitFor(() -> screen.findViewById(R.id.rivetRegion).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.rivet1, R.id.rivet2, R.id.rivet3, R.id.rivet4, R.id.rivet5}) {
            assertTrue(((CompoundButton) screen.findViewById(id)).isChecked());
        }
        assertTrue(screen.findViewById(R.id.save).isEnabled());
        waitForTool(RivetTool.MODE, 1, 0);

        switcher.performClick();
        waitForTool(91, 1, 0x0C);
    }

    /**
     * Job mode is picked from a list dialog that a touch on the row opens, where position 2 is the
     * rework mode; rivets per job go to the two bytes from 74.
     */
    @Test
    public void jobModeAndRivetsPerJob() {
        Activity screen = open(R.id.job);
        touch(row(screen, R.id.jobModeContainer));
        ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        assertEquals(screen.getString(R.string.job_mode_rework), row(screen, R.id.jobModeContainer).getText());
        // An empty count is not saved.
        row(screen, R.id.rivetsPerJobContainer).setText("");
        screen.findViewById(R.id.save).performClick();
        // Asserted at once: after a save with an empty count the tool still holds its 10.
        assertEquals(10, tool.get(74, 2));
        row(screen, R.id.rivetsPerJobContainer).setText("12");
        screen.findViewById(R.id.save).performClick();
        waitForTool(74, 2, 12);
        // Saving the rework mode takes byte 91 from 0x0C to 0x0E; turning the job function off
        // then clears 0x08, giving 0x06.
        waitForTool(91, 1, 0x0E);

        CompoundButton switcher = (CompoundButton) screen.findViewById(R.id.switcher);
        switcher.performClick();
        waitForTool(91, 1, 0x06);
    }

    /**
     * Jaw service: the material is taken only while the function is on and goes to byte 73, and
     * the saved target shows up again on the main screen's material page.
     */
    @Test
    public void jawServiceMaterialAndTarget() {
        Activity screen = open(R.id.jawSercie);
        // While the function is off the material stays as it is, on screen too.
        screen.findViewById(R.id.material_ss).performClick();
        // The function starts off, so a tap on material_ss leaves material_al checked.
        assertTrue(((CompoundButton) screen.findViewById(R.id.material_al)).isChecked());
        ((CompoundButton) screen.findViewById(R.id.switcher)).performClick();
        // Turning the function on takes byte 91 from 0x0C to 0x1C; material_st then writes 1 to
        // byte 73.
        waitForTool(91, 1, 0x1C);
        screen.findViewById(R.id.material_st).performClick();
        waitForTool(73, 1, 1);
        // A target past the number range is not saved.
        row(screen, R.id.serviceTargetContainer).setText("99999999999");
        screen.findViewById(R.id.save).performClick();
        row(screen, R.id.serviceTargetContainer).setText("6000");
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.setup_saved_hint), ShadowToast.getTextOfLatestToast());

        // The main page fills from the tool, so the test taps its icon and waits until it shows
        // both the material name and the 6000 interval.
        main.findViewById(R.id.materialCounter).performClick();
        Screens.waitFor(() -> screen.getString(R.string.material_st).equals(ToolTest.row(main, R.id.materialContainer))
                && "6000".equals(ToolTest.row(main, R.id.serviceIntervalContainer)));
    }

    /**
     * Mandrel cup: the screen shows 120 mandrels in the cup, and the target lives in the two bytes
     * from 80, starting at 300.
     */
    @Test
    public void mandrelCupTarget() {
        Activity screen = open(R.id.mandrelCup);
        assertEquals("120", row(screen, R.id.mandrelInCup).getText());
        // An empty target is not written.
        row(screen, R.id.mandrelTarget).setText("");
        screen.findViewById(R.id.save).performClick();
        assertEquals(300, tool.get(80, 2));
        row(screen, R.id.mandrelTarget).setText("250");
        screen.findViewById(R.id.save).performClick();
        waitForTool(80, 2, 250);

        main.findViewById(R.id.mandrelCounter).performClick();
        // 130 equals the new target of 250 less the 120 in the cup, just as the 180 in ToolTest
        // equals 300 less 120.
        Screens.waitFor(() -> "250".equals(ToolTest.row(main, R.id.mandrelTarget))
                && "130".equals(ToolTest.row(main, R.id.mandrelCounterContainer)));
    }

    /**
     * Shift mode is switched on and given two shifts, 12 hours and starts at 06:00 and 18:00, then
     * saved; the free counter page then shows a this-shift value instead of "-".
     */
    @Test
    public void shiftModeShiftsAndStarts() {
        Activity screen = open(R.id.shiftMode);
        CompoundButton switcher = (CompoundButton) screen.findViewById(R.id.switcher);
        switcher.performClick();
        // Switching on fills the shift count with 1.
        assertEquals("1", row(screen, R.id.shiftNumContainer).getText());

        touch(row(screen, R.id.shiftNumContainer));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AbsListView items = (AbsListView) pop.getContentView().findViewById(R.id.itemList);
        // Position 1 of the popup list sets the count to 2, and the pick also closes the popup.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals("2", row(screen, R.id.shiftNumContainer).getText());
        assertFalse(pop.isShowing());
        row(screen, R.id.shiftHoursContainer).setText("12");
        // The hours take digits only: a typed letter is refused.
        android.widget.EditText hours = row(screen, R.id.shiftHoursContainer).getEditText();
        // The cursor sits after "12" so that the A key would be appended; the field still reads
        // 12.
        hours.setSelection(2);
        hours.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A));
        assertEquals("12", row(screen, R.id.shiftHoursContainer).getText());
        touch(row(screen, R.id.shift1StartContainer));
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and the positive button hands 6:00 to the screen, which
        // shows it padded as 06:00.
        start.updateTime(6, 0);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:00", row(screen, R.id.shift1StartContainer).getText());
        touch(row(screen, R.id.shift2StartContainer));
        TimePickerDialog second = (TimePickerDialog) ShadowDialog.getLatestDialog();
        second.updateTime(18, 0);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.setup_saved_hint), ShadowToast.getTextOfLatestToast());

        // The free counter page counts by shift now.
        main.findViewById(R.id.freeCounter).performClick();
        Screens.waitFor(() -> !"-".equals(ToolTest.row(main, R.id.thisShiftContainer)));

        // Switching the stored "on" off again.
        screen.finish();
        // Opened anew, the screen loads the stored count 2 and the first start 06:00; its switch
        // is then turned off.
        Activity again = Screens.open(new android.content.Intent(main, com.sybevik.r0.settings.ShiftModeSettingActivity.class));
        assertEquals("2", row(again, R.id.shiftNumContainer).getText());
        assertEquals("06:00", row(again, R.id.shift1StartContainer).getText());
        ((CompoundButton) again.findViewById(R.id.switcher)).performClick();
        // With the stored mode off, the main page goes back to "-".
        Screens.waitFor(() -> "-".equals(ToolTest.row(main, R.id.thisShiftContainer)));
    }
}
