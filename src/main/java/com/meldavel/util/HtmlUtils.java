/*
 * Shows a page bundled in the app's assets inside a WebView, with the WebView's background cleared
 * so the layout behind it shows through.
 */
package com.meldavel.util;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

public class HtmlUtils {
    public static void showLocalHtml(WebView webView, String dirName, String fileName){
        webView.setBackgroundColor(Color.TRANSPARENT);//设置webView背景颜色
        webView.getBackground().setAlpha(0);//设置背景透明度
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl("file:///android_asset/"+dirName+"/"+ fileName);    //加载android_asset目录下的html文件
    }
}
