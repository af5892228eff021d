/*
 * Builds a one-button message dialog. The Builder gathers the title, message, button text,
 * listener and cancelable flag. create inflates the shared OK/Cancel layout, fills it in and hides
 * its Cancel button. create returns the dialog without showing it.
 */
package com.meldavel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;

/**
 * Hint dialog: a title, a message and one OK button.
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String okButtonText;
        /**
         * By default the back key cancels; a touch outside never cancels, whatever this flag says.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener okButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Ok button text and its listener; empty text falls back to the default.
         */
        public Builder setOkButton(String okButtonText, DialogInterface.OnClickListener listener) {
            // Text that is empty is replaced at once by the default string resource, so create
            // finds text here whenever setOkButton was called.
            this.okButtonText = StringUtils.isEmpty(okButtonText) ? context.getString(R.string.btn_dialog_ok) : okButtonText;
            this.okButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean aCancelable) {
            this.cancelable = aCancelable;
            return this;
        }

        /**
         * Create the custom dialog, on the OK/Cancel dialog's layout without its Cancel button.
         */
        public HintDialog create() {
            // The dialog is final so the click handler below can pass this same dialog to the
            // callback.
            final HintDialog dialog = new HintDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dlg_okcancel, null);

            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // A null message leaves the layout's own text in place; the title is set even when it
            // is null.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }

            Button okBtn = (Button) layout.findViewById(R.id.okBtn);
            // Without a call to setOkButton, the button keeps the text given in the layout.
            if (!StringUtils.isEmpty(okButtonText)) {
                okBtn.setText(okButtonText);
            }
            if (okButtonClickListener != null) {
                // Without a listener the button gets no click handler, so a tap neither calls back
                // nor dismisses the dialog.
                okBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The callback receives BUTTON_POSITIVE as the which value and must
                        // dismiss the dialog itself if it should close.
                        okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            layout.findViewById(R.id.cancelBtn).setVisibility(View.GONE);

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
