/*
 * Runs the tool's config file jobs end to end with the RivetTool and VendorServer. teachInAndSave
 * is the common first step. It switches DMSD on and starts the teach-in, waits for Save to become
 * enabled and for the tool's MODE byte to read 0, then saves under the given name. The later steps
 * open a File management row through fileScreen and touch its op row. The checks read the files
 * through RivFileConfigHelper and the tool's memory, and the file saved first is the one the Load,
 * Rename and Delete steps, and the Upload and Download steps, act on.
 */
package com.sybevik.r0;

import static com.sybevik.r0.SetupTest.touch;
import static com.sybevik.r0.SetupTest.waitForTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.CompoundButton;

import com.meldavel.ui.dialog.DialogManager;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.settings.DeviceConnActivity;
import com.sybevik.r0.user.RivAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.VendorServer;
import tool.RivetTool;

/**
 * The tool's config files: Save after the DMSD teach-in, Load, Rename, Delete, Upload, Download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileOpsTest {
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * The rows are RivTitleButtons, and their text holds the file name.
     */
    static RivTitleButton row(Activity screen, int id) {
        return (RivTitleButton) screen.findViewById(id);
    }

    /**
     * Read anew on each call from the currently connected device, so the file directory follows
     * the current connection.
     */
    static DeviceInfo device() {
        return LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo();
    }

    /** The five-rivet teach-in, then Save under the name; returns once the screen has closed. */
    static void teachInAndSave(MainActivity main, String name) {
        RivetTool tool = AppStartTest.tool();
        Activity dmsd = SetupTest.setupScreen(main, R.id.dmsd);
        ((CompoundButton) dmsd.findViewById(R.id.switcher)).performClick();
        dmsd.findViewById(R.id.startRivet).performClick();
        // Save is pressed only after it is enabled and the tool's MODE byte reads 0 again.
        Screens.waitFor(() -> dmsd.findViewById(R.id.save).isEnabled());
        waitForTool(tool, RivetTool.MODE, 1, 0);
        dmsd.findViewById(R.id.save).performClick();
        Activity save = Screens.next(dmsd);
        // The name is typed into the row, and op then saves it. The screen finishing marks the
        // save as done.
        row(save, R.id.fileName).setText(name);
        touch(row(save, R.id.op));
        Screens.waitFor(save::isFinishing);
    }

    /** Opens the file screen of a File management row. */
    static Activity fileScreen(MainActivity main, int row) {
        Activity files = SetupTest.setupScreen(main, R.id.fileMgmt);
        touch(row(files, row));
        return Screens.next(files);
    }

    @Test
    public void saveLoadRenameDelete() throws Exception {
        MainActivity main = ToolTest.logInWithTool();
        RivetTool tool = AppStartTest.tool();
        teachInAndSave(main, "fileA");

        // force_tol 20 and stroke_tol 12 equal the image's bytes at 115 and 114. average_stroke is
        // the two-byte value at 116 divided by ten as a float, so a value of 3000 would be saved
        // as "300.0".
        Map saved = RivFileConfigHelper.getInstance().readConfig(device(), "fileA");
        int force = Integer.parseInt((String) saved.get("average_force"));
        int stroke = tool.get(116, 2);
        assertEquals("20", saved.get("force_tol"));
        assertEquals("12", saved.get("stroke_tol"));
        assertEquals(String.valueOf(stroke / 10f), saved.get("average_stroke"));
        // Saving also writes the average force to offset 118 and makes fileA the active file,
        // which the main screen shows.
        waitForTool(tool, 118, 2, force);
        assertEquals("fileA", RivFileConfigHelper.getInstance().getCurrentActiveFile());
        main.findViewById(R.id.dmsd).performClick();
        Screens.waitFor(() -> "fileA".equals(ToolTest.row(main, R.id.currentActiveFileContainer)));

        // The tool changes; Load puts the file's values back, past an empty line and an empty value.
        Files.write(new File(RivFileConfigHelper.getInstance().getConfigDir(device()), "fileA").toPath(),
                "\nnote=\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        // The tool's values at 115, 116 and 118 are changed, so that Load's effect is visible when
        // they go back to the file's values.
        tool.put(115, 1, 50);
        tool.put(116, 2, 999);
        tool.put(118, 2, 1);
        Activity load = fileScreen(main, R.id.loadFile);
        // The Load screen offers the active file.
        assertEquals("fileA", row(load, R.id.fileName).getText());
        touch(row(load, R.id.op));
        waitForTool(tool, 115, 1, 20);
        waitForTool(tool, 116, 2, stroke);
        waitForTool(tool, 118, 2, force);

        // Rename moves the active-file mark to the new name, and the file exists under that name.
        Activity rename = fileScreen(main, R.id.renameFile);
        row(rename, R.id.fileName).setText("fileB");
        touch(row(rename, R.id.op));
        assertEquals("fileB", RivFileConfigHelper.getInstance().getCurrentActiveFile());
        assertTrue(new File(RivFileConfigHelper.getInstance().getConfigDir(device()), "fileB").exists());

        // Deleting the active file leaves "-" as the active file.
        Activity delete = fileScreen(main, R.id.delFile);
        assertEquals("fileB", row(delete, R.id.fileName).getText());
        touch(row(delete, R.id.op));
        assertEquals("-", RivFileConfigHelper.getInstance().getCurrentActiveFile());
    }

    /** Save over an active file asks with the Save screen's own button labels. */
    @Test
    public void overwriteQuestionNamesItsButtons() {
        LoginRegActivity screen = AppStartTest.start();
        // Shows the overwrite question directly, with no file involved, to check its button texts.
        DialogManager.showOkCancelHintDialog(screen, 0, R.string.file_operate_exist, R.string.file_operate_ok, null,
                R.string.file_operate_cancel, null);
        Dialog dialog = Screens.waitForDialog(screen.getString(R.string.file_operate_exist));
        assertEquals("Overwrite", ((TextView) dialog.findViewById(R.id.okBtn)).getText().toString());
        assertEquals("New name", ((TextView) dialog.findViewById(R.id.cancelBtn)).getText().toString());
    }

    @Test
    public void uploadThenDownloadTheServersCopy() throws Exception {
        MainActivity main = ToolTest.logInWithTool();
        VendorServer server = AppStartTest.server();
        teachInAndSave(main, "fileA");
        File local = new File(RivFileConfigHelper.getInstance().getConfigDir(device()), "fileA");
        byte[] content = Files.readAllBytes(local.toPath());

        // Upload asks for confirmation first, and the server then files the upload under the key
        // userid/devid/name.
        Activity upload = fileScreen(main, R.id.uploadFile);
        touch(row(upload, R.id.op));
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        String userid = RivAccount.getInstance(main).getCurAccountInfo().getUserId();
        Screens.waitFor(() -> server.configFiles.containsKey(userid + "/" + device().getDevid() + "/fileA"));
        VendorServer.StoredFile stored = server.configFiles.get(userid + "/" + device().getDevid() + "/fileA");
        assertEquals("fileA", stored.name);
        assertEquals(device().getDevid(), stored.devid);
        // The stored bytes must equal the local file's bytes as they were at upload time.
        assertEquals(new String(content), new String(stored.bytes));
        // After the upload the app moves to the connection screen, so Download runs on a main
        // screen rebuilt through ToolTest.connect.
        DeviceConnActivity conn = Screens.next(upload);

        // The local copy changes; Download brings back the server's.
        Files.write(local.toPath(), "force_tol=99\\n".getBytes());
        MainActivity again = ToolTest.connect(conn);
        Activity download = fileScreen(again, R.id.downloadFile);
        touch(row(download, R.id.op));
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // The download lands later. A failed read counts as not done yet, so the wait goes on.
        Screens.waitFor(() -> {
            try {
                return new String(content).equals(new String(Files.readAllBytes(local.toPath())));
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // After the download, the app goes back to the connection screen.
        assertEquals(DeviceConnActivity.class, Screens.next(download).getClass());
    }
}
