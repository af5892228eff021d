/*
 * Shows the DMSD details of the current device: live force and stroke, today's NOK count, the
 * active file name, the upper tolerances for force and stroke, and the averages for both. The data
 * object is cached once per view, and refreshView reads every value again on each resume.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.tools.DMSDData;

public class DmsdFragment extends RivBaseFragment {
    private DMSDData mDmsdData;

    private RivTitleButton dmsdForce;
    private RivTitleButton dmsdStroke;
    private RivTitleButton dmsdTodayNok;
    private RivTitleButton currentActiveFile;
    private RivTitleButton forceUpperTol;
    private RivTitleButton strokeUpperTol;
    private RivTitleButton averageForce;
    private RivTitleButton averageStroke;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tool_dmsd, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Resolved once per view; refreshView reads through this field and does not look up the
        // current device again.
        mDmsdData = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getDMSDData();
        initView(view);
    }

    private void initView(View view) {
        dmsdForce = (RivTitleButton) view.findViewById(R.id.dmsdForceContainer);
        dmsdStroke = (RivTitleButton) view.findViewById(R.id.dmsdStrokeContainer);
        dmsdTodayNok = (RivTitleButton) view.findViewById(R.id.dmsdTodayNokContainer);
        currentActiveFile = (RivTitleButton) view.findViewById(R.id.currentActiveFileContainer);
        forceUpperTol = (RivTitleButton) view.findViewById(R.id.forceUpperTolContainer);
        strokeUpperTol = (RivTitleButton) view.findViewById(R.id.strokeUpperTolContainer);
        averageForce = (RivTitleButton) view.findViewById(R.id.averageForceContainer);
        averageStroke = (RivTitleButton) view.findViewById(R.id.averageStrokeContainer);

        dmsdForce.setTitle(R.string.main_dmsd_dmsd_force);
        dmsdStroke.setTitle(R.string.main_dmsd_dmsd_stroke);
        dmsdTodayNok.setTitle(R.string.main_dmsd_dmsd_today_nok);
        currentActiveFile.setTitle(R.string.main_dmsd_cur_active_file);
        forceUpperTol.setTitle(R.string.main_dmsd_force_tol);
        strokeUpperTol.setTitle(R.string.main_dmsd_stroke_tol);
        averageForce.setTitle(R.string.main_dmsd_average_force);
        averageStroke.setTitle(R.string.main_dmsd_average_stroke);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        // The active file name acts as the gate, because the data reports a missing file with the
        // same unavailable marker used for the display defaults.
        String curFile = mDmsdData.getCurrentActiveFile();
        // Every field that depends on an active file starts as the unavailable marker and keeps it
        // when no file is active.
        String force = RivConstant.DATA_UNAVAILABLE;
        String stroke = RivConstant.DATA_UNAVAILABLE;
        String forceTol = RivConstant.DATA_UNAVAILABLE;
        String strokeTol = RivConstant.DATA_UNAVAILABLE;
        String forceAver = RivConstant.DATA_UNAVAILABLE;
        String strokeAver = RivConstant.DATA_UNAVAILABLE;
        if(!RivConstant.DATA_UNAVAILABLE.equals(curFile)) {
            stroke = mDmsdData.getDmsdStroke();
            force = mDmsdData.getDmsdForce();
            forceTol = mDmsdData.getForceUpperTol();
            strokeTol = mDmsdData.getStrokeUpperTol();
            // Averages are turned into text and given a unit here, whereas force, stroke and the
            // tolerances arrive from the data as ready strings.
            forceAver = String.valueOf(mDmsdData.getForceAverage()) + RivConstant.FORCE_UNIT;
            strokeAver = String.valueOf(mDmsdData.getStrokeAverage()) + RivConstant.STROKE_UNIT;
        }
        dmsdForce.setText(force);
        dmsdStroke.setText(stroke);
        // Today's NOK count is shown whether or not a file is active.
        dmsdTodayNok.setText(String.valueOf(mDmsdData.getDmsdTodayNok()));
        // Shows the marker itself when no file is active, so the file cell and the gated cells
        // read the same.
        currentActiveFile.setText(curFile);
        forceUpperTol.setText(forceTol);
        strokeUpperTol.setText(strokeTol);
        averageForce.setText(forceAver);
        averageStroke.setText(strokeAver);
    }
}
