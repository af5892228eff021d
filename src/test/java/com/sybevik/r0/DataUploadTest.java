package com.sybevik.r0;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.main.model.DailyData;
import com.sybevik.r0.main.model.ToolExceptionData;
import com.sybevik.r0.user.AdminActivity;
import com.sybevik.r0.user.RivAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import server.VendorServer;
import tool.RivetTool;

/**
 * The readings the app collects from the tool, and its warnings, reach the server at the next
 * login, once. The app keeps readings every 30 s and warnings every 5 min, so this takes minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUploadTest {
    /** The rows kept and not yet uploaded, as they are now. */
    static <E extends io.realm.RealmModel> List<E> notUploaded(Class<E> rows) {
        // Copied into a list so later stores or uploads do not change the snapshot.
        return new ArrayList<>(Realm.getDefaultInstance().where(rows).equalTo("isUploaded", false).findAll());
    }

    @Test
    public void readingsAndWarningsReachTheServerAtTheNextLogin() {
        MainActivity main = ToolTest.logInWithTool();
        RivetTool tool = AppStartTest.tool();
        VendorServer server = AppStartTest.server();
        String name = RivAccount.getInstance(main).getCurAccountInfo().getUserName();
        String devid = com.sybevik.r0.device.LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo().getDevid();

        // A day's force range widens over the 30 s stores: the higher force stays the maximum.
        tool.put(230, 2, 900);
        // Waits up to 2 minutes, which spans several 30 s stores.
        Screens.waitFor("reading not kept", 2 * 60 * 1000, () -> notUploaded(DailyData.class).stream()
                .anyMatch(row -> "900".equals(row.getData().get(0).getForceMax())));
        // Lowering the force afterwards must leave 900 as the day's maximum.
        tool.put(230, 2, 300);
        // The warning byte 0x21 reaches the server as errcode "21".
        tool.put(226, 1, 0x21);
        Screens.waitFor(() -> main.findViewById(R.id.warningLayout).getVisibility() == View.VISIBLE);
        // Cleared so that exactly one warning is kept.
        tool.put(226, 1, 0);
        // 6 minutes covers one 5-minute warning interval.
        Screens.waitFor("readings and warnings not kept", 6 * 60 * 1000,
                () -> !notUploaded(DailyData.class).isEmpty() && !notUploaded(ToolExceptionData.class).isEmpty());
        // readings that come after the upload are kept anew for the next one, so only these count
        List<DailyData> readings = notUploaded(DailyData.class);
        List<ToolExceptionData> warnings = notUploaded(ToolExceptionData.class);

        AdminActivity admin = AdminTest.admin(main);
        admin.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        AccountTest.logInAgain(Screens.next(admin), name);

        // Waits on the captured rows only; rows stored later stay for the next upload.
        Screens.waitFor(() -> readings.stream().allMatch(DailyData::isUploaded)
                && warnings.stream().allMatch(ToolExceptionData::isUploaded));
        JsonObject warning = server.abnormalRows.get(0);
        assertEquals("21", warning.get("errcode").getAsString());
        assertEquals(devid, warning.get("devid").getAsString());
        JsonObject reading = server.dailyRows.values().iterator().next();
        // 1500 is the value the plain image puts at offset 68.
        assertEquals("1500", reading.get("numberOfTotalCounter").getAsString());
        assertEquals("900", reading.get("forceMax").getAsString());
        // The warning is uploaded once, not again on a later store.
        assertEquals(1, server.abnormalRows.size());
    }
}
