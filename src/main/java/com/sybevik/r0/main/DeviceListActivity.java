/*
 * Shows the current account's devices in a ListView under a static header. Each row carries the
 * device's position, serial code, MAC and IP, and the row whose device matches the current local
 * device gets the "on" image. onCreate registers the activity with ActivityManager and onDestroy
 * unregisters it, so the two calls stay paired.
 */
package com.sybevik.r0.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.ThemeWrapActivity;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.user.RivAccount;
import com.sybevik.r0.utils.SybeVikUtils;

import java.util.List;

public class DeviceListActivity extends ThemeWrapActivity {
    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().onActivityExit(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ActivityManager.getInstance().onActivityEnter(this);
        initView();
    }

    private void initView() {
        // The layout id given to the title adapter is the one holding R.id.list, which is looked
        // up next.
        RivTitleAdapter titleAdapter = new RivTitleAdapter(this, R.layout.device_list);
        titleAdapter.enableBack(null);
        ListView listView = (ListView) findViewById(R.id.list);
        View headerView = LayoutInflater.from(this).inflate(R.layout.device_list_header, null);
        // The header is added before setAdapter, the order older ListView versions require for
        // headers; it sits above the rows and is not counted by the adapter.
        listView.addHeaderView(headerView);
        listView.setAdapter(new DeviceListAdapter(RivAccount.getInstance(this).getDeviceList()));
    }

    private class DeviceListAdapter extends BaseAdapter {
        /**
         * Keeps the list reference exactly as passed from RivAccount; no copy is taken.
         */
        List<DeviceInfo> deviceInfoList;

        public DeviceListAdapter(List<DeviceInfo> deviceInfos) {
            deviceInfoList = deviceInfos;
        }

        @Override
        public int getCount() {
            return deviceInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row without reusing convertView, then fills it from the
            // device at this position.
            View view = LayoutInflater.from(DeviceListActivity.this).inflate(R.layout.device_list_item, null);
            final DeviceInfo deviceInfo = deviceInfoList.get(position);
            final TextView indexCtr = (TextView) view.findViewById(R.id.index);
            final TextView snCtr = (TextView) view.findViewById(R.id.sn);
            final TextView macCtr = (TextView) view.findViewById(R.id.mac);
            final TextView ipCtr = (TextView) view.findViewById(R.id.ip);
            final ImageView connectedCtr = (ImageView) view.findViewById(R.id.connected);
            // Numbering is one-based: the device at position 0 is shown as "1".
            indexCtr.setText(String.valueOf(position + 1));
            snCtr.setText(deviceInfo.getSnscode());
            macCtr.setText(deviceInfo.getMac());
            ipCtr.setText(deviceInfo.getIp());

            // Device connected
            if (SybeVikUtils.deviceMatch(deviceInfo, LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo())) {
                // Only matching rows get the on image; other rows keep whatever the row layout
                // defines.
                connectedCtr.setImageResource(R.drawable.on);
            }

            return view;
        }
    }
}
