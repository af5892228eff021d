/*
 * Broadcast receiver that logs Wi-Fi on/off events, Wi-Fi connection changes and general
 * connectivity changes. Only the Wi-Fi connected case does anything further: it passes the
 * connection's BSSID, SSID and IP (converted by NetworkUtils.intToIp) to
 * RivWifiManager.onWifiConnected. The three action checks are independent ifs, each matching a
 * different action.
 */
package com.sybevik.r0.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.meldavel.common.NetworkUtils;

public class WifiStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
	   //WIFI_STATE_CHANGED_ACTION只有在打开或关闭wifi时收到
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
            // A missing extra defaults to disabled, so it is logged as Wi-Fi turned off.
            // Transitional states such as enabling match neither branch and are not logged.
            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                     WifiManager.WIFI_STATE_DISABLED);
            if(wifistate == WifiManager.WIFI_STATE_DISABLED){
                System.out.println("系统关闭wifi");
                
                Log.d("NetworkState", "系统关闭wifi, WIFI_STATE_CHANGED_ACTION, WIFI_STATE_DISABLED");
            }
            else if(wifistate == WifiManager.WIFI_STATE_ENABLED){
                System.out.println("系统开启wifi");
                
                Log.d("NetworkState", "系统开启wifi, WIFI_STATE_CHANGED_ACTION, WIFI_STATE_ENABLED");
            }
        }
		
	   //监听wifi网络连接状态的变化
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
        	
        	Log.d("NetworkState", "网络状态改变, NETWORK_STATE_CHANGED_ACTION");
        	
        	//获取网络信息
        	NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        	//判断是否断开与一wifi网络的连接
        	if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
        		System.out.println("wifi网络连接断开");
        		
        		Log.d("NetworkState", "wifi网络连接断开, wifi DISCONNECTED");
        	}
        	//判断是否连接到了wifi
        	else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
        		//获取连接的wifi的名称
        		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        		// The SSID and BSSID come from the WifiManager's current connection, not from the
        		// broadcast's NetworkInfo.
        		android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        		String ssid = wifiInfo.getSSID();
        		System.out.println("连接到网络 " + ssid);
        		
        		Log.d("NetworkState", "connect to ssid:" + ssid);
        		// The BSSID is passed as the mac argument, and the int IP address is converted to
        		// a string first.
        		RivWifiManager.getInstance(context).onWifiConnected(wifiInfo.getBSSID(), ssid,
        				NetworkUtils.intToIp(wifiInfo.getIpAddress()));
        	}
        }
        
        //监听wifi与移动网络的切换，使用手机流量时也收到action
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        	//收到 CONNECTIVITY_ACTION 广播时，不能判断连接了特定的ssid。
        	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	// getActiveNetworkInfo returns null when there is no active network, and that case is
        	// logged as "none".
        	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        	if (activeNetInfo != null && activeNetInfo.isConnected()) {
        		// A connected network that is neither Wi-Fi nor mobile falls through to the "end
        		// none" log.
        		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        			Log.d("NetworkState", "连接 CONNECTIVITY_ACTION, wifi.");
        		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        			Log.d("NetworkState", "连接 CONNECTIVITY_ACTION, mobile.");
        		} else {
        			Log.d("NetworkState", "连接 CONNECTIVITY_ACTION, end none.");
        		}
        	} else {
    			Log.d("NetworkState", "连接 CONNECTIVITY_ACTION, none.");
        	}
        }
	}

}
