package com.meldavel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sybevik.r0.R;

/**
 * General dialog style implementation.
 */
public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context) {
        super(context);
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PasswordDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds a password dialog whose cancel button always dismisses.
     */
    public static class Builder {
        private Context context;
        private String title;
        private View contentView;
        private OnClickListener okButtonClickListener;

        public Builder(Context context) {
            this.context = context;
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
         * Set the Ok button listener.
         */
        public Builder setOkButtonListener(DialogInterface.OnClickListener listener) {
            this.okButtonClickListener = listener;
            return this;
        }

        /**
         * Set a custom content view for the Dialog; without one the default
         * password layout is used.
         */
        public Builder setContentView(View customView) {
            this.contentView = customView;
            return this;
        }

        /**
         * Create the custom dialog.
         */
        public PasswordDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PasswordDialog dialog = new PasswordDialog(context,
                    R.style.CustomDialog);
            View layout = null;
            // A supplied view replaces the default layout and must contain title, okBtn and
            // cancelBtn ids, or findViewById returns null and a NullPointerException follows.
            if (contentView != null) {
                // add the contentView to the dialog body
                layout = contentView;
                dialog.setContentView(layout);
            } else {
                layout = inflater.inflate(R.layout.dlg_password, null);
                // add a contentView to the dialog
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // set the dialog title
            TextView tvTitle = ((TextView) layout.findViewById(R.id.title));
            tvTitle.setText(title);

            // set the confirm button
            Button okBtn = ((Button) layout.findViewById(R.id.okBtn));
            // Without a listener the OK button does nothing.
            if (okButtonClickListener != null) {
                okBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // set the cancel button
            Button cancelBtn = ((Button) layout.findViewById(R.id.cancelBtn));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Outside touches never close it; the back key still can, since cancelable is not
            // changed.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
