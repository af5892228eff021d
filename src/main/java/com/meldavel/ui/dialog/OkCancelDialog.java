package com.meldavel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;

/**
 * General OkCancel dialog style implementation.
 */
public class OkCancelDialog extends Dialog {

    public OkCancelDialog(Context context) {
        super(context);
    }

    public OkCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OkCancelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects settings; nothing is inflated until create().
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String okButtonText;
        private String cancelButtonText;
        private DialogInterface.OnClickListener okButtonClickListener;
        private DialogInterface.OnClickListener cancelButtonClickListener;
        private View contentView;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the message to display for dialog
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * Set the dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * Set the dialog title from String.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Store a custom content view; create() does not use it.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Ok button text and its listener; empty text falls back to the default.
         */
        public Builder setOkButton(String okButtonText, DialogInterface.OnClickListener listener) {
            // Empty or null text is replaced with the default OK label.
            this.okButtonText = StringUtils.isEmpty(okButtonText) ? context.getString(R.string.btn_dialog_ok) : okButtonText;
            this.okButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Cancel button text and its listener; empty text falls back to the default.
         */
        public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener) {
            // Empty text gives the default Cancel label.
            this.cancelButtonText = StringUtils.isEmpty(cancelButtonText) ? context.getString(R.string.btn_dialog_cancel) : cancelButtonText;
            this.cancelButtonClickListener = listener;
            return this;
        }

        /**
         * Keeps any previously set cancel text; the layout's own label shows if none was set.
         */
        public Builder setCancelButton(DialogInterface.OnClickListener listener) {
            this.cancelButtonClickListener = listener;
            return this;
        }

        /**
         * Whether the dialog can be cancelled.
         */
        public Builder setCancelable(boolean aCancelable) {
            this.cancelable = aCancelable;
            return this;
        }

        /**
         * Create the custom dialog.
         */
        public OkCancelDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OkCancelDialog dialog = new OkCancelDialog(context, R.style.CustomDialog);
            // Layout is added here and set again below with setContentView, which replaces the
            // first placement.
            View layout = inflater.inflate(R.layout.dlg_okcancel, null);

            // add a contentView to the dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            TextView tvTitle = ((TextView) layout.findViewById(R.id.title));
            tvTitle.setText(title);

            // set the confirm button
            Button okBtn = ((Button) layout.findViewById(R.id.okBtn));
            // Empty text keeps the label defined in the layout.
            if (!StringUtils.isEmpty(okButtonText)) {
                okBtn.setText(okButtonText);
            }

            // Without a listener the OK button does nothing, not even dismiss.
            if (okButtonClickListener != null) {
                okBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // set the cancel button
            Button cancelBtn = ((Button) layout.findViewById(R.id.cancelBtn));
            // Empty text keeps the label defined in the layout.
            if (!StringUtils.isEmpty(cancelButtonText)) {
                cancelBtn.setText(cancelButtonText);
            }

            // Without a listener the Cancel button does nothing; clients must dismiss in their
            // listener.
            if (cancelButtonClickListener != null) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            // Outside touches never close it; back-key cancellation follows the cancelable flag.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }

}
