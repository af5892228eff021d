/*
 * Adapts a list of strings to one text row each and marks the row at the selected index as
 * activated, so the built-in activated row layout shows it highlighted.
 */
package com.sybevik.r0.common.ui.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The bottom popup's rows; the selected row is shown selected.
 */
public class PopAdapter extends BaseAdapter {

    private List<String> list;
    /**
     * Starts at row 0, and an index outside the list marks no row. A change shows only after the
     * list redraws its rows.
     */
    private int selectIndex = 0;

    public PopAdapter(List<String> list) {
        this.list = list;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        view.setText(list.get(position));
        // Every call sets the activated state, so a row never keeps an earlier highlight.
        view.setActivated(position == selectIndex);
        return view;
    }
}
