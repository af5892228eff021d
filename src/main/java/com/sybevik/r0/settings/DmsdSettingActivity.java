/*
 * Drives a setup screen where the user turns the Dmsd function on, edits force and stroke
 * tolerances, runs a rivet sequence and saves the result through the file operation screen. The
 * activity fetches the shared DmsdSetting from mDeviceSettings wherever it needs it and hands it
 * the Handler made in init. Every callback from the rivet run is posted through that Handler
 * before views are touched. The switcher decides which controls are editable, and starting a run
 * disables the switcher. Only after onDmsdSuccessEnd sets rivetEnd does the save button open
 * FileOperationActivity, whose result refreshes the active file name. Touches on the main views
 * pull focus to the root and hide the soft keyboard.
 */
package com.sybevik.r0.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldavel.ui.ToastUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.settings.model.DmsdSetting;
import com.sybevik.r0.settings.model.SettingType;

import java.util.ArrayList;
import java.util.List;

public class DmsdSettingActivity extends BaseSetupActivity {
	private CheckBox cbSwitcher;

	private View rootView;

	private View dmsdConfigContainer;
	private RivTitleButton curActiveFile, forceTol, strokeTol, averForce,
			averStroke;

	private Button saveBtn, startRivet;

	private List<RadioButton> rivetIndList;
	private List<TextView> rivetInfoList;

	/**
	 * Created in init on the thread that runs onCreate and given to DmsdSetting. The rivet
	 * callbacks and the delayed tolerance steps are all posted to it, and onDestroy clears
	 * whatever is still queued.
	 */
	private Handler handler;

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;

	/**
	 * Set only once a run reports onDmsdSuccessEnd; it gates the save click and whether the
	 * switcher may change the save button's state.
	 */
	private boolean rivetEnd = false;

	@Override
	protected void onDestroy() {
		DmsdSetting dmsdSetting = (DmsdSetting) mDeviceSettings
				.getSetting(SettingType.Dmsd);
		dmsdSetting.onExitSetup();
		// Drops pending posts, including the two 500 ms steps from the start click, so they cannot
		// touch the views or the setting after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		rivetIndList = new ArrayList<RadioButton>();
		rivetInfoList = new ArrayList<TextView>();
		handler = new Handler();
		final DmsdSetting dmsdSetting = (DmsdSetting) mDeviceSettings
				.getSetting(SettingType.Dmsd);
		// The setting gets the same handler whose queue onDestroy clears, before any view is built
		// or any run can start.
		dmsdSetting.setHandler(handler);
		initView();
	}

	private void initView() {
		new RivTitleAdapter(this, R.layout.setup_dmsd).enableBack(null);
		// header ui
		super.initHeader();
		final DmsdSetting dmsdSetting = (DmsdSetting) mDeviceSettings
				.getSetting(SettingType.Dmsd);
		rootView = findViewById(R.id.rootView);
		curActiveFile = (RivTitleButton) findViewById(R.id.currentActiveFileContainer);
		curActiveFile.setTitle(R.string.main_dmsd_cur_active_file);
		curActiveFile.setText(RivFileConfigHelper.getInstance()
				.getCurrentActiveFile());

		saveBtn = (Button) findViewById(R.id.save);
		saveBtn.setText(R.string.setup_save);
		startRivet = (Button) findViewById(R.id.startRivet);
		dmsdConfigContainer = findViewById(R.id.rivetRegion);
		forceTol = (RivTitleButton) findViewById(R.id.forceTolContainer);
		strokeTol = (RivTitleButton) findViewById(R.id.strokeTolContainer);
		averForce = (RivTitleButton) findViewById(R.id.averageForceContainer);
		averStroke = (RivTitleButton) findViewById(R.id.averageStrokeContainer);
		// set value
		forceTol.setTitle(R.string.setup_dmsd_force_tol);
		forceTol.setText(String.valueOf(Math.max(20,
				dmsdSetting.getForceTol()))
				+ RivConstant.PERCENT_100_UNIT);
		forceTol.setInputType(InputType.TYPE_CLASS_NUMBER);
		forceTol.setText(String.valueOf(dmsdSetting.getForceTol()));
		strokeTol.setTitle(R.string.setup_dmsd_stroke_tol);
		strokeTol.setText(String.valueOf(Math.max(12,
				dmsdSetting.getStrokeTol()))
				+ RivConstant.PERCENT_100_UNIT);
		strokeTol.setInputType(InputType.TYPE_CLASS_NUMBER);
		strokeTol.setText(String.valueOf(dmsdSetting.getStrokeTol()));

		forceTol.setRegion(100, 20);
		forceTol.setTextWatcher();
		strokeTol.setRegion(100, 12);
		strokeTol.setTextWatcher();

		averForce.setTitle(R.string.main_dmsd_average_force);
		averForce.setText(String.valueOf(dmsdSetting.getForceAverage()) + RivConstant.FORCE_UNIT);

		averStroke.setTitle(R.string.main_dmsd_average_stroke);
		averStroke.setText(String.valueOf(dmsdSetting.getStrokeAverage()) + RivConstant.STROKE_UNIT);

		initRivetRegion();

		startRivet.setText(R.string.setup_start_rivet);
		startRivet.setTextColor(ContextCompat.getColor(this,
				R.color.setupConfirm));
		startRivet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switcher is locked as soon as start is tapped, even when a field is empty
				// and the method returns below, so the function cannot be toggled from this screen
				// afterwards.
				cbSwitcher.setEnabled(false);
				String forceRegion = forceTol.getText();
				String strokeRegion = strokeTol.getText();
				// Empty fields start nothing; the tolerances are parsed only once both fields hold
				// text.
				if (StringUtils.isEmpty(forceRegion)
						|| StringUtils.isEmpty(strokeRegion)) {
					return;
				}
				final int forceTolNum = Integer.valueOf(forceRegion);
				final int strokeTolNum = Integer.valueOf(strokeRegion);
				int curForceTol = dmsdSetting.getForceTol();
				int curStrokeTol = dmsdSetting.getStrokeTol();
				// When the entered values equal the stored ones, nothing is written and the run
				// starts at once. For example, stored 20 and 12 with fields 25 and 12 take the
				// else path, which writes both values and starts the run about 1000 ms later.
				if (curForceTol == forceTolNum && curStrokeTol == strokeTolNum) {
					startRivet();
					startRivet.setVisibility(View.GONE);
				} else {
					// Force is set before stroke and the run starts last; this order and the
					// delays are kept by chaining the posts on one handler. The button takes no
					// second tap meanwhile.
					startRivet.setEnabled(false);
					dmsdSetting.setForceTol(forceTolNum);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dmsdSetting.setStrokeTol(strokeTolNum);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									startRivet();
									startRivet.setVisibility(View.GONE);
								}
							}, 500);
						}
					}, 500);
				}
			}
		});
		saveBtn.setEnabled(false);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before rivetEnd the click does nothing. Afterwards it opens the file screen in
				// Save mode with the tolerances and the averages from the finished run, and
				// request code 0 makes onActivityResult refresh the active file name on return.
				if (rivetEnd) {
					Intent intent = new Intent(DmsdSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Save);
					intent.putExtra("force_tol", dmsdSetting.getForceTol());
					intent.putExtra("stroke_tol",
							dmsdSetting.getStrokeTol());
					intent.putExtra("average_force",
							dmsdSetting.getDmsdForceAverage());
					intent.putExtra("average_stroke",
							dmsdSetting.getDmsdStrokeAverage());
					startActivityForResult(intent, 0);
				}
			}
		});

		boolean isFuncOn = dmsdSetting.isFuncOn();
		cbSwitcher = (CheckBox) findViewById(R.id.switcher);
		// The listener is attached before setChecked so that restoring a checked state goes
		// through it. CompoundButton fires only on a change, so the default unchecked state with
		// the function off does not reach the listener.
		cbSwitcher
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						dmsdSetting.setFuncOn(isChecked);
						onDmsdFuncOn(isChecked);
					}
				});
		cbSwitcher.setChecked(isFuncOn);

		// Called directly because setChecked above does not reach the listener when the state is
		// unchanged, which would otherwise leave the controls without the colour and enabled state
		// for the off case.
		onDmsdFuncOn(isFuncOn);
		// Each touch listener returns false, so the touch still reaches the view's own handling,
		// such as clicks, after focus moves and the keyboard hides.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchHandle();
				return false;
			}
		});

		startRivet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchHandle();
				return false;
			}
		});

		saveBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchHandle();
				return false;
			}
		});

		curActiveFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchHandle();
				return false;
			}
		});
		cbSwitcher.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchHandle();
				return false;
			}
		});
	}

	/**
	 * Making the root focusable and requesting focus takes focus off the tolerance fields before
	 * the soft keyboard is hidden.
	 */
	private void touchHandle() {
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// 收起软键盘
		hideSoftInput();
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	/**
	 * The on state uses the editable colour and enables start and the tolerance fields; the off
	 * state uses the main text colour and disables them. The save button follows only after
	 * rivetEnd, so before a finished run it keeps the disabled state set in initView.
	 */
	private void onDmsdFuncOn(boolean isChecked) {
		int color = 0;
		if (isChecked) {
			color = ContextCompat.getColor(this, R.color.setupEditable);
		} else {
			color = ContextCompat.getColor(this,R.color.mainText);
		}

		setButtonEnabled(startRivet, color, isChecked);
		if (rivetEnd) {
			setButtonEnabled(saveBtn, color, isChecked);
		}
		setRivTitleButtonEnabled(forceTol, color, isChecked);
		setRivTitleButtonEnabled(strokeTol, color, isChecked);
	}

	private void setRivTitleButtonEnabled(RivTitleButton item, int color,
			boolean isChecked) {
		item.enableEdit(isChecked);
		item.setTextColor(color);
	}

	private void setButtonEnabled(Button item, int color, boolean isChecked) {
		item.setEnabled(isChecked);
		item.setTextColor(color);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the save launched from this screen; the active file name is reread
		// because saving can change it.
		switch (requestCode) {
			case 0:
				curActiveFile.setText(RivFileConfigHelper.getInstance()
						.getCurrentActiveFile());
				break;
		}
	}

	/**
	 * Each callback is posted to handler, so the view changes run on the thread that created the
	 * handler rather than on the caller's thread.
	 */
	private void startRivet() {
		final DmsdSetting dmsdSetting = (DmsdSetting) mDeviceSettings
				.getSetting(SettingType.Dmsd);
		DmsdSetting.IDmsdRivetListener listener = new DmsdSetting.IDmsdRivetListener() {
			@Override
			public void onRivetDone(final boolean success, final int idx,
					float force, float stroke) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only successful rivets tick their indicator. idx indexes rivetIndList,
						// which initRivetRegion fills with five buttons, so it must be 0 to 4.
						if (success) {
							rivetIndList.get(idx).setChecked(true);
						}
					}
				});
			}

			@Override
			public void onDmsdSuccessEnd() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A successful end hides the rivet region and makes save usable. Setting
						// rivetEnd also lets later switcher changes enable or disable save.
						dmsdConfigContainer.setVisibility(View.GONE);
						saveBtn.setTextColor(ContextCompat.getColor(
								DmsdSettingActivity.this, R.color.setupConfirm));
						saveBtn.setEnabled(true);
						rivetEnd = true;
					}
				});
			}
		};
		dmsdSetting.startRivet(listener);
	}

	/**
	 * The lists are filled in order from rivet1 to rivet5, so list position 0 matches rivet1;
	 * onRivetDone relies on that order for idx.
	 */
	private void initRivetRegion() {
		RadioButton rivet1 = (RadioButton) findViewById(R.id.rivet1);
		RadioButton rivet2 = (RadioButton) findViewById(R.id.rivet2);
		RadioButton rivet3 = (RadioButton) findViewById(R.id.rivet3);
		RadioButton rivet4 = (RadioButton) findViewById(R.id.rivet4);
		RadioButton rivet5 = (RadioButton) findViewById(R.id.rivet5);
		rivetIndList.add(rivet1);
		rivetIndList.add(rivet2);
		rivetIndList.add(rivet3);
		rivetIndList.add(rivet4);
		rivetIndList.add(rivet5);

		TextView rivetInfo1 = (TextView) findViewById(R.id.rivet1Info);
		TextView rivetInfo2 = (TextView) findViewById(R.id.rivet2Info);
		TextView rivetInfo3 = (TextView) findViewById(R.id.rivet3Info);
		TextView rivetInfo4 = (TextView) findViewById(R.id.rivet4Info);
		TextView rivetInfo5 = (TextView) findViewById(R.id.rivet5Info);
		rivetInfoList.add(rivetInfo1);
		rivetInfoList.add(rivetInfo2);
		rivetInfoList.add(rivetInfo3);
		rivetInfoList.add(rivetInfo4);
		rivetInfoList.add(rivetInfo5);

	}

	@Override
	public void onBackPressed() {
		// Back needs two presses within 2000 ms. A press at 5000 ms after a toast at 4000 ms
		// exits, while a press at 6500 ms shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtils.toast(
					DmsdSettingActivity.this,
					getString(R.string.exit_confirm).trim(),
					true);
			exitTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}
}
