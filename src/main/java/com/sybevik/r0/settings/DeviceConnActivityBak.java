/*
 * Runs a setup flow that connects or binds a tool device over Wi-Fi, with the user switching
 * networks in the system Wi-Fi settings. The connect and bind buttons set a starting state in
 * mCurState and open those settings. Each Wi-Fi change that RivWifiManager reports is posted to
 * the main-thread handler and passed to wifiConnectionChangedRun, which advances the state,
 * searches for the device when it changed, and connects to it through the local device manager.
 * The connect path ends by opening the main screen. The bind path then waits for an internet Wi-Fi
 * on a worker thread and binds the device to the account. The connecting flag makes Wi-Fi events
 * be ignored while a search or connect is running.
 */
package com.sybevik.r0.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.meldavel.common.ActivityManager;
import com.meldavel.common.NetworkUtils;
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
import com.sybevik.r0.common.RivWifiManager;
import com.sybevik.r0.common.WifiStateReceiver;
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

import java.util.List;

/**
 * Registers itself with RivWifiManager in init, so Wi-Fi changes reach onWifiConnectionChanged
 * until onDestroy clears the listener.
 */
public class DeviceConnActivityBak extends BaseSetupActivity implements
		RivWifiManager.OnWifiConnectionChangeListener {

	/**
	 * Steps of the flow. The connect path moves ConnTool to ConnDeviceWifiConnected. The bind path
	 * moves BindTool to BindDeviceWifiConnected, then BindInternetWifiConnected, then BindEnd.
	 * Origin means no flow is running.
	 */
	private enum ToolConnState {
		Origin, ConnTool, ConnDeviceWifiConnected, ConnEnd, BindTool, BindDeviceWifiConnected, BindInternetWifiConnected, BindEnd,
	};

	public static final String ACTION_TOOL_CONN = "action_tool_conn";
	
	private WifiStateReceiver mWifiStateReceiver;
	/**
	 * Read and written by the Wi-Fi, search and connect handlers, which all run through the
	 * main-thread handler; a failed bind also sets it back to Origin.
	 */
	private ToolConnState mCurState = ToolConnState.Origin;
	/**
	 * Set to true by searchDevice and connectDevice and cleared when their result is handled;
	 * wifiConnectionChangedRun drops every event while it is true.
	 */
	private boolean connecting = false;

	private Button connBtn = null;
	private Button bindBtn = null;
	/**
	 * Starts as the manager's current device and is replaced by the first device found when
	 * searchDevice runs.
	 */
	private IDevice mDevice = null;
	private View progressBarContainer;
	private ILocalDeviceManager mLocalDeviceManager = null;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread;
	 * callbacks from the device manager, Wi-Fi manager and worker thread are routed through it.
	 */
	private Handler handler = new Handler();
	private IRivAccount mRivAccount;
	/**
	 * True when the activity was started with a non-empty intent action; this hides the bind
	 * button and makes startMain finish instead of launching MainActivity.
	 */
	private boolean isMainStarted = false;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means the first
	 * press always shows it.
	 */
	private long exitTime = 0;
	/**
	 * Attempt counter for the internet polling thread; it is reset to 0 each time the thread
	 * starts.
	 */
	private int bindImplRetries = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		ActivityManager.getInstance().onActivityEnter(this);
	}

	@Override
	protected void onDestroy() {
		// Resets the flow state and detaches the bind and Wi-Fi listeners before unregistering the
		// receiver that init registered, so later callbacks do not act on this destroyed activity.
		onConnOrBindEnd();
		mRivAccount.setBindListener(null);
		RivWifiManager.getInstance(this).setOnWifiConnectionChangedListener(
				null);
		ActivityManager.getInstance().onActivityExit(this);
		unregisterReceiver(mWifiStateReceiver);
		RivWifiManager.getInstance(this).reset();
		super.onDestroy();
	}

	private void init() {
		// Resets the Wi-Fi manager before attaching this listener, so state left by an earlier
		// screen does not carry into this flow.
		mCurState = ToolConnState.Origin;
		mRivAccount = RivAccount.getInstance(this);
		RivWifiManager.getInstance(this).reset();
		RivWifiManager.getInstance(this)
				.setOnWifiConnectionChangedListener(this);
		
		mLocalDeviceManager = LocalDeviceManager.getInstance();
		mDevice = mLocalDeviceManager.getCurrentDevice();
		// The receiver listens for network-state and Wi-Fi-state broadcasts; onDestroy unregisters
		// it.
		mWifiStateReceiver = new WifiStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mWifiStateReceiver, intentFilter);
		// Any action string, whatever its value, counts as being started from the main screen.
		isMainStarted = !StringUtils.isEmpty(getIntent().getAction());
		initView();
		
		Log.d("ProblemLocation", "DeviceConnActivity inited, isMainStarted:" + isMainStarted);
	}

	private void initView() {
		new RivTitleAdapter(this, R.layout.conn_bind_layout).enableBack(null);

		connBtn = (Button) findViewById(R.id.connect);
		bindBtn = (Button) findViewById(R.id.bind);

		connBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				connect();
			}
		});

		bindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
		// When started from the main screen, only connecting is offered: the setup header is shown
		// and the bind button is hidden but still takes up its space.
		if (isMainStarted) {
			findViewById(R.id.setup_header).setVisibility(View.VISIBLE);
			super.initHeader();
			bindBtn.setVisibility(View.INVISIBLE);
		} else {
			ImageView ivTopLogo = (ImageView) findViewById(R.id.ivTopLogo);
			final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
			detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){
				/**
				 * 单击操作事件
				 */
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					return false;
				}

				/**
				 * 双击操作事件：上传日志文件
				 */
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					uploadLogFile();
					return false;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}
			});
			// Returning true consumes every touch event, so the detector sees the whole down/up
			// sequence it needs to recognise a double tap.
			ivTopLogo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					return true;
				}
			});
		}
		progressBarContainer = findViewById(R.id.progressBarContainer);
	}
	
	/**
	 * Stops logcat capture and waits in 500 ms steps until it reports stopped, so the file is
	 * closed before upload; this loop blocks the calling thread. Capture is restarted after either
	 * result, but only if it is still stopped.
	 */
	private void uploadLogFile() {
		final Context context = SystemUtils.getAppContext();
		ToastUtils.toast(context, "Starting upload log file, please wait.", true);
		final LogcatHelper logHelper = LogcatHelper.getInstance(context);
		logHelper.stop();
		while(!logHelper.isStopped()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		RivAccountInfo accountInfo = RivAccount.getInstance(context).getCurAccountInfo();
		// The request carries the current account's user id and name and the absolute path of the
		// current log file.
		UploadLogFileRequest request = new UploadLogFileRequest(accountInfo.getUserId(), accountInfo.getUserName(), FileUtils.getFileAbsolutePath(logHelper.getCurFilePath(), logHelper.getCurFileName()));
		NetData.getInstance(NetRequestContext.getInstance()).getRemoteData(request, new NetDataListener<Business>(context) {
			@Override
			public void onSuccess(Business business) {
				super.onSuccess(business);
				ToastUtils.toast(context, "Uploading log file succeeded.", true);
				if(logHelper.isStopped()) {
					logHelper.start();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				super.onError(errorCode, errorMsg);
				ToastUtils.toast(context, "Uploading log file failed.", true);
				if(logHelper.isStopped()) {
					logHelper.start();
				}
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
	 * Used from the polling worker thread, where views must not be touched directly; the change is
	 * applied later on the UI thread.
	 */
	private void postEnableConnBindBtn(final boolean enable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				enableConnBindBtn(enable);
			}
		});
	}

	/**
	 * Buttons and progress bar always switch together: disabled buttons mean a step is in progress
	 * and the bar is shown.
	 */
	private void enableConnBindBtn(boolean enable) {
		connBtn.setEnabled(enable);
		bindBtn.setEnabled(enable);
		showProgressBar(!enable);
	}

	/**
	 * After confirmation the buttons are locked and the connect flow starts; the flow continues
	 * when the Wi-Fi change comes back.
	 */
	private void connect() {
		DialogManager.showHintDialog(this, R.string.dlg_title_hint,
				R.string.conn_device_wlan, R.string.btn_dialog_ok,
				new DialogManager.OnDialogListener() {

					@Override
					public void onOkBtnClicked(View customView,
							DialogInterface dialogInterface, int which) {
						
						Log.d("ProblemLocation", "DeviceConnActivity connect confirmed.");
						
						showProgressBar(true);
						enableConnBindBtn(false);
						startConnOrBind(true);
					}
				});
	}

	/**
	 * Same confirmation as connect, but it starts the bind path.
	 */
	private void bind() {
		DialogManager.showHintDialog(this, R.string.dlg_title_hint,
				R.string.conn_device_wlan, R.string.btn_dialog_ok,
				new DialogManager.OnDialogListener() {

					@Override
					public void onOkBtnClicked(View customView,
							DialogInterface dialogInterface, int which) {
						enableConnBindBtn(false);
						showProgressBar(true);
						startConnOrBind(false);
					}
				});
	}

	/**
	 * Sets the bind listener before calling bind so the result is not missed. On success the state
	 * stays BindInternetWifiConnected, and the dialog's OK opens the Wi-Fi settings; the next
	 * Wi-Fi event then finishes the flow in wifiConnectionChangedRun.
	 */
	private void bindImpl() {
		mRivAccount.setBindListener(new IRivAccount.IRivAccountBindListener() {

			@Override
			public void onBinded(boolean success, int errCode, String errMsg,
					DeviceInfo device) {
	
				if (success) {
					
					Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, bindImpl success");
					
					DialogManager.showHintDialog(
							DeviceConnActivityBak.this,
							DeviceConnActivityBak.this
									.getString(R.string.dlg_title_hint),
							DeviceConnActivityBak.this.getString(
									R.string.bind_tool_success,
									mDevice.getDeviceInfo().getSnscode()),
							DeviceConnActivityBak.this
									.getString(R.string.btn_dialog_ok),
							new DialogManager.OnDialogListener() {

								@Override
								public void onOkBtnClicked(View customView,
										DialogInterface dialogInterface,
										int which) {
									Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, bindImpl showHintDialog clicked, changeWifiBySystemSettings");
									SystemUtils
											.changeWifiBySystemSettings(DeviceConnActivityBak.this);
								}
							}, false);
				} else {
					
					Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, bindImpl fail, errMsg:" + errMsg);
					
					// A failed bind resets the flow to Origin, so the next press of a button
					// starts from the beginning. A network error skips the error dialog.
					mCurState = ToolConnState.Origin;
					if (errCode != INetData.ERROR_CODE_NET) {
						DialogManager.showHintDialog(
								DeviceConnActivityBak.this,
								DeviceConnActivityBak.this
										.getString(R.string.dlg_title_error),
								errMsg, null, null);
					}
					enableConnBindBtn(true);
				}
			}

		});
		mRivAccount.bind(mDevice);
	}

	/**
	 * Asks RivWifiManager to switch back to the previously used Wi-Fi network.
	 */
	private void changeWifiAuto() {
		RivWifiManager.getInstance(this).switchLastWifi();
	}

	/**
	 * State machine for Wi-Fi changes, run on the UI thread. In the two starting states, a network
	 * with internet access means the phone is not yet on the device's Wi-Fi: the buttons are
	 * unlocked and the state is kept. A network without internet is taken as the device's Wi-Fi,
	 * and the flow advances.
	 */
	private void wifiConnectionChangedRun(String mac, String ipAddr,
			boolean internetAccessible, boolean deviceChanged) {
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mac:" + mac 
				+ ", ipAddr:" + ipAddr 
				+ ", internetAccessible:" + internetAccessible 	
				+ ", deviceChanged:" + deviceChanged);
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
		
		// A search or connect is running; its own result will move the flow on, so this event is
		// dropped.
		if (connecting) {
			return;
		}
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState:" + mCurState + ", connecting:" + connecting);
		
		if (mCurState == ToolConnState.ConnTool) {	
			if(internetAccessible) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState == ToolConnState.ConnTool, internetAccessible is true, return");
				enableConnBindBtn(true);
				return;
			} else {
				mCurState = ToolConnState.ConnDeviceWifiConnected;
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, ConnDeviceWifiConnected");
			}
			// A device change is reported when the Wi-Fi belongs to a different device; the device
			// is then searched for before connecting.
			if (!checkNeedSearch(deviceChanged)) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected");
				onConnDeviceWifiConnected();
			} else {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, need search");
				searchDevice(mac, ipAddr);
			}
		} else if (mCurState == ToolConnState.BindTool) {
			if(internetAccessible) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState == ToolConnState.BindTool, internetAccessible is true.");
				enableConnBindBtn(true);
				return;
			} else {
				mCurState = ToolConnState.BindDeviceWifiConnected;
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState = ToolConnState.BindDeviceWifiConnected");
			}
			if (!checkNeedSearch(deviceChanged)) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected.");
				onBindDeviceWifiConnected();
			} else {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, search device.");
				searchDevice(mac, ipAddr);
			}
		} else if (mCurState != ToolConnState.BindDeviceWifiConnected
				&& mCurState == ToolConnState.BindInternetWifiConnected) {
			if(internetAccessible) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState == ToolConnState.BindInternetWifiConnected, internetAccessible is true.");
				RivWifiManager.getInstance(this).updateInternetAccessibleSsid();
				enableConnBindBtn(true);
				return;
			} else if(deviceChanged) {
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState == ToolConnState.BindDeviceWifiConnected, deviceChanged is true.");
				enableConnBindBtn(true);
				return;
			} else {
				mCurState = ToolConnState.BindEnd;
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, mCurState = ToolConnState.BindEnd.");
			}
			
			DialogManager.showHintDialog(this,
					getString(R.string.dlg_title_bind_success),
					getString(
							R.string.conn_tool_success,
							mDevice.getDeviceInfo().getSnscode()),
					getString(R.string.btn_dialog_ok),
					new DialogManager.OnDialogListener() {

						@Override
						public void onOkBtnClicked(View customView,
								DialogInterface dialogInterface, int which) {
							Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, startMain.");
							enableConnBindBtn(true);
							startMain();
						}
					}, false);
		}
	}
	
	/**
	 * The Wi-Fi manager may call this on any thread, so the arguments are captured and handled on
	 * the UI thread.
	 */
	@Override
	public void onWifiConnectionChanged(final String mac, final String ipAddr,
			final boolean internetAccessible, final boolean deviceChanged) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				wifiConnectionChangedRun(mac, ipAddr, internetAccessible, deviceChanged);
			}
		});
	}

	/**
	 * A search is needed exactly when the Wi-Fi reports a different device.
	 */
	private boolean checkNeedSearch(boolean deviceChanged) {
		return deviceChanged;
	}
	
	/**
	 * Copies the device id, bind date, last repair date and no-later-than value from the account's
	 * record of this device onto the local info, if the account has one. The merged info is then
	 * passed to initIntervalData and initCheck, and the status helpers are refreshed in between.
	 */
	private void onDeviceConnected(){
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
	 * Device data is set up first. Started from the main screen, finishing returns to it;
	 * otherwise MainActivity is launched before finishAll closes the tracked activities, including
	 * this one.
	 */
	private void startMain() {
		onDeviceConnected();
		if(isMainStarted) {
			finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			
			ActivityManager.getInstance().finishAll();
		}
	}

	/**
	 * Sets connecting so that Wi-Fi events are ignored during the search. The found path leaves it
	 * true; connectDevice or the bind checks clear it later.
	 */
	private void searchDevice(final String mac, final String ipAddr) {
		connecting = true;
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, connecting = true, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
		
		mLocalDeviceManager.search(new IDeviceSearchListener() {

			@Override
			public void onSearchFound(final List<IDevice> deviceList) {
				
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, onSearchFound.");
				
				handler.post(new Runnable() {

					@Override
					public void run() {
						 // No device found: the flow is unlocked, and the error dialog's OK
						 // repeats the search with the same mac and ipAddr.
						 if (deviceList == null || deviceList.size() == 0) {
							 Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, deviceList == null || deviceList.size() == 0, retry hint.");
							 connecting = false;
							 enableConnBindBtn(true);
							 DialogManager.showHintDialog(DeviceConnActivityBak.this, 
									 R.string.dlg_title_error, 
									 R.string.dlg_get_tool_fail,							
									 new DialogManager.OnDialogListener() {
										
										@Override
										public void onOkBtnClicked(View customView,
												DialogInterface dialogInterface, int which) {
											searchDevice(mac, ipAddr);
										}
									});
						 } else {
							 // Only the first device found is used
							 for(IDevice deviceNew : deviceList) {
								 DeviceInfo dev = deviceNew.getDeviceInfo();
								 mDevice = mLocalDeviceManager.switchDevice(mRivAccount.getCurAccountInfo(), dev);
								 break;
							 }
							 // Continues with whichever device step the flow reached; in any other
							 // state the found device is only stored.
							 if (mCurState == ToolConnState.ConnDeviceWifiConnected) {
								 Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, mCurState == ToolConnState.ConnDeviceWifiConnected.");
								 onConnDeviceWifiConnected();
							 } else if (mCurState == ToolConnState.BindDeviceWifiConnected) {
								 Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice, mCurState == ToolConnState.onBindDeviceWifiConnected.");
								 onBindDeviceWifiConnected();
							 }
							 Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, searchDevice end.");
						 }
					}
				});
			}
		});
	}

	/**
	 * The connect result is posted to the UI thread and handled by onConnectRun, which clears
	 * connecting.
	 */
	private void connectDevice() {
		connecting = true;
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, connectDevice, connecting = true, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
		
		mLocalDeviceManager.connect(mDevice,
				new IDeviceConnectListener() {
					
					@Override
					public void onConnected(final boolean connected, final String snsCode, final int totalCount) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								onConnectRun(connected, snsCode, totalCount);
							}
						});
					}
				});
	}

	/**
	 * A bound device is connected directly. An unbound one gets a dialog whose OK switches to the
	 * bind path (BindDeviceWifiConnected) and connects, so onConnectRun takes the bind branch. The
	 * flow is unlocked right after the dialog is shown, without waiting for OK.
	 */
	private void onConnDeviceWifiConnected() {
		DeviceInfo deviceInfo = mDevice.getDeviceInfo();
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, device id:" + deviceInfo.getDevid());
		
		if (mRivAccount.isDeviceBinded(deviceInfo)) {
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, isDeviceBinded.");
			connectDevice();
		} else {
			DialogManager.showHintDialog(this, R.string.dlg_title_error,
					R.string.conn_tool_need_bind, new DialogManager.OnDialogListener() {
						
						@Override
						public void onOkBtnClicked(View customView,
								DialogInterface dialogInterface, int which) {
							
							Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, showHintDialog clicked.");
							
							mCurState = ToolConnState.BindDeviceWifiConnected;
							connectDevice();
						}
					}, false);
			connecting = false;
			enableConnBindBtn(true);
			
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnDeviceWifiConnected, showHintDialog, connecting = false.");
		}
	}

	/**
	 * Binding a device the account already has switches the flow to the connect path; the dialog's
	 * OK connects, and onConnectRun then shows the connect success. An unbound device is connected
	 * directly and stays on the bind path.
	 */
	private void onBindDeviceWifiConnected() {
		if (mRivAccount.isDeviceBinded(mDevice.getDeviceInfo())) {
			
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, connecting = false, devid:" + mDevice.getDeviceInfo().getDevid());
			
			connecting = false;
			mCurState = ToolConnState.ConnDeviceWifiConnected;
			DialogManager
					.showHintDialog(
							DeviceConnActivityBak.this,
							R.string.dlg_title_error,
							R.string.bind_tool_device_binded,
							new DialogManager.OnDialogListener() {

								@Override
								public void onOkBtnClicked(View customView,
										DialogInterface dialogInterface,
										int which) {
									Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, showHintDialog clicked");
									connectDevice();
								}
							}, false);
		} else {
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onBindDeviceWifiConnected, isDeviceBinded, showHintDialog clicked");
			connectDevice();
		}
	}

	/**
	 * On success it stores the reported snscode and total count on the device, then continues by
	 * state. In any state other than the two device-Wi-Fi states, nothing more happens. On failure
	 * the buttons are unlocked and an error dialog with no retry action is shown.
	 */
	private void onConnectRun(boolean connected, String snsCode, int totalCount) {
		connecting = false;
		
		Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connecting = false, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
		
		if (connected) {
			mDevice.getDeviceInfo().setSnscode(snsCode);
			mDevice.getToolData().getToolServiceData().setTotalCount(totalCount);
			
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connected is true, mCurState:" + mCurState);
			
			// Connect path done: the success dialog's button unlocks the flow and opens the main
			// screen.
			if (mCurState == ToolConnState.ConnDeviceWifiConnected) {
				
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, ConnDeviceWifiConnected.");
				
				DialogManager
						.showHintDialog(
								DeviceConnActivityBak.this,
								getString(R.string.dlg_title_success),
								getString(
										R.string.conn_tool_success,
										snsCode),
								getString(R.string.btn_dialog_conn),
								new DialogManager.OnDialogListener() {

									@Override
									public void onOkBtnClicked(
											View customView,
											DialogInterface dialogInterface,
											int which) {
										enableConnBindBtn(true);
										startMain();
										Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, ConnDeviceWifiConnected btn clicked.");
									}
								}, false);
			} else if (mCurState == ToolConnState.BindDeviceWifiConnected) {
				
				Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected.");
				
				DialogManager
						.showHintDialog(
								DeviceConnActivityBak.this,
								getString(R.string.dlg_title_hint),
								getString(
										R.string.bind_tool_conn_internet_wifi,
										mDevice.getDeviceInfo().getSnscode()),
								getString(R.string.btn_dialog_ok),
								new DialogManager.OnDialogListener() {

									@Override
									public void onOkBtnClicked(
											View customView,
											DialogInterface dialogInterface,
											int which) {
										Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, showHintDialog clicked, changeWifiBySystemSettings.");
										
										SystemUtils
												.changeWifiBySystemSettings(DeviceConnActivityBak.this);
										
										// Poll for internet access before binding
										new Thread(new Runnable() {
											@Override
											public void run() {
												Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, showHintDialog clicked, bind thread start, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
												boolean internetAccessible = false;
												// Each bind attempt polls up to three times, 5000 ms
												// apart.
												bindImplRetries = 0;
												while(bindImplRetries < 3) {
													Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, showHintDialog clicked, bindImplRetries:" + bindImplRetries);
													try {
														// With three attempts the thread gives up after
														// about 15000 ms of sleeping if the internet never
														// becomes reachable.
														Thread.sleep(5000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
													if(NetworkUtils.isInternetAccessible()) {
														Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, showHintDialog clicked, isInternetAccessible true");
														internetAccessible = true;
														handler.post(new Runnable() {
															@Override
															public void run() {
																Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, bindImpl.");
																// The state is set before bindImpl, so Wi-Fi changes
																// during and after the bind reach the
																// BindInternetWifiConnected branch.
																mCurState = ToolConnState.BindInternetWifiConnected;
																bindImpl();
																// Buttons stay locked until the bind listener
																// reports a result.
																enableConnBindBtn(false);
															}
														});
														break;
													}
													bindImplRetries++;
												}
												Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, BindDeviceWifiConnected, internetAccessible:" + internetAccessible + ", net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
												// All three checks failed: the buttons are unlocked
												// through the handler because this runs on the
												// worker thread, and the state remains
												// BindDeviceWifiConnected.
												if(!internetAccessible) {
													postEnableConnBindBtn(true);
												}
											}
										}).start();
									
									}
								}, false);
			}
		} else {
			
			Log.d("ProblemLocation", "DeviceConnActivity wifiConnectionChangedRun, onConnectRun, connected is false, retry please showHintDialog, net state:" + SystemUtils.getConnectedType(SystemUtils.getAppContext()));
			
			enableConnBindBtn(true);
			DialogManager.showHintDialog(this, R.string.dlg_title_error,
					R.string.dlg_get_tool_fail, null);
		}
	}

	/**
	 * Only sets the starting state and opens the system Wi-Fi settings; the rest of the flow is
	 * driven by the Wi-Fi change events that follow.
	 */
	private void startConnOrBind(boolean isConn) {
		
		if (isConn) {
			mCurState = ToolConnState.ConnTool;
		} else {
			mCurState = ToolConnState.BindTool;
		}
		SystemUtils.changeWifiBySystemSettings(this);
		
		Log.d("ProblemLocation", "DeviceConnActivity startConnOrBind, mCurState:" + mCurState + ", changeWifiBySystemSettings.");
	}

	/**
	 * Only resets the state; listeners and buttons are not touched here.
	 */
	private void onConnOrBindEnd() {
		mCurState = ToolConnState.Origin;
	}

	/**
	 * Exit needs two presses within 2000 ms. For example, a press at 10000 shows the hint and
	 * stores 10000; a press at 11500 (1500 later) exits, while a press at 12500 (2500 later) shows
	 * the hint again and stores 12500.
	 */
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.toast(this, getString(R.string.exit_confirm).trim(), true);
            exitTime = System.currentTimeMillis();
        } else {
        	super.onBackPressed();
        }
	}
}
