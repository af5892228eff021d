/*
 * Asks the user for a device code in a password dialog and acts only when the trimmed entry equals
 * the code stored in the current device's settings. Each of the three entry points follows the
 * same path: show the dialog, read the EditText with id pwd from the dialog view on OK, fetch the
 * stored code for one SettingType, and compare. A match either opens an activity or calls an
 * IGrantListener. A mismatch does nothing here and gives no feedback.
 */
package com.sybevik.r0.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meldavel.ui.dialog.DialogManager;
import com.sybevik.r0.R;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.AdminPwdSetting;
import com.sybevik.r0.settings.model.DmsdPwdSetting;
import com.sybevik.r0.settings.model.SettingType;

public class AdminGrantHelper {

    /**
     * Called only after the entered code has matched the stored one.
     */
    public interface IGrantListener {
        public void onGrantSuccess();
    }

    /**
     * Admin check that, on a match, starts the jumpTo activity from the same context that showed
     * the dialog.
     */
    public static void adminCodeCheck(Context context, Class jumpTo) {
        DialogManager.showDevicePasswordDialog(context, context.getString(R.string.dlg_title_input_admin_code),
                new DialogManager.OnDialogListener(){
                    @Override
                    public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                        EditText pwdCtr = (EditText) view.findViewById(R.id.pwd);
                        // The stored code is read when OK is pressed, not when the dialog opens,
                        // so it reflects the setting at confirmation time. The cast requires the
                        // AdminCode setting to be an AdminPwdSetting.
                        AdminPwdSetting adminPwdSetting = (AdminPwdSetting) LocalDeviceManager.getInstance()
                                .getCurrentDevice().getDeviceSettings().getSetting(SettingType.AdminCode);
                        String adminCode = adminPwdSetting.getAdminCode();
                        // Only the input is trimmed: " 1234 " matches a stored "1234", but a
                        // stored code with surrounding spaces can never match. A null stored code
                        // never matches, because equals on the input string returns false for
                        // null.
                        if ((pwdCtr.getEditableText().toString().trim()).equals(adminCode)) {
                            context.startActivity(new Intent(context, jumpTo));
                        }
                    }
                });
    }

    /**
     * Same admin check as above, but a match is reported through the listener; a null listener
     * makes a match a no-op.
     */
    public static void adminCodeCheck(Context context, final IGrantListener grantListener) {
        DialogManager.showDevicePasswordDialog(context, context.getString(R.string.dlg_title_input_admin_code),
                new DialogManager.OnDialogListener(){
                    @Override
                    public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                        EditText pwdCtr = (EditText) view.findViewById(R.id.pwd);
                        AdminPwdSetting adminPwdSetting =
                                (AdminPwdSetting) LocalDeviceManager.getInstance().getCurrentDevice()
                                        .getDeviceSettings().getSetting(SettingType.AdminCode);
                        String adminCode = adminPwdSetting.getAdminCode();
                        if ((pwdCtr.getEditableText().toString().trim()).equals(adminCode)) {
                            if (grantListener != null) {
                                grantListener.onGrantSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow against the DmsdCode setting, under its own dialog title.
     */
    public static void dmsdCodeCheck(Context context, final IGrantListener grantListener) {
        DialogManager.showDevicePasswordDialog(context, context.getString(R.string.dlg_title_input_dmsd_code),
                new DialogManager.OnDialogListener(){
                    @Override
                    public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                        EditText pwdCtr = (EditText) view.findViewById(R.id.pwd);
                        DmsdPwdSetting dmsdPwdSetting =
                                (DmsdPwdSetting) LocalDeviceManager.getInstance().getCurrentDevice()
                                        .getDeviceSettings().getSetting(SettingType.DmsdCode);
                        String dmsdCode = dmsdPwdSetting.getDmsdCode();
                        if ((pwdCtr.getEditableText().toString().trim()).equals(dmsdCode)) {
                            if (grantListener != null) {
                                grantListener.onGrantSuccess();
                            }
                        }
                    }
                });
    }
}
