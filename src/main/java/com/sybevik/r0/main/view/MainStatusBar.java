/*
 * Status bar view that shows device connection, return mode, sound and light icons. Construction
 * inflates the layout and starts a Timer that polls the connection status of the current device's
 * MAC on the timer's background thread, then posts icon changes to a Handler on the creating
 * thread; the timer is cancelled on detach. The return-mode, sound and light icons change only
 * when a caller invokes refreshView, which reads their flags from RivStatusHelper.
 */
package com.sybevik.r0.main.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybevik.r0.R;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.xlwtech.util.XlwDeviceCheck;
import com.sybevik.xlwtech.util.XlwDeviceExt;

import java.util.Timer;
import java.util.TimerTask;

public class MainStatusBar extends LinearLayout{

    private Context mContext;

    private ImageView deviceInd;
    private ImageView deviceLink;
    private ImageView returnMode;
    private ImageView sound;
    private ImageView light;
    private Handler handler;
    /**
     * Starts at -1 and is compared with each polled status before any icon update is posted.
     */
    private int lastStatus = -1;
    private Timer timer;

    public MainStatusBar(Context context) {
        this(context,null);
    }

    public MainStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public MainStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Created in the constructor, so posts run on the thread that built the view, which lets
        // the timer thread change icons without touching views itself.
        handler = new Handler();
        // The timer is cancelled when this view is detached, with its screen.
        timer = new Timer();
        // Polls the device connection status every 2 seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int status = XlwDeviceExt.getInstance().DeviceStatusGet(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo().getMac());
                if(status != lastStatus){
                    // Only the offline status counts as disconnected; every other value counts as
                    // connected.
                    final boolean isConnected = status != XlwDeviceCheck.STATUS_LOCAL_OFFLINE;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isConnected){
                                deviceInd.setImageResource(R.drawable.tool);
                                deviceLink.setImageResource(R.drawable.link_on);
                            }else{
                                deviceInd.setImageResource(R.drawable.tool_connect_off);
                                deviceLink.setImageResource(R.drawable.link_off);
                            }
                        }
                    });
                }
            }
        },1,2000);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.main_status_bar,this);
        deviceInd = (ImageView) findViewById(R.id.deviceConn);
        deviceLink = (ImageView) findViewById(R.id.linkStatus);
        returnMode = (ImageView) findViewById(R.id.rivetMode);
        sound = (ImageView) findViewById(R.id.soundStatus);
        light = (ImageView) findViewById(R.id.lightStatus);
    }

    public void refreshView() {
        // Return mode has two icons: automatic when the B_TOOL_RETURN_AUTO flag is open, manual
        // otherwise.
        boolean isReturnAuto = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_TOOL_RETURN_AUTO);
        if(isReturnAuto){
            returnMode.setImageResource(R.drawable.return_mode_on_auto);
        }else{
            returnMode.setImageResource(R.drawable.return_mode_on_man);
        }

        boolean keySound = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_KEY_SOUND);
        boolean warningSound = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_WAR_SOUND);
        int resource;
        // The two sound flags pick one of four icons, e.g. key sound on and warning sound off
        // gives sound_on_key_py, and both off gives sound_off.
        if(keySound &&warningSound){
            resource = R.drawable.sound_on_key_py_warning;
        }else if(keySound && !warningSound){
            resource = R.drawable.sound_on_key_py;
        }else if(!keySound && warningSound){
            resource = R.drawable.sound_on_py_warn;
        }else{
            resource = R.drawable.sound_off;
        }

        sound.setImageResource(resource);

        boolean autoLight = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_Light_Auto);
        boolean torchLight = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_Light_Torch);

        // Only one light flag being open shows that mode; both open or both closed fall through to
        // light_off, e.g. auto and torch both open gives light_off.
        if(autoLight && !torchLight){
            resource = R.drawable.light_on_auto;
        }else if(!autoLight && torchLight){
            resource = R.drawable.light_on_torch;
        }else{
            resource = R.drawable.light_off;
        }
        light.setImageResource(resource);
    }
}
