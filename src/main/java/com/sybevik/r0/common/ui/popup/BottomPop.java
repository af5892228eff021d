/*
 * Shows a full-screen popup holding a list and a cancel view, anchored at the bottom of the window
 * that clickCtr belongs to. Picking an item records its index, tells the adapter to highlight it,
 * calls the callback and dismisses. Every dismissal, whether by pick, cancel or an outer touch,
 * plays the reverse animation on clickCtr when needAnim is set and writes list.get(selectIndex)
 * into tv.
 */
package com.sybevik.r0.common.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.IRivTextView;

import java.util.List;

public class BottomPop {

    private PopupWindow pop;
    private View clickCtr;
    private boolean needAnim;
    private int selectIndex = 0;
    private Activity activity;

    public BottomPop(final Activity activity,
                     int layoutRes, final PopAdapter adapter,
                     final List<String> list, boolean needAnim,
                     View clickCtr,
                     final IRivTextView tv,
                     final SelectPopCallback callback) {
        this.activity = activity;
        this.clickCtr = clickCtr;
        this.needAnim = needAnim;
        int realLayoutRes = R.layout.bottom_pop;
        // A custom layout must still contain an AbsListView with id itemList and a view with id
        // pop_cancal.
        if (layoutRes > 0) {
            realLayoutRes = layoutRes;
        }
        View popView = View.inflate(activity,realLayoutRes, null);
        final AbsListView lv = (AbsListView) popView
                .findViewById(R.id.itemList);
        final TextView cancel = (TextView) popView
                .findViewById(R.id.pop_cancal);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // v is always popView, so a down touch reaching the root's own listener dismisses
                // unless the root shares the list's or cancel view's id.
                int id = v.getId();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (id != lv.getId()
                            && id != cancel
                            .getId()) {
                        pop.dismiss();
                    }
                }
                return false;
            }
        });
        lv.setAdapter(adapter);
        // pop is assigned after the touch listener that reads it, which only works because that
        // listener runs once the popup is on screen.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                adapter.setSelectIndex(position);
                adapter.notifyDataSetChanged();
                callback.onItemClick(selectIndex);
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Animation loadAnimationBack = AnimationUtils.loadAnimation(
                        activity, R.anim.title_rotating_back);
                if (BottomPop.this.clickCtr != null && BottomPop.this.needAnim) {
                    BottomPop.this.clickCtr.startAnimation(loadAnimationBack);
                }
                // On a cancel, tv gets the last picked entry, or list item 0 before any pick, so
                // list must not be empty when tv is given.
                if (tv != null) {
                    tv.setText(list.get(selectIndex));
                }

            }
        });

    }

    public void showPop() {
        Animation loadAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.title_rotating);
        if (clickCtr != null && needAnim) {
            clickCtr.startAnimation(loadAnimation);
        }
        // clickCtr is the parent whose window hosts the popup, so it must be attached even when
        // needAnim is false.
        pop.showAtLocation(clickCtr, Gravity.BOTTOM, 0, 0);
        // These settings come after showing, and update() is what applies them to the already
        // shown window.
        pop.setAnimationStyle(R.style.bottom_pop_style);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

}
