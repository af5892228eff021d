/*
 * Inflates the button_with_title layout into this LinearLayout and wraps its title TextView and
 * its EditText, which setText, getText and the IRivTextView contract act on. setRegion supplies
 * numeric bounds that the focus listener from setTextWatcher enforces. Either call may come first,
 * since the listener reads the fields only when focus leaves. While the EditText is disabled,
 * touches go to the listener given to setOnTouchListener.
 */
package com.sybevik.r0.common.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;

/**
 * 具备标题的button
 */
public class RivTitleButton extends LinearLayout implements IRivTextView {

    private Context mContext;

    private TextView titleCtr;

    private EditText textCtr;
    /**
     * Inclusive bounds from setRegion; both start at 0, and clamping is skipped when either is -1.
     */
    private int maxNum;
    private int minNum;

    public RivTitleButton(Context context) {
        this(context,null);
    }

    public RivTitleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RivTitleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.button_with_title, this);
        titleCtr = (TextView)findViewById(R.id.title_btn);
        textCtr = (EditText)findViewById(R.id.text_btn);
    }

    public void setTitle(String title) {
        titleCtr.setText(title);
    }

    public void setTitle(int resId) {
        titleCtr.setText(resId);
    }

    public void setText(int resId) {
        textCtr.setText(resId);
    }

    public void setText(String text) {
        textCtr.setText(text);
    }

    public void setTextColor(int color) {
        textCtr.setTextColor(color);
    }

    public String getText() {
        // Trimmed, so a field holding only spaces reads as an empty string.
        return textCtr.getEditableText().toString().trim();
    }

    public EditText getEditText() {
        return textCtr;
    }

    public void enableEdit(boolean enable) {
        textCtr.setEnabled(enable);
    }

    public void setInputType(int type) {
        textCtr.setInputType(type);
    }

    public void setRegion(int maxNum,int minNum) {
        // Only switches to a numeric keyboard and stores the bounds; clamping needs setTextWatcher
        // as well.
        textCtr.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.maxNum = maxNum;
        this.minNum = minNum;
    }

    public void setTextWatcher() {
        // 失去焦点时将输入值限制在[minNum, maxNum]范围内
        textCtr.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (minNum != -1 && maxNum != -1) {
                        try {
                            String sumStr = textCtr.getText().toString();
                            int sum = 0;
                            // Blank text counts as 0, so with minNum 1 an emptied field becomes
                            // "1".
                            if (!StringUtils.isEmpty(sumStr.trim())) {
                                sum = Integer.parseInt(sumStr);
                            }
                            // With minNum 1 and maxNum 10, "15" becomes "10" and the cursor moves
                            // after it; values inside the range are left untouched.
                            if (sum > maxNum) {
                                sumStr = String.valueOf(maxNum);
                                textCtr.setText(sumStr);
                                textCtr.setSelection(sumStr.length());
                            } else if (sum < minNum) {
                                sumStr = String.valueOf(minNum);
                                textCtr.setText(sumStr);
                                textCtr.setSelection(sumStr.length());
                            }
                        } catch (NumberFormatException e) {
                            // Digits with surrounding spaces, or a number beyond int range, end
                            // here and the field keeps what was typed.
                            Log.e("onTextChanged", "==" + e.toString());
                        }
                    }
                }
            }
        });

    }

    /**
     * Kept because View offers no getter for its touch listener, and both touch overrides need it.
     */
    private OnTouchListener mTouchListener;

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        mTouchListener = l;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While editing is off, each event crossing this layout is forwarded to the listener, yet
        // the default intercept result is still returned so children see the event too.
        if (mTouchListener != null && !textCtr.isEnabled()) {
            mTouchListener.onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Disabled with no listener returns false, so the row and its children ignore the whole
        // gesture.
        return !textCtr.isEnabled() && mTouchListener == null ? false : super.dispatchTouchEvent(ev);
    }

}
