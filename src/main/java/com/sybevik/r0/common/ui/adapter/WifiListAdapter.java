/*
 * Lists the scan results held by the RivWifiManager singleton, showing each entry's SSID. On item
 * click it asks the manager to switch to the tapped network when that network's secure type is 1.
 */
package com.sybevik.r0.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybevik.r0.R;
import com.sybevik.r0.common.RivWifiManager;
import com.sybevik.r0.common.WifiInfo;

import java.util.List;

public class WifiListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;

    private List<WifiInfo> wifiInfoList;

    public WifiListAdapter(Context context) {
        mContext = context;
        // The list is fetched once here, so getCount, getView and onItemClick all read this same
        // reference.
        wifiInfoList = RivWifiManager.getInstance(context).getScanedWifiList();
    }

    @Override
    public int getCount() {
        return wifiInfoList.size();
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.wifi_list_item, null);
        WifiInfo wifiInfo = wifiInfoList.get(position);
        TextView textView = (TextView) view.findViewById(R.id.ssid);
        textView.setText(wifiInfo.getSsid());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiInfo wifiInfo = wifiInfoList.get(position);

        int type = wifiInfo.getSecureType();

        // Only secure type 1 triggers changeWifi, with an empty string as its second argument; any
        // other type makes the click do nothing.
        if (type == 1) {
            RivWifiManager.getInstance(mContext).changeWifi(wifiInfo.getSsid(), "", type);
        }
    }
}
