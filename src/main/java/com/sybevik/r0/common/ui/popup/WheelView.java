package com.sybevik.r0.common.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of texts. The list ends with two blank padding entries, which are not
 * selectable; indexes are those of the list as given.
 */
public class WheelView extends NumberPicker {
    /**
     * Entries at the end of the list left out of the selectable range.
     */
    private static final int PADDING = 2;

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private List<String> items = new ArrayList<>();
    private int offset = 0;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The index selected at the start; applied when the items are set.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = list;
        // Clearing labels first keeps the old labels, which may be fewer than the new range, from
        // being used with it.
        setDisplayedValues(null);
        setMinValue(0);
        // Five entries give values 0 to 2; fewer than three entries give a negative maximum.
        setMaxValue(list.size() - PADDING - 1);
        setDisplayedValues(list.subList(0, list.size() - PADDING).toArray(new String[0]));
        // Wrapping is turned off before setValue, so an offset out of range is clamped, not
        // wrapped.
        setWrapSelectorWheel(false);
        setValue(offset);
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal never reaches the padding, so it indexes items directly.
                listener.onSelected(newVal, items.get(newVal));
            }
        });
    }
}
