/*
 * Static entry points that show the app's hint, ok/cancel, list and password dialogs. Each one
 * first checks that the context is a live Activity and returns silently otherwise. Resource-id
 * overloads resolve their strings, treating optional ids of zero or less as not given, and hand
 * off to the string-based methods that configure the matching dialog builder. Each button handler
 * set here dismisses the dialog before calling the caller's listener. Password dialogs pass their
 * inflated view so the listener can read the entered text.
 */
package com.meldavel.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.meldavel.ui.LineEditText;
import com.sybevik.r0.R;

public class DialogManager {
    private static DialogManager mInstance = null;

    /**
     * contentView is null for hint and ok/cancel dialogs and is the inflated password layout for
     * password dialogs; the ok/cancel dialog also reports its cancel button through this method,
     * with which set to BUTTON_NEGATIVE.
     */
    public static interface OnDialogListener {
        void onOkBtnClicked(View contentView, DialogInterface dialog, int which);
    }

    /**
     * Any context that is not an Activity counts as finishing, so dialogs are only ever shown from
     * an Activity; a destroyed one, as after a rotation, counts as finishing too.
     */
    private static boolean checkActivityFinishing(Context context) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return act.isFinishing() || act.isDestroyed();
        }
        return true;
    }

    public static void showHintDialog(final Context context,
                                      int titleResId,
                                      int contentResId,
                                      int okBtnTextResId,
                                      final OnDialogListener okBtnListener
    ) {
        if (checkActivityFinishing(context)) {
            return;
        }

        // Delegates with isCancelable true, so the dialog can be cancelled.
        showHintDialog(context, titleResId, contentResId, okBtnTextResId, okBtnListener, true);
    }

    public static void showHintDialog(final Context context,
                                      int titleResId,
                                      int contentResId,
                                      final OnDialogListener okBtnListener) {
        if (checkActivityFinishing(context)) {
            return;
        }

        // An ok-text id of 0 means no custom label, so okText stays null in the resolving
        // overload.
        showHintDialog(context, titleResId, contentResId, 0, okBtnListener);
    }

    public static void showHintDialog(final Context context,
                                      int titleResId,
                                      int contentResId,
                                      int okBtnTextResId,
                                      final OnDialogListener okBtnListener,
                                      boolean isCancelable) {
        if (checkActivityFinishing(context)) {
            return;
        }
        String okText = null;
        // Ids of zero or less leave okText null; the title and content ids are resolved without
        // such a check, so they must name real strings.
        if (okBtnTextResId > 0) {
            okText = context.getString(okBtnTextResId);
        }
        showHintDialog(context,
                context.getString(titleResId),
                context.getString(contentResId),
                okText,
                okBtnListener,
                isCancelable);
    }

    public static void showHintDialog(final Context context,
                                      int titleResId,
                                      int contentResId,
                                      final OnDialogListener okBtnListener,
                                      boolean isCancelable) {
        if (checkActivityFinishing(context)) {
            return;
        }
        // Same as the custom-label form, with an ok-text id of 0.
        showHintDialog(context, titleResId, contentResId, 0, okBtnListener, isCancelable);
    }

    public static void showHintDialog(final Context context,
                                      String title,
                                      String content,
                                      String okBtnText,
                                      final OnDialogListener okBtnListener) {
        if (checkActivityFinishing(context)) {
            return;
        }
        // Defaults to a cancelable dialog.
        showHintDialog(context, title, content, okBtnText, okBtnListener, true);
    }

    public static void showHintDialog(final Context context,
                                      String title,
                                      String content,
                                      String okBtnText,
                                      final OnDialogListener okBtnListener,
                                      boolean isCancelable) {
        if (checkActivityFinishing(context)) {
            return;
        }
        HintDialog.Builder dialog = new HintDialog.Builder(context);
        dialog.setTitle(title);
        // A null content leaves the builder without a message.
        if (content != null) {
            dialog.setMessage(content);
        }
        dialog.setCancelable(isCancelable).setOkButton(okBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so the listener cannot
                        // keep it open.
                        dialog.dismiss();
                        if (okBtnListener != null) {
                            okBtnListener.onOkBtnClicked(null, dialog, which);
                        }
                    }
                }).create().show();
    }

    public static void showOkCancelHintDialog(final Context context,
                                              int titleResId,
                                              int contentResId,
                                              int okBtnTextResId,
                                              final OnDialogListener okBtnListener,
                                              int cancelBtnTextResId,
                                              final OnDialogListener cancelBtnListener
    ) {
        if (checkActivityFinishing(context)) {
            return;
        }
        OkCancelDialog.Builder dialog = new OkCancelDialog.Builder(context);
        // A title id of 0 gives an empty title. Other missing ids give null, which
        // OkCancelDialog.Builder turns into its default Ok or Cancel label for the buttons; for
        // the message, null leaves the layout's message text untouched.
        dialog.setTitle(titleResId == 0 ? "" : context.getString(titleResId));
        dialog.setMessage(contentResId > 0 ? context.getString(contentResId) : null);
        dialog.setOkButton(okBtnTextResId > 0 ? context.getString(okBtnTextResId) : null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okBtnListener != null) {
                            okBtnListener.onOkBtnClicked(null, dialog, which);
                        }
                    }
                }).setCancelButton(cancelBtnTextResId > 0 ? context.getString(cancelBtnTextResId) : null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelBtnListener != null) {
                            cancelBtnListener.onOkBtnClicked(null, dialog, which);
                        }
                    }
                }).create().show();
    }

    public static void showOkCancelHintDialog(final Context context,
                                              int titleResId,
                                              int contentResId,
                                              int okBtnTextResId,
                                              final OnDialogListener okBtnListener,
                                              final OnDialogListener cancelBtnListener
    ) {
        if (checkActivityFinishing(context)) {
            return;
        }

        // A cancel-text id of 0 makes setCancelButton receive null, so the default label from
        // R.string.btn_dialog_cancel is shown.
        showOkCancelHintDialog(context, titleResId, contentResId, okBtnTextResId,
                okBtnListener, 0, cancelBtnListener);
    }

    public static void showListDialog(final Context context,
                                      int titleResId,
                                      BaseAdapter adapter,
                                      final AdapterView.OnItemClickListener itemClickListener) {
        if (checkActivityFinishing(context)) {
            return;
        }
        // A title id of zero or less falls back to the literal "Title".
        showListDialog(context, titleResId > 0 ? context.getString(titleResId) : "Title", adapter,
                itemClickListener);
    }

    public static void showListDialog(final Context context,
                                      String title,
                                      BaseAdapter adapter,
                                      final AdapterView.OnItemClickListener itemClickListener) {
        if (checkActivityFinishing(context)) {
            return;
        }
        ListDialog.Builder dialog = new ListDialog.Builder(context);

        dialog.setTitle(title)
                .setListAdapter(adapter)
                .setOnItemClickListener(new ListDialog.Builder.OnListDialogListener() {
                    @Override
                    public void onItemClicked(DialogInterface listDialog, AdapterView<?> parent,
                                             View v, int position, long id) {
                        // The list closes on any item tap, and then the item listener gets the
                        // row's parent, view, position and id.
                        listDialog.dismiss();

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, v, position, id);
                        }
                    }
                }).create().show();
    }

    public static void showPasswordDialog(final Context context, String title,
                                          final OnDialogListener okBtnListener) {
        if (checkActivityFinishing(context)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; PasswordDialog.Builder sets it as the whole dialog content
        // and finds the title and buttons inside it.
        final View passwordView = inflater.inflate(R.layout.dlg_password, null);
        ((EditText) passwordView.findViewById(R.id.pwd)).setInputType(InputType.TYPE_CLASS_NUMBER);

        PasswordDialog.Builder dialog = new PasswordDialog.Builder(context);
        dialog.setTitle(title)
                .setContentView(passwordView)
                .setOkButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okBtnListener != null) {
                            // The listener gets the whole password view and must read the entered
                            // text from R.id.pwd itself; the dialog's cancel button only dismisses
                            // and calls no listener.
                            okBtnListener.onOkBtnClicked(passwordView, dialog, which);
                        }
                    }
                }).create().show();
    }

    public static void showDevicePasswordDialog(final Context context, String title,
                                                final OnDialogListener okBtnListener) {
        if (checkActivityFinishing(context)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View passwordView = inflater.inflate(R.layout.dlg_password, null);
        ((LineEditText) passwordView.findViewById(R.id.pwd)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        PasswordDialog.Builder dialog = new PasswordDialog.Builder(context);
        dialog.setTitle(title)
                .setContentView(passwordView)
                .setOkButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okBtnListener != null) {
                            okBtnListener.onOkBtnClicked(passwordView, dialog, which);
                        }
                    }
                }).create().show();
    }
}
