/*
 * Runs one file operation on the device's stored config files, chosen by the op-type extra: Save,
 * Rename, Load, Delete, Download or Upload. initView sets the titles, the colours and a touch
 * listener on the op button for that type. For every type but Rename, when the starting name is
 * valid, a second listener on the name field opens a picker of the device's config files. Save and
 * Load send values to the tool one at a time, 500 ms apart, through a main-thread Handler, then
 * close. Download and Upload wait for a confirm dialog, then run uploadDownloadFile either at once
 * or, after switching Wi-Fi, from onWifiConnectionChanged while fileOperating is set.
 */
package com.sybevik.r0.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.common.ActivityManager;
import com.meldavel.net.Business;
import com.meldavel.net.DownloadManager;
import com.meldavel.net.NetData;
import com.meldavel.net.NetDataListener;
import com.meldavel.ui.ToastUtils;
import com.meldavel.ui.dialog.DialogManager;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.common.RivWifiManager;
import com.sybevik.r0.common.WifiStateReceiver;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.common.ui.adapter.StringListAdapter;
import com.sybevik.r0.device.ILocalDeviceManager;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.settings.model.DmsdSetting;
import com.sybevik.r0.settings.model.DownloadConfigFileRequest;
import com.sybevik.r0.settings.model.JobSetting;
import com.sybevik.r0.settings.model.UploadConfigFileRequest;
import com.sybevik.r0.user.RivAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>Load - 加载配置，完成加载操作</li>
 * <li>SAVE - 保存文件设置，完成保存操作</li>
 * <li>Rename - 重命名文件，完成重命名操作</li>
 * <li>DELETE - 删除文件，完成删除操作</li>
 * <li>DOWNLOAD - 下载，完成下载逻辑</li>
 * <li>UPLOAD - 上传，完成上传逻辑</li>
 * </ul>
 *
 */
public class FileOperationActivity extends BaseSetupActivity implements RivWifiManager.OnWifiConnectionChangeListener{

    /**
     * Created in init on the thread running onCreate, so the delayed tool writes run on that
     * thread in the order they are chained.
     */
    private Handler handler;
	/**
	 * The op type read from the intent in initView. It is compared by calling equals on each
	 * FileOpType constant, so a null or unknown value matches no branch and the screen gets no
	 * action and no picker.
	 */
	private Serializable extra;
	/**
	 * Starts as the helper's active file, and the picker replaces it. Load, Rename, Download and
	 * Upload act on this value, while Save and Delete read the field text instead.
	 */
	private String chosenFile;
	private WifiStateReceiver mWifiStateReceiver;
	/**
	 * True from a Download or Upload confirm until uploadDownloadFile starts. While it is true, a
	 * Wi-Fi change that reaches the internet starts the transfer.
	 */
	private boolean fileOperating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in init, so Wi-Fi broadcasts and connection changes stop
		// reaching this activity.
		unregisterReceiver(mWifiStateReceiver);
		RivWifiManager.getInstance(this).setOnWifiConnectionChangedListener(null);
		super.onDestroy();
	}

	private void init() {
	    handler = new Handler();
		// Read before initView, which shows this name and tests whether it is valid.
		chosenFile = RivFileConfigHelper.getInstance().getCurrentActiveFile();
		mWifiStateReceiver = new WifiStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mWifiStateReceiver, intentFilter);
		// Registered before any dialog can set fileOperating, so the listener is already in place
		// when a confirm needs it.
		RivWifiManager.getInstance(this).setOnWifiConnectionChangedListener(this);
		initView();
	}

	private void initView() {
		RivTitleAdapter adapter = new RivTitleAdapter(this, R.layout.setup_file_operation);
		adapter.enableBack(null);
		super.initHeader();//设置标题头
		final RivTitleButton fileNameContainer = (RivTitleButton) findViewById(R.id.fileName);
		final RivTitleButton opBtn = (RivTitleButton) findViewById(R.id.op);

		// A valid name draws the field and button in editableColor. For the non-Save types, an
		// invalid name draws them in normalColor and attaches no action.
		final int editableColor = ContextCompat.getColor(this, R.color.setupConfirm);
		final int normalColor = ContextCompat.getColor(this, R.color.mainText);

		fileNameContainer.setText(chosenFile);
		String curFileName = chosenFile;
		Intent intent = this.getIntent();
		extra = intent.getSerializableExtra(RivConstant.FILE_OP_TYPE);
		//文件名为空或为"-"时视为无效
		boolean fileNameInvalid = checkFileNameInValid(curFileName);
		//如果选中的要处理的文件为保存则显示保存文件的界面
		if (FileOpType.Save.equals(extra)) {
			fileNameContainer.setTextColor(editableColor);
			opBtn.setTextColor(editableColor);
			fileNameContainer.setTitle(R.string.file_operate_name_save);
			opBtn.setTitle(R.string.file_operate_save_title);
			opBtn.setText(R.string.setup_save);
			// Tolerances arrive as bytes and averages as ints, with 0 when the caller leaves them
			// out. The stroke average arrives in tenths of a mm: the tool gets it so, the file in
			// mm, as Load reads it.
			final byte forceTol = intent.getByteExtra("force_tol", (byte) 0);
			final byte strokeTol = intent.getByteExtra("stroke_tol", (byte) 0);
		    final int averForce = intent.getIntExtra("average_force", 0);
		    final int averStroke = intent.getIntExtra("average_stroke", 0);
			// Saves under the text in the field at touch time, not under chosenFile. The action
			// runs on ACTION_DOWN only, and returning false leaves the event to the view's own
			// handling.
			opBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        String fileName = fileNameContainer.getText();
                        Map<String, String> configMap = new HashMap<>();
                        configMap.put(DmsdSetting.FORCE_TOL, String.valueOf(forceTol));
                        configMap.put(DmsdSetting.STROKE_TOL, String.valueOf(strokeTol));
                        configMap.put(DmsdSetting.AVERAGE_FORCE, String.valueOf(averForce));
                        // Stored in mm: for example, 125 tenths becomes 12.5f and is written as
                        // "12.5". Load multiplies by 10 to get 125 back.
                        configMap.put(DmsdSetting.AVERAGE_STROKE, String.valueOf(averStroke / 10f));
                        configMap.put(RivConstant.CURRENT_ACTIVE_FILE, fileName);
                        RivFileConfigHelper fileHelper = RivFileConfigHelper.getInstance();
                        // The config file and the active-file name are updated at once; only the
                        // tool writes are spread out in time.
                        fileHelper.writeConfig(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(), fileName, configMap);
                        fileHelper.setCurrentActiveFile(fileName);

                        // Timeline: force tolerance at 0 ms, stroke tolerance at 500, average
                        // force at 1000, average stroke at 1500, then the toast and finish. Each
                        // post is made inside the previous runnable, so this order is fixed.
                        RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_A_T, forceTol);
                        // 每隔500ms依次写入各项
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_S_T, strokeTol);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_Amp, averForce);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_S, averStroke);
                                                ToastUtils.toast(FileOperationActivity.this, R.string.setup_saved_hint, true);
                                                finish();
                                            }
                                        }, 500);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                    return false;
                }
            });
			// An empty or unavailable name leaves the field editable for a new name. The early
			// return also skips attaching the picker listener at the end of initView.
			if (fileNameInvalid) {
				fileNameContainer.enableEdit(true);
				return;
			} else {
				// A valid name means an existing file would be overwritten, so a dialog asks
				// first. OK clears the field, makes it editable and removes the picker listener,
				// which initView attaches after this dialog is shown. Without OK, the name stays
				// and Save writes over that file.
				DialogManager.showOkCancelHintDialog(this, 0, R.string.file_operate_exist, R.string.file_operate_ok, null, R.string.file_operate_cancel, new DialogManager.OnDialogListener() {
					@Override
					public void onOkBtnClicked(View customView, DialogInterface dialogInterface, int which) {
						fileNameContainer.setOnTouchListener(null);
						fileNameContainer.enableEdit(true);
						fileNameContainer.setText("");
					}
				});
			}
		} else if (FileOpType.Rename.equals(extra)) {
			// Rename is left out of the picker list below, so it always acts on the active file
			// read in init.
			fileNameContainer.setTitle(R.string.file_operate_name_rename);
			opBtn.setTitle(R.string.file_operate_rename_title);
			opBtn.setText(R.string.setup_file_mgmt_rename);
			if (fileNameInvalid) {
				// An invalid name is locked, so no new name can be typed and no rename action is
				// attached.
				fileNameContainer.enableEdit(false);
				fileNameContainer.setTextColor(normalColor);
				opBtn.setTextColor(normalColor);
				return;
			} else {
				fileNameContainer.enableEdit(true);
				fileNameContainer.setTextColor(editableColor);
				opBtn.setTextColor(editableColor);
				opBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Renames from chosenFile, the file currently selected, to whatever
							// text the field now holds.
							RivFileConfigHelper.getInstance().renameConfigFileName(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(), chosenFile, fileNameContainer.getText());
							finish();
						}
						return false;
					}
				});
			}
		} else if (FileOpType.Load.equals(extra)) {
			fileNameContainer.setTitle(R.string.file_operate_name_load);
			opBtn.setTitle(R.string.file_operate_load_title);
			opBtn.setText(R.string.setup_file_mgmt_load);
			if (fileNameInvalid) {
				fileNameContainer.setTextColor(normalColor);
				opBtn.setTextColor(normalColor);
				return;
			} else {
				fileNameContainer.setTextColor(editableColor);
				opBtn.setTextColor(editableColor);
				opBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Missing or empty keys read as "0". A value out of range for its
							// type, such as "200" for a byte, makes Byte.valueOf or Short.valueOf
							// throw NumberFormatException.
							Map<String, String> configMap = RivFileConfigHelper.getInstance().readConfig(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(), chosenFile);
							final byte forceTol = Byte.valueOf(StringUtils.isEmpty(configMap.get(DmsdSetting.FORCE_TOL)) ? "0" : configMap.get(DmsdSetting.FORCE_TOL));
							final byte strokeTol = Byte.valueOf(StringUtils.isEmpty(configMap.get(DmsdSetting.STROKE_TOL)) ? "0" : configMap.get(DmsdSetting.STROKE_TOL));
							final short averForce = Short.valueOf(StringUtils.isEmpty(configMap.get(DmsdSetting.AVERAGE_FORCE)) ? "0" : configMap.get(DmsdSetting.AVERAGE_FORCE));
							// Stored in mm and sent in tenths: "12.5" becomes 125.0f and is cast
							// to 125. Any further digit is truncated, so "12.55" also gives 125.
							final short averStroke = (short) (Float.valueOf(StringUtils.isEmpty(configMap.get(DmsdSetting.AVERAGE_STROKE)) ? "0" : configMap.get(DmsdSetting.AVERAGE_STROKE)) * 10);
							final JobSetting.JobMode jobMode = JobSetting.JobMode.getJobMode(configMap.get(JobSetting.JOB_MODE));
							final short rivetsPerJob = Short.valueOf(StringUtils.isEmpty(configMap.get(JobSetting.JOB_RIVETS_PER_JOB)) ? "0" : configMap.get(JobSetting.JOB_RIVETS_PER_JOB));
							// The active file is switched before any write, although the tool
							// values arrive over the next 2.5 s.
							RivFileConfigHelper.getInstance().setCurrentActiveFile(chosenFile);

							// Timeline: the four DMSD values at 0, 500, 1000 and 1500 ms, the
							// job-mode status at 2000 ms and rivets per job at 2500 ms, then
							// finish.
							RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_A_T, forceTol);
							// 每隔500ms依次写入各项
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_S_T, strokeTol);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_Amp, averForce);
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_S, averStroke);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Mode B is set first. The status returned after
                                                            // setting mode A is the one sent, as a single byte,
                                                            // to the current tool data type.
                                                            RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_B, jobMode.isJobModeBOn());
                                                            RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_A, jobMode.isJobModeAOn());
                                                            RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), rivStatus.getByte());
                                                            handler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    RivSetupHelper.getInstance().writeValue(ToolDataItem.Job_rivets, rivetsPerJob);
                                                                    finish();
                                                                }
                                                            }, 500);
                                                        }
                                                    }, 500);
												}
											}, 500);
										}
									}, 500);
								}
							}, 500);

						}
						return false;
					}
				});
			}
		} else if (FileOpType.Delete.equals(extra)) {
			fileNameContainer.setTitle(R.string.file_operate_name_delete);
			opBtn.setTitle(R.string.file_operate_delete_title);
			opBtn.setText(R.string.setup_file_mgmt_delete);
			if (fileNameInvalid) {
				fileNameContainer.setTextColor(normalColor);
				opBtn.setTextColor(normalColor);
				return;
			} else {
				fileNameContainer.setTextColor(editableColor);
				opBtn.setTextColor(editableColor);
				opBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Deletes the name shown in the field, which the picker keeps equal to
							// chosenFile.
							RivFileConfigHelper.getInstance().deleteConfigFileName(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(), fileNameContainer.getText());
							finish();
						}
						return false;
					}
				});
			}
		} else if (FileOpType.Download.equals(extra)) {
			fileNameContainer.setTitle(R.string.file_operate_name_download);
			opBtn.setTitle(R.string.file_operate_download_title);
			opBtn.setText(R.string.setup_file_mgmt_download);
			if (fileNameInvalid) {
				fileNameContainer.setTextColor(normalColor);
				opBtn.setTextColor(normalColor);
				return;
			} else {
				fileNameContainer.setTextColor(editableColor);
				opBtn.setTextColor(editableColor);
				opBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Disabled at once so repeated touches cannot stack confirm dialogs.
							// Only Cancel turns it back on; after OK it stays disabled.
							opBtn.setEnabled(false);
							DialogManager.showOkCancelHintDialog(FileOperationActivity.this, R.string.file_operate_download_title, R.string.file_operate_download_confirm, R.string.btn_dialog_ok, new DialogManager.OnDialogListener() {
								@Override
								public void onOkBtnClicked(View customView, DialogInterface dialogInterface, int which) {
									// Marks the transfer as pending; uploadDownloadFile clears the
									// flag when it starts.
									fileOperating = true;
									ILocalDeviceManager localDeviceManager = LocalDeviceManager.getInstance();
									// Resets the device manager to the current account and device,
									// then closes every other activity, keeping only this one,
									// before any network step.
									localDeviceManager.reset(RivAccount.getInstance(FileOperationActivity.this).getCurAccountInfo(), localDeviceManager.getCurrentDevice().getDeviceInfo());
									List<Activity> actList = new ArrayList<>();
									actList.add(FileOperationActivity.this);
									ActivityManager.getInstance().finishAllExceptReserve(actList);
									RivWifiManager rivWifiManager = RivWifiManager.getInstance(FileOperationActivity.this);
                                    // If the current Wi-Fi has no internet, it switches back to
                                    // the last network. The transfer then starts from
                                    // onWifiConnectionChanged, because fileOperating is still true.
                                    if (rivWifiManager.isCurWifiInternetAccessible()) {
                                        uploadDownloadFile();
                                    } else {
                                        rivWifiManager.switchLastWifi();
                                    }
								}
							}, R.string.btn_dialog_cancel, new DialogManager.OnDialogListener() {
								@Override
								public void onOkBtnClicked(View customView, DialogInterface dialogInterface, int which) {
									// Cancel clears the pending flag and re-enables the button for
									// another try.
									fileOperating = false;
									opBtn.setEnabled(true);
								}
							});
						}
						return false;
					}
				});
			}
		} else if (FileOpType.Upload.equals(extra)) {
			fileNameContainer.setTitle(R.string.file_operate_name_upload);
			opBtn.setTitle(R.string.file_operate_upload_title);
			opBtn.setText(R.string.setup_file_mgmt_upload);
			if (fileNameInvalid) {
				fileNameContainer.setTextColor(normalColor);
				opBtn.setTextColor(normalColor);
				return;
			} else {
				fileNameContainer.setTextColor(editableColor);
				opBtn.setTextColor(editableColor);
				opBtn.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Same confirm, reset and Wi-Fi flow as Download; only the dialog
							// strings differ, and uploadDownloadFile picks the request from extra.
							opBtn.setEnabled(false);
							DialogManager.showOkCancelHintDialog(FileOperationActivity.this, R.string.file_operate_upload_title, R.string.file_operate_upload_confirm, R.string.btn_dialog_ok, new DialogManager.OnDialogListener() {
								@Override
								public void onOkBtnClicked(View customView, DialogInterface dialogInterface, int which) {
									fileOperating = true;
									ILocalDeviceManager localDeviceManager = LocalDeviceManager.getInstance();
									localDeviceManager.reset(RivAccount.getInstance(FileOperationActivity.this).getCurAccountInfo(), localDeviceManager.getCurrentDevice().getDeviceInfo());
									List<Activity> actList = new ArrayList<>();
									actList.add(FileOperationActivity.this);
									ActivityManager.getInstance().finishAllExceptReserve(actList);
									RivWifiManager rivWifiManager = RivWifiManager.getInstance(FileOperationActivity.this);
                                    if (rivWifiManager.isCurWifiInternetAccessible()) {
                                        uploadDownloadFile();
                                    } else {
                                        rivWifiManager.switchLastWifi();
                                    }
								}
							}, R.string.btn_dialog_cancel, new DialogManager.OnDialogListener() {
								@Override
								public void onOkBtnClicked(View customView, DialogInterface dialogInterface, int which) {
									fileOperating = false;
									opBtn.setEnabled(true);
								}
							});
						}
						return false;
					}
				});
			}
		}
		// Each branch above returns early on an invalid name, so the picker exists only for these
		// five types when the starting name is valid.
		if (FileOpType.Load.equals(extra) || FileOpType.Delete.equals(extra) || FileOpType.Save.equals(extra)
				|| FileOpType.Download.equals(extra) || FileOpType.Upload.equals(extra)) {
			fileNameContainer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The list is read again at each touch, so files saved or deleted since
						// the screen opened show up.
						final List<String> fileList = RivFileConfigHelper.getInstance().getConfigFileList(
							LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo());
						DialogManager.showListDialog(FileOperationActivity.this, getString(R.string.file_op_select),
							new StringListAdapter(FileOperationActivity.this, fileList), new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Picking from the list changes chosenFile for this screen only.
								// The helper's active file is not changed.
								chosenFile = fileList.get(position);
								fileNameContainer.setText(chosenFile);
							}
						});
					}
					return false;
				}
			});
		}
	}

	/**
	 * Checks only the starting name; names typed later into an editable field are not checked
	 * here.
	 */
	private boolean checkFileNameInValid(String curFileName) {
		return StringUtils.isEmpty(curFileName)
				|| RivConstant.DATA_UNAVAILABLE.equals(curFileName);
	}

	/**
	 * The choice is made from extra: Download fetches the file, and every other value, in practice
	 * Upload, posts it. Both use the current user id, device id and chosenFile.
	 */
	private void uploadDownloadFile() {
		// The confirmed transfer starts now; a later Wi-Fi change does not start it again.
		fileOperating = false;
		if (FileOpType.Download.equals(extra)) {
			// chosenFile and the ids are read when the request is built, which may be after a
			// Wi-Fi switch rather than at confirm time.
			DownloadConfigFileRequest downloadConfigFileRequest = new DownloadConfigFileRequest(
					RivAccount.getInstance(FileOperationActivity.this).getCurAccountInfo().getUserId(),
					LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo().getDevid(), chosenFile);
			DownloadManager.getInstance(NetRequestContext.getInstance()).downloadFile(downloadConfigFileRequest, new NetDataListener<Business>(FileOperationActivity.this) {
				@Override
				public void onCompleted() {
					// Each callback clears fileOperating, so no later Wi-Fi change starts the
					// transfer again.
					fileOperating = false;
					// Completion opens the device connection screen and closes this one. onError
					// and onSuccess only show a toast and leave this screen open.
					Intent intent = new Intent(FileOperationActivity.this, DeviceConnActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					fileOperating = false;
					ToastUtils.toast(FileOperationActivity.this, errorMsg, false);
				}

				@Override
				public void onSuccess(Business bizz) {
					fileOperating = false;
					ToastUtils.toast(FileOperationActivity.this, R.string.file_op_download_finished, false);
				}
			});
		} else {
			UploadConfigFileRequest uploadConfigFileRequest = new UploadConfigFileRequest(RivAccount.getInstance(FileOperationActivity.this).getCurAccountInfo().getUserId(), LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo().getDevid(), chosenFile);
			// The upload is a plain post through NetData, not the download manager. Its callbacks
			// behave like the download ones except for the finished message.
			NetData.getInstance(NetRequestContext.getInstance()).postRemoteData(uploadConfigFileRequest, new NetDataListener<Business>(FileOperationActivity.this) {
				@Override
				public void onCompleted() {
					fileOperating = false;
					Intent intent = new Intent(FileOperationActivity.this, DeviceConnActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					fileOperating = false;
					ToastUtils.toast(FileOperationActivity.this, errorMsg, false);
				}

				@Override
				public void onSuccess(Business bizz) {
					fileOperating = false;
					ToastUtils.toast(FileOperationActivity.this, R.string.file_op_upload_finished, false);
				}
			});
		}
	}

	@Override
	public void onWifiConnectionChanged(String mac, String ipAddr, boolean internetAccessible, boolean deviceChanged) {
		// Runs only while a confirmed transfer waits to start and the new connection reaches the
		// internet. A change with no internet is ignored and the transfer stays pending.
		if (fileOperating && RivWifiManager.getInstance(FileOperationActivity.this).isCurWifiInternetAccessible()) {
			// Internet access is judged by asking RivWifiManager again; the internetAccessible
			// argument is not read.
			uploadDownloadFile();
		}
	}

}
