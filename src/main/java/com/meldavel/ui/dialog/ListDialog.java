/*
 * Builds a titled list dialog. The Builder collects a title, an adapter for the rows and an item
 * listener. create inflates the list layout, attaches the adapter and forwards each tap with the
 * dialog as the first argument. A tap does not dismiss the dialog; that is left to the listener.
 */
package com.meldavel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybevik.r0.R;

/**
 * List dialog: a title over a list; a tap on an item goes to the listener.
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public interface OnListDialogListener {
            void onItemClicked(DialogInterface dialog, AdapterView<?> parent, View view, int position, long id);
        }

        private Context context;
        private String title;
        /**
         * Any BaseAdapter can be used; it supplies both the rows and the ids passed to the
         * listener.
         */
        private BaseAdapter adapter;
        private OnListDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(OnListDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ListDialog create() {
            final ListDialog dialog = new ListDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dlg_list, null);

            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ListView list = (ListView) layout.findViewById(R.id.list);
            list.setAdapter(adapter);
            // The Builder's listener field is read at tap time, so a listener set after create is
            // still used, and a null listener means taps are ignored.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onItemClicked(dialog, parent, view, position, id);
                    }
                }
            });

            dialog.setContentView(layout);
            // A touch outside does not cancel; the back key still does, because cancelable is not
            // changed here.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
