package com.sybevik.r0.common.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per string, for the list dialogs.
 */
public class StringListAdapter extends ArrayAdapter<String> {

    public StringListAdapter(Context context, List<String> list) {
        // Each row uses the platform's one-line text layout.
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
