/*
 * Drives the connect and bind flows for a tool device. A hint dialog confirms the step,
 * searchDevice switches to the first device found, and mCurState routes to
 * onConnDeviceWifiConnected or onBindDeviceWifiConnected, both of which end in connectDevice.
 * onConnectRun then either offers to enter the main screen (connect) or asks to bind through
 * bindImpl (bind). Device callbacks are reposted onto handler, so dialogs and state changes run on
 * the thread that created the activity. enableConnBindBtn toggles both buttons against the
 * progress bar. When launched with an action, the screen shows the header, hides bind and finishes
 * on success; otherwise a double tap on the logo uploads the log file.
 */
package com.sybevik.r0.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.meldavel.common.ActivityManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.Business;
import com.meldavel.net.INetData;
import com.meldavel.net.NetData;
import com.meldavel.net.NetDataListener;
import com.meldavel.ui.ToastUtils;
import com.meldavel.ui.dialog.DialogManager;
import com.meldavel.util.FileUtils;
import com.meldavel.util.LogcatHelper;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.IDeviceConnectListener;
import com.sybevik.r0.device.IDeviceSearchListener;
import com.sybevik.r0.device.ILocalDeviceManager;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.UploadLogFileRequest;
import com.sybevik.r0.device.WorkModeHelper;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.user.IRivAccount;
import com.sybevik.r0.user.RivAccount;
import com.sybevik.r0.user.RivAccountInfo;

import java.util.Iterator;
import java.util.List;

public class DeviceConnActivity extends BaseSetupActivity {

    /**
     * Of these states, the code here sets only Origin, ConnDeviceWifiConnected,
     * BindDeviceWifiConnected and BindInternetWifiConnected.
     */
    private enum ToolConnState {
        Origin, ConnTool, ConnDeviceWifiConnected, ConnEnd,
        BindTool, BindDeviceWifiConnected, BindInternetWifiConnected, BindEnd
    }

    public static final String ACTION_TOOL_CONN = "action_tool_conn";

    /**
     * Shared flow state read by searchDevice and onConnectRun to pick a branch. It is reset to
     * Origin on bind failure and on destroy.
     */
    private ToolConnState mCurState = ToolConnState.Origin;

    private Button connBtn = null;
    private Button bindBtn = null;
    private IDevice mDevice = null;
    private ILocalDeviceManager mLocalDeviceManager = null;
    private IRivAccount mRivAccount;
    /**
     * Created with the activity on the main thread, so runnables posted here from search and
     * connect callbacks run where UI calls are allowed.
     */
    private Handler handler = new Handler();
    private View progressBarContainer;

    /**
     * True when the launching intent carries an action. In that mode the screen works as a
     * sub-page: startMain finishes it instead of opening MainActivity.
     */
    private boolean isMainStarted = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    private int bindImplRetries = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onDestroy() {
        // Resets the flow state and drops the bind listener that bindImpl set on the shared
        // account object.
        onConnOrBindEnd();
        mRivAccount.setBindListener(null);
        // Search, connect and bind steps still posted would run on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        mCurState = ToolConnState.Origin;
        mRivAccount = RivAccount.getInstance(DeviceConnActivity.this);
        mLocalDeviceManager = LocalDeviceManager.getInstance();
        mDevice = mLocalDeviceManager.getCurrentDevice();
        // A non-empty action, such as ACTION_TOOL_CONN, gives true; a launch whose action is empty
        // gives false.
        isMainStarted = StringUtils.isEmpty(getIntent().getAction()) ? false : true;

        initView();

        Log.d("ProblemLocation", "DeviceConnActivity inited, isMainStarted:" + isMainStarted);
    }

    private void initView() {
        new RivTitleAdapter(this, R.layout.conn_bind_layout)
                .enableBack(null);

        connBtn = (Button) findViewById(R.id.connect);
        bindBtn = (Button) findViewById(R.id.bind);
        connBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                connect();
            }
        });
        bindBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bind();
            }
        });

        // Main-started mode shows the header with the sns code. INVISIBLE hides bind but keeps its
        // layout space.
        if (isMainStarted) {
            findViewById(R.id.setup_header).setVisibility(View.VISIBLE);
            super.initHeader();
            bindBtn.setVisibility(View.INVISIBLE);
        }
        else {
            ImageView ivTopLogo = (ImageView) findViewById(R.id.ivTopLogo);
            // The detector is used only for double taps. Its result is ignored because onTouch
            // returns true, which consumes the down event. That lets the logo keep receiving the
            // events of the second tap.
            final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
            detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    uploadLogFile();
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                    return false;
                }
            });
            ivTopLogo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    detector.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }

        progressBarContainer = findViewById(R.id.progressBarContainer);
    }

    /**
     * Stops the log helper and polls every 500 ms until it reports stopped, so the file is closed
     * before it is sent. It then uploads that file with the current account's user id and name.
     * Logging is restarted in both the success and error callbacks, so it resumes whatever the
     * outcome.
     */
    private void uploadLogFile() {
        final Context context = SystemUtils.getAppContext();
        ToastUtils.toast(context, "Starting upload log file, please wait.", true);

        final LogcatHelper logHelper = LogcatHelper.getInstance(context);
        logHelper.stop();
        // The loop ends only when isStopped returns true; an interrupt is printed and polling
        // continues.
        while (!logHelper.isStopped()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        RivAccountInfo accountInfo = RivAccount.getInstance(context).getCurAccountInfo();
        UploadLogFileRequest request = new UploadLogFileRequest(accountInfo.getUserId(), accountInfo.getUserName(),
                FileUtils.getFileAbsolutePath(logHelper.getCurFilePath(), logHelper.getCurFileName()));
        NetData.getInstance(NetRequestContext.getInstance()).getRemoteData(request, new NetDataListener<Business>(context) {

            @Override
            public void onSuccess(Business business) {
                super.onSuccess(business);
                ToastUtils.toast(context, "Uploading log file succeeded.", true);
                logHelper.start();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.toast(context, "Uploading log file failed.", true);
                logHelper.start();
            }
        });
    }

    private void showProgressBar(boolean isShow) {
        if (isShow) {
            progressBarContainer.setVisibility(View.VISIBLE);
        } else {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons and progress bar move in opposite directions: false disables both buttons and shows
     * the spinner while asynchronous work runs; true reverses both.
     */
    private void enableConnBindBtn(boolean enable) {
        connBtn.setEnabled(enable);
        bindBtn.setEnabled(enable);
        showProgressBar(!enable);
    }

    /**
     * Connect and bind show the same hint; only the flag passed to startConnOrBind differs.
     */
    private void connect() {
        DialogManager.showHintDialog(this, R.string.dlg_title_hint, R.string.conn_bind_conn_tool_wlan,
                R.string.btn_dialog_next, new DialogManager.OnDialogListener(){
                    @Override
                    public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                        Log.d("ProblemLocation", "DeviceConnActivity connect confirmed.");
                        enableConnBindBtn(false);
                        startConnOrBind(true);
                    }
                });
    }

    private void bind() {
        DialogManager.showHintDialog(this, R.string.dlg_title_hint, R.string.conn_bind_conn_tool_wlan,
                R.string.btn_dialog_next, new DialogManager.OnDialogListener(){
                    @Override
                    public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                        enableConnBindBtn(false);
                        startConnOrBind(false);
                    }
                });
    }

    /**
     * The listener is installed before bind is called so the result reaches this activity. Success
     * shows a dialog whose OK re-enables the buttons and calls startMain. Failure resets the state
     * to Origin and re-enables the buttons at once.
     */
    private void bindImpl() {
        mRivAccount.setBindListener(new IRivAccount.IRivAccountBindListener() {

            @Override
            public void onBinded(boolean isOk, int errorCode, String errMsg, DeviceInfo device) {
                if (isOk) {
                    Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, bindImpl success");
                    DialogManager.showHintDialog(DeviceConnActivity.this,
                            getString(R.string.dlg_title_bind_success),
                            getString(R.string.conn_tool_success, mDevice.getDeviceInfo().getSnscode()),
                            getString(R.string.btn_dialog_ok),
                            new DialogManager.OnDialogListener() {
                                @Override
                                public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                                    Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, startMain.");
                                    enableConnBindBtn(true);
                                    startMain();
                                }
                            }, false);
                } else {
                    Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, bindImpl fail, errMsg:" + errMsg);
                    mCurState = ToolConnState.Origin;
                    // a network error is not shown to the user
                    if (errorCode != INetData.ERROR_CODE_NET) {
                        DialogManager.showHintDialog(DeviceConnActivity.this, getString(R.string.dlg_title_error), errMsg, null, null);
                    }
                    enableConnBindBtn(true);
                }
            }
        });

        mRivAccount.bind(mDevice);
    }

    /**
     * When the account holds a record for this device, copies its devid, bind date, last repair
     * date and noLaterThan onto the local DeviceInfo. The merge comes before initIntervalData and
     * initCheck so both see the account values. The header is refreshed last to show the sns code
     * set in onConnectRun.
     */
    private void onDeviceConnected() {
        DeviceInfo deviceInfo = mDevice.getDeviceInfo();
        DeviceInfo devInfo = mRivAccount.getDeviceInfo(deviceInfo);
        if (devInfo != null) {
            deviceInfo.setDevid(devInfo.getDevid());
            deviceInfo.setBindDate(devInfo.getBindDate());
            deviceInfo.setLastRepairDate(devInfo.getLastRepairDate());
            deviceInfo.setNoLaterThan(devInfo.getNoLaterThan());
        }

        RivAccountInfo accountInfo = mRivAccount.getCurAccountInfo();
        mDevice.initIntervalData(accountInfo, deviceInfo);
        RivStatusHelper.getInstance().refreshStatus();
        WorkModeHelper.getInstance().refreshStatus();
        mDevice.initCheck(accountInfo, deviceInfo);

        super.initHeader();
    }

    /**
     * The device is initialised before leaving either way. Without main-started mode, MainActivity
     * is started and then finishAll is called on the ActivityManager this activity registered with
     * in BaseSetupActivity.
     */
    private void startMain() {
        onDeviceConnected();
        if (isMainStarted) {
            finish();
        }
        else {
            startActivity(new Intent(this, MainActivity.class));
            ActivityManager.getInstance().finishAll();
        }
    }

    /**
     * The search result arrives in a listener callback and is reposted to handler before any UI or
     * state is touched.
     */
    private void searchDevice() {
        Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, connecting = true, net state:"
                + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
        mLocalDeviceManager.search(new IDeviceSearchListener() {

            @Override
            public void onSearchFound(final List<IDevice> deviceList) {
                Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, onSearchFound.");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list re-enables the buttons and offers a retry. The
                        // retry's OK disables them again and searches once more without touching
                        // mCurState, so it continues the same connect or bind flow.
                        if (deviceList == null || deviceList.size() == 0) {
                            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, deviceList == null || deviceList.size() == 0, retry hint.");
                            enableConnBindBtn(true);
                            DialogManager.showHintDialog(DeviceConnActivity.this, R.string.dlg_title_error, R.string.dlg_get_tool_fail,
                                    new DialogManager.OnDialogListener() {
                                        @Override
                                        public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                                            enableConnBindBtn(false);
                                            searchDevice();
                                        }
                                    });
                            return;
                        } else {
                            // only the first device found is used
                            for (IDevice device : deviceList) {
                                DeviceInfo dev = device.getDeviceInfo();
                                // switchDevice's return value replaces mDevice, so every later
                                // step (connect, bind, header) acts on the device just found.
                                mDevice = mLocalDeviceManager.switchDevice(mRivAccount.getCurAccountInfo(), dev);
                                break;
                            }
                        }

                        // In any other state, for example Origin after onDestroy, the device is
                        // switched but the flow goes no further.
                        if (mCurState == ToolConnState.ConnDeviceWifiConnected) {
                            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, mCurState == ToolConnState.ConnDeviceWifiConnected.");
                            onConnDeviceWifiConnected();
                        }
                        else if(mCurState == ToolConnState.BindDeviceWifiConnected) {
                            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, mCurState == ToolConnState.onBindDeviceWifiConnected.");
                            onBindDeviceWifiConnected();
                        }
                        Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice end.");
                    }
                });
            }
        });
    }

    private void connectDevice() {
        Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, connectDevice, connecting = true, net state:"
                + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
        // The result is posted to handler and handled in onConnectRun with the flag, sns code and
        // total count from the device.
        mLocalDeviceManager.connect(mDevice, new IDeviceConnectListener() {
            @Override
            public void onConnected(final boolean isOk, final String snsCode, final int totalCount) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnectRun(isOk, snsCode, totalCount);
                    }
                });
            }
        });
    }

    /**
     * Connecting requires a bound device. If the device is unbound, the buttons are re-enabled
     * while the error dialog shows. Its OK switches mCurState to the bind flow before connecting,
     * so onConnectRun takes the bind branch instead of the connect branch.
     */
    private void onConnDeviceWifiConnected() {
        DeviceInfo deviceInfo = mDevice.getDeviceInfo();
        Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, device id:" + deviceInfo.getDevid());
        if (mRivAccount.isDeviceBinded(deviceInfo)) {
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, isDeviceBinded.");
            connectDevice();
        } else {
            DialogManager.showHintDialog(this, R.string.dlg_title_error,
                    R.string.conn_tool_need_bind,
                    new DialogManager.OnDialogListener() {
                        @Override
                        public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, showHintDialog clicked.");
                            mCurState = ToolConnState.BindDeviceWifiConnected;
                            enableConnBindBtn(false);
                            connectDevice();
                        }
                    }, false);
            enableConnBindBtn(true);
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, showHintDialog, connecting = false.");
        }
    }

    /**
     * A device that is already bound needs no binding, so the state flips to the connect flow. For
     * example, BindDeviceWifiConnected with a bound device becomes ConnDeviceWifiConnected, then
     * connectDevice runs and onConnectRun shows the connect success dialog that leads to
     * startMain.
     */
    private void onBindDeviceWifiConnected() {
        if (mRivAccount.isDeviceBinded(mDevice.getDeviceInfo())) {
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, connecting = false, devid:" + mDevice.getDeviceInfo().getDevid());
            mCurState = ToolConnState.ConnDeviceWifiConnected;
            DialogManager.showHintDialog(DeviceConnActivity.this, R.string.dlg_title_error,
                    R.string.bind_tool_device_binded,
                    new DialogManager.OnDialogListener() {
                        @Override
                        public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, showHintDialog clicked");
                            connectDevice();
                        }
                    }, false);
        } else {
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, showHintDialog clicked");
            connectDevice();
        }
    }

    private void onConnectRun(boolean isOk, String snsCode, int totalCount) {
        Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connecting = false, net state:"
                + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
        // The sns code and total count are stored on mDevice first, because the bind branch's
        // dialog and later onDeviceConnected read the sns code back from the device.
        if (isOk) {
            mDevice.getDeviceInfo().setSnscode(snsCode);
            mDevice.getToolData().getToolServiceData().setTotalCount(totalCount);
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connected is true, mCurState:" + mCurState);
            if (mCurState == ToolConnState.ConnDeviceWifiConnected) {
                Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, ConnDeviceWifiConnected.");
                DialogManager.showHintDialog(DeviceConnActivity.this,
                        getString(R.string.dlg_title_success),
                        getString(R.string.conn_tool_success, snsCode),
                        getString(R.string.btn_dialog_conn),
                        new DialogManager.OnDialogListener() {
                            @Override
                            public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                                startMain();
                                Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, ConnDeviceWifiConnected btn clicked.");
                            }
                        }, false);
                // In the connect branch the buttons are re-enabled right away while the success
                // dialog waits for the user.
                enableConnBindBtn(true);
            } else if (mCurState == ToolConnState.BindDeviceWifiConnected) {
                Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected.");
                DialogManager.showHintDialog(DeviceConnActivity.this,
                       getString(R.string.dlg_title_hint),
                       getString(R.string.bind_tool_conn_internet_wifi,
                               mDevice.getDeviceInfo().getSnscode()),
                       getString(R.string.btn_dialog_ok),
                       new DialogManager.OnDialogListener() {
                           @Override
                           public void onOkBtnClicked(View view, DialogInterface dlg, int which) {
                               Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, showHintDialog clicked, changeWifiBySystemSettings.");
                               // The state change and bindImpl are queued on handler to run after
                               // the dialog's click handling returns. BindInternetWifiConnected is
                               // not one of the states searchDevice routes on.
                               handler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, bindImpl.");
                                       mCurState = ToolConnState.BindInternetWifiConnected;
                                       bindImpl();
                                   }
                               });
                           }
                       }, false);
            }
        } else {
            // On failure the buttons are re-enabled and an error dialog without a listener is
            // shown; the user restarts with connect or bind.
            Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connected is false, retry please showHintDialog, net state:"
                    + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
            enableConnBindBtn(true);
            DialogManager.showHintDialog(DeviceConnActivity.this, R.string.dlg_title_error,
                    R.string.dlg_get_tool_fail, null);
        }
    }

    /**
     * mCurState must be set before searchDevice, because the search callback routes on it.
     */
    private void startConnOrBind(boolean isConn) {
        if (isConn) {
            mCurState = ToolConnState.ConnDeviceWifiConnected;
        } else {
            mCurState = ToolConnState.BindDeviceWifiConnected;
        }

        searchDevice();
    }

    private void onConnOrBindEnd() {
        mCurState = ToolConnState.Origin;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at 10000 ms shows the toast
        // and stores 10000. A press at 11500 ms gives 1500, which is not above 2000, so back runs
        // normally. A press at 12500 ms instead gives 2500, which shows the toast again and stores
        // the new time.
        if(System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.toast(DeviceConnActivity.this,
                    getString(R.string.exit_confirm).trim(), true);
            exitTime = System.currentTimeMillis();
        }
        else {
            super.onBackPressed();
        }
    }
}
