/*
 * Builds a two-column wheel picker in a screen-wide popup shown at the bottom of tv's window. Each
 * column lists whole numbers from min to max inclusive with a unit label, and scrolling a wheel
 * stores that column's raw number in col1Value or col2Value. The ensure view dismisses, passes
 * both stored numbers to the callback and, when needChangeTv is set, writes them into tv joined by
 * a colon; cancel only dismisses.
 */
package com.sybevik.r0.common.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybevik.r0.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerBottomPop {

    private TextView tv;
    private View popView;
    private PopupWindow pop;
    private List<String> col1List = new ArrayList<>();
    private List<String> col1ValueList = new ArrayList<>();
    private List<String> col2List = new ArrayList<>();
    private List<String> col2ValueList = new ArrayList<>();

    private String col1Value;

    private String col2Value;

    public TimePickerBottomPop(Activity activity, TextView tv,boolean needChangeTv,
                               int startCol1,int col1Min, int col1Max, String col1Unit,
                               int startCol2,int col2Min, int col2Max, String col2Unit,
                               final TimePickerBottomCallBack callback) {
        // For col1Min 0, col1Max 23 and unit "h", labels run from "0 h" to "23 h" and values from
        // "0" to "23".
        for (int i = col1Min; i <= col1Max; i++) {
            String num = String.valueOf(i);
            col1List.add(num + " " + col1Unit);
            col1ValueList.add(num);
        }
        // Two blank labels go only into the display list, so it holds two more items than the
        // value list, while wheel indexes are read straight into the value list.
        col1List.add("");
        col1List.add("");
        for (int i = col2Min; i <= col2Max; i++) {
            String num = String.valueOf(i);
            col2List.add(num + " " + col2Unit);
            col2ValueList.add(num);
        }
        col2List.add("");
        col2List.add("");
        this.tv = tv;
        popView = View.inflate(activity, R.layout.time_pick_pop, null);
        //设置Popupwindow的宽度为整个屏幕的宽度
        int width = getWindowsWidth(activity);
        pop = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        WheelView wheelHour = (WheelView) popView.findViewById(R.id.wheel_view_hour);
        WheelView wheelMinute =  (WheelView) popView.findViewById(R.id.wheel_view_minute);
        // startCol1 8 with col1Min 0 gives offset 8 and col1Value "8"; a start below min falls
        // back to 0, while a start above max would make get run past the value list.
        int col1Offset = Math.max(startCol1 - col1Min,0);
        wheelHour.setOffset(col1Offset);
        wheelHour.setItems(col1List);
        col1Value = col1ValueList.get(col1Offset);
        wheelHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only updates the stored value; nothing is reported until the ensure view is
                // tapped.
                col1Value = col1ValueList.get(selectedIndex);
            }
        });
        int col2Offset = Math.max(startCol2 - col2Min, 0);
        wheelMinute.setOffset(col2Offset);
        wheelMinute.setItems(col2List);
        col2Value = col2ValueList.get(col2Offset);
        wheelMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                col2Value = col2ValueList.get(selectedIndex);
            }
        });
        TextView tv_cancle = (TextView) popView.findViewById(R.id.tv_wheelview_canle);
        TextView tv_ensure = (TextView) popView.findViewById(R.id.tv_wheelview_ensure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolled values stay in the fields but are not reported.
                pop.dismiss();
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (callback != null) {
                    callback.onEnsureClick(col1Value,col2Value);
                }
                if (needChangeTv) {
                    // No zero padding is added, so 8 and 5 show as "8:5".
                    tv.setText(col1Value + ":" + col2Value);
                }
            }
        });

    }

    public void showPop() {
        // Set before showing so the popup has a white background.
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.showAtLocation(tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
    }

    /**
     * Width in pixels of the activity's default display, used as the popup width.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
