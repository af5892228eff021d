/*
 * Shows the active file and five file actions, each of which opens FileOperationActivity in the
 * matching FileOpType mode with request code 0. The file name is read from RivFileConfigHelper
 * when the screen is built and again on every return. Whether a usable file exists decides if
 * rename is enabled and which colour the actions use. curActiveFile is the only view kept between
 * initView and onActivityResult; the others are looked up by id again.
 */
package com.sybevik.r0.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;

public class FileMgmtSettingActivity extends BaseSetupActivity {
	private RivTitleButton curActiveFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		new RivTitleAdapter(this, R.layout.setup_file_mgmt).enableBack(null);
		// header ui
		super.initHeader();
		String curFileName = RivFileConfigHelper.getInstance()
				.getCurrentActiveFile();
		curActiveFile = (RivTitleButton) findViewById(R.id.currentActiveFileContainer);
		RivTitleButton loadFile = (RivTitleButton) findViewById(R.id.loadFile);
		RivTitleButton renameFile = (RivTitleButton) findViewById(R.id.renameFile);
		RivTitleButton delFile = (RivTitleButton) findViewById(R.id.delFile);
		RivTitleButton uploadFile = (RivTitleButton) findViewById(R.id.uploadFile);
		RivTitleButton downloadFile = (RivTitleButton) findViewById(R.id.downloadFile);
		curActiveFile.setTitle(R.string.main_dmsd_cur_active_file);
		curActiveFile.setText(curFileName);
		renameFile.setTitle(R.string.setup_file_mgmt_rename_title);
		loadFile.setTitle(R.string.setup_file_mgmt_load_title);
		delFile.setTitle(R.string.setup_file_mgmt_delete_title);
		uploadFile.setTitle(R.string.setup_file_mgmt_upload_title);
		downloadFile.setTitle(R.string.setup_file_mgmt_download_title);

		renameFile.setText(R.string.setup_file_mgmt_rename);
		loadFile.setText(R.string.setup_file_mgmt_load);
		delFile.setText(R.string.setup_file_mgmt_delete);
		uploadFile.setText(R.string.setup_file_mgmt_upload);
		downloadFile.setText(R.string.setup_file_mgmt_download);

		// An empty name or DATA_UNAVAILABLE counts as no file. Rename is disabled and the actions
		// keep their default colour, while load, delete, upload and download stay tappable.
		if (StringUtils.isEmpty(curFileName) || RivConstant.DATA_UNAVAILABLE.equals(curFileName)) {
			// rename
			renameFile.setEnabled(false);
		} else {
			int color = ContextCompat
					.getColor(this, R.color.setupEditable);
			renameFile.setTextColor(color);
			loadFile.setTextColor(color);
			delFile.setTextColor(color);
			uploadFile.setTextColor(color);
			downloadFile.setTextColor(color);
		}
		// Each action fires on ACTION_DOWN, so a press opens the file screen without waiting for
		// release, and returning false lets the touch continue to the view.
		renameFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Intent intent = new Intent(FileMgmtSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Rename);
					startActivityForResult(intent, 0);
				}
				return false;
			}
		});
		loadFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Intent intent = new Intent(FileMgmtSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Load);
					startActivityForResult(intent, 0);
				}
				return false;
			}
		});
		delFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Intent intent = new Intent(FileMgmtSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Delete);
					startActivityForResult(intent, 0);
				}
				return false;
			}
		});
		uploadFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Intent intent = new Intent(FileMgmtSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Upload);
					startActivityForResult(intent, 0);
				}
				return false;
			}
		});
		downloadFile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Intent intent = new Intent(FileMgmtSettingActivity.this,
							FileOperationActivity.class);
					intent.putExtra(RivConstant.FILE_OP_TYPE, FileOpType.Download);
					startActivityForResult(intent, 0);
				}
				return false;
			}
		});
	}

	/**
	 * Any return from a file action refreshes the active file name, rename's state and the action
	 * colours as initView sets them, whatever the request or result code, since load, rename or
	 * delete can change it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		curActiveFile.setText(RivFileConfigHelper.getInstance()
				.getCurrentActiveFile());
		String curFileName = curActiveFile.getText();
		boolean hasFile = !StringUtils.isEmpty(curFileName) && !RivConstant.DATA_UNAVAILABLE.equals(curFileName);
		// Unlike initView, which only ever disables rename, this also re-enables it once a file
		// becomes active, and resets the colours to main text when none is.
		findViewById(R.id.renameFile).setEnabled(hasFile);
		int color = ContextCompat.getColor(this, hasFile ? R.color.setupEditable : R.color.mainText);
		for (int id : new int[] {R.id.renameFile, R.id.loadFile, R.id.delFile, R.id.uploadFile, R.id.downloadFile}) {
			((RivTitleButton) findViewById(id)).setTextColor(color);
		}
	}
}
